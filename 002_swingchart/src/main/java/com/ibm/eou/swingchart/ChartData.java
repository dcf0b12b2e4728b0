package com.ibm.eou.swingchart;

import java.awt.Color;

/**
 * What one paint draws: the values of every range in one array, their extents, the labels and
 * the colours. Values are stored range by range, count to a range.
 */
class ChartData {
    
    int ranges;
    final int count; // the widest row
    final double[] values;
    double low;
    double high;
    double cumLow;
    double cumHigh;
    String[] iLabels;
    private Color[] iColors = new Color[0];
    
    ChartData(int ranges, int valueCount) {
        this.ranges = ranges;
        count = valueCount;
        values = new double[ranges * valueCount];
    }
    
    int index(int range, int value) {
        return range * count + value;
    }
    
    void setColorCount(int colorCount) {
        iColors = new Color[colorCount];
    }
    
    int getColorCount() {
        return iColors.length;
    }
    
    void setColor(int index, Color color) {
        iColors[index] = color;
    }
    
    Color getColor(int index) {
        return iColors[index];
    }
}
