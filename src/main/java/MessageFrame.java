/*
 * Shows one parsed message in its own window, with a read-only text pane and a title built from
 * its time, channel and poster.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class MessageFrame extends JFrame {
	public MessageFrame(MainFrame parent, Message message)
	{
		super();
		this.setIconImage(parent.getIconImage());
		this.setTitle("Message - " + message.getTime() + " - " + message.getChannel() + " - " + message.getPoster()) ;
		this.setLayout(new GridBagLayout());
		this.setSize(200, 200);
		this.setLocationRelativeTo(parent);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		JTextPane messageText = new JTextPane();
		// Matching the frame's background makes the pane read like a label.
		messageText.setBackground(this.getBackground());
		messageText.setEditable(false);
		messageText.setText(message.getMessage());



		JScrollPane messageScrollPane = new JScrollPane(messageText);

		JButton button = new JButton("Ok");

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		// These weights give the text nearly all the spare height and leave the button row at its
		// natural size.
		gbc.weighty = 0.99;
		gbc.weightx = 1;
		this.add(messageScrollPane, gbc);
		gbc.fill = GridBagConstraints.NONE;
		gbc.weighty = 0.01;
		gbc.gridy = 1;
		this.add(button, gbc);

		// Ok disposes the window the same way the close button does, since DISPOSE_ON_CLOSE is
		// set.
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				dispose();
			}
		});
	}
}
