package com.brabeza.options;

import com.brabeza.DateFormatSpec;

/** A document's text and the date format to read it with (null: the text's own). */
public class ModelInput {
    private final String data;
    private final DateFormatSpec options;

    public ModelInput(String data, DateFormatSpec options) {
        this.data = data;
        this.options = options;
    }

    public String getData() {
        return data;
    }

    public DateFormatSpec getOptions() {
        return options;
    }
}
