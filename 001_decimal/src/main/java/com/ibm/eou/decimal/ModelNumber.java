package com.ibm.eou.decimal;

import java.util.Arrays;

/**
 * An immutable class for representing and manipulating Decimal values.
 * The class, and all instances of the class, are immutable.
 *
 *<p>
 * Instances may be created using the static constructor method {@link #createFinite(int,int,int[],int)} and
 * {@link #createFinite(int,int,String,int)}.  Constants are provided for several special values:
 *
 * <dl>
 * <dt>{@link #NAN}</dt>
 * <dd>a quiet NaN</dd>
 * <dt>{@link #SIGNALING_NAN}</dt>
 * <dd>a signaling NaN</dd>
 * <dt>{@link #POSITIVE_INFINITY}</dt>
 * <dd>positive infinity</dd>
 * <dt>{@link #NEGATIVE_INFINITY}</dt>
 * <dd>negative infinity</dd>
 * </dl>
 *
 */
public class ModelNumber extends Number implements Comparable {

	/**
	 * Digit characters for radixes up to 36, indexed by digit value.
	 */
    private static final String DIGITS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Constants representing possible types
     */
    private static final int  TYPE_QUIET_NAN = 0;
    private static final int  TYPE_SIGNALING_NAN = 1;
    private static final int  TYPE_INFINITY = 2;
    private static final int  TYPE_FINITE = 3;

    /**
     * Non-finite values keep radix 0, a null coefficient and exponent 0; the getters refuse to
     * return them.
     */
    private final int fType;                    // Constants: TYPE_QUIET_NAN     ...NAN
                                                //            TYPE_SIGNALING_NAN ...sNAN
                                                //            TYPE_INFINITY      ...iNF or -INF
                                                //            TYPE_FINITE        ...as normal
    private final int fSign;                    // 0=positive, 1=negative
    private final int fRadix;                   // Radix of the coefficient (TYPE_FINITE only)
    private final int[] fCoefficient;           // Coefficient (TYPE_FINITE only)
    private final int fExponent;                // Exponent (TYPE_FINITE only)

    /** A quiet NaN. */
    public static final ModelNumber NAN =               new ModelNumber(TYPE_QUIET_NAN, 0, 0, null, 0);

    /** A signaling NaN. */
    public static final ModelNumber SIGNALING_NAN =     new ModelNumber(TYPE_SIGNALING_NAN, 0, 0, null, 0);

    /** Positive infinity. */
    public static final ModelNumber POSITIVE_INFINITY = new ModelNumber(TYPE_INFINITY, 0, 0, null, 0);

    /** Negative infinity. */
    public static final ModelNumber NEGATIVE_INFINITY = new ModelNumber(TYPE_INFINITY, 1, 0, null, 0);

    /**
     * Create a new ModelNumber instance representing a finite decimal.  This method requires a
     * String coefficient, which must use a character within the supported radix as returned
     * by {@link #parseDigit(char)}.  The String will be converted to an int[] array by the
     * static factory method.
     *
     * @param sign The sign of the significand: +1 is negative; 0 is positive
     * @param radix The radix of the significand and exponent
     * @param coefficient The decimal significand.  The left-most character is the
     * most significant and the right-most character is the least significant;  the
     * length of the string determines the precision of the number.
     * @param exponent The exponent.
     * @throws IllegalArgumentException if the arguments are invalid or if the resulting
     * exponent is not obtainable
     */
    public static ModelNumber createFinite(int sign, int radix, String coefficient, int exponent) {
        if (coefficient == null) {
            throw new IllegalArgumentException("Null coefficient value");
        }
        if (radix >= 2 && radix <= 36) {
            final int[] coefficient_digits = new int[coefficient.length()];
            for (int i = 0; i < coefficient_digits.length; i++) {
                // parseDigit ignores the radix; the array overload rejects digits too large for
                // it.
                coefficient_digits[i] = parseDigit(coefficient.charAt(i));
            }
            return createFinite(sign, radix, coefficient_digits, exponent);
        }
        else {
            throw new IllegalArgumentException("The radix must be in the range 2 to 36");
        }
    }


    /**
     * Create a new ModelNumber instance representing a finite decimal.
     *
     * @param sign The sign of the significand: +1 is negative; 0 is positive
     * @param radix The radix of the significand and exponent
     * @param coefficient The decimal significand.  The left-most element is the
     * most significant and the right-most element is the least significant;  the
     * length of the array determines the precision of the number.
     * @param exponent The exponent
     * @throws IllegalArgumentException if the arguments are invalid or if the resulting
     * exponent is not obtainable
     */
    public static ModelNumber createFinite(int sign, int radix, int coefficient[], int exponent) {
        // Only 0 and 1 are accepted; toModelNumber converts its -1/+1 before calling.
        if (sign != 0 && sign != 1) {
            throw new IllegalArgumentException("The sign must be 0 or 1");
        }
        if (radix < 2 || radix > 36) {
            throw new IllegalArgumentException("The radix must be in the range 2 to 36");
        }
        if (coefficient == null) {
            throw new IllegalArgumentException("Null coefficient value");
        }
        if (coefficient.length == 0) {
            throw new IllegalArgumentException("Empty coefficient value");
        }
        int firstnonzero = 0;
        // Strips leading zeros but keeps the last digit: [0,0,4,2] becomes [4,2] and [0,0,0]
        // becomes [0].
        while (firstnonzero < coefficient.length - 1 && coefficient[firstnonzero] == 0) {
            firstnonzero += 1;
        }
        final int[] stripped_coefficient;
        if (firstnonzero > 0) {
            stripped_coefficient = new int[coefficient.length - firstnonzero];
            System.arraycopy(coefficient, firstnonzero, stripped_coefficient, 0, stripped_coefficient.length);
        }
        else {
            // Copied, so a later change to the caller's array leaves this number as it is.
            stripped_coefficient = (int[])coefficient.clone();
        }
        // Checked after stripping; digits run 0 to radix-1, so radix 10 rejects 10-35 and the -1
        // from parseDigit.
        for (int i = 0; i < stripped_coefficient.length; i++) {
            if (stripped_coefficient[i] < 0 || stripped_coefficient[i] > radix-1) {
                throw new IllegalArgumentException("The coefficient must contain only digits from zero to radix-1");
            }
        }
        return new ModelNumber(TYPE_FINITE, sign, radix, stripped_coefficient, exponent);
    }

    /**
     * Convert a digit character as used in finite coefficient Strings into an integer value.
     * @param digit a digit charater
     * @return the value, or -1 if invalid
     */
    public static int parseDigit(char digit) {
        // Case-insensitive: 'a' and 'A' both give 10; any character outside DIGITS gives -1.
        return DIGITS.indexOf(Character.toUpperCase(digit));
    }

    private ModelNumber(int type, int sign, int radix, int coefficient[], int exponent) {
        fType = type;
        fSign = sign;
        fRadix = radix;
        fCoefficient = coefficient;
        fExponent = exponent;
    }

    /**
     * Test whether the receiver represents Not a Number
     *
     * @return true if the receiver represents Not a Number
     */
    public boolean isNaN() {
        if (fType == TYPE_QUIET_NAN) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Test whether the receiver represents signaling Not a Number
     *
     * @return true if the receiver represents signaling Not a Number
     */
    public boolean isSignalingNaN() {
        if (fType == TYPE_SIGNALING_NAN) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Test whether the receiver represents Infinity
     *
     * @return true if the receiver represents infinity
     */
    public boolean isInfinity() {
        if (fType == TYPE_INFINITY) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Test whether the receiver represents a finite number
     *
     * @return true if the receiver represents a finite number
     */
    public boolean isFinite() {
        if (fType == TYPE_FINITE) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Tests whether we represent zero of any type.
     *
     * @return true if the receiver represents zero
     */
    public boolean isZero() {
        // Callers must check isFinite first: non-finite values hold a null coefficient, so this
        // throws NullPointerException.
        if (fCoefficient[0] == 0) {
            // PLEASE NOTE: the coefficient of a ModelNumber that is not TYPE_FINITE is always null
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Return the sign value, as used in static constructor method. This operation is only valid for
     * finite values and infinities.
     *
     * @return 0 for positive values and +1 for negative values
     */
    public int getSign() {
        // NaNs carry no meaningful sign, so only infinities and finite values answer.
        if (fType != TYPE_INFINITY && fType != TYPE_FINITE) {
            throw new IllegalStateException("Value does not have a sign");
        }
        return fSign;
    }

    /**
     * Return the radix of the coefficient and the exponent. This operation is only valid for
     * finite values.
     *
     * @return the radix
     */
    public int getRadix() {
        if (fType != TYPE_FINITE) {
            throw new IllegalStateException("Value does not have a radix");
        }
        return fRadix;
    }

    /**
     * Return a copy of the digits of the significand, as in the static constructor method.
     * This operation is only valid for finite values. The length of the array determines the
     * precision of the number; the first element is most significant and the last element is
     * least significant.
     *
     * @return the coefficient
     */
    public int[] getCoefficient() throws CloneNotSupportedException {
        if (fType != TYPE_FINITE) {
            throw new IllegalStateException("Value does not have a coefficient");
        }
        // "Shallow" clone method used, but not destructive as could only be called on
        // an immutable class instance
        return (int[])fCoefficient.clone();
    }

    /**
     * Return a representation of the significand, using the supplied digit characters
     * as in the static constructor method. This operation is only valid for finite values. The
     * length of the string determines the precision of the number, and a leading '0' character is
     * most significant and the last character is least significant.
     *
     * @return a the coefficient in String form
     */
    public String getCoefficientAsString() {
        if (fType != TYPE_FINITE) {
            throw new IllegalStateException("Value does not have a coefficient");
        }
        final StringBuffer result = new StringBuffer(fCoefficient.length);
        for (int i = 0; i < fCoefficient.length; i++) {
            // Every digit is below the radix, at most 35, so charAt stays in range: radix 16
            // digits [15,0] give F0.
            result.append(DIGITS.charAt(fCoefficient[i]));
        }
        return result.toString();
    }

    /**
     * Return the exponent, as used in static constructor method. This operation is only valid for
     * finite values.
     *
     * @return the exponent
     */
    public int getExponent() {
        if (fType != TYPE_FINITE) {
            throw new IllegalStateException("Value does not have an exponent");
        }
        return fExponent;
    }

    /**
     * Support for <code>Number</code> method.
     *
     * @return the value
     */
    public byte byteValue() {
        // Java narrows double through int: NaN gives 0, infinities saturate, and the int is then
        // cut to its low bits, so 300 becomes 44.
        return (byte)doubleValue();
    }

    /**
     * Support for <code>Number</code> method.
     *
     * @return the value
     */
    public double doubleValue() {
        double result;
        if (fType == TYPE_QUIET_NAN || fType == TYPE_SIGNALING_NAN) {
            result = Double.NaN;
        }
        else if (fType == TYPE_INFINITY) {
            result = fSign > 0 ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY;
        }
        else {
            // Build up the left part of the number (before point)
            double before_point = 0.0;
            // Digit positions before the point. Coefficient 12345 with exponent -2 gives 3: 123
            // before, .45 after. A positive exponent runs the loop on with zeros: 12 with exponent
            // 2 gives 1200.
            final int before_point_digits = fCoefficient.length + fExponent;
            // Runs once per digit position, so time grows with the exponent's magnitude.
            for (int i = 0; i < before_point_digits - 1; i++) {
                if (i < fCoefficient.length) {
                    before_point += fCoefficient[i];
                }
                before_point *= fRadix;
            }
            if (before_point_digits > 0 && before_point_digits <= fCoefficient.length) {
                before_point += fCoefficient[before_point_digits - 1];
            }

            // Build up the right part of the number (after point), least significant digit first
            double after_point = 0.0;
            // Built from the least significant digit so each division shifts what is already
            // added: 5 gives 0.5, then 4.5 gives 0.45.
            for (int i = fCoefficient.length - 1; i >= Math.max(before_point_digits, 0); i--) {
                after_point += fCoefficient[i];
                after_point /= fRadix;
            }
            // Shift for leading zeroes between the point and the coefficient
            for (int i = before_point_digits; i < 0; i++) {
                after_point /= fRadix;
            }

            // Join the two parts, determine sign, and return the result
            final double combined = before_point + after_point;
            result = fSign > 0 ? -combined : combined;
        }
        return result;
    }

    /**
     * Support for <code>Number</code> method.
     *
     * @return the value
     */
    public float floatValue() {
        return (float)doubleValue();
    }

    /**
     * Support for <code>Number</code> method.
     *
     * @return the value
     */
    public int intValue() {
        // NaN gives 0, values beyond int range saturate at Integer.MIN_VALUE or MAX_VALUE, and
        // fractions are cut toward zero.
        return (int)doubleValue();
    }

    /**
     * Support for <code>Number</code> method.
     *
     * @return the value
     */
    public long longValue() {
        return (long)doubleValue();
    }

    /**
     * Support for <code>Number</code> method.
     *
     * @return the value
     */
    public short shortValue() {
        return (short)doubleValue();
    }

    /**
     * Evaluate this value as a String in a form suitable for debugging.  A model
     * number is represented as sign, coefficient with its radix, and exponent.  For example,
     * the expression [0,1(10),0] represents the integer value 1.
     *
     * @return the value as a String
     */
    public String toString() {
        String result;
        if (fType == TYPE_QUIET_NAN) {
            result = "[NaN]";
        }
        else if (fType == TYPE_SIGNALING_NAN) {
            result = "[sNaN]";
        }
        else if (fType == TYPE_INFINITY) {
            result = new StringBuffer("[").append(fSign).append(",Inf]").toString();
        }
        else {
            // 123.45 stored as coefficient 12345, exponent -2 prints as [0,12345(10),-2].
            result = new StringBuffer("[")
                .append(fSign)
                .append(',')
                .append(getCoefficientAsString())
                .append('(')
                .append(fRadix)
                .append("),")
                .append(fExponent)
                .append(']')
                .toString();
        }
        return result;
    }

    /**
     * Compare this object to the specification object for equality.  The result is
     * <code>true</code>  if and only if the argument is not <code>null</code>  and
     * is a ModelNumber instance which represents the same value as this object and
     * uses the same radix.  A NaN returns true only if compared with another NaN.
     *
     * @param obj The object to which this object is to be compared.
     * @return true if, and only if the specified object is a ModelNumber instance which
     *     represents the same value as this object and uses the same radix; false
     *     otherwise.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof ModelNumber)) {
            // Number does not override equals, so any non-ModelNumber, including null, compares
            // unequal.
            return super.equals(obj);
        }
        else {
            final ModelNumber other = (ModelNumber)obj;
            // See if we have the same type, and the same sign where there is one (includes NaN vs NaN comparison)
            if (fType != other.fType || (fType == TYPE_INFINITY || fType == TYPE_FINITE) && fSign != other.fSign) {
                return false;
            }
            // Compare radix, exponent and coefficient if they exist
            else if (fType == TYPE_FINITE
                    && (fRadix != other.fRadix
                    || !Arrays.equals(fCoefficient, other.fCoefficient)
                    || fExponent != other.fExponent)) {
                // Representations are compared digit for digit, so 1 (coefficient 1, exponent 0)
                // and 1.0 (coefficient 10, exponent -1) are unequal.
                return false;
            }
            else {
                return true;
            }
        }
    }

    /**
     * Return a hash code for this object, such that objects representing the same
     * value will have the same hash code.
     *
     * @return The hash code.
     */
    public int hashCode() {
        // Uses only the fields equals compares, so equal objects hash equally.
        int result = 37 * fType + 1;
        if (fType == TYPE_INFINITY || fType == TYPE_FINITE) {
            result = result * (fSign + 1) + 1;
        }
        if (fType == TYPE_FINITE) {
            result = result * fRadix + 1;
            for (int i = 0; i < fCoefficient.length; i++) {
                result = result * fCoefficient[i] + 1;
            }
            result *= fExponent;
        }
        return result;
    }

    /**
     * Compare this object to the specified object for numeric order, using the
     * <code>double</code> values of both.  NaN values compare as equal to everything.
     *
     * @param o The ModelNumber to which this object is to be compared.
     * @return -1 if this value is less than the other, 1 if it is greater, 0 otherwise
     */
    public int compareTo(Object o) {
        // Compared as doubles: a NaN compares equal to everything, and 1 and 1.0 give 0 though
        // equals is false. A non-ModelNumber argument throws ClassCastException.
        final double me = doubleValue();
        final double other = ((ModelNumber)o).doubleValue();
        return me < other ? -1 : me > other ? 1 : 0;
    }
}
