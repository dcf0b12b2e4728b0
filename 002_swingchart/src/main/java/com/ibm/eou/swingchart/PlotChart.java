package com.ibm.eou.swingchart;

import java.awt.Graphics;

/**
 * This Class paints a plot (line) chart.
 */
public
class PlotChart extends Chart
{

  public static String copyright()
  {
     return "\n" +
            "\n" +
            "(c) Copyright Example Company 1998,1999.\n" +
            "\n";
  }
   

   /**
    * Plot charts display linear graphs.
    */
   //-------------------------------------------------------------------------------
   boolean isLinear()
   //-------------------------------------------------------------------------------
   //
   // POST-CONDITIONS   : Returns true
   //
   {
      return true;
   }//isLinear


  /**
    * Paints the plot chart.
    *
    * Plot charts show one line for each range, through
    * the points of that range's values. Each point sits
    * in the middle of its category column, at the
    * height its value determines.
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
      int[] lX = new int[iChartData.count];
      int[] lY = new int[iChartData.count];

      for (int i = 0; i < iChartData.ranges; i++)
      {
         for (int j = 0; j < iChartData.count; j++)
         {
            // Points are placed as the scatter chart places its markers.
            double lValue = iChartData.values[iChartData.index(i, j)] - iChartMetrics.iAdjustmentToValues;
            lX[j] = iChartMetrics.iClientRectangle.x + iChartMetrics.iInset + (iChartMetrics.iXItemSize * j) + (iChartMetrics.iXItemSize / 2);
            lY[j] = iChartMetrics.iBaseLine - (int) (lValue * iChartMetrics.iVerticalFactor);
         }//for

         // The line always takes the range's colour.
         iGraphics.setColor(iChartData.getColor(i % iChartData.getColorCount()));
         iGraphics.drawPolyline(lX, lY, iChartData.count);
      }//for
   }//paint

}//PlotChart.class
