/*
 * Builds the main window around one document and keeps its views, bars and panels in static
 * fields, exposed through static methods. start makes the frame, records it as mainFrame, sets the
 * title, shows the window, then starts a FrameThread with index 0. The frame is itself the filter
 * host and filter source, so any filter change updates the selected view, and the highest level
 * comes from the document's log entries.
 */
package com.brabeza.options;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.print.PageFormat;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import com.brabeza.AppSettings;
import com.brabeza.LogEntry;
import com.brabeza.Portfolio;

/**
 * The main window and the program's start: it shows one document, a plain-text file named on the
 * command line, or a new empty one.
 */
public class SPVFrame extends JFrame implements FilterHost, FilterSource, ActionHost, PanelOwner {
    /**
     * Set in start only after the constructor returns. updateTitle, beginBusy and endBusy
     * dereference it, so none may run before then.
     */
    public static SPVFrame mainFrame;
    static ViewTabs viewTabs;
    static DocumentView primaryView;
    static DocumentView secondaryView;
    /** The open document with its views. */
    static ToolbarOwner state;
    static FilterToolBar filterToolBar;
    static EntryPanel entryPanel;
    static int stateCode;
    public static boolean toggleState;
    public static boolean countUsage;
    /**
     * Starts true, so a new window's title has no " *".
     */
    private static boolean saved = true;
    /**
     * A default PageFormat shared by the whole process; PrintableDocument sizes its pages from it.
     */
    private static final PageModel pageModel = new PageModel(new PageFormat());

    SPVFrame(AppSettings document) {
        super("SPV");
        // Each new frame overwrites these static fields, so only the latest frame's parts are
        // reachable.
        viewTabs = new ViewTabs();
        primaryView = new DocumentView(false);
        secondaryView = new DocumentView(true);
        state = new ToolbarOwner(document, viewTabs);
        state.add(new ReloadAction(state, "Reload", SPVFrame::stopEditing));
        ListenerRegistry.getInstance().register(new LicenseCheck());
        filterToolBar = new FilterToolBar("Filter", this, this);

        entryPanel = new EntryPanel(new Dimension(700, 300), 0, 1);
        EntryPanel.setPortfolio(new Portfolio());
        JPanel entry = new JPanel();
        entry.setLayout(new BoxLayout(entry, BoxLayout.Y_AXIS));
        entry.add(entryPanel);
        entry.add(new NotePanel());
        viewTabs.addTab("Entries", primaryView);
        viewTabs.addTab("Sorted", secondaryView);
        viewTabs.addTab("Entry", entry);
        // Fires on every tab change but checks the account only when the Entry tab is the one
        // selected.
        viewTabs.addChangeListener(e -> {
            if (viewTabs.getSelectedComponent() == entry) {
                EntryPanel.checkAccount();
            }
        });

        JPanel bars = new JPanel(new BorderLayout());
        // In BorderLayout, the filter bar in CENTER takes all the width the owner strip at WEST
        // leaves.
        bars.add(state, BorderLayout.WEST);
        bars.add(filterToolBar, BorderLayout.CENTER);
        add(bars, BorderLayout.NORTH);
        add(viewTabs, BorderLayout.CENTER);
        setJMenuBar(menus());
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setSize(900, 600);
    }

    private JMenuBar menus() {
        JMenu file = new JMenu("File");
        file.add(item("Save As", LicenseCheck::chooseSaveFile));
        JMenuItem options = item("Options", () -> OptionsDialog.show(this));
        options.setToolTipText(new SettingsOption().getDescription());
        file.add(options);
        file.add(item("Input", () -> {
            PasteInputDialog.show(this, false, false);
            // Only result 1 replaces the note with the pasted text; any other result leaves the
            // note unchanged.
            if (PasteInputDialog.result == 1) {
                NotePanel.setText(PasteInputDialog.getInputText());
            }
        }));
        JMenu view = new JMenu("View");
        view.add(new FrameAction(this, "Update", null));
        view.add(new PreviewAction(this, "Preview", null));
        view.add(new ResetAction(this, "Reset", null));
        view.add(new PredecessorAction(this, "Predecessors"));
        JMenuBar bar = new JMenuBar();
        bar.add(file);
        bar.add(view);
        return bar;
    }

    /**
     * Wraps a Runnable as a menu item; the action event itself is ignored.
     */
    private static JMenuItem item(String name, Runnable job) {
        JMenuItem item = new JMenuItem(name);
        item.addActionListener(e -> job.run());
        return item;
    }

    private static void updateTitle() {
        String path = getSettings().getPath();
        // For example, path "/tmp/a.txt" while unsaved gives "SPV - /tmp/a.txt *". A null path
        // shows "new document".
        mainFrame.setTitle("SPV - " + (path == null ? "new document" : path) + (saved ? "" : " *"));
    }

    public static void main(String[] args) {
        // Only the first argument is used. With no arguments the path is null and a new document
        // is made.
        SwingUtilities.invokeLater(() -> start(args.length > 0 ? args[0] : null));
    }

    /** Makes the window on the named document (or a new one) and starts reading it. */
    static void start(String path) {
        SPVFrame frame = new SPVFrame(new AppSettings(path));
        mainFrame = frame;
        updateTitle();
        frame.setVisible(true);
        new FrameThread(frame, 0).start();
    }

    /** The open document's settings, null before the window is made. */
    public static AppSettings getSettings() {
        return state == null ? null : state.model;
    }

    public static AppSettings getDocument() {
        // Unlike getSettings, this dereferences state without a null check, so it fails if called
        // before the window exists.
        return state.model;
    }

    public static Settings getAccount() {
        return Settings.get();
    }

    public static Session getSession() {
        return AppContext.getInstance().getSession();
    }

    public static PageModel getPageModel() {
        return pageModel;
    }

    static DocumentView getActiveView() {
        // Any tab other than Sorted, including Entry, resolves to the primary view.
        return viewTabs.getSelectedView() == secondaryView ? secondaryView : primaryView;
    }

    static void changeState(int code, Object detail) {
        // The detail is discarded; only the code is kept.
        stateCode = code;
    }

    /** Commands and requests stay in this process: they are kept in the session. */
    static void sendCommand(int command, Object detail) {
        getSession().send(command);
    }

    public static boolean isOnline() {
        return true;
    }

    public static void sendRequest(FilterRequest request) {
        getSession().send(request);
    }

    public static void beginBusy() {
        mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public static void endBusy() {
        mainFrame.setCursor(Cursor.getDefaultCursor());
    }

    /** Ends an edit in progress by taking the focus from it. */
    public static void stopEditing() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();
    }

    public static void setSaved(boolean isSaved) {
        saved = isSaved;
        updateTitle();
    }

    public static String getBaseDir() {
        // Ends in the platform separator so a file name can be appended directly, e.g. "/home/u"
        // becomes "/home/u/".
        return System.getProperty("user.dir") + java.io.File.separator;
    }

    public static String getPreferredLookAndFeel() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    @Override
    public void onFilterChanged(boolean reset, FilterToolBar toolBar) {
        // The reset flag and the tool bar are ignored; any change updates the currently selected
        // view.
        getActiveView().update();
    }

    /** The highest level of the document's entries. */
    @Override
    public int getMaxLevel() {
        // Scans every entry on each call; with no entries the result is 0.
        return getSettings().getLogEntries().stream().mapToInt(LogEntry::getLevel).max().orElse(0);
    }
}
