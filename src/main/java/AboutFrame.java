/*
 * Shows an about window whose content is stacked in one scrollable panel: text read from
 * about.txt, an image from avatar.gif, then text from regards.txt, with an Ok button underneath
 * that disposes the window. Each resource is looked up relative to this class and loaded in its
 * own try block, so one failing load leaves only its own component empty.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class AboutFrame extends JFrame{
    
    public AboutFrame(final MainFrame parent){
        super();
        setIconImage(parent.getIconImage());
        setTitle("Cox Logger - About");
        setSize(600,600);
        setLocationRelativeTo(parent);
        setLayout(new GridBagLayout());
        // Disposing rather than exiting means closing this window leaves the application running.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JTextPane aboutText = new JTextPane();
        aboutText.setBackground(getBackground());
        aboutText.setEditable(false);
        JPanel pan = new JPanel (new GridBagLayout());
        JLabel iconLabel = new JLabel();
        JTextPane regardsText = new JTextPane();
        regardsText.setBackground(getBackground());
        regardsText.setEditable(false);
        
        try (InputStream in =  getClass().getResourceAsStream("about.txt")){
            aboutText.read(new InputStreamReader(in), null);
        }catch (Exception e){
            e.printStackTrace();
        }
        
        try (InputStream in =  getClass().getResourceAsStream("regards.txt")){
            regardsText.read(new InputStreamReader(in), null);
        }catch (Exception e){
            e.printStackTrace();
        }
        
        try (InputStream in  = getClass().getResourceAsStream("avatar.gif")){
           // The whole resource is read, so the image is built from all of its bytes.
           byte buffer[] = in.readAllBytes();
           iconLabel.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().createImage(buffer)));
        }catch (Exception e ){
            // Any failure here, including a missing resource, is only printed and the label stays
            // without an icon.
            System.out.println(e);
        }
        JScrollPane aboutScrollPane = new JScrollPane(pan);
        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        // Text rows take 0.99 of the spare height and the icon row 0.01, so extra space goes to
        // the text while the image keeps its size.
        gbc.weighty = 0.99;
        gbc.weightx = 1;
        pan.add(aboutText, gbc);
        
        gbc.fill = GridBagConstraints.NONE;
        gbc.weighty = 0.01;
        gbc.gridy = 1;
        // Leaves 30 pixels below the image; the insets are set back to zero for the next row
        // because the same constraints object is reused.
        gbc.insets = new Insets(0,0,30,0);
        pan.add(iconLabel, gbc);
        
        gbc.gridy = 2;
        gbc.weighty= 0.99;
        gbc.insets = new Insets(0,0,0,0);
        gbc.fill = GridBagConstraints.BOTH;
        pan.add(regardsText, gbc);
            
        JButton button = new JButton("Ok");
        
        
        // Fresh constraints for the frame's own grid, so the panel's row and inset settings don't
        // carry over.
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weighty = 0.99;
        gbc.weightx = 1;
        add(aboutScrollPane, gbc);
        
        gbc.fill = GridBagConstraints.NONE;
        gbc.weighty = 0.01;
        gbc.gridy = 1;
        add(button, gbc);
        
        button.addActionListener(new ActionListener(){
           
            public void actionPerformed(ActionEvent actionEvent){
                dispose();
            }
        });
    }  
 
 }
