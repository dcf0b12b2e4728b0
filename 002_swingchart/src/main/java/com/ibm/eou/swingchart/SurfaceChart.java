package com.ibm.eou.swingchart;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * This Class paints a surface chart.
 */
public 
class SurfaceChart extends Chart
{
  public static String copyright()
  {
     return "\n" +
            "\n" +
            "(c) Copyright Example Company 1998,1999.\n" +
            "\n";
  }
  
  
   /**
    * Surface charts display cumulative values.
    */
   //-------------------------------------------------------------------------------
   boolean isCumulative()
   //-------------------------------------------------------------------------------
   //
   // POST-CONDITIONS   : Returns true
   //
   {
      return true;
   }//isCumulative
   

   /**
    * Surface charts display linear graphs.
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
    * Paints the surface chart.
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
      Rectangle lClient    = iChartMetrics.iClientRectangle;
      int       lItemSize  = iChartMetrics.iXItemSize;
      double    lVFactor   = iChartMetrics.iVerticalFactor;
      int       lBaseLine  = iChartMetrics.iBaseLine;

      //
      // Just like stack charts ... surface charts 'add up'.
      //
      int[] lTopY    = new int[iChartData.count];
      int[] lBottomY = new int[iChartData.count];

      // Both the positive top and the negative bottom of every category start on the base line.
      for (int i = 0; i < iChartData.count; i++)
      {
         lTopY[i]    = lBaseLine;
         lBottomY[i] = lBaseLine;
      }//for
      
      // All points are computed first, because stacking must run from the first range while
      // painting runs in reverse.
      Point[][] lPoints = new Point[iChartData.ranges][iChartData.count];
      for (int i = 0; i < iChartData.ranges; i++)
      {
         for (int j = 0; j < iChartData.count; j++)
         {
            double lValue = iChartData.values[iChartData.index(i, j)];
            int lY1;
            // Positive values build up from the stack's top, others down from its bottom; the new
            // y becomes that stack's end.
            if (lValue > 0)
            {
               lY1 = lTopY[j];
            }
            else
            {
               lY1 = lBottomY[j];
            }//if
            
            // Example: value 10, factor 3 and lY1 150 give lY 120.
            int lY = lY1 - (int) (lValue * lVFactor);
            if (lValue > 0)
            {
               lTopY[j] = lY;
            }
            else
            {
               lBottomY[j] = lY;
            }//if
            
            // Points sit in the middle of their category column.
            int lX = lClient.x + iChartMetrics.iInset + (lItemSize * j) + (lItemSize / 2);
            lPoints[i][j] = new Point(lX, lY);
         }//for
      }//for
      
      // The polygon holds one point per category plus two corners on the base line.
      int lPolySize = iChartData.count + 2;
      int[] lPolyX = new int[lPolySize];
      int[] lPolyY = new int[lPolySize];
      
      //
      // Always paint from last to first range, so that
      // the bottom ranges are not pasted over by the top ranges.
      //
      for (int i = iChartData.ranges-1; i >= 0; i--)
      {
         // At least one category is needed; with none, the lookup of index count-1 below fails.
         for (int j = 0; j < iChartData.count; j++)
         {
            lPolyX[j] = lPoints[i][j].x;
            lPolyY[j] = lPoints[i][j].y;
         }//for
         
         //
         // Paint the filler below (poly gon)
         //
         lPolyX[iChartData.count]   = lPoints[i][iChartData.count-1].x;
         lPolyY[iChartData.count]   = lBaseLine;
         lPolyX[iChartData.count+1] = lPoints[i][0].x;
         lPolyY[iChartData.count+1] = lBaseLine;

         // The colour always follows the range, even when there is only one range.
         iGraphics.setColor(iChartData.getColor(i % iChartData.getColorCount()));
         iGraphics.fillPolygon(lPolyX, lPolyY, lPolySize);
         iGraphics.setColor(getForeground());
         iGraphics.drawPolygon(lPolyX, lPolyY, lPolySize);
      }//for
   }//paint

}//SurfaceChart.class
