package com.ibm.eou.swingchart;

import java.awt.Graphics;
import java.awt.Point;

/**
 * This Class paints a scatter chart.
 */
public
class ScatterChart extends Chart
{

  public static String copyright()
  {
     return "\n" +
            "\n" +
            "(c) Copyright Example Company 1998,1999.\n" +
            "\n";
  }
   
  /**
    * Paints the scatter chart.
    *
    * Scatter charts show one rectange for each value.
    * For each category there's one column
    * and each value within the range is a rectange over this
    * column and within that range's color. The range's value
    * determines the vertical position of the rectangle.
    *
    * @param iGraphics Where to draw on.
    * @param iChartData Data values to display.
    * @param iChartMetrics Paint parameters.
    */
   //-------------------------------------------------------------------------------
   protected
   void paintChart(Graphics iGraphics, ChartData iChartData, ChartMetrics iChartMetrics)
   //-------------------------------------------------------------------------------
   {    
      for (int i = 0; i < iChartData.ranges; i++)
      {
         for (int j = 0; j < iChartData.count; j++)
         {
            // The adjustment is subtracted before scaling. Larger values move upwards, since
            // screen y grows downwards.
            double lValue = iChartData.values[iChartData.index(i, j)] - iChartMetrics.iAdjustmentToValues;
            // x is the centre of category column j: inset, plus j columns, plus half a column.
            Point lPoint = new Point(
               iChartMetrics.iClientRectangle.x + iChartMetrics.iInset + (iChartMetrics.iXItemSize * j) + (iChartMetrics.iXItemSize / 2),
               iChartMetrics.iBaseLine - (int) (lValue * iChartMetrics.iVerticalFactor));
               
            // -3 Because we're painting rectangles of size 6.
            int lX = lPoint.x - 3;
            // Offsetting by 3 centres the 6 by 6 marker on the point.
            int lY = lPoint.y - 3;

            // With several ranges the colour follows the range; with one range each category gets
            // its own colour.
            if (iChartData.ranges > 1)
            {
               int lMod = i % iChartData.getColorCount(); 
               iGraphics.setColor(iChartData.getColor(lMod));
            }
            else
            {
               int lMod = j % iChartData.getColorCount(); 
               iGraphics.setColor(iChartData.getColor(lMod));
            }//if
            // The marker is filled first, then outlined in the foreground colour so the outline
            // stays visible.
            iGraphics.fillRect(lX, lY, 6, 6);
            iGraphics.setColor(getForeground());
            iGraphics.drawRect(lX, lY, 6, 6);
         }//for
      }//for
   }//paint

}//ScatterChart.class
