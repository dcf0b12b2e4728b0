package com.ibm.eou.swingchart;

/**
 * Holds a chart's value grid: one row per range, one column per value.
 */
public class DoubleGrid {
    
    private double[][] iValues;
    
    public DoubleGrid(double[][] values) {
        iValues = values;
    }
    
    public double[][] getValues() {
        return iValues;
    }
    
    public void setValues(double[][] values) {
        iValues = values;
    }
}
