/*
 * Takes each command-line argument in turn, parses it into a ModelNumber and encodes that into the
 * DECIMAL64 format with half-even rounding. It prints one line per argument. If parsing throws
 * IllegalArgumentException, the line holds only the error message and that argument is skipped.
 * Otherwise a new conditions object, filled in by the encoder, supplies the list of raised
 * conditions at the end of the line.
 */
import com.ibm.eou.decimal.ArithmeticConditions;
import com.ibm.eou.decimal.DecimalConstants;
import com.ibm.eou.decimal.DecimalEncoder;
import com.ibm.eou.decimal.ModelNumber;

/**
 * Parses each argument, then prints the ModelNumber, its double value, its DECIMAL64 encoding
 * under ROUNDING_HALF_EVEN and the conditions that the encoding raised.
 */
public class DecimalExample {

    public static void main(String[] args) throws Exception {
        for (int i = 0; i < args.length; i++) {
            final ModelNumber number;
            try {
                // Only IllegalArgumentException is caught here; any other exception leaves main,
                // which declares throws Exception, and stops the remaining arguments.
                number = DecimalEncoder.toModelNumber(args[i]);
            }
            catch (IllegalArgumentException e) {
                System.out.println(args[i] + ": " + e.getMessage());
                continue;
            }
            // A new object for each argument keeps conditions raised by one argument from
            // appearing on another argument's line.
            final ArithmeticConditions flags = new ArithmeticConditions();
            final String bits = DecimalEncoder.encodeDecimal(
                DecimalConstants.DECIMAL64, number, DecimalConstants.ROUNDING_HALF_EVEN, flags).toString();
            // Each raised condition adds a word with a leading space, in a fixed order; if none is
            // raised this stays empty and the line ends right after the encoding.
            final StringBuffer raised = new StringBuffer();
            if (flags.isClamped()) raised.append(" clamped");
            if (flags.isInexact()) raised.append(" inexact");
            if (flags.isOverflow()) raised.append(" overflow");
            if (flags.isRounded()) raised.append(" rounded");
            if (flags.isSubnormal()) raised.append(" subnormal");
            if (flags.isUnderflow()) raised.append(" underflow");
            // The line reads: the argument, the parsed number, its double value, the encoded bits,
            // then any condition words.
            System.out.println(args[i] + ": " + number + " = " + number.doubleValue() + " -> " + bits + raised);
        }
    }
}
