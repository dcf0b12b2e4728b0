package com.ibm.eou.decimal;

import java.util.Arrays;

/**
 * A utility class of static (and private) methods for encoding values as Decimal
 * instances.
 *
 */
public final class DecimalEncoder {

    private DecimalEncoder() { }

    /**
     * Create a BitString containing a Decimal value representing Not-a-Number
     * @param encoding the target encoding
     * @return the resulting BitString
     */
    public static BitString encodeNaNAsDecimal(DecimalConstants.DecimalEncoding encoding) {
        final BitString result = new BitString(encoding.getNumberOfBits());
        // Combination field 11111 marks NaN; bit 6 clear makes it quiet, set makes it signaling.
        result.fillBits(1, 5, true);
        result.resetBit(6);
        return result;
    }

    /**
     * Create a BitString containing a Decimal value representing signaling Not-a-Number
     * @param encoding the target encoding
     * @return the resulting BitString
     */
    public static BitString encodeSignalingNaNAsDecimal(DecimalConstants.DecimalEncoding encoding) {
        final BitString result = new BitString(encoding.getNumberOfBits());
        result.fillBits(1, 5, true);
        result.setBit(6);
        return result;
    }

    /**
     * Create a BitString containing a Decimal value representing Infinity
     * @param encoding the target encoding
     * @param sign 0 for positive, 1 for negative
     * @return the resulting BitString
     */
    public static BitString encodeInfinityAsDecimal(DecimalConstants.DecimalEncoding encoding, int sign) {
        final BitString result = new BitString(encoding.getNumberOfBits());
        if (sign != 0 && sign != 1) {
            throw new IllegalArgumentException(new StringBuffer("Invalid sign value: ").append(sign).toString());
        }
        result.storeBit(0, sign > 0);
        // Bits 1-4 set with bit 5 clear give 11110, which marks Infinity rather than NaN.
        result.fillBits(1, 4, true);
        result.fillBits(5, false);
        return result;
    }

    /**
     * Create a BitString containing a Decimal value representing a finite number.  Note that
     * this will fail if the magnitude of the supplied exponent is out of range, and the
     * resulting BitString will not be correct if the number of supplied digits does not match
     * the number of coefficient digits supported by the encoding.
     * @param encoding the target encoding
     * @param sign 0 for positive, 1 for negative
     * @param coefficient a series of digits for the coefficient, most significant first
     * @param exponent the exponent
     * @return the resulting BitString
     */
    public static BitString encodeFiniteAsDecimal(
        DecimalConstants.DecimalEncoding encoding,
        int sign,
        int coefficient[],
        int exponent) {

        final BitString result = new BitString(encoding.getNumberOfBits());
        if (sign != 0 && sign != 1) {
            throw new IllegalArgumentException(new StringBuffer("Invalid sign value: ").append(sign).toString());
        }
        if (exponent < encoding.getMinimumEncodableExponent() || exponent > encoding.getMaximumEncodableExponent()) {
            throw new IllegalArgumentException(
                new StringBuffer("Exponent value is out of range for encoding: ").append(exponent).toString());
        }

        // Store the sign
        result.storeBit(0, sign > 0);

        // Store the exponent
        final int exponent_continuation_bits = encoding.getNumberOfExponentContinuationBits();
        // The stored exponent is exponent minus the minimum, so it is never negative. With a
        // minimum of -398 and 8 continuation bits, exponent 0 biases to 398, whose top bits 398 >>
        // 8 = 1 go into the combination field.
        final int biased_exponent = exponent - encoding.getMinimumEncodableExponent();
        final int exponent_highbits = biased_exponent >> exponent_continuation_bits;
        // A leading 8 or 9 is marked by 11, then two exponent bits and the digit's low bit;
        // otherwise two exponent bits precede the three-bit digit. exponent_highbits must be 0 to
        // 2, or the field reads as the 11 form or as Infinity or NaN.
        if (coefficient[0] >= 8) {
            result.fillBits(1, 2, true);                        // combination field
            result.storeBits(3, 2, exponent_highbits);          // combination field
            result.storeBit(5, coefficient[0] > 8);             // combination field
        }
        else {
            result.storeBits(1, 2, exponent_highbits);          // combination field
            result.storeBits(3, 3, coefficient[0]);             // combination field
        }
        // Only the low exponent_continuation_bits of the biased exponent belong here; its top two
        // bits are already in the combination field.
        result.storeBits(6, exponent_continuation_bits, biased_exponent);

        // Encode the coefficient continuation digit sets (3 digits to 10 bits)
        int next_bit = 6 + exponent_continuation_bits;
        // The coefficient length must be 1 + 3k, e.g. 16 digits for five 10-bit groups; otherwise
        // the last group reads past the array end.
        for (int digit = 1; digit < coefficient.length; digit += 3) {
            result.storeBits(next_bit, 10, packDPD(coefficient[digit], coefficient[digit + 1], coefficient[digit + 2]));
            next_bit += 10;
        }

        // Return the result
        return result;
    }

    /**
     * Create a BitString containing a Decimal value representing an instance of ModelNumber.  This method
     * handles invalid arguments, out of range exponents and numbers that require adjustment, and operates
     * using explicit arguments for the rounding mode.
     * @param encoding the target encoding
     * @param number the ModelNumber instance
     * @param rounding rounding mode, in case adjustment is needed to fit number
     * @param flags used to return flags indicating special conditions encountered during the conversion
     * @return the resulting BitString
     */
    public static BitString encodeDecimal(
        DecimalConstants.DecimalEncoding encoding,
        ModelNumber number,
        DecimalConstants.RoundingMode rounding,
        ArithmeticConditions flags) throws CloneNotSupportedException {

        if (number == null) {
            throw new IllegalArgumentException("Null number supplied");
        }
        if (number.isNaN()) {
            return encodeNaNAsDecimal(encoding);
        }
        else if (number.isSignalingNaN()) {
            return encodeSignalingNaNAsDecimal(encoding);
        }
        else if (number.isInfinity()) {
            return encodeInfinityAsDecimal(encoding, number.getSign());
        }
        else if (number.isFinite()) {
            // getSign and getCoefficient throw IllegalStateException for NaNs, so the type tests
            // must come first.
            return encodeDecimal(encoding, number.getSign(), number.getCoefficient(), number.getExponent(), rounding, flags);
        }
        else {
            throw new IllegalArgumentException("Unrecognised floating-point number type");
        }
    }

    /**
     * Create a BitString containing a Decimal value representing a finite number given by sign,
     * coefficient and exponent.  This method handles invalid arguments, out of range exponents and
     * numbers that require adjustment, and operates using explicit arguments for the rounding mode.
     * @param encoding the target encoding
     * @param sign 0 for positive, 1 for negative
     * @param coefficient a series of decimal digits for the coefficient, most significant first
     * @param exponent the exponent
     * @param rounding rounding mode, in case adjustment is needed to fit number
     * @param flags used to return flags indicating special conditions encountered during the conversion
     * @return the resulting BitString
     */
    public static BitString encodeDecimal(
        DecimalConstants.DecimalEncoding encoding,
        int sign,
        int[] coefficient,
        int exponent,
        DecimalConstants.RoundingMode rounding,
        ArithmeticConditions flags) {

        if (coefficient == null) {
            throw new IllegalArgumentException("Null coefficient value supplied");
        }
        if (rounding == null) {
            throw new IllegalArgumentException("Null rounding mode supplied");
        }

        final int coefficient_length = coefficient.length;
        final boolean coefficient_zero = coefficient[0] == 0;
        // A single 0 is allowed; any other leading zero is rejected. ModelNumber strips leading
        // zeros, so its coefficients pass.
        if (coefficient_length > 1 && coefficient_zero) {
            throw new IllegalArgumentException("The coefficient must not have leading zeroes");
        }
        for (int i = 0; i < coefficient.length; i++) {
            if (coefficient[i] < 0 || coefficient[i] > 9) {
                throw new IllegalArgumentException("The coefficient must contain only digits 0-9");
            }
        }

        // Calculate adjustment due to discarded digits beyond encodable range
        final int number_of_digits = encoding.getNumberOfCoefficientDigits();
        // Digits that cannot be kept at full precision, plus one when rounding the kept digits
        // carries into a new leading digit. With 16 digits, an 18-digit coefficient gives 2, or 3
        // if its first 16 digits are all 9 and rounding goes up.
        final int coefficient_excess =
            number_of_digits < coefficient_length
                ? coefficient_length - number_of_digits + roundSpillover(coefficient, number_of_digits, sign, rounding)
                : 0;
        final int coefficient_spare =
            number_of_digits > coefficient_length
                ? number_of_digits - coefficient_length
                : 0;

        // Calculate adjustment required due to out-of-range exponent
        final int coefficient_nonzeroes = (coefficient_length - 1) + roundSpillover(coefficient, 0, sign, rounding);
        int coefficient_zeroes = 0;
        for (int i = coefficient_length - 1; coefficient[i] == 0 && i > 0; i--) {
            coefficient_zeroes++;
        }
        final int exponent_max = encoding.getMaximumEncodableExponent();
        final int exponent_min = encoding.getMinimumEncodableExponent();
        // Smallest exponent at which a full-length coefficient is still normal. With 16 digits and
        // a minimum of -398 this is -383, so 1E-390 is flagged subnormal below.
        final int exponent_min_normal = exponent_min + (number_of_digits - 1);
        final int exponent_upper_excess = exponent > exponent_max ? exponent - exponent_max : 0;
        final int exponent_upper_spare = exponent < exponent_max ? exponent_max - exponent : 0;
        final int exponent_lower_excess = exponent < exponent_min ? exponent_min - exponent : 0;
        if (!coefficient_zero && exponent + (coefficient_length - 1) < exponent_min_normal) {
            flags.setSubnormal();
        }

        // Optimised encoding depending on adjustment required
        BitString result;
        if (coefficient_zero) {
            final int clamped_exponent;
            if (exponent_upper_excess > 0) {
                clamped_exponent = exponent_max;
                flags.setClamped();
            }
            else if (exponent_lower_excess > 0) {
                clamped_exponent = exponent_min;
                flags.setClamped();
            }
            else {
                clamped_exponent = exponent;
            }
            result = encodeFiniteAsDecimal(encoding, sign, new int[number_of_digits], clamped_exponent);
        }
        else if (exponent_upper_excess + coefficient_excess > exponent_upper_spare + coefficient_spare) {
            // Upper bound of number is greater than supported limit
            flags.setOverflow();
            // Reached when the positions needed above the maximum exponent outnumber the free
            // leading positions. With 16 digits, a 14-digit coefficient 2 above the maximum fits
            // by padding, since 2 > 2 is false; a 16-digit one overflows. The result is Infinity
            // where the rounding mode moves away from zero, else the largest finite number.
            flags.setRounded();
            flags.setInexact();
            if (mustIncrement(true, false, sign, rounding, false)) {
                result = encodeInfinityAsDecimal(encoding, sign);
            }
            else {
                final int[] digits = new int[number_of_digits];
                Arrays.fill(digits, 9);
                result = encodeFiniteAsDecimal(encoding, sign, digits, exponent_max);
            }
        }
        else if (exponent_upper_excess > 0) {
            // Upper bound of number is supported but will not fit into encodable range
            flags.setClamped();
            // Only reached with spare leading positions, so this pads upper_excess trailing zeros
            // and drops nothing: 14 digits 2 above the maximum become 16 digits ending in 00 at
            // exponent_max.
            final int[] digits = adjustCoefficient(coefficient, coefficient_length + exponent_upper_excess, number_of_digits, sign, rounding, flags);
            result = encodeFiniteAsDecimal(encoding, sign, digits, exponent_max);
        }
        else if (exponent_lower_excess > coefficient_nonzeroes) {
            // Value underflows to zero
            flags.setUnderflow();
            // Here coefficient_length - exponent_lower_excess is at most zero, so no digit is
            // copied; the result is zero at exponent_min unless a rounding mode moving away from
            // zero sets the last digit to 1.
            final int[] digits = adjustCoefficient(coefficient, coefficient_length - exponent_lower_excess, number_of_digits, sign, rounding, flags);
            result = encodeFiniteAsDecimal(encoding, sign, digits, exponent_min);
        }
        else if (exponent_lower_excess > 0) {
            // Insufficient coefficient to store number at given exponent
            final int adjustment = Math.max(coefficient_excess, exponent_lower_excess);
            // Shift by whichever is larger, the digits over precision or the distance below
            // exponent_min, so the result both fits and lands on an encodable exponent.
            final int[] digits = adjustCoefficient(coefficient, coefficient_length - adjustment, number_of_digits, sign, rounding, flags);
            result = encodeFiniteAsDecimal(encoding, sign, digits, exponent + adjustment);
        }
        else {
            // Coefficient may require adjustment, but can be encoded at given exponent
            final int[] digits;
            if (coefficient_length == number_of_digits) {
                digits = coefficient;
            }
            else {
                // Shorter coefficients are right-aligned behind leading zeros; longer ones are
                // rounded. With 3 digits, 9996 under ROUNDING_HALF_UP has coefficient_excess 2: 99
                // is kept, the carry makes 100, and the exponent rises by 2, giving 1.00E4.
                digits = adjustCoefficient(coefficient, coefficient_length - coefficient_excess, number_of_digits, sign, rounding, flags);
            }
            result = encodeFiniteAsDecimal(encoding, sign, digits, exponent + coefficient_excess);
        }
        // Underflow is also raised for a subnormal result that lost nonzero digits.
        if (flags.isSubnormal() && flags.isInexact()) {
            flags.setUnderflow();
        }
        return result;
    }

    /**
     * Returns 1 when rounding coefficient to number_of_digits digits carries out of kept
     * all-nines, else 0. To 3 digits under ROUNDING_HALF_UP, 9996 gives 1, while 9994 and 9986
     * give 0. With number_of_digits 0 it tells whether rounding away every digit still yields 1.
     */
    private static int roundSpillover(
        int[] coefficient,
        int number_of_digits,
        int sign,
        DecimalConstants.RoundingMode rounding) {

        int result = 0;
        if (coefficient.length > number_of_digits) {
            boolean allnines = true;
            for (int i = 0; allnines && i < number_of_digits; i++) {
                allnines = coefficient[i] == 9;
            }
            if (allnines) {
    			final boolean previousodd = number_of_digits > 0 ? coefficient[number_of_digits - 1] % 2 == 1 : false;
    			final boolean upper = number_of_digits >= 0 ? coefficient[number_of_digits] >= 5 : false;
    			boolean half = number_of_digits < 0 || coefficient[number_of_digits] == 0 || coefficient[number_of_digits] == 5;
    			for (int i = Math.max(0, number_of_digits + 1); half && i < coefficient.length; i++) {
    				half = coefficient[i] == 0;
    			}
    			if (upper || !half) {
    				result = mustIncrement(upper, half, sign, rounding, previousodd) ? 1 : 0;
    			}
            }
        }
        return result;
    }

    // Assumes 0 <= output_length <= longer than coefficient_length
    private static int[] adjustCoefficient(
        int[] coefficient,
        int coefficient_digits,
        int output_length,
        int sign,
        DecimalConstants.RoundingMode rounding,
        ArithmeticConditions flags) {

        // Right-aligns the first coefficient_digits digits in output_length slots and rounds off
        // the rest. A coefficient_digits above the coefficient length adds trailing zeros; zero or
        // below keeps no digit.
        final int[] result = new int[output_length];
        final int output_digits = Math.min(coefficient_digits, output_length);
        final int coefficient_length = coefficient.length;
        final int copy_digits = Math.min(output_digits, coefficient_length);

        // Copy the significant digits
        if (copy_digits > 0) {
            System.arraycopy(coefficient, 0, result, output_length - output_digits, copy_digits);
        }

        // Implement rounding rules
        if (copy_digits < coefficient_length) {
            flags.setRounded();
        	final boolean previousodd = copy_digits > 0 ? coefficient[copy_digits - 1] % 2 == 1 : false;
        	final boolean upper = copy_digits >= 0 ? coefficient[copy_digits] >= 5 : false;
        	// half is true for an exact tie (5 then zeros) and for dropped digits that are all
        	// zero. With upper this splits tie, above half, below half but nonzero, and exact;
        	// exact needs no rounding.
        	boolean half = copy_digits < 0 || coefficient[copy_digits] == 0 || coefficient[copy_digits] == 5;
        	for (int i = Math.max(0, copy_digits + 1); half && i < coefficient_length; i++) {
        		half = coefficient[i] == 0;
        	}
        	if (upper || !half) {
        	    flags.setInexact();
        		boolean increment = mustIncrement(upper, half, sign, rounding, previousodd);
        		int increment_digit = (output_length - output_digits) + copy_digits - 1;
        		// Carry through nines. Callers leave a free leading slot for a full carry by
        		// sizing through roundSpillover, otherwise this would reach index -1.
        		while (increment) {
        			increment = result[increment_digit] == 9;
        			result[increment_digit] = increment ? 0 : result[increment_digit] + 1;
        			increment_digit -= 1;
        		}
        	}
        }
        return result;
    }
    
    /**
     * Decides whether to add one to the kept magnitude when the dropped part is not exact. FLOOR
     * and CEILING move away from zero only for negative or positive values; HALF_EVEN breaks ties
     * on the previous digit, so 2.5 gives 2 and 3.5 gives 4. An unlisted mode truncates.
     */
    private static boolean mustIncrement(
        boolean upper,
        boolean half,
        int sign,
        DecimalConstants.RoundingMode rounding,
        boolean previousodd) {
        boolean result = false;
        if (rounding == DecimalConstants.ROUNDING_FLOOR) {
            result = sign == 1;
        }
        else if (rounding == DecimalConstants.ROUNDING_CEILING) {
            result = sign == 0;
        }
        else if (rounding == DecimalConstants.ROUNDING_DOWN) {
            result = false;
        }
        else if (rounding == DecimalConstants.ROUNDING_UP) {
            result = true;
        }
        else if (rounding == DecimalConstants.ROUNDING_HALF_DOWN) {
            result = upper && !half;
        }
        else if (rounding == DecimalConstants.ROUNDING_HALF_UP) {
            result = upper;
        }
        else if (rounding == DecimalConstants.ROUNDING_HALF_EVEN) {
            result = upper && (!half || previousodd);
        }
        return result;
    }

    /**
     * Packs three digits 0-9 into 10 densely packed decimal bits. Digits 8 and 9 need only their
     * low bit, so the mask of large digits picks the layout: 1,2,3 gives 163 and 9,9,9 gives 255.
     */
    private static int packDPD(int digit1, int digit2, int digit3) {
        int result;
        final int combination =
               ((digit1 & 8) >> 1)
             | ((digit2 & 8) >> 2)
             | ((digit3 & 8) >> 3);
        switch (combination) {
        case 0:
            result = (digit1 << 7) | (digit2 << 4) | digit3;
            break;
        case 1:
            result = (digit1 << 7) | (digit2 << 4) | (digit3 & 1) | 8;
            break;
        case 2:
            result = (digit1 << 7) | ((digit3 & 6) << 4) | ((digit2 & 1) << 4) | (digit3 & 1) | 10;
            break;
        case 3:
            result = (digit1 << 7) | ((digit2 & 1) << 4) | (digit3 & 1) | 78;
            break;
        case 4:
            result = ((digit3 & 6) << 7) | ((digit1 & 1) << 7) | (digit2 << 4) | (digit3 & 1) | 12;
            break;
        case 5:
            result = ((digit2 & 6) << 7) | ((digit1 & 1) << 7) | ((digit2 & 1) << 4) | (digit3 & 1) | 46;
            break;
        case 6:
            result = ((digit3 & 6) << 7) | ((digit1 & 1) << 7) | ((digit2 & 1) << 4) | (digit3 & 1) | 14;
            break;
        case 7:
            result = ((digit1 & 1) << 7) | ((digit2 & 1) << 4) | (digit3 & 1) | 110;
            break;
        default:
            throw new RuntimeException("The laws of arithmetic have failed. Prepare to re-boot universe.");
        }
        return result;
    }

    /**
     * Convert a string representation to a ModelNumber.  Accepted forms are NaN and sNaN (unsigned),
     * an optionally signed Infinity, and an optionally signed finite decimal with optional fraction
     * digits and an optional exponent.
     * @param value an uppercase or lowercase string representing a number in decimal radix
     * @return the resulting number
     */
    public static ModelNumber toModelNumber(String value) {
        if (value.length() == 0) {
            reject(value);
        }

        // Parse sign
        char signch = value.charAt(0);
        // Here -1, 0 for no sign character, and +1; converted to the 0/1 convention before
        // parseFiniteDecimal.
        final int sign = signch == '-' ? -1 : signch == '+' ? 1 : 0;
        final String residue = sign != 0 ? value.substring(1).toUpperCase() : value.toUpperCase();
        final ModelNumber result;
        if ("NAN".equals(residue)) {
            if (sign != 0) {
                reject(value);
            }
            result = ModelNumber.NAN;
        }
        else if ("SNAN".equals(residue)) {
            if (sign != 0) {
                reject(value);
            }
            result = ModelNumber.SIGNALING_NAN;
        }
        else if ("INFINITY".equals(residue)) {
            result = sign < 0 ? ModelNumber.NEGATIVE_INFINITY : ModelNumber.POSITIVE_INFINITY;
        }
        else {
            result = parseFiniteDecimal(sign < 0 ? 1 : 0, residue, value);
        }
        return result;
    }

    private static ModelNumber parseFiniteDecimal(int sign, String residue, String number) {

        String coefficient = residue;
        int exponent = 0;

        // Parse any exponent
        final int epos = residue.indexOf('E');
        if (epos >= 0) {
            coefficient = residue.substring(0, epos);

            // Parse exponent sign (allow a single plus or minus)
            final char exponent_signch = epos + 1 < residue.length() ? residue.charAt(epos + 1) : ' ';
            final int exponent_sign = exponent_signch == '-' ? -1 : exponent_signch == '+' ? 1 : 0;

            // Parse exponent magnitude
            final int exponent_magnitude = parseExponent(exponent_sign != 0 ? residue.substring(epos + 2) : residue.substring(epos + 1), number);
            exponent = exponent_sign < 0 ? -exponent_magnitude : exponent_magnitude;
        }

        // Parse any zero or more fraction digits
        final int dpos = coefficient.indexOf('.');
        if (dpos >= 0) {
            coefficient = new StringBuffer(coefficient.substring(0, dpos)).append(coefficient.substring(dpos + 1)).toString();
            // Each fraction digit lowers the exponent by one: 12.345E2 becomes coefficient 12345,
            // exponent 2 - 3 = -1.
            exponent -= coefficient.length() - dpos;
        }

        if (coefficient.length() == 0) {
            reject(number);
        }

        // Radix 10 makes createFinite reject letters that parseDigit accepts; a second point
        // parses to -1 and is rejected too.
        return ModelNumber.createFinite(sign, 10, coefficient, exponent);
    }

    private static int parseExponent(String exponent, String number) {
        if (exponent.length() == 0) {
            reject(number);
        }
        int result = 0;
        // Checked before each multiply: 214748363 * 10 + 9 = 2147483639 still fits in an int, so
        // the result never wraps. Exponents from 2147483640 upward are rejected.
        final int threshold = 214748363;
        for (int i = 0; i < exponent.length(); i++) {
            if (result > threshold) {
                throw new IllegalArgumentException(new StringBuffer("Exponent is too large for representation by ModelNumber: ").append(number).toString());
            }
            final char digitch = exponent.charAt(i);
            final int digit = Character.digit(digitch, 10);
            if (digit < 0) {
                reject(number);
            }
            result = result * 10 + digit;
        }
        return result;
    }

    private static void reject(String number) {
        throw new IllegalArgumentException(new StringBuffer("Invalid string representation: '").append(number).append('\'').toString());
    }

}
