/*
 * A modal Swing options dialog with four pages (view, display, date format, security), chosen from
 * a list on the left, that edits values held in AppPreferences. show calls loadSettings to copy
 * preferences into static fields, builds the single dialog on first use (or refreshes its
 * controls), selects a page and blocks in setVisible(true) until a button hides the dialog.
 * actionPerformed turns OK into saveSettings, which reads the controls back, checks and clamps
 * them, and writes every preference. Reset calls resetSettings, which reloads and refreshes. All
 * controls and cached values are static and shared, so loadSettings must run before the controls
 * are built and before refreshControls.
 */
package com.brabeza.options;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.AppSettings;
import com.brabeza.DateFormatSpec;

/**
 * Listens both to its own buttons and option checkbox (actionPerformed) and to the page list
 * (valueChanged); only show creates it, and the one instance is kept for later calls.
 */
public class OptionsDialog extends JDialog implements ActionListener,
        ListSelectionListener {
    /**
     * Text table read by index throughout the class, up to index 49, so removing or reordering
     * entries changes which text each use gets. Each entry is built once at class load by
     * decodeString(toXorChars(...)); some uses pass an entry through StringDecoder.decode again
     * and some use it raw.
     */
    private final static String[] labelStrings = {
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
    };

    /**
     * Created on the first successful show and then reused; since the controls are static they
     * keep their state between openings.
     */
    private static OptionsDialog instance;

    /**
     * Built in initLayout; showPage keeps its selection in step with currentIndex.
     */
    private static JList pageList;

    // 0 while the dialog is open, 1 after OK, 2 after cancel
    public static int result = 2;

    /**
     * Each command string is both the button label and its action command (see createButton), so
     * actionPerformed tells the buttons apart by comparing the event command with these.
     */
    private final static String cancelCommand = StringDecoder
            .decode(decodeString(toXorChars("")));
    private final static String okCommand = StringDecoder
            .decode(decodeString(toXorChars("")));
    private final static String resetCommand = StringDecoder
            .decode(decodeString(toXorChars("")));

    /**
     * Texts shown in iconLabel for the second, third and fourth display choice; buildDisplayPanel
     * picks one, and getters expose them to other classes in the package.
     */
    private static final String valueB = StringDecoder
            .decode(decodeString(toXorChars("")));
    private static final String valueC = StringDecoder
            .decode(decodeString(toXorChars("")));
    private static final String valueD = StringDecoder
            .decode(decodeString(toXorChars("")));

    /**
     * The page now in the content pane's centre; showPage removes it before adding the next one,
     * and resetSettings callers repaint it.
     */
    private static JPanel currentPanel = null;
    private static FormPanel viewPanel = null;
    private static FormPanel displayPanel = null;
    private static FormPanel formatPanel = null;
    private static FormPanel securityPanel = null;
    /**
     * The security page's label, field and outer columns are static so updatePasswordVisibility
     * can add or remove the password row after the page is built.
     */
    private static FormPanel labelColumn = null;
    private static FormPanel fieldColumn = null;
    private static FormPanel inputColumn = null;

    /**
     * Index of the shown page, 0 to 3; a "No" answer to the reset prompt resets only this page.
     */
    private static int currentIndex = 0;

    private static NumberField lengthField = null;
    private static JRadioButton primaryRadio = null;
    private static JRadioButton secondaryRadio = null;
    private static NumberField secondField = null;
    private static JComboBox unitCombo = null;
    private static ButtonGroup modeGroup = null;
    private static JCheckBox flagCheck = null;
    private static JComboBox choiceCombo = null;
    private static JCheckBox enableCheck = null;
    private static JLabel iconLabel = null;
    private static JRadioButton radioOne = null;
    private static JRadioButton radioTwo = null;
    private static JRadioButton radioThree = null;
    private static JRadioButton radioFour = null;
    private static ButtonGroup radioGroup = null;
    private static JComboBox separatorCombo = null;
    private static JComboBox dateCombo = null;
    private static JRadioButton formatRadioOne = null;
    private static JRadioButton formatRadioTwo = null;
    private static JRadioButton formatRadioThree = null;
    private static ButtonGroup formatGroup = null;
    private static JCheckBox formatCheck = null;
    private static JCheckBox optionCheck = null;
    private static JCheckBox otherCheck = null;
    private static InputField userField = null;
    private static InputField hintField = null;
    private static InputField numberField = null;
    private static JPasswordField passwordField = null;
    private static JCheckBox usePasswordCheck = null;

    private static JLabel passwordLabel = null;

    /**
     * Not read in this class; handed out through getFieldSize.
     */
    private static Dimension fieldSize = new Dimension(180, 20);

    /**
     * Cached copies of the preferences: loadSettings fills them, refreshControls and the build
     * methods push them into controls, and saveSettings pulls new values from the controls before
     * writing them back.
     */
    private static String mode =  null;
    private static int count =  0;
    private static int primaryCount = 0;
    private static int secondaryCount = 0;
    private static String unitName =  null;
    private static boolean flagOne = false;
    private static boolean flagTwo = false;

    private static String  radioChoice = null;
    private static boolean optionFlag = false;
    private static boolean otherFlag = false;
    private static String  formatValue = null;
    private static String formatKey = null;
    private static String  dateSeparator = null;
    private static boolean enabledFlag = false;
    private static String userValue = null;
    private static String hintValue = null;
    private static int numberValue = 0;
    private static String passwordValue = null;
    /**
     * Set only when the dialog opens on page 3, and cleared by each button; while set,
     * saveSettings refuses a user value equal to its default or shorter than 6 characters, and a
     * hint shorter than 3.
     */
    private static boolean validateOnSave = false;

    /**
     * Labels of the three format radio buttons; saveSettings matches the format group's selected
     * action command against them to choose the key it stores.
     */
    private static final String formatOneKey = StringDecoder
            .decode(decodeString(toXorChars("")));
    private static final String formatTwoKey = StringDecoder
            .decode(decodeString(toXorChars("")));
    private static final String formatThreeKey = StringDecoder
            .decode(decodeString(toXorChars("")));

    /**
     * Opens the dialog on the first page.
     */
    public static boolean show(Frame frame) {

        return show(frame, 0);
    }

    /**
     * Returns true at once while the dialog is already open (result 0), so a second call cannot
     * reload settings underneath it. Otherwise it loads settings, builds or refreshes the
     * controls, opens the requested page and blocks, because the dialog is modal, until a button
     * or the window closes it. It returns false only when loadSettings reports failure.
     */
    public static boolean show(Frame frame, int panel) {
        if (result == 0) return true;
        boolean ok = loadSettings();
        if (ok) {
            result = 0;
            if (null == instance) {
                instance = new OptionsDialog(frame);
                if (DebugFlags.enabled) {
                    // On first construction initLayout has already run refreshControls; this
                    // repeats it when the flag is set.
                    refreshControls();
                }
            } else {
                refreshControls();
            }
            // Page 3 is the security page, so opening there turns on the extra checks in
            // saveSettings.
            if (panel == 3) {
                validateOnSave = true;
            }
            instance.showPage(panel);
            instance.setLocationRelativeTo(frame);
            instance.setVisible(true);
            // Still 0 after the modal call means the window was closed without OK or Cancel, so it
            // counts as a cancel.
            if (result == 0) result = 2;
        } else {
            result = 2;
            return false;
        }
        return true;
    }

    /**
     * Modal dialog owned by frame; the title comes from entry 25 of the table, and the whole
     * layout is built here.
     */
    private OptionsDialog(Frame frame) {
        super(frame, StringDecoder.decode(labelStrings[25]), true);
        initLayout();
    }

    /**
     * Copies every preference into the static cache. When enabledFlag is on and SPVFrame supplies
     * settings, the date format comes from that DateFormatSpec instead of the stored format
     * preferences. The closing refreshDateFormats does nothing on the first call, because
     * dateCombo does not exist yet.
     */
    private static boolean loadSettings() {
        boolean pf = DebugFlags.enabled;
        mode = AppPreferences.modeSetting().getValue();
        count = AppPreferences.countSetting().getValue();
        primaryCount = AppPreferences.primaryCountSetting().getValue();
        secondaryCount = AppPreferences.secondaryCountSetting().getValue();
        unitName = AppPreferences.unitNameSetting().getValue();
        flagOne = AppPreferences.flagOneSetting().getValue();
        flagTwo = AppPreferences.flagTwoSetting().getValue();
        radioChoice = AppPreferences.radioChoiceSetting().getValue();
        optionFlag = AppPreferences.optionFlagSetting().getValue();
        otherFlag = AppPreferences.otherFlagSetting().getValue();
        enabledFlag = AppPreferences.enabledFlagSetting().getValue();
        AppSettings settings = SPVFrame.getSettings();
        if (enabledFlag && null != settings) {
            DateFormatSpec spec = settings.getDateFormat();
            String format = null;
            switch (spec.getFormatFirst()) {
                case FormatOne:
                    format = formatOneKey;
                    formatKey = labelStrings[5];
                    if (!pf) break;
                case FormatTwo:
                    format = formatTwoKey;
                    formatKey = labelStrings[7];
                    if (!pf) break;
                default:
                    format = formatThreeKey;
                    formatKey = labelStrings[6];
                    break;
            }
            // The spec's value is used as the position of the pattern within the chosen format's
            // list.
            formatValue = DateFormats.patternAt(spec.getValue(), format);
            dateSeparator = spec.getDateSeparator();
            if (pf) formatValue = AppPreferences.formatValueSetting().getValue();
            if (pf) dateSeparator = AppPreferences.dateSeparatorSetting().getValue();
            if (pf) formatKey = AppPreferences.formatKeySetting().getValue();
        } else {
            formatValue = AppPreferences.formatValueSetting().getValue();
            dateSeparator = AppPreferences.dateSeparatorSetting().getValue();
            formatKey = AppPreferences.formatKeySetting().getValue();
        }
        userValue = AppPreferences.userSetting().getValue();
        hintValue = AppPreferences.hintSetting().getValue();
        numberValue = AppPreferences.numberSetting().getValue();
        passwordValue = AppPreferences.passwordSetting().getValue();
        // Rebuilds the date sample list for the format radio now selected, once the controls
        // exist.
        refreshDateFormats();
        return true;
    }

    private static boolean saveSettings() {
        boolean pf = DebugFlags.enabled;
        userValue = userField.getText();
        hintValue = hintField.getText();
        try {
            numberValue = Integer.parseInt(numberField.getText());
        } catch (NumberFormatException e) {
            Logger.log(20, labelStrings[49]);
            return false;
        }
        if (validateOnSave) {
            // Example: user "abcde" (5 characters) or hint "ab" is rejected, and so is a user
            // equal to the preference's default.
            if (userValue.equals(AppPreferences.userSetting().getDefault()) || userValue.length() < 6 ||
                hintValue.length() < 3) {
                Logger.log(20, labelStrings[49]);
                return false;
            }
        }
        // Clearing the checkbox stores the default password, so the saved password is dropped, not
        // kept.
        if (usePasswordCheck.isSelected()) {
            passwordValue = new String(passwordField.getPassword());
            if (pf) passwordValue = AppPreferences.passwordSetting().getDefault();
        } else {
            passwordValue = AppPreferences.passwordSetting().getDefault();
        }
        // The mode comes from the selected radio's action command. When it matches the secondary
        // radio's label, the unit combo decides which count the text fills and which table string
        // becomes the mode. An empty text counts as 1: combo on entry 16 with text "7" gives
        // primaryCount 7 and mode entry 11, while the other item stores secondaryCount and mode
        // entry 18.
        mode = modeGroup.getSelection().getActionCommand();
        if (mode.equals(StringDecoder
                .decode(labelStrings[9]))) {
            String combo = (String)unitCombo.getSelectedItem();
            String text = secondField.getText();
            if (combo.equals(StringDecoder
                    .decode(labelStrings[16]))) {
                primaryCount = (text.length() > 0) ?
                        Integer.parseInt(text) : 1;
                mode = labelStrings[11];
                if (pf) secondaryCount = (text.length() > 0) ?
                        Integer.parseInt(text) : 1;
                if (pf) mode = labelStrings[18];
            } else {
                secondaryCount = (text.length() > 0) ?
                        Integer.parseInt(text) : 1;
                mode = labelStrings[18];
            }
        }
        try {
            count = Integer.parseInt(lengthField.getText());
        } catch (NumberFormatException e) {
            Logger.log(20, labelStrings[49]);
            return false;
        }
        unitName = (String)choiceCombo.getSelectedItem();
        flagOne = enableCheck.isSelected();
        flagTwo = flagCheck.isSelected();
        radioChoice = radioGroup.getSelection().getActionCommand();
        optionFlag = optionCheck.isSelected();
        otherFlag = otherCheck.isSelected();
        String format = null;
        // The format radio chosen decides the key (entry 5, 7 or 6) that is stored and used, with
        // the combo's selected position, to look up the pattern in DateFormats.
        formatKey =  formatGroup.getSelection().getActionCommand();
        if (formatKey.equals(formatOneKey)) {
            format = labelStrings[5];
            if (pf) format = labelStrings[6];
        } else if (formatKey.equals(formatTwoKey)) {
            format = labelStrings[7];
            if (pf) format = labelStrings[6];
        } else {
            format = labelStrings[6];
        }
        AppPreferences.formatKeySetting().setValue(format);
        formatValue = DateFormats.patternAt(dateCombo.getSelectedIndex(), format);
        dateSeparator =  (String)separatorCombo.getSelectedItem();
        enabledFlag = formatCheck.isSelected();
        // The length is clamped to 1..100, so 0 becomes 1 and 250 becomes 100, and both counts are
        // raised to at least 1 before storing.
        if (count < 1) {
            count = 1;
        }
        if (count > 100) {
            count = 100;
        }
        primaryCount = primaryCount < 1 ? 1 : primaryCount;
        secondaryCount = secondaryCount < 1 ? 1 : secondaryCount;
        AppPreferences.modeSetting().setValue(mode);
        AppPreferences.countSetting().setValue(count);
        AppPreferences.primaryCountSetting().setValue(primaryCount);
        AppPreferences.secondaryCountSetting().setValue(secondaryCount);
        AppPreferences.unitNameSetting().setValue(unitName);
        AppPreferences.flagOneSetting().setValue(flagOne);
        AppPreferences.flagTwoSetting().setValue(flagTwo);
        AppPreferences.radioChoiceSetting().setValue(radioChoice);
        AppPreferences.formatValueSetting().setValue(formatValue);
        AppPreferences.dateSeparatorSetting().setValue(dateSeparator);
        AppPreferences.enabledFlagSetting().setValue(enabledFlag);
        AppPreferences.optionFlagSetting().setValue(optionFlag);
        AppPreferences.otherFlagSetting().setValue(otherFlag);
        AppPreferences.userSetting().setValue(userValue);
        AppPreferences.hintSetting().setValue(hintValue);
        AppPreferences.numberSetting().setValue(numberValue);
        AppPreferences.passwordSetting().setValue(passwordValue);
        return true;
    }

    /**
     * Dispatches on the event's command string. With DebugFlags.enabled off each matched branch
     * returns; when on, control goes on to the checks below. Hiding the dialog ends the modal
     * block in show, which then reads result.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        boolean pf = DebugFlags.enabled;
        String command = e.getActionCommand();
        if (command.equals(cancelCommand)) {
            validateOnSave = false;
            setVisible(false);
            result = 2;
            if (!pf) return;
        }
        if (command.equals(okCommand)) {
            // A failed save returns before hiding, so the user can correct the input with the
            // dialog still open.
            boolean ok = saveSettings();
            if (!ok) return;
            validateOnSave = false;
            setVisible(false);
            result = 1;
            if (!pf) return;
        }
        if (command.equals(resetCommand)) {
            validateOnSave = false;
            // Three-way prompt: Yes resets all four pages, No resets only currentIndex, and Cancel
            // or closing the prompt changes nothing.
            int answer = JOptionPane.showConfirmDialog(this,
                    StringDecoder.decode(labelStrings[0]) +
                            StringDecoder.decode(labelStrings[2]),
                    StringDecoder.decode(labelStrings[1]),
                    JOptionPane.YES_NO_CANCEL_OPTION);
            switch (answer) {
                case JOptionPane.YES_OPTION:
                    resetSettings(0);
                    resetSettings(1);
                    resetSettings(2);
                    resetSettings(3);
                    // Each resetSettings call already reloads and refreshes the controls;
                    // revalidate and repaint make the shown page redraw with the new values.
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    if (pf) {
                        resetSettings(currentIndex);
                        currentPanel.revalidate();
                        currentPanel.repaint();
                    }
                    break;
                case JOptionPane.NO_OPTION:
                    resetSettings(currentIndex);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    break;
                default:
                    break;
            }
            if (!pf) return;
        }
        // This command is the option checkbox's label (see buildDisplayPanel, which adds this
        // dialog as its listener); it toggles the display radios and logs at level 10 when the box
        // is checked.
        if (command.equals(StringDecoder
                .decode(labelStrings[3]))) {
            updateRadioState();
            if (optionCheck.isSelected()) {
                Logger.log(10, labelStrings[4]);
            }
        }
    }

    /**
     * The four display radios are enabled only while the option checkbox is unchecked.
     */
    private static void updateRadioState() {
        final boolean enabled = !optionCheck.isSelected();
        radioOne.setEnabled(enabled);
        radioTwo.setEnabled(enabled);
        radioThree.setEnabled(enabled);
        radioFour.setEnabled(enabled);
    }


    /**
     * Swaps the centre panel for page 0 to 3. An index outside that range, such as the -1 a
     * cleared list reports, leaves currentPanel as it was, so the old page is added back. Setting
     * the list selection here can fire valueChanged, which calls showPage again with the same
     * index; that second call changes no selection, so it stops there.
     */
    private void showPage(int panel) {
        boolean pf = DebugFlags.enabled;
        if (null != currentPanel) getContentPane().remove(currentPanel);
        currentIndex = panel;
        switch (currentIndex) {
            case 0:
                currentPanel = viewPanel;
                if (!pf) break;
            case 1:
                currentPanel = displayPanel;
                if (!pf) break;
            case 2:
                currentPanel = formatPanel;
                if (!pf) break;
            case 3:
                currentPanel = securityPanel;
                break;
            default:
                break;
        }
        // The layout constraint string comes from the table; initLayout uses the same entry for
        // the centre panel.
        getContentPane().add(currentPanel, labelStrings[43]);
        pageList.setSelectedIndex(currentIndex);
        currentPanel.revalidate();
        currentPanel.repaint();
    }

    /**
     * A user click on the list opens the matching page.
     */
    @Override
    public void valueChanged(ListSelectionEvent event) {
        int panel = pageList.getSelectedIndex();
        showPage(panel);
    }

    /**
     * Resets the preferences of one page, then reloads the cache and refreshes every control: 0
     * view, 1 display, 2 date format (value and enabled flag only), 3 security. With
     * DebugFlags.enabled set, a case falls through to the later ones, so resetting page 0 resets
     * pages 1 to 3 as well. Example: resetSettings(1) resets radioChoice, optionFlag and
     * otherFlag, then reloads. An unknown index only reloads.
     */
    private void resetSettings(int panel) {
        boolean pf = DebugFlags.enabled;
        switch (panel) {
            case 0:
                AppPreferences.modeSetting().reset();
                AppPreferences.countSetting().reset();
                AppPreferences.primaryCountSetting().reset();
                AppPreferences.secondaryCountSetting().reset();
                AppPreferences.unitNameSetting().reset();
                AppPreferences.flagOneSetting().reset();
                AppPreferences.flagTwoSetting().reset();
                if (!pf) {
                    loadSettings();
                    refreshControls();
                    return;
                }
            case 1:
                AppPreferences.radioChoiceSetting().reset();
                AppPreferences.optionFlagSetting().reset();
                AppPreferences.otherFlagSetting().reset();
                if (!pf) {
                    loadSettings();
                    refreshControls();
                    return;
                }
            case 2:
                AppPreferences.formatValueSetting().reset();
                AppPreferences.enabledFlagSetting().reset();
                if (!pf) {
                    loadSettings();
                    refreshControls();
                    return;
                }
            case 3:
                break;
            default:
                loadSettings();
                refreshControls();
                return;
        }
        // Reached only by case 3, or by fall-through when the flag is set.
        AppPreferences.userSetting().reset();
        AppPreferences.hintSetting().reset();
        AppPreferences.numberSetting().reset();
        AppPreferences.passwordSetting().reset();
        loadSettings();
        refreshControls();
    }

    /**
     * Pushes the static cache into the built controls; it needs every control and mode,
     * radioChoice and passwordValue non-null, so it must follow initLayout and loadSettings.
     */
    private static void refreshControls() {
        boolean pf = DebugFlags.enabled;
        final boolean primary = mode.equals(StringDecoder
                .decode(labelStrings[20]));
        primaryRadio.setSelected(primary);
        secondaryRadio.setSelected(!primary);
        lengthField.setText(Integer.toString(count));
        // Mode entry 18 shows secondaryCount in the shared number field; any other mode shows
        // primaryCount.
        if (mode.equals(labelStrings[18])) {
            secondField.setText(Integer.toString(secondaryCount));
            unitCombo.setSelectedItem(labelStrings[18]);
            if (pf) secondField.setText(Integer.toString(primaryCount));
            if (pf) unitCombo.setSelectedItem(labelStrings[11]);
        } else {
            secondField.setText(Integer.toString(primaryCount));
            unitCombo.setSelectedItem(labelStrings[11]);
        }
        choiceCombo.setSelectedItem(unitName);
        enableCheck.setSelected(flagOne);
        flagCheck.setSelected(flagTwo);
        // Labeled block: the first match selects radio two, three or four and leaves the block; no
        // match selects radio one. Because the radios share a ButtonGroup, selecting one clears
        // the rest.
        select: {
            if (radioChoice.equals(StringDecoder
                    .decode(labelStrings[38]))) {
                radioTwo.setSelected(true);
                if (!pf) break select;
            }
            if (radioChoice.equals(StringDecoder
                    .decode(labelStrings[42]))) {
                radioThree.setSelected(true);
                if (!pf) break select;
            }
            if (radioChoice.equals(StringDecoder
                    .decode(labelStrings[40]))) {
                radioFour.setSelected(true);
                if (pf) radioOne.setSelected(true);
            } else {
                radioOne.setSelected(true);
            }
        }
        // The format radios follow the stored key: entry 5, 7 or 6 selects the first, second or
        // third.
        String key = AppPreferences.formatKeySetting().getValue();
        formatRadioOne.setSelected(key.equals(labelStrings[5]));
        formatRadioTwo.setSelected(key.equals(labelStrings[7]));
        formatRadioThree.setSelected(key.equals(labelStrings[6]));
        // A result of -1 from DateFormats means no current position, so the combo falls back to
        // the default sample for the stored key.
        int index = DateFormats.currentIndex();
        if (index != -1) {
            dateCombo.setSelectedIndex(index);
            if (pf) dateCombo.setSelectedItem(DateFormats.defaultSample(
                    AppPreferences.formatKeySetting().getValue()));
        } else {
            dateCombo.setSelectedItem(DateFormats.defaultSample(
                    AppPreferences.formatKeySetting().getValue()));
        }
        final String separator = AppPreferences.dateSeparatorSetting().getValue();
        separatorCombo.setSelectedItem(separator);
        optionCheck.setSelected(optionFlag);
        updateRadioState();
        otherCheck.setSelected(otherFlag);
        userField.setText(userValue);
        hintField.setText(hintValue);
        numberField.setText(Integer.toString(numberValue));
        // A stored default password is shown as empty, which also leaves the checkbox unchecked
        // and the password row hidden.
        if (AppPreferences.passwordSetting().isDefault()) passwordValue = "";
        usePasswordCheck.setSelected(!passwordValue.equals(""));
        passwordField.setText(passwordValue);
        updatePasswordVisibility();
    }

    /**
     * Sizes the dialog through LicenseCheck.scaleBy, builds the page list, the four pages and the
     * button row, and places them with table strings as layout constraints. buildPanels and
     * showPage(0) must run before currentPanel is added. The list listener is attached last, so
     * the first selection does not call back into showPage.
     */
    private void initLayout() {
        setResizable(false);
        setSize((int)LicenseCheck.scaleBy(430.0F),
                (int) LicenseCheck.scaleBy(320.0F));
        // List order sets the page index: positions 0 to 3 match cases 0 to 3 in showPage.
        Vector pageStrings = new Vector();
        pageStrings.add(StringDecoder.decode(labelStrings[46]));
        pageStrings.add(StringDecoder.decode(labelStrings[47]));
        pageStrings.add(StringDecoder.decode(labelStrings[26]));
        pageStrings.add(StringDecoder.decode(labelStrings[33]));
        pageList = new JList(pageStrings);
        JScrollPane listViewer = new JScrollPane(pageList);
        listViewer.setPreferredSize(new Dimension(120, 40));
        listViewer.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel listColumn = new JPanel();
        listColumn.setLayout(new BoxLayout(listColumn,
                BoxLayout.PAGE_AXIS));
        JLabel listLabel = new JLabel(StringDecoder.decode(labelStrings[48]));
        listLabel.setLabelFor(pageList);
        listColumn.add(listLabel);
        listColumn.add(Box.createRigidArea(new Dimension(0, 5)));
        listColumn.add(listViewer);
        listColumn.setBorder(BorderFactory.createEmptyBorder
                (10, 10, 10, 10));
        buildPanels();
        showPage(0);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel,
                BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10,
                10));
        buttonPanel.add(Box.createHorizontalGlue());
        // Buttons are created reset, cancel, OK but laid out reset, OK, cancel.
        JButton resetButton = createButton(resetCommand);
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);
        buttonPanel.add(resetButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        Container content = getContentPane();
        content.add(listColumn, labelStrings[45]);
        content.add(currentPanel, labelStrings[43]);
        content.add(buttonPanel, labelStrings[44]);
        pageList.addListSelectionListener(this);
        // Enter in the dialog triggers OK, which runs saveSettings.
        getRootPane().setDefaultButton(okButton);
        refreshControls();
    }

    /**
     * Widens labels by 1.3 when LicenseCheck.isSupportedLocale is true; if scaleBy(220) gives 220,
     * labels become 286 wide instead of 220. Every page uses a 12-pixel strut under its title.
     */
    private void buildPanels() {
        double size = 1.0;
        if (LicenseCheck.isSupportedLocale()) {
            size = 1.3;
        }
        Dimension labelSize = new Dimension((int)(LicenseCheck
                .scaleBy(220.0F)*size), 30);
        buildViewPanel(labelSize, 12);
        buildDisplayPanel(labelSize, 12);
        buildFormatPanel(labelSize, 12);
        buildSecurityPanel(labelSize, 12);
    }

    /**
     * Builds the security page as a label column beside a field column for user, hint and number.
     * The password label and field are created but not added here; updatePasswordVisibility adds
     * them to the columns when the checkbox is on.
     */
    private void buildSecurityPanel(Dimension size, int strut) {
        securityPanel = createPanel();
        Dimension sizeOne = new Dimension((int)LicenseCheck.
                scaleBy(65.0F), (int) LicenseCheck.scaleBy(150.0F));
        Dimension sizeTwo = new Dimension((int)LicenseCheck.
                scaleBy(160.0F), (int) LicenseCheck.scaleBy(150.0F));
        Dimension sizeThree = new Dimension((int)size.getWidth(), 200);
        labelColumn = new FormPanel(sizeOne, 1);
        fieldColumn = new FormPanel(sizeTwo, 1);
        inputColumn = new FormPanel(sizeThree, 0);
        labelColumn.addComponent(LicenseCheck.
                verticalSpacer((int)LicenseCheck.scaleBy(4.0F)));
        labelColumn.addText(StringDecoder.decode(labelStrings[32]));
        labelColumn.addComponent(LicenseCheck.
                verticalSpacer((int)LicenseCheck.scaleBy(15.0F)));
        userField = new InputField(this, null);
        fieldColumn.addComponent(userField);
        fieldColumn.addComponent(LicenseCheck.
                defaultVerticalSpacer());
        labelColumn.addText(StringDecoder.decode(labelStrings[34]));
        labelColumn.addComponent(LicenseCheck.
                verticalSpacer((int)LicenseCheck.scaleBy(15.0F)));
        hintField = new InputField(this, null);
        fieldColumn.addComponent(hintField);
        fieldColumn.addComponent(LicenseCheck.
                defaultVerticalSpacer());
        labelColumn.addText(StringDecoder.decode(labelStrings[30]));
        labelColumn.addComponent(LicenseCheck.
                verticalSpacer((int)LicenseCheck.scaleBy(15.0F)));
        numberField = new InputField(this, null);
        fieldColumn.addComponent(numberField);
        fieldColumn.addComponent(LicenseCheck.
                defaultVerticalSpacer());
        passwordField = new PasswordInputField(this, null);
        passwordField.enableInputMethods(true);
        usePasswordCheck = new JCheckBox(StringDecoder.decode(labelStrings[31]));
        PasswordToggleListener listener = new PasswordToggleListener(this);
        usePasswordCheck.addActionListener(listener);
        passwordLabel = new JLabel(StringDecoder.decode(labelStrings[35])
                + labelStrings[8]);
        inputColumn.addComponent(labelColumn);
        inputColumn.addComponent(fieldColumn);
        securityPanel.addComponents(new Component[] {createLabel(StringDecoder.decode(labelStrings[33])),
                Box.createVerticalStrut(strut),
                inputColumn,
                usePasswordCheck});
    }

    /**
     * Adds the password row when the checkbox is selected and removes it otherwise, then
     * revalidates so the columns re-lay out. Adding a component that is already in the column
     * moves it instead of duplicating it.
     */
    private static void updatePasswordVisibility() {
        if (usePasswordCheck.isSelected()) {
            labelColumn.addComponent(passwordLabel);
            fieldColumn.addComponent(passwordField);
            if (DebugFlags.enabled) labelColumn.remove(passwordLabel);
            if (DebugFlags.enabled) fieldColumn.remove(passwordField);
        } else {
            labelColumn.remove(passwordLabel);
            fieldColumn.remove(passwordField);
        }
        labelColumn.revalidate();
        labelColumn.repaint();
        inputColumn.revalidate();
        inputColumn.repaint();
    }

    /**
     * Builds the view page from the cached values, so loadSettings must have run first. It holds a
     * primary radio with the length field, a secondary radio with a count field and unit combo, a
     * flag checkbox, a choice combo and an enable checkbox.
     */
    private void buildViewPanel(Dimension size, int strut) {
        viewPanel = createPanel();
        FormPanel mainNumber = new FormPanel(size, BoxLayout.X_AXIS);
        FormPanel subNumber = new FormPanel(size, BoxLayout.X_AXIS);
        FormPanel optionPanel = new FormPanel(size, BoxLayout.X_AXIS);
        FormPanel orderPanel = new FormPanel(size, BoxLayout.X_AXIS);
        FormPanel enablePanel = new FormPanel(size, BoxLayout.X_AXIS);

        primaryRadio = mainNumber.addRadioButton(StringDecoder.decode(labelStrings[20]),
                mode.equals(StringDecoder.decode(labelStrings[20])));
        StringBuffer primaryBuffer = new StringBuffer(primaryRadio
                .getText()).append(labelStrings[8]);
        primaryRadio.setText(primaryBuffer.toString());
        mainNumber.addText(StringDecoder
                .decode(labelStrings[12]));
        lengthField = mainNumber.addNumberField(Integer.toString(count), 1, 100, 3);
        mainNumber.addText(StringDecoder
                .decode(labelStrings[13]));
        mainNumber.setLayout(new BoxLayout(mainNumber,
                BoxLayout.X_AXIS));
        // Counts below 1 are shown as 0 here, while saveSettings stores at least 1.
        if (primaryCount < 1) primaryCount = 0;
        if (secondaryCount < 1) secondaryCount = 0;
        secondaryRadio = subNumber.addRadioButton(StringDecoder
                .decode(labelStrings[9]),
                    mode.equals(labelStrings[11]) ||
                            mode.equals(labelStrings[18]));
        StringBuffer secondaryBuffer = new StringBuffer(secondaryRadio
                .getText()).append(labelStrings[8]);
        secondaryRadio.setText(secondaryBuffer.toString());
        subNumber.addText(StringDecoder.decode(labelStrings[24]));
        Vector values = new Vector();
        values.add(StringDecoder
                .decode(labelStrings[16]));
        values.add(StringDecoder
                .decode(labelStrings[14]));
        String number;
        String unit;
        // Mode entry 18 fills the count field with secondaryCount and the unit combo with its
        // second item; other modes use primaryCount and the first item.
        if (mode.equals(labelStrings[18])) {
            number = Integer.toString(secondaryCount);
            unit = StringDecoder
                    .decode(labelStrings[14]);
            if (DebugFlags.enabled) number = Integer.toString(primaryCount);
            if (DebugFlags.enabled) unit = StringDecoder
                    .decode(labelStrings[16]);
        } else {
            number = Integer.toString(primaryCount);
            unit = StringDecoder
                    .decode(labelStrings[16]);
        }
        secondField = subNumber.addNumberField(number, 1, 100, 3);
        subNumber.addText(" ");
        unitCombo = subNumber.addComboBox(values, unit);
        // CountUnitListener watches unit changes; the count getters and getSecondField expose this
        // page's state to it.
        CountUnitListener unitListener = new CountUnitListener(this);
        unitCombo.addItemListener(unitListener);
        final boolean primary =  mode.equals(StringDecoder
                .decode(labelStrings[20]));
        primaryRadio.setSelected(primary);
        secondaryRadio.setSelected(!primary);
        modeGroup = new ButtonGroup();
        modeGroup.add(primaryRadio);
        modeGroup.add(secondaryRadio);
        flagCheck = optionPanel.addCheckBox(StringDecoder
                .decode(labelStrings[22]), flagTwo);
        Vector choices = new Vector();
        choices.add(StringDecoder
                .decode(labelStrings[10]));
        choices.add(StringDecoder
                .decode(labelStrings[15]));
        orderPanel.addText(StringDecoder
                .decode(labelStrings[17]));
        choiceCombo = orderPanel.addComboBox(choices, unitName);
        orderPanel.addText(StringDecoder
                .decode(labelStrings[19]));
        enableCheck = enablePanel.addCheckBox(StringDecoder
                .decode(labelStrings[23]), flagOne);
        viewPanel.addComponents(new Component[] {createLabel(StringDecoder
                .decode(labelStrings[21])),
                Box.createVerticalStrut(strut),
                mainNumber,
                subNumber,
                optionPanel,
                orderPanel,
                enablePanel});
    }

    /**
     * Builds the display page: a label whose text depends on the current choice, four radios in
     * one group (each with its own listener), and two checkboxes. The first checkbox is wired to
     * this dialog, so toggling it reaches actionPerformed.
     */
    private void buildDisplayPanel(Dimension size, int strut) {
        boolean pf = DebugFlags.enabled;
        displayPanel = createPanel();
        FormPanel radioPanel = new FormPanel(size, BoxLayout.X_AXIS);
        String noneStamp = StringDecoder
                .decode(labelStrings[41]);
        String bStamp = StringDecoder
                .decode(labelStrings[38]);
        String cStamp = StringDecoder
                .decode(labelStrings[42]);
        String dStamp = StringDecoder
                .decode(labelStrings[40]);
        String value = "";
        // Labeled block picking the label text for radioChoice: the first choice gives empty text,
        // and the others give valueB, valueC or valueD. When nothing matches, the empty text
        // stays.
        choose: {
            if (radioChoice.equals(noneStamp)) {
                value = "";
                if (!pf) break choose;
            }
            if (radioChoice.equals(bStamp)) {
                value = valueB;
                if (!pf) break choose;
            }
            if (radioChoice.equals(cStamp)) {
                value = valueC;
                if (!pf) break choose;
            }
            if (radioChoice.equals(dStamp)) {
                value = valueD;
            }
        }
        iconLabel = radioPanel.addIconLabel(value, new ImageIcon(LicenseCheck.getResourceDir() + labelStrings[39]));
        radioOne = radioPanel.addRadioButton(noneStamp,
                radioChoice.equals(noneStamp));
        radioTwo = radioPanel.addRadioButton(bStamp,
                radioChoice.equals(bStamp));
        radioThree = radioPanel.addRadioButton(cStamp,
                radioChoice.equals(cStamp));
        radioFour = radioPanel.addRadioButton(dStamp,
                radioChoice.equals(dStamp));
        radioGroup = new ButtonGroup();
        radioGroup.add(radioOne);
        radioGroup.add(radioTwo);
        radioGroup.add(radioThree);
        radioGroup.add(radioFour);
        FormatNoneListener none = new FormatNoneListener(this);
        radioOne.addActionListener(none);
        FormatSecondListener second = new FormatSecondListener(this);
        radioTwo.addActionListener(second);
        FormatThirdListener third = new FormatThirdListener(this);
        radioThree.addActionListener(third);
        FormatFourthListener fourth = new FormatFourthListener(this);
        radioFour.addActionListener(fourth);
        FormPanel optionPanel = new FormPanel(size, BoxLayout.X_AXIS);
        optionCheck = optionPanel.addCheckBox(StringDecoder.decode(labelStrings[3]),
                optionFlag);
        optionCheck.addActionListener(this);
        FormPanel otherPanel = new FormPanel(size, BoxLayout.X_AXIS);
        otherCheck = otherPanel.addCheckBox(StringDecoder.decode(labelStrings[37]),
                otherFlag);
        displayPanel.addComponents(new Component[]{createLabel(StringDecoder
                .decode(labelStrings[36])),
                Box.createVerticalStrut(strut),
                iconLabel,
                radioOne,
                radioTwo,
                radioThree,
                radioFour,
                optionPanel,
                otherPanel});
    }

    /**
     * Builds the date format page: three format radios start unselected (refreshControls selects
     * one), a combo of today's date shown in each pattern for the stored key, a separator combo
     * and the enable checkbox that loadSettings reads as enabledFlag.
     */
    private void buildFormatPanel(Dimension size, int strut) {
        formatPanel = createPanel();
        formatPanel.add(createLabel(StringDecoder.decode(labelStrings[26])));
        formatPanel.add(Box.createVerticalStrut(strut));
        formatPanel.addText(StringDecoder.decode(labelStrings[28]));
        formatRadioOne = formatPanel.addRadioButton
                (formatOneKey, false);
        formatRadioTwo = formatPanel.addRadioButton
                (formatTwoKey, false);
        formatRadioThree = formatPanel.addRadioButton
                (formatThreeKey, false);
        // One listener serves all three radios; updateDateFormats is the package entry point to
        // rebuild the sample list.
        DateFormatListener listener = new DateFormatListener(this);
        formatRadioOne.addActionListener(listener);
        formatRadioTwo.addActionListener(listener);
        formatRadioThree.addActionListener(listener);
        formatGroup = new ButtonGroup();
        formatGroup.add(formatRadioOne);
        formatGroup.add(formatRadioTwo);
        formatGroup.add(formatRadioThree);
        String format = AppPreferences.formatValueSetting().getValue();
        String separator = AppPreferences.dateSeparatorSetting().getValue();
        Vector dateSpecs = DateFormats.samples(Calendar.getInstance().getTime(),
                AppPreferences.formatKeySetting().getValue());
        FormPanel listPanel = new FormPanel(size, BoxLayout.X_AXIS);
        dateCombo = listPanel.addComboBox(dateSpecs, format);
        FormPanel glyphPanel = new FormPanel(size, BoxLayout.X_AXIS);
        glyphPanel.addText(labelStrings[27]);
        separatorCombo = glyphPanel.addComboBox(StringDecoder.dateSeparators, separator);
        // DateComboListener receives the separator selected at build time along with the dialog.
        DateComboListener separatorListener =
                new DateComboListener(this, separator);
        separatorCombo.addItemListener(separatorListener);
        formatPanel.add(glyphPanel);
        formatPanel.add(listPanel);
        formatPanel.add(Box.createVerticalStrut(strut));
        formatCheck = new FormPanel(size, BoxLayout.X_AXIS)
                .addCheckBox(labelStrings[29], enabledFlag);
        formatPanel.add(formatCheck);
    }

    /**
     * Each page is a vertical form, 240 by 200, with extra space above the title.
     */
    private FormPanel createPanel() {
        FormPanel panel = new FormPanel(
                new Dimension(240, 200), BoxLayout.Y_AXIS);
        panel.setBorder(BorderFactory.createEmptyBorder(
                25, 10, 10, 10));
        return panel;
    }

    /**
     * The label doubles as the action command, which is what actionPerformed compares.
     */
    private JButton createButton(String label) {
        JButton button = new JButton(label);
        button.setActionCommand(label);
        button.addActionListener(this);
        return button;
    }

    /**
     * Page titles keep the default font face and size but turn bold.
     */
    private JLabel createLabel(String text) {
        JLabel label = new JLabel(text);
        label.setFont(new Font(label.getFont().getName(),
                Font.BOLD, label.getFont().getSize()));
        return label;
    }

    /**
     * Refills the date combo with samples of the current date for the format whose radio is
     * selected, keeping the previously selected position. Example: index 2 before the refill is
     * index 2 after, even though its text may differ. With no previous selection it picks the
     * key's default sample. Before the page is built dateCombo is null and nothing happens.
     */
    private static void refreshDateFormats() {
        boolean pf = DebugFlags.enabled;
        if (null != dateCombo) {
            String key = null;
            if (formatRadioOne.isSelected()) {
                key = labelStrings[5];
                if (pf) key = labelStrings[6];
            } else if (formatRadioTwo.isSelected()) {
                key = labelStrings[7];
                if (pf) key = labelStrings[6];
            } else {
                key = labelStrings[6];
            }
            int index = dateCombo.getSelectedIndex();
            // The selected index is read before clearing, because removeAllItems resets it.
            dateCombo.removeAllItems();
            Iterator formats = DateFormats.samples(
                    Calendar.getInstance().getTime(), key).iterator();
            while (formats.hasNext()) {
                String spec = (String)formats.next();
                dateCombo.addItem(spec);
                // With DebugFlags.enabled set, the combo holds only the first sample and shows the
                // default.
                if (pf) {
                    dateCombo.setSelectedItem(DateFormats.defaultSample(key));
                    return;
                }
            }
            if (index != -1) {
                dateCombo.setSelectedIndex(index);
                if (!pf) return;
            }
            dateCombo.setSelectedItem(DateFormats.defaultSample(key));
        }
    }

    /**
     * Package-level entry for showing or hiding the password row after the checkbox changes.
     */
    static void togglePasswordFields() {
        updatePasswordVisibility();
    }

    /**
     * Package-private accessors for the shared view-page state, read by classes in this package.
     */
    static int getSecondaryCount() {
        return secondaryCount;
    }

    static NumberField getSecondField() {
        return secondField;
    }

    static int getPrimaryCount() {
        return primaryCount;
    }

    /**
     * Exposes the display page's label so its text can be changed from outside the class.
     */
    static JLabel getIconLabel() {
        return iconLabel;
    }

    static String getValueB() {
        return valueB;
    }

    static String getValueC() {
        return valueC;
    }

    static String getValueD() {
        return valueD;
    }

    /**
     * Package-level entry for rebuilding the date sample list.
     */
    static void updateDateFormats() {
        refreshDateFormats();
    }

    /**
     * Gives package classes the separator combo built on the format page.
     */
    static JComboBox getSeparatorCombo() {
        return separatorCombo;
    }

    /**
     * Returns the shared instance itself, so a caller that changes it changes it for every later
     * caller.
     */
    static Dimension getFieldSize() {
        return fieldSize;
    }

    // First step of decoding an obfuscated string literal
    private final static char[] toXorChars(final String s) {
        // Works on a fresh array, so the caller's string is untouched.
        char[] chars = s.toCharArray();
        int length;
        // The body runs once: an array whose length is not 1 is returned as is, and only a
        // one-character array gets its single character XORed with the constant below.
        do {
            length = chars.length;
            if (length != 1) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 'l';
        return chars;
    }

    // Second step: XOR with a repeating five-character key
    private final static String decodeString(final char[] characters) {
        // XORs each character in place with one of five constants chosen by its position modulo 5;
        // for example index 7 gives 7 % 5 = 2 and uses the third constant. The result is interned,
        // so equal strings share one instance.
        int index = 0;
        while (index < characters.length) {
            switch (index % 5) {
                case 0:
                    characters[index] ^= 'G';
                    break;
                case 1:
                    characters[index] ^= 't';
                    break;
                case 2:
                    characters[index] ^= '%';
                    break;
                case 3:
                    characters[index] ^= 0x4;
                    break;
                default:
                    characters[index] ^= 'l';
            }
            index++;
        }
        return new String(characters).intern();
    }

}
