/*
 * Starts the whole program once on a document written to a temporary folder, then checks the built
 * window, the filter tool bar, the entry panel, the menu actions, the preview and Save As. All
 * tests share that one running program and run in method-name order, so state left by an earlier
 * test, such as filter selections or the session, is seen by later ones. Swing work runs through
 * invokeAndWait, so it happens on the event thread and finishes before the assertions.
 */
package com.brabeza.options;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuBar;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The program as its start joins it, over a document the test writes. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class SPVFrameTest {
    @TempDir static Path tmp;
    /**
     * Three entries in level;source;text form with levels 2, 1 and 3, two sources, the ids 3 and 5
     * excluded, and one tag.
     */
    static final String DOC = "dateOrder=FormatOne\ndatePattern=0\ndateSeparator=.\nfirstDayOfWeek=2\nflagged=true\n"
        + "excluded=3,5\ntag=urgent\nentry=2;server;disk full\nentry=1;client;login\nentry=3;server;crash\n";

    @BeforeAll
    static void start() throws Exception {
        AppPreferences.userSetting().setValue("tester");
        Files.writeString(tmp.resolve("doc.spv"), DOC);
        // main returns before the window is ready, so the loop below waits for it.
        SPVFrame.main(new String[] {tmp.resolve("doc.spv").toString()});
        // Polls for up to ten seconds until the frame exists and the level combo holds its five
        // items (two blanks and the levels 1 to 3).
        long end = System.currentTimeMillis() + 10000;
        while ((SPVFrame.mainFrame == null || SPVFrame.filterToolBar.getLevelCombo().getItemCount() < 5)
            && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // An empty job waits until the events already queued have run.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Runs the job on the event thread, waits for it, and returns what it printed to System.err;
     * an exception in the job comes out of invokeAndWait wrapped.
     */
    static String onEdt(Runnable job) throws Exception {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            SwingUtilities.invokeAndWait(job);
        } finally {
            System.setErr(old);
        }
        return err.toString();
    }

    /**
     * Depth-first search: a matching container is both added and searched for matches nested
     * inside it.
     */
    static <T> List<T> find(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    @Test
    void startBuildsTheWindowOverTheDocument() {
        JMenuBar bar = SPVFrame.mainFrame.getJMenuBar();
        assertEquals(3, bar.getMenu(0).getItemCount());
        assertEquals(4, bar.getMenu(1).getItemCount());
        assertTrue(SwingUtilities.isDescendingFrom(SPVFrame.filterToolBar, SPVFrame.mainFrame));
        assertEquals(3, SPVFrame.viewTabs.getTabCount());
        // 3 is the highest level among the document's entries.
        assertEquals(3, SPVFrame.mainFrame.getMaxLevel());
        // The primary view keeps file order, while the secondary view sorts by level.
        assertEquals(List.of("2;server;disk full", "1;client;login", "3;server;crash"), SPVFrame.primaryView.lines());
        assertEquals(List.of("1;client;login", "2;server;disk full", "3;server;crash"), SPVFrame.secondaryView.lines());
        assertEquals(List.of(3, 5), SPVFrame.getSettings().getExcludedIds());
        assertTrue(LicenseCheck.isFlagged() && !LicenseCheck.isNotExcluded(5), "loadSettings ran on load");
    }

    @Test
    void filterToolBar() throws Exception {
        FilterToolBar bar = SPVFrame.filterToolBar;
        // Two blanks, then one item for each level.
        assertEquals(List.of("", "", "1", "2", "3"), items(bar.getLevelCombo()));
        // Each source appears once, sorted, followed by the tag with a leading space.
        assertEquals(List.of("", "client", "server", " urgent"), items(bar.getResourceCombo()), "each source once");
        String out = onEdt(() -> {
            bar.getStatusCombo().setSelectedIndex(1);
            bar.getLevelCombo().setSelectedIndex(3);
        });
        // Selecting status index 1 stores this encoded value.
        assertEquals("0,IS_ANY_VALUE,,,true", bar.getFilterValues().get(FilterField.STATUS.ordinal()));
        // The level selection leaves the level value empty and prints a message containing 10
        // while unlicensed.
        assertEquals("", bar.getFilterValues().get(FilterField.LEVEL.ordinal()), "the level filter needs a licence");
        assertTrue(out.contains("10 "), out);
        assertTrue(SPVFrame.getSession().sent.isEmpty(), "nothing is sent unlicensed");
        onEdt(() -> {
            bar.getResourceCombo().setSelectedItem("server");
            // Reading the combos again picks up the level index 3 chosen earlier, which is the
            // item "2" in the list above.
            bar.captureFilterValues();
        });
        assertEquals("2", bar.getFilterValues().get(FilterField.LEVEL.ordinal()));
        assertEquals("server", bar.getFilterValues().get(FilterField.RESOURCE.ordinal()));
    }

    static List<Object> items(javax.swing.JComboBox combo) {
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < combo.getItemCount(); i++) {
            items.add(combo.getItemAt(i));
        }
        return items;
    }

    @Test
    void entryPanel() throws Exception {
        EntryPanel panel = SPVFrame.entryPanel;
        ActionEvent submit = new ActionEvent(panel, 0, "");
        // The first submit has only the radio button selected; the second follows filling in the
        // date and the number.
        String out = onEdt(() -> {
            EntryPanel.reset();
            find(panel, JRadioButton.class).get(0).setSelected(true);
            panel.actionPerformed(submit);
            find(panel, InputField.class).get(0).setText("2026-12-17");
            find(panel, JRadioButton.class).get(0).setSelected(true);
            find(panel, NumberField.class).get(0).setText("10");
            panel.actionPerformed(submit);
        });
        // "tester" comes from the user setting made in start, which Settings reads back.
        assertTrue(out.contains("opened 2026-12-17 shares 10.0 unit 1 (tester)"), out);

        // The same steps without setting the date field: no open date is printed, and a warning
        // appears.
        out = onEdt(() -> {
            find(panel, JRadioButton.class).get(0).setSelected(true);
            panel.actionPerformed(submit);
            find(panel, JRadioButton.class).get(0).setSelected(true);
            find(panel, NumberField.class).get(0).setText("10");
            panel.actionPerformed(submit);
        });
        assertFalse(out.contains("opened"), out);
        assertTrue(out.contains("WARN"), out);
    }

    @Test
    void actions() throws Exception {
        // Sends "old" first, then clicks each of the four items in the second menu.
        String out = onEdt(() -> {
            SPVFrame.getSession().send("old");
            for (int i = 0; i < 4; i++) {
                SPVFrame.mainFrame.getJMenuBar().getMenu(1).getItem(i).doClick();
            }
        });
        assertEquals(3, SPVFrame.stateCode);
        // Only 1 remains, so the "old" message is gone after the clicks.
        assertEquals(List.of(1), SPVFrame.getSession().sent);
        assertTrue(out.contains("CRITICAL_PREDECESSOR"), out);
        assertTrue(SPVFrame.primaryView.preview.isVisible());
        // Cleared so the later tests start with an empty session.
        SPVFrame.getSession().clear();

        // Adds a fourth entry at level 7, then reloads with the first button of the state tool
        // bar.
        Files.writeString(tmp.resolve("doc.spv"), DOC + "entry=7;printer;jam\n");
        Runnable reload = () -> ((javax.swing.AbstractButton) SPVFrame.state.getComponentAtIndex(0)).doClick();
        onEdt(reload);
        assertEquals("7;printer;jam", SPVFrame.primaryView.lines().get(3));
        assertEquals(".", SPVFrame.getSettings().getDateFormat().getDateSeparator(), "reload keeps the date format");
        // Two blanks plus the levels 1 to 7 make 9 items, against 5 with a highest level of 3.
        assertEquals(9, SPVFrame.filterToolBar.getLevelCombo().getItemCount());
        // Restores the original document and reloads it, so the later tests see three entries
        // again.
        Files.writeString(tmp.resolve("doc.spv"), DOC);
        onEdt(reload);
    }

    @Test
    void previewPaintsPagesInEachMode() throws Exception {
        SwingUtilities.invokeAndWait(() -> SPVFrame.primaryView.showPreview());
        PreviewPanel panel = SPVFrame.primaryView.previewPanel;
        for (int mode = 0; mode < 3; mode++) {
            int m = mode;
            BufferedImage image = new BufferedImage(700, 900, BufferedImage.TYPE_INT_RGB);
            SwingUtilities.invokeAndWait(() -> {
                panel.setMode(m);
                panel.setSize(700, 900);
                panel.paint(image.getGraphics());
            });
            // Mode 2 finishes painting in the background, so the test waits up to five seconds for
            // dirty to clear, then paints again.
            if (mode == 2) {
                long end = System.currentTimeMillis() + 5000;
                while (panel.dirty && System.currentTimeMillis() < end) {
                    Thread.sleep(20);
                }
                assertFalse(panel.dirty);
                SwingUtilities.invokeAndWait(() -> panel.paint(image.getGraphics()));
            }
            assertTrue(hasText(image), "mode " + mode);
        }
    }

    /**
     * True on the first pixel whose RGB bits are all zero, ignoring alpha.
     */
    static boolean hasText(BufferedImage image) {
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                if ((image.getRGB(x, y) & 0xffffff) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    void saveAsWritesTheDocument() throws Exception {
        // Saving into a folder that does not exist fails, and the title keeps the unsaved mark.
        SPVFrame.setSaved(false);
        saveAs(tmp.resolve("missing/copy").toFile());
        assertTrue(SPVFrame.mainFrame.getTitle().endsWith(" *"), "a failed save leaves the document unsaved");

        // The chosen name has no extension; .spv is added to it, as the path checked next shows.
        saveAs(tmp.resolve("copy").toFile());
        Path file = tmp.resolve("copy.spv");
        assertEquals(SPVFrame.getDocument().toText(), Files.readString(file));
        assertEquals(file.toString(), SPVFrame.getDocument().getPath());
        assertEquals(tmp.toString(), AppPreferences.getRecentFiles().getLastDirectory());
        assertTrue(SPVFrame.mainFrame.getTitle().endsWith("copy.spv"));
    }

    /**
     * Opens the Save As chooser and approves the given file as a user would.
     */
    static void saveAs(File saved) throws Exception {
        // invokeLater rather than invokeAndWait, because the chooser dialog blocks its caller
        // until it closes.
        SwingUtilities.invokeLater(LicenseCheck::chooseSaveFile);
        JFileChooser chooser = null;
        long end = System.currentTimeMillis() + 10000;
        // Polls every showing dialog for up to ten seconds until one holds a JFileChooser.
        while (chooser == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && !find((JDialog) w, JFileChooser.class).isEmpty()) {
                    chooser = find((JDialog) w, JFileChooser.class).get(0);
                }
            }
        }
        JFileChooser c = chooser;
        SwingUtilities.invokeAndWait(() -> {
            c.setSelectedFile(saved);
            c.approveSelection();
        });
        // Waits for work queued by the save before the caller checks the result.
        SwingUtilities.invokeAndWait(() -> { });
    }
}
