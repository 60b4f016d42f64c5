/*
 * Entry point: opens the main window at 1300 by 900 and makes closing it exit the program.
 */
import javax.swing.JFrame;

public class CohLogger {
    public static void main(String[] args){
        System.out.println("Starting moudul");
        MainFrame mainFrame = new MainFrame ();
        mainFrame.setVisible(true);
        mainFrame.setSize(1300,900);
        mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        
    }
}
