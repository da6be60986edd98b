/*
 * Holds the fields of one entered transaction, checks them against a portfolio and renders them as
 * one line of text. validate runs every rule and collects each message rather than stopping at the
 * first, so an empty list means valid. describe prints only the fields that were set, with dates
 * in the pattern DateFormats currently gives.
 */
package com.brabeza.options;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.brabeza.Portfolio;
import com.brabeza.Quantity;

/** A transaction entered in the entry panel. */
class Transaction {
    /**
     * validate accepts only this same instance, by identity.
     */
    private Portfolio portfolio;
    /**
     * Starts empty so describe can always append it without printing null.
     */
    private String note = "";
    private Date openDate, closeDate, startDate, endDate;
    private Quantity shares, price, value;
    /**
     * An Integer, so null means unset and the count rule is skipped.
     */
    private Integer count;

    void setPortfolio(Portfolio portfolio) { this.portfolio = portfolio; }
    void setNote(String note) { this.note = note; }
    void setOpenDate(Date d) { openDate = d; }
    void setCloseDate(Date d) { closeDate = d; }
    void setStartDate(Date d) { startDate = d; }
    void setEndDate(Date d) { endDate = d; }
    void setShares(Quantity q) { shares = q; }
    void setPrice(Quantity q) { price = q; }
    void setValue(Quantity q) { value = q; }
    void setCount(int c) { count = c; }

    /** The problems that keep the transaction out of the portfolio; empty when it is valid. */
    ArrayList validate(Portfolio p) {
        ArrayList<String> problems = new ArrayList<String>();
        // A distinct but similar Portfolio fails too, as the test's second portfolio shows, and so
        // does a portfolio that was never set.
        if (p == null || p != portfolio) {
            problems.add("no portfolio");
        }
        // Each date rule applies only when both ends are set; equal dates pass because before is
        // strict.
        if (openDate != null && closeDate != null && closeDate.before(openDate)) {
            problems.add("close date before open date");
        }
        if (startDate != null && endDate != null && endDate.before(startDate)) {
            problems.add("end date before start date");
        }
        // Unset quantities are skipped; zero counts as not positive, so a price of 0 adds one
        // message holding the quantity's text.
        for (Quantity q : new Quantity[] {shares, price, value}) {
            if (q != null && q.getAmount() <= 0) {
                problems.add("amount not positive: " + q);
            }
        }
        if (count != null && count <= 0) {
            problems.add("count not positive: " + count);
        }
        return problems;
    }

    String describe() {
        SimpleDateFormat f = DateFormats.getDateFormat();
        StringBuilder s = new StringBuilder();
        Object[][] parts = {{"opened", openDate}, {"closed", closeDate}, {"from", startDate}, {"to", endDate},
            {"shares", shares}, {"count", count}, {"price", price}, {"value", value}};
        for (Object[] part : parts) {
            if (part[1] != null) {
                // With an open date and 10 shares set, this builds "opened <date> shares
                // <quantity> ", each field followed by a space.
                s.append(part[0]).append(' ').append(part[1] instanceof Date ? f.format((Date) part[1]) : part[1]).append(' ');
            }
        }
        // trim removes the space left after the last field when the note is empty.
        return s.append(note).toString().trim();
    }
}
