package com.ibm.eou.swingchart;

import java.awt.Graphics;
import java.awt.Point;

/**
 * This Class paints a pie chart.
 */
public 
class PieChart extends Chart
{
   
  public static String copyright()
  {
     return "\n" +
            "\n" +
            "(c) Copyright Example Company 1998,1999.\n" +
            "\n";
  }
   
  
   /**
    * Pie charts needs no axes.
    */
   //-------------------------------------------------------------------------------
   boolean hasAxes()
   //-------------------------------------------------------------------------------
   //
   // POST-CONDITIONS   : Returns false
   //
   {
      return false;
   }//hasAxes


   /**
    * Paints the pie chart.
    * 
    * In case of only one range of values a slice of the pie represents
    * each category of values. If multiple ranges are available, each
    * slice is painted by summing a all categories of all ranges. Thus,
    * mixed slices are painted.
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
      // The pie fits the shorter side less 30 pixels, leaving a margin of at least 15 pixels.
      int lSpace = 30;
      int lSize = iChartMetrics.iClientRectangle.height - lSpace;
      if (iChartMetrics.iClientRectangle.width < iChartMetrics.iClientRectangle.height)
      {
         lSize = iChartMetrics.iClientRectangle.width - lSpace;
      }//if
      
      // Example: a client area 200 wide and 130 high gives size 100, so lX is x + 50 and lY is y +
      // 15.
      int lX = iChartMetrics.iClientRectangle.x + (iChartMetrics.iClientRectangle.width - lSize) / 2;
      int lY = iChartMetrics.iClientRectangle.y + (iChartMetrics.iClientRectangle.height - lSize) / 2;
      
      int lCenterX = (lSize / 2) + lX;
      int lCenterY = (lSize / 2) + lY;
      int lRadius = lSize / 2;

      //
      // For pie charts there is a difference, if there are multiple
      // ranges.
      // Then we add all values of each category for all ranges and paint
      // one big number of slices for this category.
      int lCount;
      // Several ranges give one slice per range, summing all of its categories; one range gives
      // one slice per category.
      if (iChartData.ranges > 1)
      {
         lCount = iChartData.ranges;
      }
      else
      {
         lCount = iChartData.count;
      }//if
      
      //
      // Save the slice end point for each slice.
      //
      Point[] lEndPoints = new Point[lCount];
   
      //
      // First, get the sum of all slices.
      //
      double lTotalSum = 0.0;
      // This total of all values is the 360 degree base for every slice.
      for (int i = 0; i <= iChartData.index(iChartData.ranges-1, iChartData.count-1); i++)
      {
         lTotalSum = lTotalSum + iChartData.values[i];
      }//for
      
      //
      // Paint 'counter clockwise', so that y=0 is the
      // top.
      //
      int lStart = 0;
      int lPointIndex = 0;
      for (int i = lCount-1; i >= 0; i--)
      {
         double lSum = 0.0;
         if (iChartData.ranges > 1)
         {
            for (int j = 0; j < iChartData.count; j++)
            {
               lSum = lSum + iChartData.values[iChartData.index(i, j)];
            }//for
         }
         else
         {
            lSum = iChartData.values[i];
         }//if
         // Zero slices get no arc and no end point, so the trailing entries of lEndPoints stay
         // null.
         if (lSum != 0.0)
         {
            // The last slice is painted first and borders slice 0. When the count is one past a
            // multiple of the colour count, both would get colour 0, so this one moves to colour
            // 1. Example: 5 slices, 4 colours.
            int lMod = i % iChartData.getColorCount();
            int lMod2 = 0;
            if ((lCount % iChartData.getColorCount() == 1) && (i == lCount-1) && (i > 0))
            {
               lMod2 = 1;
            }//if
            iGraphics.setColor(iChartData.getColor(lMod + lMod2));
            // Each arc runs on to the top; later slices paint over the rest, so rounded degrees
            // never leave a gap.
            iGraphics.fillArc(lX, lY, lSize+1, lSize, lStart + 90, 360 - lStart);
            
            //
            // Normalize end point (and subtract for y coord.)
            //
            double lPhi = (3 * Math.PI / 2) - ((Math.PI * lStart) / 180);
            int lAlignX = (int) Math.round(lCenterX + lRadius * Math.cos(lPhi));
            int lAlignY = (int) Math.round(lCenterY + lRadius * Math.sin(lPhi));
            lEndPoints[lPointIndex] = new Point(lAlignX, lAlignY);
            
            int lDegrees = (int) Math.round(lSum / lTotalSum * 360.0);
            lStart = lStart + lDegrees;
            
            lPointIndex++;
         }//if
      }//for
      
      // Lines and outline come last so no fill paints over them.
      iGraphics.setColor(getForeground());
      for (int i = 0; i < lCount; i++)
      {
         if (lEndPoints[i] != null)
         {
            iGraphics.drawLine(lCenterX, lCenterY, lEndPoints[i].x, lEndPoints[i].y);
         }//if
      }//for
      iGraphics.setColor(getForeground());
      iGraphics.drawOval(lX, lY, lSize, lSize);
      
   }//paint

}//PieChart.class
