/*
 * Paints each Chart subclass into an off-screen image and checks the colours of chosen pixels,
 * whose positions are worked out by hand from the layout described below. The helpers chart and
 * paint set up a chart with no labels or Y axis values and draw it at a fixed size. MeasuredChart
 * records the ChartMetrics of a paint, so the tooltip and label tests can read the computed
 * geometry. C0, C1 and C2 are the colours the charts are expected to give the first three ranges
 * or categories by default.
 */
package com.ibm.eou.swingchart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.junit.Test;

/**
 * Each chart is painted at 200 by 200 inside a JPanel, with no Y axis values, legends or labels
 * unless a test sets them. The client area is then x 0, y 5, 200 by 190: columns start at x 5
 * and span 190 pixels, and the vertical span is 180 pixels above a base line at y 190.
 */
public class ChartTest {

    /**
     * The same font is used to measure labels in longLabelsStaggerUnlessTheIntervalLeavesRoom, so
     * the measured widths match the painted ones.
     */
    private static final Font FONT = new Font("Dialog", Font.PLAIN, 12);
    /**
     * These are the expected default colours for indices 0 to 2; dataSettersGrowAndDefault also
     * checks getColors(0) against C0.
     */
    private static final Color C0 = new Color(0x8a, 0x12, 0x00);
    private static final Color C1 = new Color(0x00, 0x92, 0x2e);
    private static final Color C2 = new Color(0x81, 0x93, 0x00);
    private static final Color WHITE = Color.white;
    private static final Color BLACK = Color.black;

    /** A stack chart that keeps the metrics of its last paint. */
    static class MeasuredChart extends StackChart {
        /**
         * Set on every paint, so it holds the metrics of the latest one.
         */
        ChartMetrics iMetrics;

        /**
         * Keeps m and then paints as a stack chart, so the pixels are the same as StackChart's.
         */
        protected void paintChart(Graphics g, ChartData d, ChartMetrics m) {
            iMetrics = m;
            super.paintChart(g, d, m);
        }
    }

    /**
     * Empty labels and no Y axis values leave the full client area to the columns, which the pixel
     * coordinates in every test assume.
     */
    private static <T extends Chart> T chart(T chart, double[][] values) {
        chart.setValues(values);
        chart.setLabels(new String[0]);
        chart.setShowYAxisValues(false);
        return chart;
    }

    /**
     * A panel with a null layout keeps the bounds set here. Painting goes straight into the
     * image's graphics, and the font and colours are set explicitly so that BLACK and WHITE pixels
     * are predictable.
     */
    private static BufferedImage paint(Chart chart, int width, int height) {
        final JPanel panel = new JPanel(null);
        panel.add(chart);
        chart.setBounds(0, 0, width, height);
        chart.setFont(FONT);
        chart.setBackground(WHITE);
        chart.setForeground(BLACK);
        final BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = image.createGraphics();
        chart.paint(g);
        g.dispose();
        return image;
    }

    private static BufferedImage paint(Chart chart) {
        return paint(chart, 200, 200);
    }

    private static void assertPixel(BufferedImage image, int x, int y, Color expected) {
        // Both sides pass through new Color(int), which ignores alpha, so only red, green and blue
        // are compared.
        assertEquals("pixel " + x + "," + y, new Color(expected.getRGB()), new Color(image.getRGB(x, y)));
    }

    /** For lines: the colour is within one pixel of x, y. */
    private static void assertNear(BufferedImage image, int x, int y, Color expected) {
        // A line's exact pixels depend on rasterising, so any of the nine pixels around x, y may
        // match.
        boolean found = false;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                found |= image.getRGB(x + dx, y + dy) == expected.getRGB();
            }
        }
        assertTrue("near " + x + "," + y, found);
    }

    @Test
    public void stackChartStacksRangesAboveAndBelowTheBaseLine() {
        // Columns 95 wide; cumulative extent -1 to 3, so 45 pixels a unit and the base line at 145.
        final BufferedImage image = paint(chart(new StackChart(), new double[][] {{2, 1}, {1, -1}}));
        // Column 0: range 0's value 2 spans y 55 to 145, and range 1 sits above it from 10 to 55.
        // Column 1: range 0's value 1 spans 100 to 145, and range 1's -1 hangs below the base
        // line, from 145 to 190.
        assertPixel(image, 50, 100, C0);
        assertPixel(image, 50, 30, C1);
        assertPixel(image, 130, 120, C0);
        assertPixel(image, 130, 170, C1);
        assertPixel(image, 130, 50, WHITE);
        assertPixel(image, 5, 100, BLACK);
    }

    @Test
    public void scatterChartPlacesAMarkerPerValue() {
        // One range: markers take the category's colour. 60 pixels a unit.
        final BufferedImage image = paint(chart(new ScatterChart(), new double[][] {{1, 3}}));
        // Column centres are 5 + 95 / 2 = 52 and 147. Value 1 lies 60 pixels above 190, at y 130,
        // and value 3 lies at y 10.
        assertPixel(image, 52, 130, C0);
        assertPixel(image, 147, 10, C1);
        assertPixel(image, 100, 130, WHITE);
        assertPixel(image, 60, 10, WHITE);
    }

    @Test
    public void plotChartDrawsALinePerRange() {
        final BufferedImage image = paint(chart(new PlotChart(), new double[][] {{0, 4}, {4, 0}}));
        // Range 0 rises from (52,190) to (147,10), range 1 falls from (52,10) to (147,190).
        assertNear(image, 71, 154, C0);
        assertNear(image, 128, 46, C0);
        assertNear(image, 71, 46, C1);
        assertNear(image, 128, 154, C1);
        assertPixel(image, 71, 100, WHITE);
        // The point (71, 100) lies between the two lines.
        assertTrue(new PlotChart().isLinear());
    }

    @Test
    public void surfaceChartFillsStackedAreas() {
        // Cumulative extent 2, so range 0 reaches y 100 and range 1 above it y 10.
        final BufferedImage image = paint(chart(new SurfaceChart(), new double[][] {{1, 1}, {1, 1}}));
        // The test expects x 30, left of the first column centre at 52, to stay white.
        assertPixel(image, 100, 150, C0);
        assertPixel(image, 100, 50, C1);
        assertPixel(image, 30, 150, WHITE);
    }

    @Test
    public void pieChartSlicesCategoriesOfOneRange() {
        // Pie centre (100,100), radius 80; slices run anticlockwise from the top, last first.
        final BufferedImage image = paint(chart(new PieChart(), new double[][] {{1, 1, 2}}));
        // The total is 4, so the last category takes the half from the top round to the bottom on
        // the left. Category 1 takes the lower right quarter, and category 0 takes the upper right
        // quarter.
        assertPixel(image, 50, 100, C2);
        assertPixel(image, 130, 130, C1);
        assertPixel(image, 130, 70, C0);
        assertPixel(image, 10, 10, WHITE);
    }

    @Test
    public void pieChartSlicesRangesWhenThereAreSeveral() {
        // Range sums 4 and 4: range 1 takes the left half, range 0 the right.
        final BufferedImage image = paint(chart(new PieChart(), new double[][] {{3, 1}, {0, 4}}));
        // With several ranges, colour follows the range index, not the category.
        assertPixel(image, 70, 130, C1);
        assertPixel(image, 70, 70, C1);
        assertPixel(image, 130, 130, C0);
        assertPixel(image, 130, 70, C0);
    }

    @Test
    public void parallelChartGroupsBarsPerCategory() {
        // Extent -2 to 2: 45 pixels a unit, base line 100. Gap 47, bars 24 wide from x 28 and 123.
        final BufferedImage image = paint(chart(new ParallelChart(), new double[][] {{2, 1}, {1, -2}}));
        // Range 0's value 2 rises from 100 to y 10, and range 1's value 1 rises to y 55. In column
        // 1, range 1's -2 drops to y 190, so above the base line its bar is white.
        assertPixel(image, 40, 30, C0);
        assertPixel(image, 64, 80, C1);
        assertPixel(image, 64, 30, WHITE);
        assertPixel(image, 135, 80, C0);
        assertPixel(image, 160, 150, C1);
        assertPixel(image, 160, 80, WHITE);
        assertPixel(image, 15, 80, WHITE);
    }

    @Test
    public void universalChartPaintsTheTypeItIsSetTo() {
        final UniversalChart chart = chart(new UniversalChart(), new double[][] {{1, 1}});
        BufferedImage image = paint(chart);
        // The default type paints like the stack chart, including the foreground pixel at x 5.
        assertPixel(image, 50, 100, C0);
        assertPixel(image, 150, 100, C1);
        assertPixel(image, 5, 100, BLACK);

        // As a pie, the two equal categories split left and right, and x 5 is no longer drawn on.
        chart.setChartType(Chart.PIE);
        image = paint(chart);
        assertPixel(image, 60, 100, C1);
        assertPixel(image, 140, 100, C0);
        assertPixel(image, 5, 100, WHITE);

        // As a plot, the single range at value 1 is a flat line at the top of the span, y 10.
        chart.setChartType(Chart.PLOT);
        image = paint(chart);
        assertNear(image, 100, 10, C0);
        assertPixel(image, 100, 100, WHITE);
    }

    @Test
    public void tooltipNamesTheColumnUnderThePointer() {
        final MeasuredChart chart = new MeasuredChart();
        chart.setValues(new double[][] {{1.5, 2}, {3, 4}});
        chart.setLabels(new String[] {"Q1", ""});
        chart.setLegends(new String[] {"North", ""});
        paint(chart);
        final ChartMetrics m = chart.iMetrics;
        final int left = m.iClientRectangle.x + m.iInset;
        // One pixel inside column 0. The blank legend is named by its position, "Range 2", and
        // values are written without a trailing .0.
        chart.mouseMoved(new MouseEvent(chart, MouseEvent.MOUSE_MOVED, 0, 0, left + 1, 50, 0, false));
        assertEquals("Q1 North=1.5 Range 2=3", chart.getToolTipText());
        chart.mouseMoved(new MouseEvent(chart, MouseEvent.MOUSE_MOVED, 0, 0, left + m.iXItemSize + 1, 50, 0, false));
        // A blank label is likewise named by its position, "Value 2".
        assertEquals("Value 2 North=2 Range 2=4", chart.getToolTipText());
        // Left of the first column, the tooltip falls back to HINT.
        chart.mouseMoved(new MouseEvent(chart, MouseEvent.MOUSE_MOVED, 0, 0, left - 2, 50, 0, false));
        assertEquals(chart.HINT, chart.getToolTipText());

        final PieChart pie = chart(new PieChart(), new double[][] {{1, 2}});
        paint(pie);
        // A pie chart registers no mouse motion listener and so has no tooltip.
        assertEquals(0, pie.getMouseMotionListeners().length);
        assertNull(pie.getToolTipText());
    }

    @Test
    public void dataSettersGrowAndDefault() {
        final StackChart chart = new StackChart();
        chart.setValues(new double[][] {{1, 2}});
        // Setting a value past the end pads rows and columns with 0.
        chart.setValues(0, 1, 5);
        chart.setValues(1, 3, 9);
        assertArrayEquals(new double[] {1, 5, 0, 0}, chart.getValues()[0], 0.0);
        assertArrayEquals(new double[] {0, 0, 0, 9}, chart.getValues()[1], 0.0);

        chart.setLabels(new String[] {"A"});
        // A null label or legend is stored as "", and growing fills the new slots with "".
        chart.setLabels(3, "D");
        chart.setLabels(1, null);
        assertArrayEquals(new String[] {"A", "", "", "D"}, chart.getLabels());
        chart.setLegends(new String[0]);
        chart.setLegends(1, null);
        assertArrayEquals(new String[] {"", ""}, chart.getLegends());

        // Growing the colours fills the new slots with gray but keeps the defaults already there.
        chart.setColors(10, Color.blue);
        assertEquals(11, chart.getColors().length);
        assertEquals(C0, chart.getColors(0));
        assertEquals(Color.gray, chart.getColors(9));
        assertEquals(Color.blue, chart.getColors(10));
        chart.setColors(null);
        assertArrayEquals(new Color[] {Color.gray}, chart.getColors());
        chart.setColors(1, null);
        assertArrayEquals(new Color[] {Color.gray, Color.gray}, chart.getColors());
        chart.setLegends(new String[0]);
        chart.setLabels(new String[0]);
        chart.setShowYAxisValues(false);
        // After setColors(null) every colour is gray. Column 0 holds range 0's value 1, and the
        // tallest stack is 9, at 20 pixels a unit, so the bar spans y 170 to 190.
        assertPixel(paint(chart), 20, 180, Color.gray);
    }

    @Test
    public void raggedRowsKeepTheWidestColumnCount() {
        final BufferedImage image = paint(chart(new StackChart(), new double[][] {{1, 1, 1}, {1}}));
        // Three columns 63 wide: the third holds range 0 only.
        assertPixel(image, 170, 150, C0);
        assertPixel(image, 170, 50, WHITE);
        // An empty last row leaves the chart as wide as its widest row.
        assertPixel(paint(chart(new StackChart(), new double[][] {{1, 1, 1}, {}})), 170, 150, C0);
    }

    @Test
    public void userYScaleOnlyWidensTheRange() {
        final ScatterChart chart = chart(new ScatterChart(), new double[][] {{50, 80}});
        chart.setYScaleAuto(false);
        chart.setYScaleMinimum(40);
        chart.setYScaleMaximum(100);
        // 40 to 100: 3 pixels a unit from the base line.
        BufferedImage image = paint(chart);
        // The base line at y 190 stands for 40. 50 lies 10 units up, 30 pixels, at y 160, and 80
        // lies at y 70.
        assertPixel(image, 52, 160, C0);
        assertPixel(image, 147, 70, C1);
        // A maximum below the data is ignored: 40 to 80.
        chart.setYScaleMaximum(60);
        image = paint(chart);
        // 40 to 80 is 4.5 pixels a unit, so 50 lies at y 145 and 80 at y 10.
        assertPixel(image, 52, 145, C0);
        assertPixel(image, 147, 10, C1);
    }

    @Test
    public void longLabelsStaggerUnlessTheIntervalLeavesRoom() {
        final MeasuredChart chart = new MeasuredChart();
        chart.setValues(new double[][] {{1, 1, 1, 1}});
        chart.setShowYAxisValues(false);
        final String label = "Quarter";
        // The width leaves each column exactly one label and a space wide. The labels then take
        // two rows, raising the base line by two line heights.
        final int lineHeight = chart.getFontMetrics(FONT).getHeight();
        // Four columns exactly as wide as a label and its space.
        final int width = 4 * chart.getFontMetrics(FONT).stringWidth(label + " ") + 10;
        chart.setLabels(new String[] {label, label, label, label});
        paint(chart, width, 200);
        assertEquals(190 - 2 * lineHeight, chart.iMetrics.iBaseLine);

        // With every second label drawn, one row suffices.
        chart.setLabelInterval(2);
        paint(chart, width, 200);
        assertEquals(190 - lineHeight, chart.iMetrics.iBaseLine);

        chart.setLabels(new String[0]);
        paint(chart, width, 200);
        assertEquals(190, chart.iMetrics.iBaseLine);
    }

    @Test
    public void formatsNumbersForDisplay() {
        // The cases show that very small values use exponent form, whole numbers lose their
        // fraction, 12.345 becomes 12.35, and values below one keep two significant digits, with
        // 0.999 shown as 1.00.
        assertEquals("1.0E-5", Chart.format(0.00001, 2));
        assertEquals("3", Chart.format(3.0, 2));
        assertEquals("1.5", Chart.format(1.5, 2));
        assertEquals("12.35", Chart.format(12.345, 2));
        assertEquals("12.34", Chart.format(12.3449, 2));
        assertEquals("0.0012", Chart.format(0.001234, 2));
        assertEquals("-0.0013", Chart.format(-0.001254, 2));
        assertEquals("1.00", Chart.format(0.999, 2));
    }
}
