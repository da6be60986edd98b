package com.brabeza.options;

/** An option with names and a description. */
public abstract class OptionBase {
    protected String[] names;

    public abstract String getDescription();
}
