package com.ibm.eou.swingchart;

import java.awt.Graphics;

/**
 * This Class paints a stack chart.
 */
public 
class StackChart extends Chart
{
  public static String copyright()
  {
     return "\n" +
            "\n" +
            "(c) Copyright Example Company 1998,1999.\n" +
            "\n";
  }
  
  
   /**
    * Stack charts display cumulative values.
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
    * Paints the stack chart.
    *
    * Stack charts show a column for each category.
    * For each value of a range, the color of the range
    * is painted over the previous range. The height
    * of the range is determined by the value.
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
      // These hold, per category, the top of the positive stack and the bottom of the negative
      // stack. Both start on the base line.
      int[] lTopY = new int[iChartData.count];
      int[] lBottomY = new int[iChartData.count];
      for (int i = 0; i < iChartData.count; i++)
      {
         lTopY[i] = iChartMetrics.iBaseLine;
         lBottomY[i] = iChartMetrics.iBaseLine;
      }//for
      
      for (int i = 0; i < iChartData.ranges; i++)
      {
         for (int j = 0; j < iChartData.count; j++)
         {
            double lValue = iChartData.values[iChartData.index(i, j)];
            // Zero values draw nothing and leave both stacks unchanged.
            if (lValue != 0.0)
            {
               int lX1 = iChartMetrics.iClientRectangle.x + iChartMetrics.iInset + (iChartMetrics.iXItemSize * j);
               int lX2 = lX1 + iChartMetrics.iXItemSize;
               int lY1;
               // Positive values stack upwards from the current top, negative ones downwards from
               // the current bottom.
               if (lValue > 0)
               {
                  lY1 = lTopY[j];
               }
               else
               {
                  lY1 = lBottomY[j];
               }//if
               // The scaled height is truncated towards zero. Example: value 5, factor 4 and lY1
               // 200 give lY2 180; value -5 gives 220.
               int lY2 = lY1 - (int) (lValue * iChartMetrics.iVerticalFactor);
               
               // With several ranges the colour follows the range, otherwise the category.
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
   
               // fillRect needs a positive height, so the upper corner depends on the sign. The
               // stack end moves to lY2 so the next range starts there.
               if (lValue > 0)
               {
                  lTopY[j] = lY2;
                  iGraphics.fillRect(lX1, lY2, iChartMetrics.iXItemSize, lY1-lY2);
               }
               else
               {
                  lBottomY[j] = lY2;
                  iGraphics.fillRect(lX1, lY1, iChartMetrics.iXItemSize, lY2-lY1);
               }//if

               iGraphics.setColor(getForeground());
               // The end edge is left out when it lies on the base line.
               if ((lValue > 0) && (lY2 != iChartMetrics.iBaseLine))
               {
                  iGraphics.drawLine(lX1, lY2, lX2, lY2);
               }
               else if ((lValue < 0) && (lY2 != iChartMetrics.iBaseLine))
               {
                  iGraphics.drawLine(lX1, lY2, lX2, lY2);
               }//if
               // Both sides are drawn for every segment.
               iGraphics.drawLine(lX1, lY2, lX1, lY1);
               iGraphics.drawLine(lX2, lY2, lX2, lY1);
            }//if
         }//for
      }//for
   }//paint

}//StackChart.class
