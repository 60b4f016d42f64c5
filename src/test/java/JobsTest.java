/*
 * Drives each job of the log viewer end to end on the Swing event thread. Before each test a
 * temporary log of four lines is written, and a fresh MainFrame is shown and loaded from it. After
 * each test the live timer is stopped and every window disposed. Tests fire clicks, key presses
 * and table edits at the frame's tables, menu bar and dialogs, then read the tables back through
 * small helpers. Where a check must wait for events queued by an action, the check runs in a
 * second edt call, or, in j9, in a polling loop.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JScrollBar;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * One test a job of ../shared/jobs.md, each through a real MainFrame joined as the program joins it.
 */
public class JobsTest {
    /**
     * Four lines covering the shapes the parser meets: a channel line, a line whose text holds a
     * second colon, a line with color and link codes, and a line with no channel or poster, which
     * shows as empty channel and poster cells.
     */
    static final String LOG = "2026-12-01 10:00:00 [Local] Alice: hello there\n"
            + "2026-12-01 10:00:05 [Team] Bob: time: now\n"
            + "2026-12-01 10:00:10 [Local] Bob: <color #ff0000>red <link #0000ff>hi\n"
            + "2026-12-01 10:00:15 You gain 250 experience.\n";

    /**
     * Like Runnable but may throw checked exceptions, so test bodies can use assertions and file
     * I/O inside edt.
     */
    interface Step { void run() throws Exception; }

    /**
     * Gives each test its own folder, removed afterwards, so lines appended to chat.log never
     * carry over to the next test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The window under test, built fresh in open and disposed in close.
     */
    MainFrame frame;
    File log;

    /**
     * Runs step on the event dispatch thread and waits for it. The step catches everything into
     * failure, and it is rethrown here unchanged, so JUnit sees the original assertion error
     * rather than a wrapper from invokeAndWait.
     */
    static void edt(Step step) throws Exception {
        Throwable[] failure = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            try { step.run(); } catch (Throwable t) { failure[0] = t; }
        });
        // An AssertionError is an Error, not an Exception, so it must be rethrown before the cast
        // below.
        if (failure[0] instanceof Error) throw (Error) failure[0];
        if (failure[0] != null) throw (Exception) failure[0];
    }

    /**
     * The frame is built, shown and loaded on the event thread, going straight to the file name
     * and skipping the file dialog.
     */
    @Before
    public void open() throws Exception {
        log = tmp.newFile("chat.log");
        Files.writeString(log.toPath(), LOG);
        edt(() -> {
            frame = new MainFrame();
            frame.setSize(1300, 900);
            frame.setVisible(true);
            // As the Open handler does once its dialog gave a file.
            frame.dataPackage.setFileName(log.getPath());
            frame.updateAll();
        });
    }

    /**
     * Stopping liveTimer keeps the timer j9 starts from firing after the test; disposing every
     * window also clears dialogs and the second main window j1 opens.
     */
    @After
    public void close() throws Exception {
        edt(() -> {
            frame.menuBar.liveTimer.stop();
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    /**
     * Depth-first search for the first component of type. text is compared only when not null, and
     * the match is then cast to JButton, so text may only be given when type is a button type.
     */
    static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((JButton) child).getText())))
                return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns the first showing Frame whose title matches exactly, or null; JDialog windows are
     * not Frames and are never returned.
     */
    static Window showing(String title) {
        for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof Frame && ((Frame) w).getTitle().equals(title)) return w;
        return null;
    }

    /**
     * Reads a column in view order, so sorting and filtering show. Each cell goes through
     * toString, which is why flags compare as "true" and counts as "1".
     */
    List<String> column(javax.swing.JTable table, int col) {
        List<String> values = new ArrayList<String>();
        for (int row = 0; row < table.getRowCount(); row++) values.add(table.getValueAt(row, col).toString());
        return values;
    }

    /**
     * Writes to disk only; the frame sees the line after a reparse or a live update tick.
     */
    void append(String line) throws Exception {
        Files.writeString(log.toPath(), line + "\n", StandardOpenOption.APPEND);
    }

    /**
     * Types into the first formatted text field and presses the button labelled Add, as a user
     * adding a search text; call on the event thread.
     */
    void addSearch(String text) {
        find(frame, JFormattedTextField.class, null).setText(text);
        find(frame, JButton.class, "Add").doClick();
    }

    @Test
    public void j1StartOpensMainWindow() throws Exception {
        edt(() -> {
            CohLogger.main(new String[0]);
            JFrame main = null;
            // The frame from open is skipped, so main is the window main created; if none is
            // showing, main stays null and getTitle throws.
            for (Window w : Window.getWindows()) if (w.isShowing() && w instanceof MainFrame && w != frame) main = (JFrame) w;
            assertEquals("Cox Logger", main.getTitle());
            assertEquals(1300, main.getWidth());
            assertEquals(900, main.getHeight());
            assertEquals(JFrame.EXIT_ON_CLOSE, main.getDefaultCloseOperation());
            LoggerMenuBar bar = (LoggerMenuBar) main.getJMenuBar();
            assertEquals("File Setting Help", bar.getMenu(0).getText() + " " + bar.getMenu(1).getText() + " " + bar.getMenu(2).getText());
            assertNotNull(find(main, ChannelTable.class, null));
            assertNotNull(find(main, PosterTable.class, null));
            assertNotNull(find(main, CounterTable.class, null));
            assertNotNull(find(main, MessageTable.class, null));
        });
    }

    @Test
    public void j2OpenListsMessagesChannelsAndPosters() throws Exception {
        edt(() -> {
            assertEquals(List.of("hello there", "time: now", "<color #ff0000>red <link #0000ff>hi", "You gain 250 experience."),
                    column(frame.messageTable, 3));
            // The line with no channel adds an empty channel name, listed after the named ones.
            assertEquals(List.of("Local", "Team", ""), column(frame.channelTable, 1));
            // Bob is listed twice because he posts in two channels; RulesTest shows one poster in
            // one channel is listed once.
            assertEquals(List.of("Alice", "Bob", "Bob", ""), column(frame.posterTable, 1));
            assertEquals(List.of("true", "true", "true", "true"), column(frame.posterTable, 0));
            // A file that is missing keeps the messages shown.
            frame.dataPackage.setFileName(new File(tmp.getRoot(), "gone.log").getPath());
            frame.updateAll();
            assertEquals(4, frame.messageTable.getRowCount());
        });
        // Cancel changes nothing and leaves no dialog or owner window behind.
        javax.swing.Timer cancel = new javax.swing.Timer(300, e -> {
            for (Window w : Window.getWindows()) if (w instanceof java.awt.FileDialog) w.setVisible(false);
        });
        edt(() -> {
            String title = frame.getTitle();
            cancel.start();
            // File item 0 is Open; doClick returns once the timer has hidden its dialog.
            frame.menuBar.getMenu(0).getItem(0).doClick();
            cancel.stop();
            assertEquals(title, frame.getTitle());
            // Every window but the frame must be disposed, so neither the dialog nor any owner
            // window it used remains.
            for (Window w : Window.getWindows()) assertTrue(w == frame || !w.isDisplayable());
        });
    }

    @Test
    public void j3ParseRereadsAndRecounts() throws Exception {
        // No message text holds "bob", so matching these lines means the search also looks at the
        // poster.
        edt(() -> addSearch("bob"));
        append("2026-12-01 10:01:00 [Local] Bob: again");
        edt(() -> {
            // File item 1 is Parse. It must reread the file, giving three lines with bob, three
            // rows and a count of 3 in column 2.
            frame.menuBar.getMenu(0).getItem(1).doClick();
            assertEquals(3, frame.messageTable.getRowCount());
            assertEquals(3, frame.countTable.getValueAt(0, 2));
        });
    }

    @Test
    public void j4ChannelFilter() throws Exception {
        edt(() -> {
            // Unticking Local (row 0) hides its messages and its posters; the empty poster stays
            // because its empty channel is still active.
            frame.channelTable.setValueAt(false, 0, 0);
            assertEquals(List.of("Bob", ""), column(frame.posterTable, 1));
            assertEquals(List.of("Team", ""), column(frame.messageTable, 1));
            frame.channelTable.setValueAt(true, 0, 0);
            assertEquals(4, frame.messageTable.getRowCount());
        });
    }

    @Test
    public void j5DeleteChannelUntilNextParse() throws Exception {
        edt(() -> {
            // Selecting Team (row 1) and pressing Delete removes the channel and its messages;
            // updateAll reads the file again, so the channel returns.
            frame.channelTable.changeSelection(1, 0, false, false);
            frame.channelTable.dispatchEvent(new KeyEvent(frame.channelTable, KeyEvent.KEY_PRESSED,
                    System.currentTimeMillis(), 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
            assertEquals(List.of("Local", ""), column(frame.channelTable, 1));
            assertFalse(column(frame.messageTable, 1).contains("Team"));
            frame.updateAll();
            assertTrue(column(frame.channelTable, 1).contains("Team"));
        });
    }

    @Test
    public void j6PosterFilter() throws Exception {
        edt(() -> {
            // Column 2 of the message table is the poster; unticking poster row 0 hides its
            // messages and ticking it brings them back.
            frame.posterTable.setValueAt(false, 0, 0);
            assertFalse(column(frame.messageTable, 2).contains("Alice"));
            frame.posterTable.setValueAt(true, 0, 0);
            assertTrue(column(frame.messageTable, 2).contains("Alice"));
        });
    }

    @Test
    public void j7TextSearch() throws Exception {
        edt(() -> {
            addSearch("HELLO");
            // The row shows flag, text as typed and count 1; the match is case-insensitive, since
            // only "hello there" holds it, in lower case.
            assertEquals(List.of("true", "HELLO", "1"), List.of(frame.countTable.getValueAt(0, 0).toString(),
                    frame.countTable.getValueAt(0, 1).toString(), frame.countTable.getValueAt(0, 2).toString()));
            assertEquals(List.of("hello there"), column(frame.messageTable, 3));
            // Editing the text cell re-filters at once.
            frame.countTable.setValueAt("time", 0, 1);
            assertEquals(List.of("time: now"), column(frame.messageTable, 3));
            // With the only search inactive, the text filter is off and all four lines show.
            frame.countTable.setValueAt(false, 0, 0);
            assertEquals(4, frame.messageTable.getRowCount());
            // Delete on the selected search row removes it.
            frame.countTable.changeSelection(0, 1, false, false);
            frame.countTable.dispatchEvent(new KeyEvent(frame.countTable, KeyEvent.KEY_PRESSED,
                    System.currentTimeMillis(), 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
            assertEquals(0, frame.countTable.getRowCount());
        });
    }

    @Test
    public void j8DoubleClickOpensTheClickedRowAfterSorting() throws Exception {
        edt(() -> {
            // Sorting by poster reorders the view. A double click on view row 1 must open that
            // view row's message, so the expected title is built from that view row's time,
            // channel and poster.
            frame.messageTable.getRowSorter().toggleSortOrder(2);
            java.awt.Rectangle cell = frame.messageTable.getCellRect(1, 3, true);
            // Press, release and click, each with click count 2, make up a double click as mouse
            // listeners see it.
            for (int id : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
                frame.messageTable.dispatchEvent(new MouseEvent(frame.messageTable, id, System.currentTimeMillis(), 0,
                        cell.x + 2, cell.y + 2, 2, false, MouseEvent.BUTTON1));
            Window message = showing("Message - " + frame.messageTable.getValueAt(1, 0) + " - "
                    + frame.messageTable.getValueAt(1, 1) + " - " + frame.messageTable.getValueAt(1, 2));
            assertEquals(frame.messageTable.getValueAt(1, 3), find(message, JTextPane.class, null).getText());
        });
    }

    @Test
    public void menuOfTheBarOpens() throws Exception {
        edt(() -> {
            JMenu file = frame.menuBar.getMenu(0);
            // doClick on a top-level menu selects it and shows its popup.
            file.doClick();
            assertTrue(file.getPopupMenu().isShowing());
        });
    }

    @Test
    public void j9LiveUpdateRereadsEveryInterval() throws Exception {
        edt(() -> {
            // Live update on starts liveTimer. A spinner value of 2 gives a delay of 2000 ms, so
            // the value is in seconds, and changing it leaves the timer running.
            frame.menuBar.getLiveUpdate().doClick();
            assertTrue(frame.menuBar.liveTimer.isRunning());
            frame.menuBar.getLiveUpdateSetting().doClick();
            SpinnerSettings settings = frame.menuBar.liveUpdateFrame;
            settings.getSpinner().setValue(2);
            settings.getOk().doClick();
            assertEquals(2000, frame.menuBar.liveTimer.getDelay());
            assertTrue(frame.menuBar.liveTimer.isRunning());
        });
        append("2026-12-01 10:01:00 [Local] Alice: live");
        // A one-element array lets the lambda hand the row count back to the test thread.
        int[] rows = new int[1];
        // Polls every 100 ms for about 5 seconds, enough for at least two 2-second ticks.
        for (int i = 0; i < 50 && rows[0] != 5; i++) {
            Thread.sleep(100);
            edt(() -> rows[0] = frame.messageTable.getRowCount());
        }
        assertEquals(5, rows[0]);
    }

    @Test
    public void j10LimitKeepsTheLastLines() throws Exception {
        edt(() -> {
            // With the limit on and set to 2, only the last two lines of the file show; turning
            // the limit off shows all four again.
            frame.menuBar.getMessageCount().doClick();
            frame.menuBar.getMessageCountSetting().doClick();
            SpinnerSettings settings = frame.menuBar.messageCountFrame;
            settings.getSpinner().setValue(2);
            settings.getOk().doClick();
            assertEquals(List.of("2026-12-01 10:00:10", "2026-12-01 10:00:15"), column(frame.messageTable, 0));
            frame.menuBar.getMessageCount().doClick();
            assertEquals(4, frame.messageTable.getRowCount());
        });
    }

    @Test
    public void j11AutoScrollStaysAtTheBottom() throws Exception {
        StringBuilder lines = new StringBuilder();
        // 200 lines overflow the visible table, so the scroll bar has room to move.
        for (int i = 0; i < 200; i++) lines.append("2026-12-01 11:00:00 [Local] Alice: line " + i + "\n");
        Files.writeString(log.toPath(), lines);
        edt(() -> {
            frame.menuBar.getAutoScroll().doClick();
            frame.updateAll();
        });
        // Runs after the events the first call queued have been handled. At the bottom, value plus
        // visible amount equals the maximum.
        edt(() -> {
            JScrollBar bar = frame.messageTableScroll.getVerticalScrollBar();
            assertTrue(bar.getMaximum() > bar.getVisibleAmount());
            assertEquals(bar.getMaximum(), bar.getValue() + bar.getVisibleAmount());
        });
    }

    @Test
    public void j12ColorCodesStrippedOnReread() throws Exception {
        edt(() -> {
            // Toggling codes rereads with codes stripped, so row 2 loses its color and link
            // markers.
            frame.menuBar.getToggleCodes().doClick();
            assertEquals("red hi", frame.messageTable.getValueAt(2, 3));
        });
    }

    @Test
    public void j13HelpShowsHelpText() throws Exception {
        edt(() -> {
            frame.menuBar.getHelpItem().doClick();
            // The help window is found by its title, and its text must list the Open shortcut.
            assertTrue(find(showing("Cox logger - Help"), JTextPane.class, null).getText().contains("Open file... (Alt+O)"));
        });
    }

    @Test
    public void j14AboutShowsTextsAndPicture() throws Exception {
        edt(() -> {
            frame.menuBar.getAbout().doClick();
            Window about = showing("Cox Logger - About");
            String texts = "";
            // The view of the about window's scroll pane holds text panes, whose texts are joined,
            // and labels that must each carry an icon.
            for (Component c : ((Container) find(about, javax.swing.JViewport.class, null).getView()).getComponents()) {
                if (c instanceof JTextPane) texts += ((JTextPane) c).getText();
                if (c instanceof javax.swing.JLabel) assertNotNull(((javax.swing.JLabel) c).getIcon());
            }
            assertTrue(texts.contains("A viewer for chat log files."));
            assertTrue(texts.contains("happy reading"));
        });
    }

    @Test
    public void j15ExitClosesAsTheWindowCloseDoes() throws Exception {
        boolean[] closing = new boolean[1];
        edt(() -> {
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) { closing[0] = true; }
            });
            // Stands in for EXIT_ON_CLOSE, which would end the test run's JVM.
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            // File item 2 is Exit. It must fire windowClosing like the close button, so the
            // frame's close operation decides the rest.
            frame.menuBar.getMenu(0).getItem(2).doClick();
        });
        // Checked in a second edt call, after the closing and dispose events queued by the first
        // have run.
        edt(() -> {
            assertTrue(closing[0]);
            assertFalse(frame.isDisplayable());
        });
    }
}
