/*
 * Entry point: opens the main window at 1300 by 900 and makes closing it exit the program.
 */
import javax.swing.JFrame;

public class CohLogger {
    public static void main(String[] args){
        System.out.println("Starting moudul");
        MainFrame count = new MainFrame ();
        count.setVisible(true);
        count.setSize(1300,900);
        count.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        
    }
}
