package com.ibm.eou.swingchart;

import java.awt.FontMetrics;
import java.awt.Rectangle;

/**
 * The layout of one paint, worked out by Chart.drawChart and read by the charts.
 */
class ChartMetrics {
    
    final Rectangle iClientRectangle;
    final double iVerticalFactor; // pixels per value unit
    final int iXItemSize; // width of one category column
    final int iXAxisLength;
    final int iBaseLine; // y of value zero, or of iAdjustmentToValues
    final int iYAxisMargin;
    final double iAdjustmentToValues; // subtracted from values before scaling
    final int iInset;
    final FontMetrics iFontMetrics;
    
    ChartMetrics(Rectangle clientRectangle, double verticalFactor, int xItemSize, int xAxisLength, int baseLine, int yAxisMargin,
            double adjustmentToValues, int inset, FontMetrics fontMetrics) {
        iClientRectangle = clientRectangle;
        iVerticalFactor = verticalFactor;
        iXItemSize = xItemSize;
        iXAxisLength = xAxisLength;
        iBaseLine = baseLine;
        iYAxisMargin = yAxisMargin;
        iAdjustmentToValues = adjustmentToValues;
        iInset = inset;
        iFontMetrics = fontMetrics;
    }
}
