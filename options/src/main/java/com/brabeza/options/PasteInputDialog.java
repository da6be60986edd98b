/*
 * Shows one shared modal dialog that collects a line of text, typed or pasted from the system
 * clipboard, and leaves it with an OK/cancel code in static fields for the caller to read after
 * show returns. show creates the instance on first use and adds or removes the warning label to
 * match its flag. It then blocks in setVisible until a button handler hides the dialog. Button
 * clicks reach actionPerformed, which matches each action command against the label strings built
 * once in the static initializer.
 */
package com.brabeza.options;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog that asks for a line of text, which can also be pasted from
 * the clipboard.
 * 
 */
public class PasteInputDialog extends JDialog implements ActionListener {

	/** Singleton */
	private static PasteInputDialog instance = null;

	/**
	 * Result of the last {@link #show(Component, boolean, boolean)}: 1 after
	 * OK, 2 after cancel
	 */
	public static int result = JOptionPane.CANCEL_OPTION;

	/**
	 * Input text string
	 * 
	 * @return Returns the input text or an empty string if no text was entered.
	 */
	public static String getInputText() {
		// Holds the trimmed text from the last OK press; it starts empty, and cancel or closing
		// the window leaves the previous value in place.
		return inputText;
	}

	/**
	 * pack must follow buildLayout so that it sizes the dialog to the components just added.
	 */
	private PasteInputDialog(final Frame owner) {
		super(owner);
		buildLayout();
		pack();
		// Closing through the window hides the dialog without going through actionPerformed, so
		// result keeps its earlier value and the single instance can be shown again.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	/**
	 * Displays a modal dialog to accept user input.
	 * 
	 * @param parent
	 *            Parent component
	 * @param showWarning
	 *            True if a warning message is to be displayed
	 * @param checkIfEmpty
	 *            - if true, cancelling is not logged
	 */
	public static void show(final Component parent, boolean showWarning,
			final boolean checkIfEmpty) {
		// The counter is read before the blocking call; if countUsage is set, the stored value
		// becomes this snapshot plus one after the dialog closes.
		int count = UsageCounter.count;
		/*
		 * If parent is null, parentFrame is the shared root frame. Otherwise,
		 * it's the frame containing the component.
		 */
		final Frame parentFrame = JOptionPane.getFrameForComponent(parent);
		// The flags go into statics first because buildLayout reads warnEnabled during the first
		// construction and actionPerformed reads checkEmpty later.
		warnEnabled = showWarning;
		PasteInputDialog.checkEmpty = checkIfEmpty;
		if (instance == null) {
			// The owner frame is fixed by the first call; later calls with another parent only
			// reposition the dialog through setLocationRelativeTo.
			instance = new PasteInputDialog(parentFrame);
		}
		// These two checks make the label match this call's flag: it is removed when unwanted and
		// inserted at index 0, the top of the panel, when wanted, with a pack after either change.
		if (warningLabel != null && !showWarning) {
			inputPanel.remove(warningLabel);
			warningLabel = null;
			instance.pack();
		}
		if (warningLabel == null && showWarning) {
			warningLabel = new JLabel(StringDecoder.decode(strings[8]));
			inputPanel.add(warningLabel, 0);
			instance.pack();
		}
		instance.setLocationRelativeTo(parentFrame);
		instance.setVisible(true);
		// Reached only after a button hides the modal dialog, since setVisible(true) blocks until
		// then.
		if (SPVFrame.countUsage) {
			count++;
			UsageCounter.count = count;
		}
	}

	private void buildLayout() {
		// Modal so that setVisible(true) in show blocks the caller until OK or cancel hides the
		// dialog.
		setModal(true);
		setResizable(false);
		// Each label doubles as the button's action command, which actionPerformed compares
		// against the same static label fields.
		final JButton cancelButton = createButton(cancelLabel);
		final JButton okButton = createButton(okLabel);
		final JButton pasteButton = createButton(pasteLabel);
		final JButton supportButton = createButton(supportLabel);
		final JButton helpButton = createButton(helpLabel);
		inputField = new JTextField();
		final JLabel inputLabel = new JLabel(StringDecoder.decode(strings[5]));
		inputPanel = new JPanel();
		inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.Y_AXIS));
		inputPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		inputPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// Only affects the first construction; after that, show keeps the label in step with its
		// flag.
		if (warnEnabled) {
			warningLabel = new JLabel(StringDecoder.decode(strings[8]));
			inputPanel.add(warningLabel);
		}
		inputPanel.add(inputLabel);
		inputPanel.add(inputField);

		final JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(pasteButton);

		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(supportButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(helpButton);

		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(cancelButton);

		final Container cp = getContentPane();
		cp.add(inputPanel, strings[4]);
		cp.add(buttonPanel, strings[6]);

		// Pressing Enter in the text field triggers the OK button.
		getRootPane().setDefaultButton(okButton);
		getContentPane().add(inputPanel, strings[4]);
		setTitle(StringDecoder.decode(strings[7]));
	}

	private static String inputText = "";

	/**
	 * Copies of show's last arguments, shared by buildLayout and actionPerformed.
	 */
	private static boolean warnEnabled = false;
	private static boolean checkEmpty = false;

	/*
	 * Button labels
	 */
	private static final String cancelLabel = StringDecoder
			.decode(unscrambleString(scrambleChars("")));
	private static final String okLabel = StringDecoder
			.decode(unscrambleString(scrambleChars("")));

	private static final String pasteLabel = StringDecoder
			.decode(unscrambleString(scrambleChars("")));

	private static final String helpLabel = StringDecoder
			.decode(unscrambleString(scrambleChars("")));

	private static final String supportLabel = StringDecoder
			.decode(unscrambleString(scrambleChars("")));

	/**
	 * Static so that the static show method can edit the one instance's panel.
	 */
	private static JPanel inputPanel = null;
	private static JTextField inputField = null;
	private static JLabel warningLabel = null;

	// ***** Class variables ***** //

	private static final String[] strings = {
			unscrambleString(scrambleChars("")),
			unscrambleString(scrambleChars("")),
			unscrambleString(scrambleChars("")),
			unscrambleString(scrambleChars("")),
			unscrambleString(scrambleChars("")),
			unscrambleString(scrambleChars("")),
			unscrambleString(scrambleChars("")),
			unscrambleString(scrambleChars("")),
			unscrambleString(scrambleChars("")),
			unscrambleString(scrambleChars("")),
			unscrambleString(scrambleChars("")),
			unscrambleString(scrambleChars("")) };

	/**
	 * Create and set properties for a button
	 * 
	 * @param name
	 *            Button name
	 */
	private JButton createButton(final String name) {
		final JButton button = new JButton(name);
		button.setActionCommand(name);
		button.addActionListener(this);
		return button;
	}

	/*
	 * Event Handling
	 */

	public void actionPerformed(final ActionEvent e) {
		// a handled command ends the checks only while the usage counter is zero
		int count = UsageCounter.count;
		// With a nonzero counter a matched branch does not return, and the following comparisons
		// still run against the same command.
		String cmd = e.getActionCommand();
		if (cmd.equals(cancelLabel)) {
			if (!checkEmpty)
				Logger.log(20, strings[11]);
			// Cancel sets result to CANCEL_OPTION and leaves inputText untouched; the log entry is
			// skipped when checkEmpty is true.
			result = JOptionPane.CANCEL_OPTION;
			setVisible(false);
			if (count == 0)
				return;
		}
		if (cmd.equals(okLabel)) {
			// Surrounding whitespace is trimmed, so "  abc " is stored as "abc"; result becomes
			// the literal 1.
			inputText = inputField.getText().trim();
			result = 1;
			setVisible(false);
			if (count == 0)
				return;
		}

		if (cmd.equals(supportLabel)) {
			// Support and help show a text through LicenseCheck and leave the dialog open.
			LicenseCheck.display(StringDecoder.decode(strings[10]));
			if (count == 0)
				return;
		}

		if (cmd.equals(helpLabel)) {
			LicenseCheck.display(StringDecoder.decode(strings[9]));
			if (count == 0)
				return;
		}
		if (cmd.equals(pasteLabel)) {

			// Paste always returns and keeps the dialog open, so the user can still edit and then
			// confirm.
			pasteFromClipboard();
			return;
		}

	}

	private void pasteFromClipboard() {
		try {
			final Clipboard clipboard = Toolkit.getDefaultToolkit()
					.getSystemClipboard();
			final Transferable clipboardContents = clipboard.getContents(this);
			// Text is set only when the string data is non-null; clipboard content with no string
			// form raises UnsupportedFlavorException, which is logged at level 20 while the field
			// keeps its content.
			final String str = (String) clipboardContents
					.getTransferData(DataFlavor.stringFlavor);
			if (null != str) {
				inputField.setText(str.trim());
				// The field gets the trimmed text, but the debug log records the untrimmed
				// clipboard string.
				Logger.debug(strings[1] + str);
			}
		} catch (final UnsupportedFlavorException e) {
			Logger.log(20, strings[0]);
		} catch (final IOException e) {
			// IOException is caught before the general Exception handler so that it gets its own
			// message prefix.
			Logger.error(strings[3] + e.getMessage());
		} catch (final Exception e) {
			Logger.error(strings[2] + e.getMessage());
		}
	}

	/**
	 * Strings of zero or one characters have every character XORed with 0x71; longer ones come
	 * back as an unchanged char array.
	 */
	private static char[] scrambleChars(final String s) {
		char[] chars = s.toCharArray();
		int j = chars.length;
		// only a single character is masked
		if (j <= 1) {
			for (int i = 0; i < j; ++i) {
				chars[i] = (char) (chars[i] ^ 0x71);
			}
		}
		return chars;
	}

	/**
	 * Each character is XORed in place with a value chosen by its position modulo 5; for example,
	 * index 7 gives 7 % 5 = 2 and uses 0x5d. Applying the same pass twice restores the input.
	 */
	private static String unscrambleString(final char[] chars) {
		int length = chars.length;

		for (int i = 0; i < length; i++) {
			int qVal;
			switch (i % 5) {
				case 0:
					qVal = 0x66;
					break;
				case 1:
					qVal = 0x0c;
					break;
				case 2:
					qVal = 0x5d;
					break;
				case 3:
					qVal = 0x31;
					break;
				default:
					qVal = 0x71;
					break;
			}
			chars[i] ^= qVal;
		}
		// The argument array itself is modified, and the interned result lets equal strings share
		// one instance.
		return new String(chars).intern();
	}

}
