package com.brabeza.options;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.List;

/** Lines of text printed page by page on the program's page setup; the tiles lay the pages side by side. */
public class PrintableDocument implements Printable {
    static final int MARGIN = 72, LINE = 14;
    private final List<String> lines;
    private final int linesPerPage;

    public PrintableDocument(List<String> lines) {
        this.lines = lines;
        linesPerPage = Math.max(1, (int) ((SPVFrame.getPageModel().getPageHeight() - 2 * MARGIN) / LINE));
    }

    int getPageCount() {
        return Math.max(1, (lines.size() + linesPerPage - 1) / linesPerPage);
    }

    public int getColumnCount() {
        return 1;
    }

    public int getRowCount() {
        return getPageCount();
    }

    public int getCurrentPage() {
        return 0;
    }

    /** Draws the page's lines; the page format is not used. */
    @Override
    public int print(Graphics g, PageFormat format, int page) throws PrinterException {
        if (page >= getPageCount()) {
            return NO_SUCH_PAGE;
        }
        g.setColor(Color.BLACK);
        int first = page * linesPerPage;
        for (int i = first; i < Math.min(lines.size(), first + linesPerPage); i++) {
            g.drawString(lines.get(i), MARGIN, MARGIN + (i - first + 1) * LINE);
        }
        return PAGE_EXISTS;
    }
}
