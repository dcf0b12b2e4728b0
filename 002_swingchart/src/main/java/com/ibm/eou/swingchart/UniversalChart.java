package com.ibm.eou.swingchart;

import java.awt.Graphics;

/**
 * This Class paints a chart, reflecting all possible chart types
 * contained in this package.
 * With the setChartType() method, any chart can be turned into
 * one of the others, simply by setting the chart type.
 */
public
class UniversalChart extends Chart
{
  public static String copyright()
  {
     return "\n" +
            "\n" +
            "(c) Copyright Example Company 1998,1999.\n" +
            "\n";
  }
   
   
   /**
    * STACK matches the initial StackChart delegate. The codes are Chart's STACK to PARALLEL, as
    * set in setChartType.
    */
   private int iChartType = STACK;
   Chart iChart = new StackChart();
   
   
   /**
    * Returns the chart's type.
    */
   //-------------------------------------------------------------------------------
   public
   int getChartType()
   //-------------------------------------------------------------------------------
   {
      return iChartType;
   }
   
   
   /**
    * Pie charts have no axes.
    */
   //-------------------------------------------------------------------------------
   boolean hasAxes()
   //-------------------------------------------------------------------------------
   {
      if (iChartType == PIE)
      {
         return false;
      }
      else
      {
         return true;
      }//if
   }//hasAxes


   /**
    * Cumulative parts are filled, thus only cumulative 
    * area and stack charts are cumulative.
    */
   //-------------------------------------------------------------------------------
   boolean isCumulative()
   //-------------------------------------------------------------------------------
   {
      if ((iChartType == STACK) || (iChartType == SURFACE))
      {
         return true;
      }
      else
      {
         return false;
      }//if
   }//isCumulative


   /**
    * Points are only displayed in linear charts.
    */
   //-------------------------------------------------------------------------------
   boolean isLinear()
   //-------------------------------------------------------------------------------
   {
      if ((iChartType == PLOT) || (iChartType == SURFACE))
      {
         return true;
      }
      else
      {
         return false;
      }//if
   }//isLinear
   

   /**
    * Paints the chart.
    *
    * Paint is delegated!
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
      // The delegate paints outlines with its own getForeground(), so this chart's colours, font
      // and bounds are copied to it before each paint.
      iChart.setForeground(getForeground());
      iChart.setBackground(getBackground());
      iChart.setFont(getFont());
      iChart.setBounds(getBounds());
      iChart.paintChart(iGraphics, iChartData, iChartMetrics);
   }//paint


   /**
    * Changes the chart's type, creates an instance according to the value.
    *
    * @param iType Type value to set (valid  values: 0 - 5).
    */
   //-------------------------------------------------------------------------------
   public
   void setChartType(int iType)
   //-------------------------------------------------------------------------------
   {
      // The value is stored even outside STACK to PARALLEL. The previous delegate is then kept, while
      // hasAxes, isCumulative and isLinear follow the new value.
      iChartType = iType;
      
      switch (iChartType)
      {
         case STACK:
         {
            iChart = new StackChart();
            break;
         }
         
         case SCATTER:
         {
            iChart = new ScatterChart();
            break;
         }
         
         case PLOT:
         {
            iChart = new PlotChart();
            break;
         }
         
         case SURFACE:
         {
            iChart = new SurfaceChart();
            break;
         }
         
         case PIE:
         {
            iChart = new PieChart();
            break;
         }
         
         case PARALLEL:
         {
            iChart = new ParallelChart();
            break;
         }
      }//switch
      // Repaints so the new type shows at once.
      repaint();
   }

}//UniversalChart.class
