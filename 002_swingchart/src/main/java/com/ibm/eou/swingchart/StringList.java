/*
 * A mutable holder that keeps the very array it is given and returns that same array, with no copy
 * or check.
 */
package com.ibm.eou.swingchart;

/**
 * Holds a chart's labels or legends.
 */
public class StringList {
    
    private String[] iValues;
    
    public StringList(String[] values) {
        iValues = values;
    }
    
    public String[] getValues() {
        return iValues;
    }
    
    public void setValues(String[] values) {
        iValues = values;
    }
}
