package com.ibm.eou.decimal;

/**
 * The condition flags raised while encoding a value.  A flag, once set, stays set.
 */
public final class ArithmeticConditions {

    private boolean fClamped;
    private boolean fInexact;
    private boolean fOverflow;
    private boolean fRounded;
    private boolean fSubnormal;
    private boolean fUnderflow;

    /** Raise the clamped condition: the exponent was moved into the encodable range. */
    public void setClamped() {
        fClamped = true;
    }

    /** Raise the inexact condition: nonzero digits were discarded. */
    public void setInexact() {
        fInexact = true;
    }

    /** Raise the overflow condition: the value is too large for the encoding. */
    public void setOverflow() {
        fOverflow = true;
    }

    /** Raise the rounded condition: digits were discarded. */
    public void setRounded() {
        fRounded = true;
    }

    /** Raise the subnormal condition: the value is below the smallest normal value. */
    public void setSubnormal() {
        fSubnormal = true;
    }

    /** Raise the underflow condition: the value was too small to be encoded exactly. */
    public void setUnderflow() {
        fUnderflow = true;
    }

    /** @return true if the clamped condition was raised */
    public boolean isClamped() {
        return fClamped;
    }

    /** @return true if the inexact condition was raised */
    public boolean isInexact() {
        return fInexact;
    }

    /** @return true if the overflow condition was raised */
    public boolean isOverflow() {
        return fOverflow;
    }

    /** @return true if the rounded condition was raised */
    public boolean isRounded() {
        return fRounded;
    }

    /** @return true if the subnormal condition was raised */
    public boolean isSubnormal() {
        return fSubnormal;
    }

    /** @return true if the underflow condition was raised */
    public boolean isUnderflow() {
        return fUnderflow;
    }
}
