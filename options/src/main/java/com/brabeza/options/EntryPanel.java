package com.brabeza.options;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

/**
 * Panel for entering transactions in steps. The first step shows a summary
 * page on which the kind of entry is chosen; the following step shows one of
 * three entry pages. The button row at the bottom is rebuilt for every step.
 */
public class EntryPanel extends FormPanel implements ActionListener {

	public static int mode;
	static {
		mode = 2;
	}

	//  CONSTANTS
	private static final String buyCommand = StringDecoder
			.decode(xorDecode(xorChars("")));
	private static final String sellCommand = StringDecoder
			.decode(xorDecode(xorChars("")));
	private static final String adjustCommand = StringDecoder
			.decode(xorDecode(xorChars("")));
	private static final String editCommand = StringDecoder.decode(xorDecode(xorChars("")));
	private static final String submitCommand = StringDecoder.decode(xorDecode(xorChars("")));
	private static final String cancelCommand = StringDecoder.decode(xorDecode(xorChars("")));
	private static final String optionOne = StringDecoder.decode(xorDecode(xorChars("")));
	private static final String optionTwo = StringDecoder.decode(xorDecode(xorChars("")));
	private static final String optionThree = StringDecoder.decode(xorDecode(xorChars("")));
	private static final String optionFour = StringDecoder.decode(xorDecode(xorChars("")));
	private static final String optionFive = StringDecoder.decode(xorDecode(xorChars("")));
	private static final String idleLabel = StringDecoder.decode(xorDecode(xorChars("")));
	private static final String activeLabel = StringDecoder.decode(xorDecode(xorChars("")));

	private static Vector<String> choices;
	
	static {
		choices = new Vector<String>();
		choices.add(optionOne);
		choices.add(optionTwo);
		choices.add(optionThree);
		choices.add(optionFour);
		choices.add(optionFive);
	}
	//  MEMBERS
	private static EntryPanel instance = null;
	private static FormPanel summaryPanel = null;
	private static FormPanel rangePanel = null;
	private static FormPanel ratePanel = null;
	private static FormPanel valuePanel = null;
	private static FormPanel buttonPanel = null;
	private static ButtonGroup modeGroup = null;
	private static JButton submitButton = null;
	private static JButton editButton = null;
	private static JButton cancelButton = null;
	private static JButton actionButton = null;
	private static com.brabeza.Portfolio portfolio = null;
	private static int step = 1;
	private static Dimension fieldSize = new Dimension(680, 22);
	private static FormPanel dateRow = null;
	private static FormPanel modeRow = null;
	private static FormPanel amountRow = null;
	private static FormPanel valueRow = null;
	private static FormPanel footerRow = null;
	private static FormPanel summaryRow = null;
	private static InputField startDateField = null;
	private static InputField endDateField = null;
	private static NumberField amountField = null;
	private static NumberField valueField = null;
	private static JComboBox instrumentBox = new JComboBox();
	private static JLabel dateLabel = null;
	private static JLabel dateLabelAlt = null;
	private static final Dimension labelSize
			= new Dimension((int) LicenseCheck.scaleBy(180.0f), 22);
	private static final Dimension narrowSize
			= new Dimension((int) LicenseCheck.scaleBy(60.0f), 22);
	private static final Dimension spacerSize = new Dimension(0, 3);
	public static int pass;

	private static final String[] labels = { xorDecode(xorChars("")),
			xorDecode(xorChars("")), xorDecode(xorChars("")),
			xorDecode(xorChars("")), xorDecode(xorChars("")),
			xorDecode(xorChars("")), xorDecode(xorChars("")),
			xorDecode(xorChars("")), xorDecode(xorChars("")),
			xorDecode(xorChars("")), xorDecode(xorChars("")),
			xorDecode(xorChars("")), xorDecode(xorChars("")),
			xorDecode(xorChars("")), xorDecode(xorChars("")),
			xorDecode(xorChars("")), xorDecode(xorChars("")),
			xorDecode(xorChars("")), xorDecode(xorChars("")),
			xorDecode(xorChars("")), xorDecode(xorChars("")),
			xorDecode(xorChars("")), xorDecode(xorChars("")),
			xorDecode(xorChars("")) };

	/**
	 * Constructs a new {@code EntryPanel} object with the specified
	 * geometry and layout parameters.
	 *
	 * @param size the dimensions within which the displayed panel is to
	 * be
	 *        placed.
	 * @param rows the first layout parameter passed to the inner panels.
	 * @param cols the second layout parameter passed to the inner panels.
	 */
	public EntryPanel(Dimension size, int rows, int cols) {

		super(size, rows, cols);
		summaryPanel = new FormPanel(
				new Dimension(1000, (int)size.getHeight()), rows, cols);
		rangePanel = new FormPanel(size, rows, cols);
		ratePanel = new FormPanel(size, rows, cols);
		valuePanel = new FormPanel(size, rows, cols);
		instance = this;
		startDateField = new InputField(this, null);
		endDateField = new InputField(this, null);
		buildLayout();
	}

	/*
	 * Builds the layout for all of the control components.
	 */
	private void buildLayout() {

		//  BUILD THE CONTROL BUTTONS
		dateRow = new FormPanel(fieldSize, 0);
		modeRow = new FormPanel(fieldSize, 0);
		amountRow = new FormPanel(fieldSize, 0);
		valueRow = new FormPanel(fieldSize, 0);
		footerRow = new FormPanel(fieldSize, 0);
		summaryRow = new FormPanel(fieldSize, 0);

		submitButton = LicenseCheck.createButton(submitCommand, this);
		buttonPanel = new FormPanel(fieldSize, 0);
		buttonPanel.setBorder(
				BorderFactory.createEmptyBorder(0, 10, 10, 10));
		EntryAction actionButtonAttributes = new EntryAction(this, idleLabel);
		actionButton = new JButton(actionButtonAttributes);
		cancelButton = LicenseCheck.createButton(cancelCommand, this);
		editButton = LicenseCheck.createButton(editCommand, this);
		step = 0;
		refresh(); // establishes date row and button panel
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(cancelButton);
	} // buildLayout 

	/*
	 * Returns the label identified by the current date format.
	 */
	private static String patternLabel() {

		String p = DateFormats.getDateFormat().toPattern();
		return labels[5] + p.toLowerCase() + labels[4];
	} // patternLabel

	/*
	 * Rebuilds the panel for the current step.
	 */
	private static void refresh  () {

		setStep(step);
	} // refresh

	/**
	 * Rebuilds the panel and shows the page for the given step.
	 *
	 * @param tStep the step to be shown.
	 */
	public static void setStep (int tStep  ) {

		int p = pass;
		step = tStep;
		instance.setVisible(false);
		instance.removeAll();
		String dateFormatString = DateFormats.getDateFormat().toPattern();
		dateLabel = new JLabel(labels[5] + dateFormatString.toLowerCase()
				+ labels[4]);
		dateLabelAlt = new JLabel(labels[5] + dateFormatString.toLowerCase() 
				+ labels[4]);
		summaryRow.removeAll();
		dateRow.removeAll();
		modeRow.removeAll();
		amountRow.removeAll();
		valueRow.removeAll();
		footerRow.removeAll();
		clearStatus();

		//  ONLY ONE OF THESE CAN BE EXECUTED
		switch (step) {

			case 0:
				buildSummaryStep();
				if (p == 0) {
					break;
				}
			case 1:
				buildValueStep();
				if (p == 0) {
					break;
				}

			case 2:
				buildRateStep();
				if (p == 0) {
					break;
				}

			case 3:
				buildTotalStep();
		} // switch

		rebuildButtons();
		instance.add(buttonPanel);
		instance.setVisible(true);
	} // setStep

	/*
	 * Parses a string representing a date in the user-specified format. If the
	 * string cannot be parsed according to the preset format, null is returned.
	 */
	private Date parseDate  (String dateText) {

		Date result;
		
		if (null == dateText || dateText.length() == 0){
			Logger.warn(StringDecoder.decode(labels[0]));
			result = null;
		}
		else {
			SimpleDateFormat dateFormat = DateFormats.getDateFormat();
			dateFormat.setLenient(false);
			
			try {
				result = dateFormat.parse(dateText);
			}
			catch (ParseException pe) {
				Logger.warn(StringDecoder.decode(labels[0]));
				result = null;
			}
		}
		return result;
	} // parseDate

	/*
	 * Restores the action button label and clears the note text.
	 */
	private static void clearStatus  () {
		actionButton.setText(idleLabel);
		NotePanel.setText("");
	} // clearStatus

	/**
	 * Opens the options dialog when the required setting is missing.
	 */
	public static void checkAccount  () {

		if (Settings.get().isEmpty() || Settings.get()
				.getName().equals("")) {
			Logger.post(20, labels[6]);
			OptionsDialog.show(SPVFrame.mainFrame, 3);
		}
	} // checkAccount

	//  Builds the summary page, on which the kind of entry is chosen.
	private static void buildSummaryStep  () {

		summaryPanel.removeAll();
		summaryRow.addText(StringDecoder.decode(labels[3]));
		summaryRow.addGlue();
		Font labelFont = summaryRow.getFont();
		Font boldFont = new Font(labelFont.getName(),
				Font.BOLD, labelFont.getSize());
		String selectedAccountName = SPVFrame.getAccount().getName();
		FixedLabel accountLabel = new FixedLabel(selectedAccountName,
				labelSize, boldFont);
		summaryRow.addFixedLabel(accountLabel);
		Font italicFont = new Font(labelFont.getName(),
				Font.ITALIC, labelFont.getSize());
		FixedLabel accountTypeLabel = new FixedLabel(StringDecoder.decode(labels[2]),
				labelSize, italicFont);
		dateRow.addFixedLabel(accountTypeLabel);

		JRadioButton buyButton = modeRow.addRadioButton(buyCommand, false);
		JRadioButton sellButton = amountRow.addRadioButton(sellCommand, false);
		JRadioButton adjustButton = valueRow.addRadioButton(adjustCommand, false);
		modeGroup = new ButtonGroup();
		modeGroup.add(buyButton);
		modeGroup.add(sellButton);
		modeGroup.add(adjustButton);
		summaryPanel.setLayout(new BoxLayout(summaryPanel, BoxLayout.Y_AXIS));
		summaryPanel.add(summaryRow);
		summaryPanel.add(dateRow);
		summaryPanel.add(modeRow);
		summaryPanel.add(amountRow);
		summaryPanel.add(valueRow);
		submitButton.setText(StringDecoder.decode(labels[1]));
		buttonPanel.add(editButton);
		instance.add(summaryPanel);
	} // buildSummaryStep

	//  Builds the entry page for step 1.
	private static void buildValueStep  () {

		rangePanel.removeAll();
		dateRow.addText(StringDecoder.decode(labels[13]));
		dateRow.add(LicenseCheck.defaultHorizontalSpacer());
		dateRow.add(startDateField);
		dateRow.add(LicenseCheck.defaultHorizontalSpacer());
		dateRow.addText(patternLabel()); // date format guide

		modeRow.addText(StringDecoder.decode(labels[2]));
		JRadioButton sharesButton =
				amountRow.addRadioButton(StringDecoder.decode(labels[15]), false);
		amountRow.add(LicenseCheck.defaultHorizontalSpacer());
		amountField = amountRow.addNumberField("", 0, Short.MAX_VALUE, 3);
		amountRow.add(LicenseCheck.defaultHorizontalSpacer());
		instrumentBox = amountRow.addComboBox(choices, optionTwo);

		JRadioButton dollarButton =
				valueRow.addRadioButton(StringDecoder.decode(labels[14]), false);
		valueField = new NumberField("", 6);
		valueRow.add(LicenseCheck.defaultHorizontalSpacer());
		valueRow.add(valueField);
		valueRow.add(LicenseCheck.defaultHorizontalSpacer());
		valueRow.add(dateLabelAlt);
		modeGroup = new ButtonGroup();
		modeGroup.add(sharesButton);
		modeGroup.add(dollarButton);
		footerRow.add(actionButton);
		rangePanel.add(dateRow);
		rangePanel.add(modeRow);
		rangePanel.add(amountRow);
		rangePanel.add(valueRow);
		rangePanel.add(Box.createRigidArea(spacerSize));
		rangePanel.add(footerRow);
		submitButton.setText(submitCommand);
		buttonPanel.remove(editButton);
		instance.add(rangePanel);
	} // buildValueStep

	//  Builds the entry page for step 2.
	private static void buildRateStep  () {

		ratePanel.removeAll();
		dateRow.addText(StringDecoder.decode(labels[10]));
		dateRow.add(LicenseCheck.defaultHorizontalSpacer());
		dateRow.add(startDateField);
		dateRow.add(LicenseCheck.defaultHorizontalSpacer());
		dateRow.add(dateLabel);

		modeRow.addText(StringDecoder.decode(labels[2]));
		JRadioButton sharesButton
				= amountRow.addRadioButton(StringDecoder.decode(labels[9]), false);
		amountRow.add(LicenseCheck.defaultHorizontalSpacer());
		amountField = amountRow.addNumberField("", 0, 100, 10);
		amountRow.add(LicenseCheck.defaultHorizontalSpacer());
		amountRow.addText(StringDecoder.decode(labels[7]));
		JRadioButton dollarButton =
				valueRow.addRadioButton(StringDecoder.decode(labels[11]), false);
		valueRow.add(LicenseCheck.defaultHorizontalSpacer());
		valueField
				= valueRow.addNumberField("", 0, Short.MAX_VALUE, 10);
		valueRow.add(LicenseCheck.defaultHorizontalSpacer());
		valueRow.addText(StringDecoder.decode(labels[8]));
		valueRow.add(LicenseCheck.defaultHorizontalSpacer());
		instrumentBox = valueRow.addComboBox(choices, optionTwo);
		valueRow.add(LicenseCheck.defaultHorizontalSpacer());
		valueRow.addText(StringDecoder.decode(labels[12]));
		modeGroup = new ButtonGroup();
		modeGroup.add(sharesButton);
		modeGroup.add(dollarButton);
		footerRow.add(actionButton);
		ratePanel.add(dateRow);
		ratePanel.add(modeRow);
		ratePanel.add(amountRow);
		ratePanel.add(valueRow);
		ratePanel.add(Box.createRigidArea(spacerSize));
		ratePanel.add(footerRow);
		submitButton.setText(submitCommand);
		buttonPanel.add(editButton);
		instance.add(ratePanel);
	} // buildRateStep

	//  Builds the entry page for step 3.
	private static void buildTotalStep  () {

		valuePanel.removeAll();
		dateRow.addText(StringDecoder.decode(labels[10]));
		dateRow.add(LicenseCheck.defaultHorizontalSpacer());
		dateRow.add(startDateField);
		dateRow.add(LicenseCheck.defaultHorizontalSpacer());
		dateRow.add(dateLabel);

		modeRow.addText(StringDecoder.decode(labels[2]));
		JRadioButton balanceButton =
				amountRow.addRadioButton(StringDecoder.decode(labels[17]), false);
		amountRow.add(LicenseCheck.defaultHorizontalSpacer());
		amountRow.add(endDateField);
		amountRow.add(LicenseCheck.defaultHorizontalSpacer());
		amountRow.add(dateLabelAlt);

		JRadioButton valueButton =
				valueRow.addRadioButton(StringDecoder.decode(labels[23]), false);
		valueRow.add(LicenseCheck.defaultHorizontalSpacer());
		valueField
				= valueRow.addNumberField("", 0, Short.MAX_VALUE, 10);
		valueRow.add(LicenseCheck.defaultHorizontalSpacer());
		instrumentBox = valueRow.addComboBox(choices, optionTwo);
		modeGroup = new ButtonGroup();
		modeGroup.add(balanceButton);
		modeGroup.add(valueButton);
		footerRow.add(actionButton);
		valuePanel.add(dateRow);
		valuePanel.add(modeRow);
		valuePanel.add(amountRow);
		valuePanel.add(valueRow);
		valuePanel.add(Box.createRigidArea(spacerSize));
		valuePanel.add(footerRow);
		submitButton.setText(submitCommand);
		buttonPanel.add(editButton);
		instance.add(valuePanel);
	} // buildTotalStep

	/**
	 * Clears out all fields in the panel and returns to the first step.
	 */
	public static void reset  () {

		step = 0;
		clearFields();
		refresh();
	} // reset

	/**
	 * Sets the member {@code portfolio} field to the specified {@code
	 * com.brabeza.Portfolio} object
	 *
	 * @param port a populated {@code com.brabeza.Portfolio} object.
	 */
	public static void setPortfolio  (com.brabeza.Portfolio port) {
		portfolio = port;
	} // setPortfolio

	//  Resets all the text fields on the panel.
	private static void clearFields  () {

		if (null != startDateField) {
			startDateField.setText("");
		}
		if (null != endDateField) {
			endDateField.setText("");
		}
		if (null != amountField) {
			amountField.setText("");
		}
		if (null != valueField) {
			valueField.setText("");
		}
		if (null != instrumentBox && instrumentBox.getItemCount() > 0) {
			instrumentBox.setSelectedIndex(0);
		}
	} // clearFields

	/*
	 * Handles transaction submit requests. The populated fields are gathered
	 * up and used to build a transaction, which is then validated against
	 * the portfolio.
	 *
	 * @return {@code true} only if all required fields contain acceptable
	 * entries.
	 */
	private boolean submit  () {

		int p = pass;
		Transaction transaction = new Transaction();
		transaction.setPortfolio(portfolio);
		Date date = parseDate(startDateField.getText());
		ButtonModel m = modeGroup.getSelection();
		if (null == m) {
			Logger.error(labels[19]);
			return false;
		}
		String modeText = m.getActionCommand();

		if (null == modeText) {
			return false;
		}

		if (null == date) {
			startDateField.requestFocusInWindow();
			return false;
		}
		transaction.setNote(NotePanel.getText());

		//  ONLY ONE OF THESE CAN BE EXECUTED
		switch (step) {

			case 0:
				break;

			case 1:
				transaction.setOpenDate(date);

				if (modeText.equals(StringDecoder.decode(labels[15]))) {
					com.brabeza.Unit instrument = com.brabeza.Unit.getInstance(
							instrumentBox.getSelectedIndex());
					String amountText = amountField.getText();
					if (amountText.length() == 0) {
						Logger.error(labels[18]);
						amountField.requestFocusInWindow();
						return false;
					} 
					else {
						double shares = Integer.parseInt(amountText);
						transaction.setShares(new com.brabeza.Quantity(shares, instrument,
								SPVFrame.getAccount()));
					}
					if (p == 0) {
						break;
					}
				}
				date = parseDate(valueField.getText());
				if (null == date) {
					valueField.requestFocusInWindow();
					return false;
				}
				transaction.setCloseDate(date);
				if (p == 0) {
					break;
				}

			case 2:
				transaction.setStartDate(date);

				if (modeText.equals(StringDecoder.decode(labels[9]))) {
					String amountText = amountField.getText();
					if (amountText.length() == 0) {
						Logger.error(labels[21]);
						amountField.requestFocusInWindow();
						return false;
					} 
					else {
						transaction.setCount(Integer.parseInt(amountText));
					}
					if (p == 0) {
						break;
					}
				}
				com.brabeza.Unit instrument = com.brabeza.Unit.getInstance(
						instrumentBox.getSelectedIndex());
				String valueText = valueField.getText();
				if (valueText.length() == 0) {
					Logger.error(labels[18]);
					valueField.requestFocusInWindow();
					return false;
				} 
				else {
					double price = Double.parseDouble(valueText);
					transaction.setPrice(new com.brabeza.Quantity(price, instrument,
							SPVFrame.getAccount()));
				}
				if (p == 0) {
					break;
				}
			case 3:
				transaction.setStartDate(date);

				if (modeText.equals(StringDecoder.decode(labels[17]))) {
					Date endDate = parseDate(endDateField.getText());
					if (null == endDate) {
						endDateField.requestFocusInWindow();
						return false;
					} 
					else {
						transaction.setEndDate(endDate);
					}
					if (p == 0) {
						break;
					}
				}
				com.brabeza.Unit instrument1 = com.brabeza.Unit.getInstance(
						instrumentBox.getSelectedIndex());
				String valueText1 = valueField.getText();
				if (valueText1.length() == 0) {
					Logger.error(labels[20]);
					valueField.requestFocusInWindow();
					return false;
				} 
				else {
					double price = Double.parseDouble(valueText1);
					transaction.setValue(new com.brabeza.Quantity(price, instrument1,
							SPVFrame.getAccount()));
				}
		} //switch

		ArrayList problems = transaction.validate(portfolio);
		if (problems.isEmpty()) {
			Logger.report(10,
					StringDecoder.decode(labels[16])
							+ " " + transaction.describe());
		} 
		else {
			Logger.report(10, (String) problems.get(0));
			return false;
		} // else
		clearStatus();
		return true;
	} // submit



	/**
	 * Handles the commands of the buttons on this panel. The frame is marked
	 * busy while a command is processed.
	 *
	 * @param event the event triggering this method.
	 */

	@Override
	public void actionPerformed  (ActionEvent event) {

		int p = pass;
		SPVFrame.beginBusy();
		String cmd = event.getActionCommand();

		//  THIS ACTIONLISTENER SERVES THE BUTTONS ON THIS PANEL
		if (cmd.equals(submitCommand)) {

			switch (step) {
				
				case 0:
					ButtonModel m = modeGroup.getSelection();
					if (null != m) {
						String mode = m.getActionCommand();
						// choose the next step from the selected entry kind
						chooseStep: {
							if (mode.equals(buyCommand)) {
								step = 1;
								if (p == 0) {
									break chooseStep;
								}
							}
							if (mode.equals(sellCommand)) {
								step = 2;
								if (p == 0) {
									break chooseStep;
								} 
							}
							if (mode.equals(adjustCommand)) {
								step = 3;
							} else {
								break;
							}
						}
						
						refresh();
						if (p == 0) {
							break;
						}
					} else {
						break;
					}
				
				default:
					if (submit()) {
						reset();
					}
			}
			if (p == 0) {
				SPVFrame.endBusy();
				return;
			}
		}
		if (cmd.equals(editCommand)) {
			setStep(0);
			if (p == 0) {
				SPVFrame.endBusy();
				return;
			} 
		}

		if (cmd.equals(cancelCommand)) {
			LicenseCheck.display(LicenseCheck.getResourceDir() + labels[22]);
		}
		SPVFrame.endBusy();
	} // actionPerformed

	//  Function to rebuild buttons
	private static void rebuildButtons  () {

		buttonPanel.removeAll();
		buttonPanel.add(Box.createHorizontalGlue());
		switch (step) {

			case 1:
			case 2:
			case 3:
				buttonPanel.add(editButton);
				buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
				break;
			default:
				break;
		}
		buttonPanel.add(cancelButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(submitButton);
	} // rebuildButtons

	/**
	 * Sets the label on the action button of the entry pages.
	 *
	 * @param active {@code true} to show the active label, {@code false} to
	 * show the idle label.
	 */
	static void setActive  (boolean active) {

		actionButton.setText(active ? activeLabel : idleLabel);
	} // setActive

	/**
	 * Returns a fixed <i>narrow</i> dimension for use in the main panel. This is
	 * to
	 * align data rows.
	 *
	 * @return a <i>narrow</i> dimension for use in aligning labels and fields.
	 */
	static Dimension getNarrowSize  () {
		return narrowSize;
	} // getNarrowSize
	
	/**
	 * Converts the literal into a char array; a single-character literal has
	 * its character masked with 0x46.
	 */
	private static char[] xorChars(String text) {
		char[] buffer = text.toCharArray();
		char[] passBuffer = buffer;
		int length;
		do {
			length = passBuffer.length;
			if (length != 1) {
				return buffer;
			}
		} while (length == 0);
		int i = 0x46;
		passBuffer[0] ^= i;
		return buffer;
	} // xorChars

	/**
	 * XORs every character with a repeating five-value key and returns the
	 * interned result.
	 */
	private static String xorDecode(char[] encodedText) {
		char[] charBuffer = encodedText;
		char[] decodedBuffer = charBuffer;
		char[] passBuffer = charBuffer;
		int i = 0;
		int length = passBuffer.length;
		for (int limit = length; i < limit; ++i) {
			int charTable;
			switch (i % 5) {
				case 0:
					charTable = 0x71;
					break;
				case 1:
					charTable = 0x14;
					break;
				case 2:
					charTable = 0x08;
					break;
				case 3:
					charTable = 0x0E;
					break;
				default:
					charTable = 0x46;
					break;
			}
			decodedBuffer[i] = (char) (charBuffer[i] ^ charTable);
		}
		return new String(passBuffer).intern();
	} // xorDecode
} // class EntryPanel
