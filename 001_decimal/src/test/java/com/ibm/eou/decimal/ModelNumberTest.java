/*
 * Checks ModelNumber through its two entry points: DecimalEncoder.toModelNumber, which parses
 * text, and createFinite, which takes sign, radix, coefficient digits and exponent. The tests
 * cover parsing of finite and special values, rejection of bad input, normalising of digits,
 * conversion to Java number types, and equality and ordering. Special values are expected back as
 * the shared constants, by identity.
 */
package com.ibm.eou.decimal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ModelNumberTest {

    private static ModelNumber parse(String text) {
        return DecimalEncoder.toModelNumber(text);
    }

    @Test
    public void parsesFiniteAndSpecialValues() throws Exception {
        // -12.345E2 gives coefficient 12345. The three fraction digits make exponent -3, and E2
        // lifts it to -1. Sign 1 marks a negative value and 0 a positive one.
        ModelNumber n = parse("-12.345E2");
        assertEquals(1, n.getSign());
        assertArrayEquals(new int[] {1, 2, 3, 4, 5}, n.getCoefficient());
        assertEquals(-1, n.getExponent());
        assertEquals(10, n.getRadix());

        n = parse("+7e-3");
        assertEquals(0, n.getSign());
        assertEquals("7", n.getCoefficientAsString());
        assertEquals(-3, n.getExponent());

        // Special names are matched without regard to case, and each must return its shared
        // constant, as assertSame requires.
        assertSame(ModelNumber.NAN, parse("nan"));
        assertSame(ModelNumber.SIGNALING_NAN, parse("sNaN"));
        assertSame(ModelNumber.POSITIVE_INFINITY, parse("Infinity"));
        assertSame(ModelNumber.POSITIVE_INFINITY, parse("+INFINITY"));
        assertSame(ModelNumber.NEGATIVE_INFINITY, parse("-Infinity"));
    }

    @Test
    public void rejectsMalformedText() {
        // A sign on NaN or sNaN is refused, even though Infinity accepts one. An exponent beyond
        // the int range must also be refused.
        final String[] bad = {"", "-NaN", "+sNaN", "abc", "1.2.3", "E5", "-", "1E2x", "1E99999999999"};
        for (String text : bad) {
            assertThrows(text, IllegalArgumentException.class, () -> parse(text));
        }
    }

    @Test
    public void createFiniteStripsLeadingZerosAndChecksDigits() throws Exception {
        // Leading zeros are stripped, but an all-zero coefficient keeps a single 0. In radix 16
        // the string form uses upper-case digits.
        assertArrayEquals(new int[] {4, 2}, ModelNumber.createFinite(0, 10, "0042", 0).getCoefficient());
        assertArrayEquals(new int[] {0}, ModelNumber.createFinite(0, 10, new int[] {0, 0, 0}, 0).getCoefficient());
        assertEquals("F0", ModelNumber.createFinite(1, 16, "f0", 0).getCoefficientAsString());

        // Each digit must be non-negative and below the radix, so 8 in radix 8 fails. The sign
        // must be 0 or 1, radix 37 and radix 1 are refused, and a null or empty string is refused.
        assertThrows(IllegalArgumentException.class, () -> ModelNumber.createFinite(0, 8, "18", 0));
        assertThrows(IllegalArgumentException.class, () -> ModelNumber.createFinite(0, 10, new int[] {1, 10}, 0));
        assertThrows(IllegalArgumentException.class, () -> ModelNumber.createFinite(0, 10, new int[] {-1}, 0));
        assertThrows(IllegalArgumentException.class, () -> ModelNumber.createFinite(2, 10, "1", 0));
        assertThrows(IllegalArgumentException.class, () -> ModelNumber.createFinite(-1, 10, new int[] {1}, 0));
        assertThrows(IllegalArgumentException.class, () -> ModelNumber.createFinite(0, 37, "1", 0));
        assertThrows(IllegalArgumentException.class, () -> ModelNumber.createFinite(0, 1, new int[] {0}, 0));
        assertThrows(IllegalArgumentException.class, () -> ModelNumber.createFinite(0, 10, (String) null, 0));
        assertThrows(IllegalArgumentException.class, () -> ModelNumber.createFinite(0, 10, "", 0));
    }

    @Test
    public void keepsItsValueWhenTheCallersArrayChanges() {
        final int[] digits = {1, 2, 3};
        final ModelNumber n = ModelNumber.createFinite(0, 10, digits, 0);
        // After createFinite returns, changing the caller's array must leave the number's
        // coefficient as it was.
        digits[0] = 9;
        assertEquals("123", n.getCoefficientAsString());
    }

    @Test(expected = IllegalStateException.class)
    public void nanHasNoSign() {
        // A NaN has no sign, so getSign throws IllegalStateException rather than returning 0 or 1.
        ModelNumber.NAN.getSign();
    }

    @Test
    public void convertsToJavaNumbers() {
        assertEquals(123.45, parse("123.45").doubleValue(), 1e-12);
        assertEquals(1200.0, parse("12E2").doubleValue(), 0.0);
        assertEquals(0.00012, parse("12E-5").doubleValue(), 1e-18);
        assertEquals(-1.5, parse("-1.5").doubleValue(), 0.0);
        // In radix 2, "101" is 5, and exponent 1 multiplies it by 2, giving 10.
        assertEquals(10.0, ModelNumber.createFinite(0, 2, "101", 1).doubleValue(), 0.0);
        assertTrue(Double.isNaN(ModelNumber.SIGNALING_NAN.doubleValue()));
        assertEquals(Double.POSITIVE_INFINITY, ModelNumber.POSITIVE_INFINITY.doubleValue(), 0.0);
        assertEquals(Double.NEGATIVE_INFINITY, ModelNumber.NEGATIVE_INFINITY.doubleValue(), 0.0);

        // Narrowing behaves like Java casts: -1.5 becomes the int -1, 70000 becomes the short
        // 4464, 300 becomes the byte 44, and NaN's intValue is 0.
        assertEquals(-1, parse("-1.5").intValue());
        assertEquals(10000000000L, parse("1E10").longValue());
        assertEquals((short) 70000, parse("70000").shortValue());
        assertEquals(44, parse("300").byteValue());
        assertEquals(0.25f, parse("0.25").floatValue(), 0.0f);
        assertEquals(0, ModelNumber.NAN.intValue());
    }

    @Test
    public void comparesAsItsJavadocSays() {
        // equals compares the representation. 1 and 1.0 differ in coefficient and exponent, and a
        // different radix also makes two numbers unequal.
        final ModelNumber one = parse("1");
        assertEquals(one, parse("1"));
        assertEquals(one.hashCode(), parse("1").hashCode());
        assertNotEquals(one, parse("1.0"));
        assertNotEquals(one, parse("-1"));
        assertNotEquals(one, ModelNumber.createFinite(0, 16, "1", 0));
        assertFalse(one.equals(null));
        assertEquals(ModelNumber.NAN, parse("NaN"));
        assertNotEquals(ModelNumber.NAN, ModelNumber.SIGNALING_NAN);
        assertNotEquals(ModelNumber.POSITIVE_INFINITY, ModelNumber.NEGATIVE_INFINITY);

        // compareTo compares values, so 1 and 1.0 give 0. NaN.compareTo(one) also gives 0.
        assertEquals(0, one.compareTo(parse("1.0")));
        assertEquals(-1, one.compareTo(parse("1.5")));
        assertEquals(1, one.compareTo(ModelNumber.NEGATIVE_INFINITY));
        assertEquals(0, ModelNumber.NAN.compareTo(one));
    }
}
