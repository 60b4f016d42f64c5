/*
 * Lays out the main window: channel and poster filter tables on the left above a text-search panel
 * with a counter table, and the message table on the right, all held in split panes. It creates
 * the DataPackage and shares it with the menu bar. updateAll reloads messages, recomputes the data
 * and refreshes the counter table. That refresh then cascades, because each updater listens to one
 * table's model and refreshes the next: counter to channels, channels to posters, posters to
 * messages. Adding a search text, deleting one with the Delete key and double-clicking a message
 * all work on the same DataPackage.
 */
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class MainFrame extends JFrame {
    CounterTable countTable;
    JPanel messages;
    MessageTable messageTable;
    JPanel filterPanel;
    JPanel textSearchPanel;
    ChannelTable channelTable;
    DataPackage dataPackage;
    PosterTable posterTable;
    /**
     * Given to CounterTable at start. updateCountTable later hands the table DataPackage's list
     * instead.
     */
    List<SearchObject> searchObjects;
    /**
     * Kept as a field because the menu bar's auto scroll attaches to its vertical scroll bar.
     */
    JScrollPane messageTableScroll;

    ChannelTableUpdater channelTableUpdater;
    PosterTableUpdater posterTableUpdater;
    MessageTableUpdater messageTableUpdater;

    LoggerMenuBar menuBar;


    public MainFrame() {
        super();
        this.dataPackage = new DataPackage();
        setTitle("Cox Logger");

        // The icon is read from the classpath, next to this class.
        try (InputStream in = getClass().getResourceAsStream("Log24.gif")) {
            // The whole resource is read and the stream closed; a null stream throws and only
            // leaves the icon unset.
            byte b[] = in.readAllBytes();
            Image image = Toolkit.getDefaultToolkit().createImage(b);
            this.setIconImage(image);
        }
        catch (Exception e) {
            System.out.println(e);
        }

        // The menu bar is built before the layout, while messageTableScroll is still null. Its
        // auto-scroll action reads the field only when clicked, after this constructor has
        // finished.
        menuBar = new LoggerMenuBar(this, dataPackage);
        this.setJMenuBar(menuBar);


        setLayout(new GridBagLayout());


        JFormattedTextField newText = new JFormattedTextField();
        JButton addText = new JButton("Add");

        searchObjects = new ArrayList<SearchObject>();

        countTable = new CounterTable(searchObjects);
        JScrollPane scrollPane = new JScrollPane(countTable);
        countTable.setFillsViewportHeight(true);


        textSearchPanel = new JPanel(new GridBagLayout());
        textSearchPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black), "Text search"));

        filterPanel = new JPanel(new GridBagLayout());
        messages = new JPanel(new GridBagLayout());
        messages.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black), "Messages"));


        messageTable = new MessageTable(new ArrayList<Message>());
        messageTableScroll =  new JScrollPane(messageTable);
        messageTable.setFillsViewportHeight(true);

        channelTable = new ChannelTable(new ArrayList<Channel>());
        JScrollPane channelScrollPane = new JScrollPane(channelTable);
        channelTable.setFillsViewportHeight(true);

        posterTable = new PosterTable(new ArrayList<Poster>());
        JScrollPane posterScrollPane = new JScrollPane(posterTable);
        posterTable.setFillsViewportHeight(true);

        JButton parseBtn = new JButton("Parse");

        JSplitPane filterPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, channelScrollPane, posterScrollPane);
        filterPane.setOneTouchExpandable(true);
        // Divider positions are pixel offsets from the top or the left edge.
        filterPane.setDividerLocation(200);
        filterPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black), "Select filter"));



        JSplitPane filterSearchPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, filterPanel, textSearchPanel);
        filterSearchPane.setOneTouchExpandable(true);
        filterSearchPane.setDividerLocation(650);


        GridBagConstraints gbc = new GridBagConstraints();

        gbc.fill = GridBagConstraints.BOTH;
        gbc.weighty = 1;
        gbc.weightx = 1;
        filterPanel.add(filterPane, gbc);


        // Fresh constraints keep settings made for the previous component from carrying over.
        gbc = resetConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0.9;
        textSearchPanel.add(newText, gbc);

        gbc.gridx = 1;
        gbc.ipady = 0;
        gbc.ipadx = 0;
        gbc.weightx = 0.1;
        gbc.insets = new Insets(0,5,0,5);
        textSearchPanel.add(addText, gbc);


        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.gridy = 1;
        gbc.gridx = 0;
        // Spans three columns, wider than the two used in the row above, so the counter table runs
        // the full width.
        gbc.gridwidth = 3;
        gbc.weighty = 0.7;
        textSearchPanel.add(scrollPane, gbc);

        gbc.weighty = 0;
        gbc.gridy = 3;

        gbc = resetConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        gbc.weighty = 1;
        messages.add(messageTableScroll, gbc);


        gbc = resetConstraints();



        JSplitPane splitPaneMain = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, filterSearchPane, messages);
        splitPaneMain.setOneTouchExpandable(true);
        splitPaneMain.setDividerLocation(290);

        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weighty = 1;
        gbc.weightx = 1;

        add(splitPaneMain, gbc);

        // Listeners

        countTable.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Delete removes the search object whose text equals column 1 of the selected row.
                // Only the first match is removed, so duplicates need one Delete each.
                if (e.getKeyCode() == KeyEvent.VK_DELETE)
                {
                   if (countTable.getSelectedRow() >= 0)
                   {
                       String text = countTable.getValueAt(countTable.getSelectedRow(), 1).toString();
                       for(int i = 0; i < dataPackage.getSearchObjects().size(); i++)
                       {
                           if(dataPackage.getSearchObjects().get(i).getSearchtext().equals(text))
                           {
                               dataPackage.getSearchObjects().remove(i);
                               break;
                           }
                       }
                       countTable.refresh();
                   }
                }
            }
        });


        channelTableUpdater = new ChannelTableUpdater();
        posterTableUpdater = new PosterTableUpdater();
        messageTableUpdater = new MessageTableUpdater();

        // Removing any one of these links leaves every table after it stale.
        countTable.getCounterTableModel().addTableModelListener(channelTableUpdater);
        channelTable.getChannelTableModel().addTableModelListener(posterTableUpdater);
        posterTable.getPosterTableModel().addTableModelListener(messageTableUpdater);

        addText.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // The typed text is added as it stands, with no check for empty text or
                // duplicates. The data is then recomputed before the counter refresh sets off the
                // table chain.
                SearchObject so = new SearchObject(newText.getText());
                dataPackage.addSearcObject(so);
                dataPackage.updateData();
                updateCountTable();
            }
        });

        messageTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent mouseEvent) {
                // Only a double click on a selected row opens a message window.
                if (mouseEvent.getClickCount() == 2 && messageTable.getSelectedRow() != -1)
                {
                    // The view row is converted to the model's row, which indexes the filtered list.
                    Message message = dataPackage.getFilteredMessages().get(messageTable.convertRowIndexToModel(messageTable.getSelectedRow()));
                    // getThis supplies the frame, because inside this anonymous listener `this` is
                    // the listener.
                    MessageFrame messageFrame = new MessageFrame(getThis(), message);
                    messageFrame.setVisible(true);
                }
            }
        });

        parseBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
              updateAll();
            }
        });
    }

    private MainFrame getThis()
    {
        return this;
    }

    GridBagConstraints resetConstraints()
    {
        return new GridBagConstraints();
    }

    /**
     * Order matters: messages are reloaded before the data is recomputed. The counter table is
     * refreshed last, because its change starts the chain that refreshes the other three tables.
     */
    public void updateAll() {
        dataPackage.updateAllMessages();
        dataPackage.updateData();
        updateCountTable();
    }

    public void updateCountTable()
    {
        countTable.setSearchObjects(dataPackage.getSearchObjects());
        // Firing data-changed on the counter model is what triggers ChannelTableUpdater.
        countTable.getCounterTableModel().fireTableDataChanged();
        countTable.updateUI();
    }


    class ChannelTableUpdater implements TableModelListener
    {
        public void tableChanged(TableModelEvent tableModelEvent) {
            channelTable.setChannels(dataPackage.getChannels());
            channelTable.getChannelTableModel().fireTableDataChanged();
            channelTable.updateUI();
        }
    }

    class PosterTableUpdater implements TableModelListener
    {
        public void tableChanged(TableModelEvent tableModelEvent) {
            // Shows the filtered posters. Its model change in turn triggers MessageTableUpdater.
            posterTable.setPosters(dataPackage.getFilteredPosters());
            posterTable.getPosterTableModel().fireTableDataChanged();
            posterTable.updateUI();
        }
    }

    class MessageTableUpdater implements TableModelListener
    {
        public void tableChanged(TableModelEvent tableModelEvent) {
            messageTable.setMessages(dataPackage.getFilteredMessages());
            messageTable.getMessageTableModel().fireTableDataChanged();
            messageTable.updateUI();
        }
    }
}
