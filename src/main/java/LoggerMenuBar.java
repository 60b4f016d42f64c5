/*
 * Builds the main window's File, Setting and Help menus and turns each choice into calls on the
 * shared DataPackage and MainFrame. The check-box menu items hold the live state of each setting.
 * The two SpinnerSettings dialogs copy that state in when they open and write it back, with the
 * chosen number, when OK is pressed. Each change then goes through a helper (setMaxLines,
 * handleTimer, doAutoScroll, updateToggleCodes), which pushes the value to DataPackage or the
 * scroll bar and usually asks the frame to rebuild everything through updateAll. A Swing Timer
 * repeats that rebuild while live update is on.
 */
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.Timer;

public class LoggerMenuBar extends JMenuBar {
    DataPackage dataPackage;
    MainFrame parent;

    JMenuItem helpItem;
    JMenuItem about;
    JCheckBoxMenuItem isLiveUpdate;
    JMenuItem liveUpdateSetting;
    JCheckBoxMenuItem isMessageCount;
    JMenuItem messageCountSetting;
    JCheckBoxMenuItem autoScroll;
    JCheckBoxMenuItem toggleCodes;
    ScrollListener scrollListener;

    /**
     * Repeats the frame-wide refresh. It runs only between a handleTimer call made with live
     * update ticked and one made with it cleared.
     */
    Timer liveTimer;

    /**
     * Line limit chosen in the messages dialog. It reaches DataPackage only while the limit check
     * box is ticked, and it starts at 0, which is also the spinner's starting value.
     */
    int maxMessageLines;

    /**
     * Live update period in seconds, held between 1 and 120 by its spinner. handleTimer converts
     * it to milliseconds.
     */
    int liveUpdateInterval;

    SpinnerSettings messageCountFrame;
    SpinnerSettings liveUpdateFrame;

    /**
     * Only builds and wires components. No log data is read until a menu action or the timer calls
     * updateAll.
     */
    public LoggerMenuBar(MainFrame parent, DataPackage dataPackage)
    {
        this.dataPackage = dataPackage;
        this.parent = parent;
        this.maxMessageLines = 0;
        this.liveUpdateInterval = 1;

        JMenu file = new JMenu("File");
        JMenu setting = new JMenu("Setting");
        JMenu help = new JMenu("Help");

        this.add(file);
        this.add(setting);
        this.add(help);

        JMenuItem browse = new JMenuItem("Open file...");
        browse.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.ALT_MASK));

        JMenuItem parse = new JMenuItem("Parse log file");
        parse.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.ALT_MASK));

        JMenuItem exit = new JMenuItem("Exit!");
        exit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.ALT_MASK));

        helpItem = new JMenuItem("Help");
        helpItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, ActionEvent.ALT_MASK));

        about = new JMenuItem("About");
        about.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, ActionEvent.ALT_MASK));

        isLiveUpdate = new JCheckBoxMenuItem("Live update");
        isLiveUpdate.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.ALT_MASK));

        liveUpdateSetting = new JMenuItem("Live update settings...");
        liveUpdateSetting.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, ActionEvent.ALT_MASK));

        isMessageCount = new JCheckBoxMenuItem("Limit message amount");
        isMessageCount.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.ALT_MASK));

        messageCountSetting = new JMenuItem("Limit message count settings...");
        messageCountSetting.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, ActionEvent.ALT_MASK));

        autoScroll = new JCheckBoxMenuItem("Auto scroll");
        autoScroll.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.ALT_MASK));

        toggleCodes = new JCheckBoxMenuItem("Toggle color codes");
        toggleCodes.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.ALT_MASK));

        file.add(browse);
        file.add(parse);
        file.add(exit);

        setting.add(isLiveUpdate);
        setting.add(liveUpdateSetting);
        setting.add(isMessageCount);
        setting.add(messageCountSetting);
        setting.add(autoScroll);

        setting.add(toggleCodes);

        help.add(helpItem);
        help.add(about);


        // Ticking or clearing the limit applies the stored maxMessageLines at once, without
        // opening the dialog.
        isMessageCount.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                setMaxLines();
            }
        });

        isLiveUpdate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                handleTimer();
            }
        });

        JCheckBox messageCheckBox = new JCheckBox("Limit number of messages");
        // Starts from the menu state, which is copied again each time the dialog opens.
        messageCheckBox.setSelected(isMessageCount.isSelected());
        // The spinner allows 0 to 90000 lines in steps of 500. The dialog is built once here and
        // reused on every opening.
        messageCountFrame = new SpinnerSettings("Messages", messageCheckBox, new SpinnerNumberModel(maxMessageLines, 0, 90000, 500), "Watch the last:");
        messageCountFrame.setSize(230,120);
        messageCountFrame.setVisible(false);

        // Each opening resyncs the dialog from the menu, so edits left in a dialog closed without
        // OK are discarded. The spinner starts enabled only while the limit is on.
        messageCountSetting.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                messageCountFrame.getCheckBox().setSelected(isMessageCount.isSelected());
                messageCountFrame.getSpinner().setEnabled(isMessageCount.isSelected());
                messageCountFrame.setLocationRelativeTo(parent);
                messageCountFrame.setAlwaysOnTop(true);
                messageCountFrame.setVisible(true);
            }
        });

        // The number and the check state are stored before setMaxLines runs, because that method
        // reads both. For example, 1500 with the box ticked sends 1500 to DataPackage, while the
        // same 1500 with the box cleared sends 0.
        messageCountFrame.getOk().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                messageCountFrame.setVisible(false);
                maxMessageLines = (Integer)messageCountFrame.getSpinner().getValue();
                isMessageCount.setSelected(messageCountFrame.getCheckBox().isSelected());
                setMaxLines();
            }
        });


        JCheckBox liveUpdateCheckBox = new JCheckBox("Update live from log.");
        // Starts from the menu state, which is copied again each time the dialog opens.
        liveUpdateCheckBox.setSelected(isLiveUpdate.isSelected());
        // The interval spinner runs from 1 to 120 seconds in steps of 1 and starts at 1.
        liveUpdateFrame = new SpinnerSettings("Update interval", liveUpdateCheckBox, new SpinnerNumberModel(liveUpdateInterval, 1, 120, 1), "Interval for update (in seconds)");
        liveUpdateFrame.setSize(350,120);
        liveUpdateFrame.setVisible(false);

        liveUpdateSetting.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                liveUpdateFrame.getCheckBox().setSelected(isLiveUpdate.isSelected());
                liveUpdateFrame.getSpinner().setEnabled(isLiveUpdate.isSelected());
                liveUpdateFrame.setLocationRelativeTo(parent);
                liveUpdateFrame.setAlwaysOnTop(true);
                liveUpdateFrame.setVisible(true);
            }
        });

        // Same order as the message dialog: store the interval and the check state, then let
        // handleTimer start the timer, apply the new delay or stop it.
        liveUpdateFrame.getOk().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                liveUpdateFrame.setVisible(false);
                liveUpdateInterval = (Integer)liveUpdateFrame.getSpinner().getValue();
                isLiveUpdate.setSelected(liveUpdateFrame.getCheckBox().isSelected());
                handleTimer();
            }
        });


        Action liveUpdateAction = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                updateAll();
            }
        };

        // The 1 given here is read as milliseconds. handleTimer replaces both delays before it
        // ever starts the timer.
        liveTimer = new Timer(liveUpdateInterval, liveUpdateAction);


        // A single listener instance is kept so that the same object can later be removed from the
        // scroll bar.
        scrollListener = new ScrollListener();
        autoScroll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                doAutoScroll();
            }
        });



        toggleCodes.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                updateToggleCodes();
            }
        });


        browse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // A throwaway JFrame serves as owner so the dialog can be shown before the main
                // frame is placed; both are disposed once the dialog closes.
                FileDialog fd = new FileDialog(new JFrame(), "Pick file to watch");
                fd.setSize(200,200);
                fd.setVisible(true);
                fd.getOwner().dispose();
                // Dialog was cancelled
                if (fd.getFile() == null)
                    return;
                String fileName = fd.getDirectory() + fd.getFile();
                // The title shows the full chosen path, directory included.
                parent.setTitle("Cox logger - Current file: " + fileName);
                setFileName(fileName);
                parent.updateAll();
            }
        });

        parse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                parent.updateAll();
            }
        });



        helpItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                HelpFrame help = new HelpFrame(parent);
                help.setVisible(true);
            }
        });




        about.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                AboutFrame about = new AboutFrame(parent);
                about.setVisible(true);
            }
        });



        exit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Sends a window-closing event instead of exiting directly, so the frame's own
                // close operation and window listeners decide what happens.
                parent.dispatchEvent(new WindowEvent(parent, WindowEvent.WINDOW_CLOSING));
            }
        });
    }

    /**
     * Called whenever the check box or the dialog changes. Both delays get the interval in
     * milliseconds, so 5 seconds gives 5000, and the first refresh after starting also waits a
     * full interval.
     */
    private void handleTimer()
    {
        liveTimer.setDelay(liveUpdateInterval*1000);
        liveTimer.setInitialDelay(liveUpdateInterval*1000);
        if (isLiveUpdate.isSelected())
            liveTimer.start();
        else
            liveTimer.stop();
    }

    private void updateAll()
    {
        parent.updateAll();
    }

    private void setMaxLines()
    {
        // With the limit off, DataPackage gets 0. The full refresh that follows makes the tables
        // show the new limit.
        if (isMessageCount.isSelected())
            dataPackage.setMaxLines(maxMessageLines);
        else
            dataPackage.setMaxLines(0);
        parent.updateAll();
    }

    private void doAutoScroll()
    {
        // Adds or removes the shared listener to match the check box. Each toggle flips the check
        // state, so additions and removals alternate.
        if (autoScroll.isSelected())
            parent.messageTableScroll.getVerticalScrollBar().addAdjustmentListener(scrollListener);
        else
            parent.messageTableScroll.getVerticalScrollBar().removeAdjustmentListener(scrollListener);

    }

    private void updateToggleCodes()
    {
        // The flag goes to DataPackage first, and the refresh that follows makes the change
        // visible in the tables.
        dataPackage.setRemoveCodes(toggleCodes.isSelected());
        parent.updateAll();
    }

    private void setFileName(String fileName)
    {
        dataPackage.setFileName(fileName);
    }



    /**
     * These accessors return the live menu items themselves, so a caller can read or change their
     * state directly.
     */
    public JMenuItem getHelpItem()
    {
        return helpItem;
    }

    public JMenuItem getAbout()
    {
        return about;
    }

    public JCheckBoxMenuItem getLiveUpdate()
    {
        return isLiveUpdate;
    }

    public JMenuItem getLiveUpdateSetting()
    {
        return liveUpdateSetting;
    }

    public JCheckBoxMenuItem getMessageCount()
    {
        return isMessageCount;
    }

    public JMenuItem getMessageCountSetting()
    {
        return messageCountSetting;
    }

    public JCheckBoxMenuItem getAutoScroll()
    {
        return autoScroll;
    }

    public JCheckBoxMenuItem  getToggleCodes()
    {
        return toggleCodes;
    }

    // Keeps the scroll bar pinned to the bottom
    class ScrollListener implements AdjustmentListener {
        /**
         * Runs on every adjustment of the bar, including ones the user makes, so while auto scroll
         * is on the view is pushed back to the end. The scroll bar's model clamps the maximum to
         * the last reachable position.
         */
        public void adjustmentValueChanged(AdjustmentEvent e) {
            e.getAdjustable().setValue(e.getAdjustable().getMaximum());
        }
    }
}
