package com.ibm.eou.swingchart;

import java.awt.Graphics;

/**
 * Draws grouped bars. Each column holds one bar per range side by side, after a gap of
 * categoryWidth.
 */
public class ParallelChart extends Chart {
    
    public static String copyright() {
        return "\n\n(c) Copyright Example Software 1998,1999.\n\n";
    }
    
    protected void paintChart(Graphics g, ChartData d, ChartMetrics m) {
        
        // create total number slots to give space between each category...
        // then divide the remaining item width among the ranges
        int totSlots = d.index(d.ranges - 1, d.count - 1) + 1;
        // The division is integer before the 3/2 stretch. For example, iXAxisLength 300 and
        // totSlots 12 give 25, then 38.
        int originalWidth = (int) Math.round(m.iXAxisLength / totSlots * 1.5); // original base width (expand to 3/2 in x)
        
        int categoryWidth = originalWidth;
        // The cap keeps at least half of each column for the bars.
        if (categoryWidth > m.iXItemSize / 2)
            categoryWidth = m.iXItemSize / 2; // never more than half the item width
        
        // The division is integer before rounding. For example, item 70, gap 35 and 3 ranges give
        // 11 each, and leftover pixels stay empty.
        int rangeWidth = Math.round((m.iXItemSize - categoryWidth) / d.ranges); // equal portions for ranges
        
        for (int c = 0; c < d.count; c++) {
            
            // x start of the category
            int x = m.iClientRectangle.x + m.iInset + (m.iXItemSize * c) + categoryWidth / 2;
            
            // for range
            for (int range = 0; range < d.ranges; range++) { //from each dataset
                
                double v = d.values[d.index(range, c)];
                
                int pv = (int) Math.round((v - m.iAdjustmentToValues) * m.iVerticalFactor);
                
                //select color for the category
                if (d.ranges == 1)
                    g.setColor(d.getColor(c % d.getColorCount()));
                else
                    g.setColor(d.getColor(range % d.getColorCount()));
                
                // Negative bars hang below the baseline, because fillRect needs a non-negative
                // height.
                if (pv < 0) {
                    g.fillRect(x, m.iBaseLine, rangeWidth, Math.abs(pv));
                    g.setColor(getForeground());
                    g.drawRect(x, m.iBaseLine, rangeWidth, Math.abs(pv));
                } else {
                    g.fillRect(x, m.iBaseLine - pv, rangeWidth, pv);
                    
                    g.setColor(getForeground());
                    g.drawRect(x, m.iBaseLine - pv, rangeWidth, pv);
                }
                
                x += rangeWidth; // allow for next range
            }
        }
    }
}
