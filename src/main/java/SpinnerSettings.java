/*
 * Builds a small fixed-size settings window that pairs a caller-supplied checkbox with a number
 * spinner. The checkbox sits across the top row, the label and spinner share the second, and Ok
 * and Cancel form the third. Ticking the checkbox enables or disables the spinner and its label.
 * Cancel only hides the window, and Ok has no action here, so the caller attaches one through
 * getOk and reads the spinner's model.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class SpinnerSettings extends JFrame {

    JSpinner spinner;
    JLabel spinnerLabel;
    JCheckBox checkBox;
    JButton ok;

    public SpinnerSettings(String title, JCheckBox checkBox, SpinnerNumberModel spinnerNumberModel, String spinnerLabel) {

        // Icon failure is only printed and the dialog still opens. The whole resource is read and
        // the stream closed.
        try (InputStream in = getClass().getResourceAsStream("Log24.gif")) {
            byte[] buffer = in.readAllBytes();
            Image image = Toolkit.getDefaultToolkit().createImage(buffer);
            this.setIconImage(image);
        } catch (Exception e) {
            System.out.println(e);
        }
        // Closing through the title bar disposes the frame, whereas Cancel only hides it.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setResizable(false);
        setLayout(new GridBagLayout());
        setTitle(title);
        this.checkBox = checkBox;
        spinner = new JSpinner(spinnerNumberModel);
        // The spinner's starting state follows the checkbox's current selection.
        spinner.setEnabled(checkBox.isSelected());
        ok = new JButton("Ok");
        JButton cancel = new JButton("Cancel");
        this.spinnerLabel = new JLabel(spinnerLabel);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        // weightx stays 1 for every cell, so both columns share extra width equally.
        gbc.weightx = 1;
        // Spans both columns for the checkbox, then drops back to one column for the rest.
        gbc.gridwidth = 2;
        gbc.gridx = 0;
        gbc.gridy = 0;
        add(this.checkBox, gbc);
        gbc.gridwidth = 1;
        gbc.gridy = 1;
        add(this.spinnerLabel, gbc);
        gbc.gridx = 1;
        add(spinner, gbc);

        gbc.gridy = 2;
        gbc.gridx = 0;
        // Set after the first two rows, so the padding applies only to the buttons.
        gbc.insets = new Insets(5, 5, 5, 5);
        add(ok, gbc);
        gbc.gridx = 1;
        add(cancel, gbc);

        this.checkBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                getSpinner().setEnabled(getCheckBox().isSelected());
                getSpinnerLabel().setEnabled(getCheckBox().isSelected());
            }
        });
        cancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                setVisible(false);
            }
        });

    }

    public JSpinner getSpinner() {
        return spinner;
    }

    public JCheckBox getCheckBox() {
        return checkBox;
    }

    public JLabel getSpinnerLabel() {
        return spinnerLabel;
    }

    public JButton getOk() {
        return ok;
    }
}
