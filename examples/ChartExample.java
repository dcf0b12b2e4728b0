/*
 * Builds one window that shows six different chart components in a two-row, three-column grid,
 * each given the same two data series, four category labels and two legend names. All Swing work
 * runs inside a task queued with invokeLater. That task creates the charts, fills them in, adds
 * them to the frame and then sizes and shows it.
 */
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.ibm.eou.swingchart.Chart;
import com.ibm.eou.swingchart.ParallelChart;
import com.ibm.eou.swingchart.PieChart;
import com.ibm.eou.swingchart.PlotChart;
import com.ibm.eou.swingchart.ScatterChart;
import com.ibm.eou.swingchart.StackChart;
import com.ibm.eou.swingchart.SurfaceChart;

/**
 * Shows one chart of each kind, all given the same two ranges of four values, in one window.
 */
public class ChartExample {

    public static void main(String[] args) {
        // invokeLater queues the task on the event dispatch thread, so components are created and
        // shown there rather than on the main thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                final Chart[] charts = {
                    new StackChart(), new ScatterChart(), new PlotChart(),
                    new SurfaceChart(), new PieChart(), new ParallelChart() };
                final JFrame frame = new JFrame("Charts");
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                // Two rows by three columns gives exactly six cells, one for each chart in the
                // array.
                frame.getContentPane().setLayout(new GridLayout(2, 3));
                for (int i = 0; i < charts.length; i++) {
                    // Each chart gets its own new array: two rows, one per legend entry, of four
                    // values each, one per label; the second row includes the negative value -3.
                    charts[i].setValues(new double[][] { { 4, 7, 3, 6 }, { 2, -3, 5, 4 } });
                    charts[i].setLabels(new String[] { "Q1", "Q2", "Q3", "Q4" });
                    charts[i].setLegends(new String[] { "North", "South" });
                    frame.getContentPane().add(charts[i]);
                }
                // The size is set before setVisible, so the window first appears at 900 by 600
                // pixels.
                frame.setSize(900, 600);
                frame.setVisible(true);
            }
        });
    }
}
