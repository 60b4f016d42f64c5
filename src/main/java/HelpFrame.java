/*
 * Opens a small help window showing help.txt, looked up relative to this class, as read-only
 * scrollable text, with an Ok button that disposes it; closing it leaves the application running.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class HelpFrame  extends JFrame{
    
    public HelpFrame(MainFrame parent){
        super();
        setIconImage(parent.getIconImage());
        setTitle("Cox logger - Help");
        setLayout(new GridBagLayout());
        setSize(300,550);
        setLocationRelativeTo(parent);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JTextPane helpText = new JTextPane();
        helpText.setBackground(getBackground());
        helpText.setEditable(false);
       
        
        // The stream is closed after reading, and a read failure is only printed so the window
        // still opens.
        try (InputStream in =  getClass().getResourceAsStream("help.txt")){
            helpText.read(new InputStreamReader(in), null);
        }catch (Exception e){
            e.printStackTrace();
        }
        
        JScrollPane helpScrollPane = new JScrollPane(helpText);
        JButton button = new JButton("Ok");
        
        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        // The text gets 0.99 of the spare height and the button 0.01 with no fill, so the button
        // keeps its size below the growing text area.
        gbc.weighty = 0.99;
        gbc.weightx = 1;
        add(helpScrollPane, gbc);
        
        gbc.fill = GridBagConstraints.NONE;
        gbc.weighty = 0.01;
        // Reusing the constraints object is fine because the layout copies them when each
        // component is added.
        gbc.gridy = 1;
        add(button, gbc);
        
        button.addActionListener(new ActionListener(){
           
            public void actionPerformed(ActionEvent actionEvent){
                dispose();
            }
        });
    
    }
    
}
