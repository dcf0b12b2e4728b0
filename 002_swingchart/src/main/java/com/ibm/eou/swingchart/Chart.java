/*
 * Abstract Swing chart component that rebuilds its data summary and layout on every paint and
 * leaves drawing of the data itself to subclasses through paintChart. calculateResults copies the
 * value grid, one row per range, into a fresh ChartData and records the overall minimum and
 * maximum plus per-column stacked sums. drawChart then picks the value span, sizes the y-axis
 * label strip, the legend box and the x-label margin, and stores the resulting geometry in
 * iChartMetrics before calling paintChart, then drawing axes, labels and legend. mouseMoved reuses
 * the ChartData and ChartMetrics from the last paint to put the hovered column's values in the
 * tooltip. Data and appearance setters call repaint, but the y-scale and label-interval setters
 * only store their value.
 */
package com.ibm.eou.swingchart;

import javax.swing.JComponent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.math.BigDecimal;

public abstract class Chart extends JComponent implements MouseMotionListener {
    
    public static final int STACK = 0;
    public static final int SCATTER = 1;
    public static final int PLOT = 2;
    public static final int SURFACE = 3;
    public static final int PIE = 4;
    public static final int PARALLEL = 5;
    /**
     * RANGE and VALUE are the tooltip fallbacks used when a legend or label is missing or blank.
     */
    String RANGE = "Range";
    String VALUE = "Value";
    String HINT = "Point to a chart item for more information";
    private static final int INSET = 5;
    private static final int VALUES_GAP = 3;
    private static final int LEGEND_GAP = 3;
    private static final int LEGEND_LEFTGAP = 5;
    private static final int LEGEND_COLORBLOBWIDTH = 10;
    private static final int LEGEND_BORDERWIDTH = 1;
    /**
     * Ten blank legends. Blank entries are skipped when drawing and have zero width, so the
     * defaults draw no legend box.
     */
    private final String[] DEFAULT_LEGENDS = { "", "", "", "", "", "", "", "", "", "" };
    private final double[][] DEFAULT_VALUES = { { 0 } };
    private final String[] DEFAULT_LABELS = { "", "", "", "", "", "", "", "", "", "" };
    /**
     * Palette indexed by range, or by column in some subclasses, always taken modulo its length so
     * any number of ranges can be drawn.
     */
    private Color[] iColors = { new Color(0x8a, 0x12, 0x00), new Color(0x00, 0x92, 0x2e), new Color(0x81, 0x93, 0x00), new Color(0x4d, 0x00, 0x94),
            new Color(0xf0, 0x28, 0x00), new Color(0x36, 0x91, 0x93), new Color(0xe0, 0xff, 0x00), new Color(0xc3, 0xd3, 0xf4), new Color(0x65, 0xfd, 0xff) };
    private DoubleGrid iValueGrid = new DoubleGrid(DEFAULT_VALUES);
    private StringList iLegendList = new StringList(DEFAULT_LEGENDS);
    private StringList iLabelList = new StringList(DEFAULT_LABELS);
    private int iChartType;
    private boolean iShowYAxisValues = true;
    private boolean iShowGridLines = true;
    private int iLabelInterval = 1;
    /**
     * Recomputed at the start of every legend layout; zero means the legend box is not drawn.
     */
    private transient int iLegendLength; //Maximum length of all legends.
    private int iLegendCount = 1;
    private transient ChartData iChartData;
    private transient Font iFont;
    private transient FontMetrics iMetrics;
    private double iYMax = 10.0;
    private double iYMin = 0;
    private boolean iYScaleAuto = true;
    /**
     * Written by getLabelMargin and read by paintLabels in the same drawChart pass, so the margin
     * must be measured before labels are painted.
     */
    private boolean iStaggerLabels = false;
    /**
     * Null until the first paint; mouseMoved returns early until then.
     */
    private transient ChartMetrics iChartMetrics;
    
    public Chart() {
        // hasAxes is overridable and is called during construction, so an override must not rely
        // on subclass fields, which are not yet initialized here.
        if (hasAxes()) {
            setToolTipText(HINT);
            addMouseMotionListener(this);
        }
    }
    
    /**
     * Columns are sized to the widest row. Cells past the end of a shorter row are not written
     * here but are still read by the column sums.
     */
    private boolean calculateResults() {
        
        int columns = 0;
        double[][] valuegrid = iValueGrid.getValues();
        for (int r = 0; r < valuegrid.length; r++) {
            columns = Math.max(columns, valuegrid[r].length);
        }
        iChartData = new ChartData(valuegrid.length, columns);
        iChartData.setColorCount(iColors.length);
        for (int c = 0; c < iChartData.getColorCount(); c++) {
            iChartData.setColor(c, iColors[c]);
        }
        
        iChartData.ranges = valuegrid.length;
        for (int r = 0; r < valuegrid.length; r++) {
            double[] nextrange = valuegrid[r];
            for (int c = 0; c < nextrange.length; c++) {
                double value = nextrange[c];
                iChartData.values[iChartData.index(r, c)] = value;
                // The first cell seeds low and high so that all-negative or all-positive data gets
                // a real extreme instead of a starting zero.
                if (r == 0 && c == 0) {
                    iChartData.low = value;
                    iChartData.high = value;
                } else {
                    iChartData.high = Math.max(value, iChartData.high);
                    iChartData.low = Math.min(value, iChartData.low);
                }
            }
        }
        
        // Stacked extremes: per column, positives and negatives are summed separately. Values 3,
        // -2, 5 in one column give 8 and -2, and cumHigh and cumLow keep the largest and most
        // negative of these over all columns.
        for (int c = 0; c < iChartData.count; c++) {
            double positiveSum = 0;
            double negativeSum = 0;
            for (int r = 0; r < valuegrid.length; r++) {
                double v = iChartData.values[iChartData.index(r, c)];
                if (v >= 0)
                    positiveSum += v;
                else
                    negativeSum += v;
            }
            if (c == 0) {
                iChartData.cumHigh = positiveSum;
                iChartData.cumLow = negativeSum;
            } else {
                iChartData.cumHigh = Math.max(positiveSum, iChartData.cumHigh);
                iChartData.cumLow = Math.min(negativeSum, iChartData.cumLow);
            }
        }
        iChartData.iLabels = iLabelList.getValues();
        return true;
    }
    
    public static String copyright() {
        return "\n\n(c) Copyright Example Software 1998,1999.\n\n";
    }
    
    private void drawChart(Graphics g) {
        //Draw the chart axes, grid, labels and legends.
        //If the chart is not X-Y based, only the legend is drawn.
        
        String[] legends = iLegendList.getValues();
        double minoffset = 0;
        iFont = getFont();
        // Uses the parent's font metrics, so the component must be inside a container when it
        // paints.
        iMetrics = getParent().getFontMetrics(iFont);
        
        g.setFont(iFont);
        
        //Determine chart area.
        
        //Don't allow for the y axis label if it's not required.
        
        int yAxisLabelSpace = 0, rightSpace;
        
        double high, low;
        // Cumulative charts scale to the stacked sums, others to the single-value extremes.
        if (isCumulative()) {
            high = iChartData.cumHigh;
            low = iChartData.cumLow;
        } else {
            high = iChartData.high;
            low = iChartData.low;
        }
        
        // This test uses the plain data low even in cumulative mode. With no negative values the
        // axis starts at zero: data from 4 to 9 is scaled 0 to 9.
        if (iChartData.low >= 0)
            low = 0.0; //Ensure min Y is 0 if no other values <0.
        
        // A manual scale only widens the span: iYMax applies only above the data high, and iYMin
        // only below the low.
        if (hasAxes() && !iYScaleAuto) {
            //User has specified max and min.
            if (isCumulative()) {
                if (iYMin < low)
                    low = iYMin;
            } else {
                if (iYMin < iChartData.low) {
                    if (iChartData.low > 0 && iYMin > 0)
                        minoffset = iYMin;
                    low = iYMin;
                }
            }
            
            if (iYMax > high)
                high = iYMax;
        }
        
        String yAxisHigh = format(high, 2);
        String yAxisLow = format(low, 2);
        // Room for the wider of the two y-axis strings plus a gap on each side. Widths 20 and 15
        // give 26 pixels.
        if (hasAxes() && iShowYAxisValues)
            yAxisLabelSpace += Math.max(iMetrics.stringWidth(yAxisHigh), iMetrics.stringWidth(yAxisLow)) + VALUES_GAP * 2; //Gap on both sides of the values.
        
        //Work out the legend length.
        iLegendLength = 0;
        if (legends != null) {
            for (int r = 0; r < legends.length; r++) {
                iLegendLength = Math.max(iLegendLength, iMetrics.stringWidth(legends[r]));
            }
        }
        // Legend strip width is the longest legend plus 29 pixels of gaps, border and colour blob:
        // 5 + 12 + 2 + 10.
        if (iLegendLength > 0)
            rightSpace = iLegendLength
                    + LEGEND_LEFTGAP
                    + 12 // Room for the gaps around the legend text.
                    + LEGEND_BORDERWIDTH * 2
                    + LEGEND_COLORBLOBWIDTH;
        else
            rightSpace = 0;
        
        int cwidth = getBounds().width - rightSpace - yAxisLabelSpace;
        int awidth = cwidth - INSET * 2;
        // Pixels per column, truncated. With a count of zero the float division yields infinity
        // instead of throwing, and every later use loops over count, so that width is never
        // applied.
        int baseColumnWidth = (int) ((float) awidth / iChartData.count);
        
        int xAxisLabelMargin = 0;
        if (hasAxes())
            xAxisLabelMargin = getLabelMargin(baseColumnWidth, iChartData);
        // The client height gives up the insets and the x-label rows chosen by getLabelMargin.
        int cheight = getBounds().height - INSET * 2 - xAxisLabelMargin;
        // The client area starts right after the y-axis label strip and ends where the legend
        // strip begins.
        Rectangle clientR = new Rectangle(yAxisLabelSpace, INSET, cwidth, cheight);
        // The whole component is filled with the background first, so every pixel of its bounds is
        // repainted on each paint.
        g.setColor(getBackground());
        g.fillRect(0, 0, getBounds().width, getBounds().height);
        int aheight = clientR.height - INSET * 2;
        int baseLine = clientR.y + clientR.height;
        double valueSpan = high - low;
        // With negatives, the zero line is raised by the negative share of the span. aheight 100,
        // low -5 and high 15 put it 25 pixels above the bottom inset.
        if (low >= 0)
            baseLine -= INSET;
        else
            baseLine -= INSET + (int) ((Math.abs(low) / valueSpan) * aheight);
        // Pixels per data unit. The value span is never negative because low never exceeds high
        // after the steps above.
        double factor = aheight / valueSpan;
        
        if (hasAxes() && iShowGridLines) {
            // draw grid lines
            g.setColor(Color.gray);
            // One vertical grid line through the centre of each column.
            for (int i = 0; i < iChartData.count; i++)
                g.drawLine(clientR.x + INSET + (baseColumnWidth * i) + baseColumnWidth / 2, clientR.y + clientR.height - INSET,
                        clientR.x + INSET + (baseColumnWidth * i) + baseColumnWidth / 2, clientR.y + INSET);
        }
        
        // Saved in a field so mouseMoved can map the pointer back to a column after painting.
        iChartMetrics = new ChartMetrics(clientR, factor, baseColumnWidth, awidth, baseLine, yAxisLabelSpace, minoffset, INSET, iMetrics);
        
        // The subclass plot is drawn before the axes and labels, so those are painted on top of
        // it.
        if (iChartData.count != 0)
            paintChart(g, iChartData, iChartMetrics); //Draw the actual plot.
        
        if (hasAxes()) {
            //Draw the two axes.
            
            paintAxes(g, iChartMetrics, yAxisHigh, yAxisLow);
            paintLabels(g, iChartData, iChartMetrics);
        }
        
        if (iLegendLength > 0) {
            //Draw the legend
            
            //Create legend border.
            int xstartoffset = getBounds().width - rightSpace + LEGEND_LEFTGAP - INSET, xendoffset = getBounds().width - INSET, ystartoffset = INSET
                    + LEGEND_GAP;
            g.setColor(getForeground());
            // Top border only; the other sides wait until the legend height is known.
            g.fillRect(xstartoffset, ystartoffset, (xendoffset - xstartoffset) - LEGEND_BORDERWIDTH, LEGEND_BORDERWIDTH);
            
            //Start of the first legend entry.
            int xoffset = xstartoffset + LEGEND_BORDERWIDTH + LEGEND_GAP;
            int yoffset = ystartoffset + LEGEND_BORDERWIDTH + LEGEND_GAP;
            
            int charHeight = iMetrics.getAscent() + iMetrics.getDescent();
            int gap = Math.max(LEGEND_GAP, iMetrics.getLeading());
            // The colour index is the legend's position, not a count of drawn entries, so colours
            // stay matched to their ranges even when some legends are blank.
            for (int l = 0; l < legends.length; l++) {
                if (!legends[l].equals("")) {
                    g.setColor(iColors[l % iChartData.getColorCount()]);
                    g.fill3DRect(xoffset, yoffset, LEGEND_COLORBLOBWIDTH, charHeight, true);
                    g.setColor(getForeground());
                    // drawString takes a baseline, so the text is drawn ascent pixels below the
                    // entry's top.
                    int charTop = yoffset + iMetrics.getAscent(); //Bottom point.
                    g.drawString(legends[l], xoffset + LEGEND_COLORBLOBWIDTH + LEGEND_GAP, charTop);
                    yoffset = charTop + iMetrics.getDescent() + gap;
                }
            }
            
            //Create legend border/fill.
            g.setColor(getForeground());
            // The height is derived from where the next entry would start, so the trailing gap is
            // removed before the left, bottom and right borders are drawn.
            yoffset -= gap; //Take off last gap.
            int legendHeightBorder = yoffset - INSET + LEGEND_BORDERWIDTH;
            g.fillRect(xstartoffset, ystartoffset, LEGEND_BORDERWIDTH, legendHeightBorder - LEGEND_BORDERWIDTH);
            g.fillRect(xstartoffset, ystartoffset + legendHeightBorder - LEGEND_BORDERWIDTH, (xendoffset - xstartoffset) - LEGEND_BORDERWIDTH,
                    LEGEND_BORDERWIDTH);
            g.fillRect(xendoffset - LEGEND_BORDERWIDTH, ystartoffset, LEGEND_BORDERWIDTH, legendHeightBorder);
        }
    }
    
    /**
     * Rules: E-notation strings are returned unchanged. Whole numbers lose ".0", so 3.0 gives "3".
     * For |f| < 1, places counts digits after the leading zeros, so (0.001234, 2) gives "0.0012".
     * Otherwise it counts decimal places, so (12.345, 2) gives "12.35". Rounding is half up and
     * carries into the digits before, so (0.999, 2) gives "1.00".
     */
    static String format(double f, int places) {
        //Format a number for display to certain number of decimal places.
        //Leading zeros don't count.
        
        //remove leading zeros
        String value = String.valueOf(f);
        int len = value.length();
        if (value.indexOf("E") > 0)
            return value;
        int point = value.indexOf(".");
        if (point == -1)
            return value;
        int start = point + 1;
        boolean found = false;
        // Finds the first nonzero digit after the point. A minus sign sits before the point, so
        // only digits are parsed here.
        for (int i = start; !found && i < len; i++)
            if (Integer.parseInt(value.substring(i, i + 1)) > 0) {
                found = true;
                start = i;
            }
        // Nothing after the point is nonzero, so the fraction is dropped: "3.0" becomes "3".
        if (!found)
            return value.substring(0, point);
        
        //Digits before the point are significant, so count places from the point.
        if (f <= -1 || f >= 1)
            start = point + 1;
        
        // When there are no more digits than places, the string comes back as is: "0.05" with 2
        // places gives "0.05".
        if (len - start <= places)
            return value.substring(0, ((len - start < places) ? len : (start + places)));
        else {
            // Scale counts the digits from the point through the last kept one. For "0.001234"
            // with 2 places, start is 4, end is 5 and the scale is 4, giving 0.0012. BigDecimal is
            // built from the decimal string, so the shown digits are what gets rounded.
            int end = start + places - 1;
            return new BigDecimal(value).setScale(end - point, BigDecimal.ROUND_HALF_UP).toString();
        }
    }
    
    public Color[] getColors() {
        return iColors;
    }
    
    public Color getColors(int index) {
        return iColors[index];
    }
    
    public int getLabelInterval() {
        return iLabelInterval;
    }
    
    public StringList getLabelList() {
        iLabelList.setValues(getLabels());
        return iLabelList;
    }
    
    /**
     * Only every iLabelInterval-th label is measured, as only those are drawn. The interval must
     * be positive, since zero makes the modulo throw ArithmeticException.
     */
    private int getLabelMargin(int baseColumnWidth, ChartData chartData) {
        iStaggerLabels = false;
        boolean staggerFound = false;
        for (int i = 0; i < chartData.count; i++) {
            // only every interval label is drawn, so only those are measured
            if (i % iLabelInterval == 0) {
                String label;
                // Labels past the end of the array, or null, are measured as blank.
                if (i < chartData.iLabels.length && chartData.iLabels[i] != null) {
                    label = chartData.iLabels[i];
                    staggerFound = true;
                } else
                    label = "";
                int l = iMetrics.stringWidth(label + " ");
                // A label plus a space must fit in the width its interval covers. Column width 30
                // with interval 2 allows up to 59 pixels before labels are staggered.
                if (l >= baseColumnWidth * iLabelInterval) { //padding label with space so not look stuck together
                    iStaggerLabels = true;
                    break;
                }
            }
        }
        // No labels at all reserve no margin, one row of text is reserved normally, and two rows
        // when staggered.
        int xAxisLabelHeight = 0;
        if (staggerFound)
            xAxisLabelHeight = iMetrics.getHeight();
        if (iStaggerLabels)
            xAxisLabelHeight *= 2;
        return xAxisLabelHeight;
    }
    
    public String[] getLabels() {
        return iLabelList.getValues();
    }
    
    public String getLabels(int index) {
        return iLabelList.getValues()[index];
    }
    
    public StringList getLegendList() {
        iLegendList.setValues(getLegends());
        return iLegendList;
    }
    
    public String[] getLegends() {
        return iLegendList.getValues();
    }
    
    public String getLegends(int index) {
        return iLegendList.getValues()[index];
    }
    
    public Dimension getMinimumSize() {
        return new Dimension(20, 20);
    }
    
    public Dimension getPreferredSize() {
        return new Dimension(200, 200);
    }
    
    public boolean getShowGridLines() {
        return iShowGridLines;
    }
    
    public boolean getShowYAxisValues() {
        return iShowYAxisValues;
    }
    
    public DoubleGrid getValueGrid() {
        return iValueGrid;
    }
    
    public double[][] getValues() {
        return iValueGrid.getValues();
    }
    
    public double getValues(int x, int y) {
        // x selects the range row and y the column within it.
        return iValueGrid.getValues()[x][y];
    }
    
    public boolean getYScaleAuto() {
        return iYScaleAuto;
    }
    
    public double getYScaleMaximum() {
        return iYMax;
    }
    
    public double getYScaleMinimum() {
        return iYMin;
    }
    
    /**
     * Subclasses override these hooks: hasAxes turns off axes, tooltips and labels, and
     * isCumulative switches scaling to the stacked sums.
     */
    boolean hasAxes() {
        return true;
    }
    
    boolean isCumulative() {
        return false;
    }
    
    boolean isLinear() {
        // E.G. if row per year, want same colour with same row
        return false;
    }
    
    public void mouseDragged(MouseEvent e) {}
    
    public void mouseMoved(MouseEvent e) {
        if (iChartMetrics == null)
            return;
        // The mouse has moved.  Find out the data item that is now
        // selected, and update the tooltip hint for it.
        
        // Each item is iXItemSize wide.
        // Work out the x bounds of the 1st item.
        int xleft = iChartMetrics.iClientRectangle.x + iChartMetrics.iInset;
        int xright = xleft + iChartMetrics.iXItemSize;
        int x = e.getX();
        String hint = HINT;
        for (int v = 0; v < iChartData.count; v++) {
            // Example: with no labels or legends, two ranges and column 0 holding 3 and 4.5, the
            // hint becomes "Value 1 Range 1=3 Range 2=4.5".
            if (x >= xleft && x < xright) { // mouse currently points to line v
                if (v < iLabelList.getValues().length && iLabelList.getValues()[v] != null && !iLabelList.getValues()[v].equals("")) // Look for a label
                    hint = iLabelList.getValues()[v];
                else
                    // otherwise default to Value 1,2,3
                    hint = VALUE + " " + (v + 1);
                for (int r = 0; r < iChartData.ranges; r++) { // find its description
                    if (r < iLegendList.getValues().length && iLegendList.getValues()[r] != null && !iLegendList.getValues()[r].equals(""))
                        hint += " " + iLegendList.getValues()[r]; // legend 
                    else
                        hint += " " + RANGE + " " + (r + 1); // otherwise default to Range 1,2,3
                    double value = iChartData.values[iChartData.index(r, v)];
                    hint += "=" + format(value, 2); // showing result val
                }
                break;
            }
            xleft += iChartMetrics.iXItemSize;
            xright += iChartMetrics.iXItemSize;
        }
        if (hint == null)
            hint = "";
        // A pointer outside every column leaves the generic HINT text.
        setToolTipText(hint);
    }
    
    /**
     * The parameter shadows the field of the same name; drawChart passes the field itself.
     */
    private void paintAxes(Graphics g, ChartMetrics iChartMetrics, String yAxisHigh, String yAxisLow) {
        g.setColor(getForeground());
        //Draw x axis.
        g.drawLine(iChartMetrics.iClientRectangle.x + iChartMetrics.iInset, iChartMetrics.iBaseLine, iChartMetrics.iClientRectangle.x
                + iChartMetrics.iClientRectangle.width - iChartMetrics.iInset, iChartMetrics.iBaseLine);
        
        //Draw y axis.
        g.drawLine(iChartMetrics.iClientRectangle.x + iChartMetrics.iInset, iChartMetrics.iClientRectangle.y + iChartMetrics.iClientRectangle.height
                - iChartMetrics.iInset, iChartMetrics.iClientRectangle.x + iChartMetrics.iInset, iChartMetrics.iClientRectangle.y + iChartMetrics.iInset);
        
        // Y axis labels.
        if (iShowYAxisValues) {
            // The high value is drawn at the top of the y axis and the low value at its bottom,
            // both offset left into the label strip.
            g.drawString(yAxisHigh, iChartMetrics.iClientRectangle.x + iChartMetrics.iInset + VALUES_GAP - iChartMetrics.iYAxisMargin, iChartMetrics.iClientRectangle.y
                    + iChartMetrics.iInset + iMetrics.getLeading() + iMetrics.getAscent());
            g.drawString(yAxisLow, iChartMetrics.iClientRectangle.x + iChartMetrics.iInset + VALUES_GAP - iChartMetrics.iYAxisMargin, iChartMetrics.iClientRectangle.y
                    + iChartMetrics.iClientRectangle.height - iChartMetrics.iInset);
        }
    }
    
    /**
     * Hook for subclasses to draw the data, called only when there is at least one column.
     */
    protected void paintChart(Graphics g, ChartData iChartData, ChartMetrics m) {
    }
    
    public void paintComponent(Graphics g) {
        //Get up to date value data.
        calculateResults();
        drawChart(g);
    }
    
    void paintLabels(Graphics g, ChartData iChartData, ChartMetrics m) {
        //Draw labels for each x value, every nth label where n is the declared label interval.
        g.setColor(getForeground());
        int y;
        int dl;
        // odd flips only for drawn labels, so staggering alternates among visible labels and not
        // among all columns.
        boolean odd = false;
        for (int dv = 0; dv < iChartData.count; dv++) {
            if (dv % iLabelInterval == 0) {
                //Draw label.
                String label;
                if (dv < iChartData.iLabels.length && iChartData.iLabels[dv] != null)
                    label = iChartData.iLabels[dv];
                else
                    label = "";
                
                //Centre the label.
                dl = m.iFontMetrics.stringWidth(label);
                // Centres the label in its column. Item width 40, label width 20 and column 2 give
                // inset plus margin plus 80 plus 10.
                int xoffset = m.iInset + m.iYAxisMargin + (m.iXItemSize * dv) + (m.iXItemSize / 2 - dl / 2);
                
                // Baseline one ascent below the client area. Alternate labels drop one extra line
                // when staggered.
                int yoffset = m.iClientRectangle.height + m.iInset + m.iFontMetrics.getAscent();
                if (!iStaggerLabels || !odd)
                    y = yoffset;
                else
                    y = yoffset + m.iFontMetrics.getHeight();
                odd = !odd;
                g.drawString(label, xoffset, y);
            }
        }
    }
    
    /**
     * The caller's array is stored as is, so later changes to it show on the next paint. A null
     * array becomes a single grey.
     */
    public void setColors(Color[] colors) {
        if (colors == null) {
            iColors = new Color[] { Color.gray };
            System.out.println("Chart.setColors: null value");
        } else {
            iColors = colors;
        }
        repaint();
    }
    
    public void setColors(int index, Color color) {
        // Grows the palette to index + 1 entries, padding new slots with grey. After growth the
        // palette no longer shares an array with the caller.
        if (index >= iColors.length) {
            Color[] largerColors = new Color[index + 1];
            for (int i = 0; i < index; i++) {
                if (i < iColors.length)
                    largerColors[i] = iColors[i];
                else
                    largerColors[i] = Color.gray;
            }
            iColors = largerColors;
        }
        
        if (color == null) {
            iColors[index] = Color.gray;
            System.out.println("Chart.setColors: null value");
        } else {
            iColors[index] = color;
        }
        repaint();
    }
    
    /**
     * No repaint here; the new interval applies on the next paint.
     */
    public void setLabelInterval(int interval) {
        iLabelInterval = interval;
    }
    
    public void setLabelList(StringList labelList) {
        // The new list is adopted and then reset with its own values, so a null array in it falls
        // back to blank labels.
        iLabelList = labelList;
        setLabels(labelList.getValues());
    }
    
    public void setLabels(String[] labels) {
        if (labels == null) {
            iLabelList.setValues(DEFAULT_LABELS);
            System.out.println("Chart.setLabels  Null argument defaulted to blank");
        } else {
            iLabelList.setValues(labels);
        }
        repaint();
    }
    
    public void setLabels(int index, String label) {
        String[] existingLabels = iLabelList.getValues();
        // Labels past the current end are padded with blanks so the list stays contiguous up to
        // index.
        if (index >= existingLabels.length) {
            String[] largerLabels = new String[index + 1];
            for (int i = 0; i < index; i++) {
                if (i < existingLabels.length)
                    largerLabels[i] = existingLabels[i];
                else
                    largerLabels[i] = "";
            }
            existingLabels = largerLabels;
        }
        if (label == null) {
            existingLabels[index] = "";
            System.out.println("Chart.setLabels  Null argument defaulted to blank");
        } else {
            existingLabels[index] = label;
        }
        iLabelList.setValues(existingLabels);
        repaint();
    }
    
    public void setLegendList(StringList legendList) {
        iLegendList = legendList;
        setLegends(legendList.getValues());
    }
    
    public void setLegends(String[] legends) {
        if (legends == null) {
            iLegendList.setValues(DEFAULT_LEGENDS);
            System.out.println("Chart.setLegends  Null argument defaulted to blank");
        } else {
            iLegendList.setValues(legends);
        }
        repaint();
    }
    
    public void setLegends(int index, String legend) {
        String[] existingLegends = iLegendList.getValues();
        // Same growth and null rule as setLabels, applied to legends.
        if (index >= existingLegends.length) {
            String[] largerLegends = new String[index + 1];
            for (int i = 0; i < index; i++) {
                if (i < existingLegends.length)
                    largerLegends[i] = existingLegends[i];
                else
                    largerLegends[i] = "";
            }
            existingLegends = largerLegends;
        }
        if (legend == null) {
            existingLegends[index] = "";
            System.out.println("Chart.setLegends  Null argument defaulted to blank");
        } else {
            existingLegends[index] = legend;
        }
        
        iLegendList.setValues(existingLegends);
        repaint();
    }
    
    public void setShowGridLines(boolean showGridLines) {
        iShowGridLines = showGridLines;
        repaint();
    }
    
    public void setShowYAxisValues(boolean showYAxisValues) {
        iShowYAxisValues = showYAxisValues;
        repaint();
    }
    
    public void setValueGrid(DoubleGrid valueList) {
        // A null grid is replaced by a fresh one holding a single zero.
        if (valueList == null) {
            iValueGrid = new DoubleGrid(DEFAULT_VALUES);
            System.out.println("Chart.setValueGrid - Null argument defaulted to 0");
        } else {
            iValueGrid = valueList;
        }
        iLegendCount = iValueGrid.getValues().length;
        repaint();
    }
    
    public void setValues(double[][] values) {
        if (values == null) {
            values = DEFAULT_VALUES;
            System.out.println("Chart.setValues - Null argument defaulted to 0");
        }
        iValueGrid.setValues(values);
        iLegendCount = iValueGrid.getValues().length;
        repaint();
    }
    
    public void setValues(int range, int value, double number) {
        double[][] v = iValueGrid.getValues();
        int r = v.length;
        // The column count is taken from row 0, so the grid needs at least one row, and copying
        // assumes no row is shorter than row 0.
        int c = v[0].length;
        
        int newr = range + 1, newc = value + 1;
        // In range, the cell is written in place in the grid's own array.
        if (newr <= r && newc <= c) {
            v[range][value] = number;
            iValueGrid.setValues(v);
        } else {
            // expand below and right if necessary
            
            newr = Math.max(r, newr);
            newc = Math.max(c, newc);
            double[][] newArr = new double[newr][newc];
            for (int i = 0; i < newr; i++) {
                for (int j = 0; j < newc; j++) {
                    if (i < r && j < c)
                        newArr[i][j] = v[i][j];
                    else newArr[i][j] = 0.0;
                }
            }
            newArr[range][value] = number;
            iValueGrid.setValues(newArr);
        }
        iLegendCount = iValueGrid.getValues().length;
        repaint();
    }
    
    /**
     * The y-scale setters do not repaint; they take effect on the next paint.
     */
    public void setYScaleAuto(boolean isYScaleAuto) {
        iYScaleAuto = isYScaleAuto;
    }
    
    public void setYScaleMaximum(double ymax) {
        iYMax = ymax;
    }
    
    public void setYScaleMinimum(double ymin) {
        iYMin = ymin;
    }
}
