package com.ibm.eou.decimal;

/**
 * Constants for Decimal encoding: the IEEE 754 decimal interchange formats and the rounding
 * modes.
 */
public final class DecimalConstants {

    private DecimalConstants() { }

    /**
     * A decimal interchange format: its size, precision and range of encodable exponents.
     */
    public static final class DecimalEncoding {

        private final int fNumberOfBits;
        private final int fNumberOfCoefficientDigits;
        private final int fNumberOfExponentContinuationBits;
        private final int fMinimumEncodableExponent;
        private final int fMaximumEncodableExponent;

        private DecimalEncoding(int bits, int digits, int continuationBits, int minimumExponent, int maximumExponent) {
            fNumberOfBits = bits;
            fNumberOfCoefficientDigits = digits;
            fNumberOfExponentContinuationBits = continuationBits;
            fMinimumEncodableExponent = minimumExponent;
            fMaximumEncodableExponent = maximumExponent;
        }

        /**
         * @return the number of bits in an encoded value
         */
        public int getNumberOfBits() {
            return fNumberOfBits;
        }

        /**
         * @return the number of decimal digits in the coefficient
         */
        public int getNumberOfCoefficientDigits() {
            return fNumberOfCoefficientDigits;
        }

        /**
         * @return the number of exponent bits that follow the combination field
         */
        public int getNumberOfExponentContinuationBits() {
            return fNumberOfExponentContinuationBits;
        }

        /**
         * @return the lowest exponent that can be encoded
         */
        public int getMinimumEncodableExponent() {
            return fMinimumEncodableExponent;
        }

        /**
         * @return the highest exponent that can be encoded
         */
        public int getMaximumEncodableExponent() {
            return fMaximumEncodableExponent;
        }
    }

    /**
     * A rounding mode, compared by identity.
     */
    public static final class RoundingMode {

        private final String fName;

        private RoundingMode(String name) {
            fName = name;
        }

        /**
         * @return the name of the rounding mode
         */
        public String toString() {
            return fName;
        }
    }

    /** The 32-bit format: 7 digits, exponents -101 to 90. */
    public static final DecimalEncoding DECIMAL32 = new DecimalEncoding(32, 7, 6, -101, 90);

    /** The 64-bit format: 16 digits, exponents -398 to 369. */
    public static final DecimalEncoding DECIMAL64 = new DecimalEncoding(64, 16, 8, -398, 369);

    /** The 128-bit format: 34 digits, exponents -6176 to 6111. */
    public static final DecimalEncoding DECIMAL128 = new DecimalEncoding(128, 34, 12, -6176, 6111);

    /** Round towards negative infinity. */
    public static final RoundingMode ROUNDING_FLOOR = new RoundingMode("ROUNDING_FLOOR");

    /** Round towards positive infinity. */
    public static final RoundingMode ROUNDING_CEILING = new RoundingMode("ROUNDING_CEILING");

    /** Round towards zero. */
    public static final RoundingMode ROUNDING_DOWN = new RoundingMode("ROUNDING_DOWN");

    /** Round away from zero. */
    public static final RoundingMode ROUNDING_UP = new RoundingMode("ROUNDING_UP");

    /** Round to nearest, a tie towards zero. */
    public static final RoundingMode ROUNDING_HALF_DOWN = new RoundingMode("ROUNDING_HALF_DOWN");

    /** Round to nearest, a tie away from zero. */
    public static final RoundingMode ROUNDING_HALF_UP = new RoundingMode("ROUNDING_HALF_UP");

    /** Round to nearest, a tie to an even last digit. */
    public static final RoundingMode ROUNDING_HALF_EVEN = new RoundingMode("ROUNDING_HALF_EVEN");
}
