package com.brabeza.options;

import java.awt.print.PageFormat;

/** The page setup used by the preview. */
public class PageModel {
    private final PageFormat format;

    public PageModel(PageFormat format) {
        this.format = format;
    }

    /** PageFormat.LANDSCAPE (0) or PORTRAIT (1). */
    public int getOrientation() {
        return format.getOrientation();
    }

    public double getPageWidth() {
        return format.getWidth();
    }

    public double getPageHeight() {
        return format.getHeight();
    }
}
