package com.ibm.eou.decimal;

/**
 * A fixed-length string of bits, all clear when created.  Bit 0 is the first and most
 * significant bit; in a Decimal encoding it is the sign bit.
 */
public final class BitString {

    private final boolean[] fBits;

    /**
     * Create a BitString of the given length with every bit clear.
     * @param numberOfBits the number of bits
     */
    public BitString(int numberOfBits) {
        fBits = new boolean[numberOfBits];
    }

    /**
     * Set one bit.
     * @param bit the bit position, 0 being the most significant
     */
    public void setBit(int bit) {
        fBits[bit] = true;
    }

    /**
     * Clear one bit.
     * @param bit the bit position, 0 being the most significant
     */
    public void resetBit(int bit) {
        fBits[bit] = false;
    }

    /**
     * Set or clear one bit.
     * @param bit the bit position, 0 being the most significant
     * @param value true to set the bit, false to clear it
     */
    public void storeBit(int bit, boolean value) {
        fBits[bit] = value;
    }

    /**
     * Set or clear a run of bits.
     * @param first the first bit position of the run
     * @param count the number of bits in the run
     * @param value true to set the bits, false to clear them
     */
    public void fillBits(int first, int count, boolean value) {
        for (int i = first; i < first + count; i++) {
            fBits[i] = value;
        }
    }

    /**
     * Set or clear every bit from first to the end.
     * @param first the first bit position of the run
     * @param value true to set the bits, false to clear them
     */
    public void fillBits(int first, boolean value) {
        fillBits(first, fBits.length - first, value);
    }

    /**
     * Store the low count bits of value, most significant first, from bit first onwards.
     * @param first the bit position that receives the highest of the stored bits
     * @param count the number of bits stored
     * @param value the value whose low count bits are stored
     */
    public void storeBits(int first, int count, int value) {
        for (int i = 0; i < count; i++) {
            fBits[first + i] = ((value >> (count - 1 - i)) & 1) != 0;
        }
    }

    /**
     * Return the bits as '0' and '1' characters, bit 0 first.
     * @return the bits in String form
     */
    public String toString() {
        final StringBuffer result = new StringBuffer(fBits.length);
        for (int i = 0; i < fBits.length; i++) {
            result.append(fBits[i] ? '1' : '0');
        }
        return result.toString();
    }
}
