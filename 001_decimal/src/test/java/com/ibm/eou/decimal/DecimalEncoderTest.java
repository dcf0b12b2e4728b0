/*
 * Checks DecimalEncoder by parsing text with toModelNumber, encoding it into a BitString for
 * DECIMAL32, DECIMAL64 or DECIMAL128 under a rounding mode, and then comparing the bits and the
 * ArithmeticConditions flags. Most expected results are also written as text and encoded exactly,
 * so a case asserts that two inputs share one encoding rather than spelling out bits. Hex literals
 * pin only a few fixed points. Each encoding gets a fresh ArithmeticConditions, because a flag,
 * once raised, stays set.
 */
package com.ibm.eou.decimal;

import static com.ibm.eou.decimal.DecimalConstants.DECIMAL128;
import static com.ibm.eou.decimal.DecimalConstants.DECIMAL32;
import static com.ibm.eou.decimal.DecimalConstants.DECIMAL64;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;

import org.junit.Test;

public class DecimalEncoderTest {

    private static BitString encode(DecimalConstants.DecimalEncoding encoding, String text,
            DecimalConstants.RoundingMode rounding, ArithmeticConditions flags) throws Exception {
        // Parsing comes first, then encoding. The flags argument collects the conditions the
        // encoding raises.
        return DecimalEncoder.encodeDecimal(encoding, DecimalEncoder.toModelNumber(text), rounding, flags);
    }

    /** The bits of text's exact encoding, checked to raise no condition but clamped. */
    private static String exact(DecimalConstants.DecimalEncoding encoding, String text) throws Exception {
        // Always encodes with ROUNDING_HALF_EVEN, so an exact expected value must not depend on
        // the mode. Clamped and subnormal are left unchecked, which lets callers give expected
        // values such as 0E369 or 1E-398.
        final ArithmeticConditions flags = new ArithmeticConditions();
        final String bits = encode(encoding, text, DecimalConstants.ROUNDING_HALF_EVEN, flags).toString();
        assertFalse(text, flags.isRounded() || flags.isInexact() || flags.isOverflow() || flags.isUnderflow());
        return bits;
    }

    /**
     * BigInteger drops leading zero digits, so an encoding whose top bits are clear comes out
     * shorter than its full width; the 64-bit result for 1E-390 has only 14 hex digits.
     */
    private static String hex(String bits) {
        return new BigInteger(bits, 2).toString(16);
    }

    /** Asserts that text encodes as expected's exact encoding; returns the conditions raised. */
    private static ArithmeticConditions assertEncodesAs(DecimalConstants.DecimalEncoding encoding, String text,
            DecimalConstants.RoundingMode rounding, String expected) throws Exception {
        // The message names the text and the mode. The flags returned belong to text's encoding,
        // not to expected's, which exact checks on its own.
        final ArithmeticConditions flags = new ArithmeticConditions();
        assertEquals(text + " " + rounding, exact(encoding, expected), encode(encoding, text, rounding, flags).toString());
        return flags;
    }

    private static void assertRounds(DecimalConstants.DecimalEncoding encoding, String text,
            DecimalConstants.RoundingMode rounding, String expected) throws Exception {
        // Both flags are required here. Rounded alone means only zeros were dropped, a case
        // roundsByEachMode checks separately.
        final ArithmeticConditions flags = assertEncodesAs(encoding, text, rounding, expected);
        assertTrue(flags.isRounded() && flags.isInexact());
    }

    /**
     * All six flags are compared, so a case also proves which conditions were not raised.
     */
    private static void assertFlags(ArithmeticConditions flags, boolean clamped, boolean inexact,
            boolean overflow, boolean rounded, boolean subnormal, boolean underflow) {
        assertEquals("clamped", clamped, flags.isClamped());
        assertEquals("inexact", inexact, flags.isInexact());
        assertEquals("overflow", overflow, flags.isOverflow());
        assertEquals("rounded", rounded, flags.isRounded());
        assertEquals("subnormal", subnormal, flags.isSubnormal());
        assertEquals("underflow", underflow, flags.isUnderflow());
    }

    @Test
    public void encodesSpecialValues() throws Exception {
        // Special values go through the same parse-and-encode path as numbers. For DECIMAL128,
        // only the width of 128 characters is checked. encodeInfinityAsDecimal must reject a
        // second argument of -1.
        assertEquals("7c000000", hex(exact(DECIMAL32, "NaN")));
        assertEquals("7e000000", hex(exact(DECIMAL32, "sNaN")));
        assertEquals("78000000", hex(exact(DECIMAL32, "Infinity")));
        assertEquals("f8000000", hex(exact(DECIMAL32, "-Infinity")));
        assertEquals(128, exact(DECIMAL128, "NaN").length());
        assertThrows(IllegalArgumentException.class, () -> DecimalEncoder.encodeInfinityAsDecimal(DECIMAL64, -1));
    }

    @Test
    public void encodesFiniteValuesExactly() throws Exception {
        // Each value fits DECIMAL64's 16 digits. 1.5 parses as coefficient 15 with exponent -1,
        // and -199.9 as 1999 with exponent -1.
        assertEquals("2238000000000001", hex(exact(DECIMAL64, "1")));
        assertEquals("2234000000000015", hex(exact(DECIMAL64, "1.5")));
        assertEquals("a2340000000004ff", hex(exact(DECIMAL64, "-199.9")));
        // A leading 8 or 9 takes the 11 form of the combination field.
        assertEquals("6e38000000000000", hex(exact(DECIMAL64, "9000000000000000")));
        // One group in each of the eight densely packed decimal layouts.
        assertEquals("26080a32a4ab13e4d2b88e3fc00b9d5a",
            hex(exact(DECIMAL128, "1123129183089845908980999000567294")));
        // The same value 1 in DECIMAL32 gives 8 hex digits rather than 16.
        assertEquals("22500001", hex(exact(DECIMAL32, "1")));
    }

    @Test
    public void rejectsInvalidEncoderArguments() {
        // Each call must throw IllegalArgumentException: a null number, the digit arrays {0, 1}
        // and {1, 10}, a null rounding mode, a second argument of 2 to encodeFiniteAsDecimal, and
        // exponent 370, one above DECIMAL64's maximum of 369.
        final DecimalConstants.RoundingMode even = DecimalConstants.ROUNDING_HALF_EVEN;
        final ArithmeticConditions flags = new ArithmeticConditions();
        assertThrows(IllegalArgumentException.class, () -> DecimalEncoder.encodeDecimal(DECIMAL64, null, even, flags));
        assertThrows(IllegalArgumentException.class, () -> DecimalEncoder.encodeDecimal(DECIMAL64, 0, new int[] {0, 1}, 0, even, flags));
        assertThrows(IllegalArgumentException.class, () -> DecimalEncoder.encodeDecimal(DECIMAL64, 0, new int[] {1, 10}, 0, even, flags));
        assertThrows(IllegalArgumentException.class, () -> DecimalEncoder.encodeDecimal(DECIMAL64, 0, new int[] {1}, 0, null, flags));
        assertThrows(IllegalArgumentException.class, () -> DecimalEncoder.encodeFiniteAsDecimal(DECIMAL64, 2, new int[16], 0));
        assertThrows(IllegalArgumentException.class, () -> DecimalEncoder.encodeFiniteAsDecimal(DECIMAL64, 0, new int[16], 370));
    }

    @Test
    public void roundsByEachMode() throws Exception {
        // DECIMAL32 keeps 7 digits, so each 8-digit input drops its last digit and adds one to the
        // exponent. Under half-even, 12345675 ties to the even 1234568, while 12345665 stays at
        // the even 1234566. The nine-digit 123456751 drops 51, which is above a tie, so even
        // half-down rounds up to 1234568E2.
        assertRounds(DECIMAL32, "12345675", DecimalConstants.ROUNDING_HALF_EVEN, "1234568E1");
        assertRounds(DECIMAL32, "12345665", DecimalConstants.ROUNDING_HALF_EVEN, "1234566E1");
        assertRounds(DECIMAL32, "12345665", DecimalConstants.ROUNDING_HALF_UP, "1234567E1");
        assertRounds(DECIMAL32, "12345664", DecimalConstants.ROUNDING_HALF_UP, "1234566E1");
        assertRounds(DECIMAL32, "12345675", DecimalConstants.ROUNDING_HALF_DOWN, "1234567E1");
        assertRounds(DECIMAL32, "123456751", DecimalConstants.ROUNDING_HALF_DOWN, "1234568E2");
        assertRounds(DECIMAL32, "12345671", DecimalConstants.ROUNDING_UP, "1234568E1");
        assertRounds(DECIMAL32, "12345679", DecimalConstants.ROUNDING_DOWN, "1234567E1");
        // Ceiling and floor depend on the sign. Ceiling rounds 12345671 up but moves -12345679
        // towards zero, and floor does the reverse.
        assertRounds(DECIMAL32, "12345671", DecimalConstants.ROUNDING_CEILING, "1234568E1");
        assertRounds(DECIMAL32, "-12345679", DecimalConstants.ROUNDING_CEILING, "-1234567E1");
        assertRounds(DECIMAL32, "12345679", DecimalConstants.ROUNDING_FLOOR, "1234567E1");
        assertRounds(DECIMAL32, "-12345671", DecimalConstants.ROUNDING_FLOOR, "-1234568E1");

        // Dropped zeros are rounded but exact.
        assertFlags(assertEncodesAs(DECIMAL32, "12345670", DecimalConstants.ROUNDING_UP, "1234567E1"), false, false, false, true, false, false);
    }

    @Test
    public void carriesOutOfAllNines() throws Exception {
        // Half-even rounds the seventeenth 9 up. The carry makes 17 digits again, so one more
        // digit is dropped and the exponent rises to 2. Rounding down just cuts the value to
        // sixteen nines at exponent 1.
        assertRounds(DECIMAL64, "99999999999999999", DecimalConstants.ROUNDING_HALF_EVEN, "1000000000000000E2");
        assertRounds(DECIMAL64, "99999999999999999", DecimalConstants.ROUNDING_DOWN, "9999999999999999E1");
    }

    @Test
    public void overflowsToInfinityOrTheLargestFiniteNumber() throws Exception {
        // Exponent 400 cannot be encoded in DECIMAL64, so half-even overflows to -Infinity with
        // overflow, inexact and rounded all raised.
        assertFlags(assertEncodesAs(DECIMAL64, "-1E400", DecimalConstants.ROUNDING_HALF_EVEN, "-Infinity"), false, true, true, true, false, false);
        // Sixteen digits at the maximum exponent still fit; seventeen do not.
        exact(DECIMAL64, "1234567890123456E369");
        // Seventeen digits force exponent 370, past 369. Rounding down never moves away from zero,
        // so it gives the largest finite value instead of infinity.
        assertFlags(assertEncodesAs(DECIMAL64, "12345678901234567E369", DecimalConstants.ROUNDING_DOWN, "9999999999999999E369"), false, true, true, true, false, false);
        assertEquals("77fcff3fcff3fcff", hex(exact(DECIMAL64, "9999999999999999E369")));
        // Floor and ceiling reach infinity only on the side they round towards. Positive overflow
        // under floor, and negative overflow under ceiling, stop at the largest finite magnitude.
        assertEncodesAs(DECIMAL64, "1E400", DecimalConstants.ROUNDING_FLOOR, "9999999999999999E369");
        assertEncodesAs(DECIMAL64, "-1E400", DecimalConstants.ROUNDING_FLOOR, "-Infinity");
        assertEncodesAs(DECIMAL64, "-1E400", DecimalConstants.ROUNDING_CEILING, "-9999999999999999E369");
        assertEncodesAs(DECIMAL64, "1E400", DecimalConstants.ROUNDING_CEILING, "Infinity");
    }

    @Test
    public void underflowsToZero() throws Exception {
        // 1E-400 must sit at exponent -398, so its coefficient shifts two places to 0.01.
        // Half-even rounds that to zero, while up keeps 1E-398. Both results raise subnormal and
        // underflow.
        assertFlags(assertEncodesAs(DECIMAL64, "1E-400", DecimalConstants.ROUNDING_HALF_EVEN, "0E-398"), false, true, false, true, true, true);
        // A rounding mode away from zero keeps the smallest subnormal.
        assertFlags(assertEncodesAs(DECIMAL64, "1E-400", DecimalConstants.ROUNDING_UP, "1E-398"), false, true, false, true, true, true);
    }

    @Test
    public void clampsExponentsIntoRange() throws Exception {
        // A zero has no digits to lose, so an exponent outside -398 to 369 is moved to the nearer
        // end, with only clamped raised.
        assertFlags(assertEncodesAs(DECIMAL64, "0E400", DecimalConstants.ROUNDING_HALF_EVEN, "0E369"), true, false, false, false, false, false);
        assertFlags(assertEncodesAs(DECIMAL64, "0E-500", DecimalConstants.ROUNDING_HALF_EVEN, "0E-398"), true, false, false, false, false, false);
        // A short coefficient is padded with zeros down to the maximum exponent.
        assertFlags(assertEncodesAs(DECIMAL64, "1E371", DecimalConstants.ROUNDING_HALF_EVEN, "100E369"), true, false, false, false, false, false);
    }

    @Test
    public void encodesSubnormalResults() throws Exception {
        // 1E-390 keeps its one digit, so only subnormal is raised. 12345E-402 must move up four
        // places to -398, leaving 1.2345, which half-even rounds to 1.
        final ArithmeticConditions flags = new ArithmeticConditions();
        assertEquals("20000000000001", hex(encode(DECIMAL64, "1E-390", DecimalConstants.ROUNDING_HALF_EVEN, flags).toString()));
        assertFlags(flags, false, false, false, false, true, false);
        // Digits lost below the minimum exponent make a subnormal result underflow.
        assertFlags(assertEncodesAs(DECIMAL64, "12345E-402", DecimalConstants.ROUNDING_HALF_EVEN, "1E-398"), false, true, false, true, true, true);
    }
}
