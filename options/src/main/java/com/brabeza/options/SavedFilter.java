package com.brabeza.options;

import java.util.ArrayList;
import java.util.Arrays;

/** A named filter holding the values of the five filter fields. */
public class SavedFilter {
    private String name;
    private ArrayList<String> values;

    public SavedFilter(String name, ArrayList<String> values) {
        this.name = name;
        setValues(values);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getValues() {
        return values;
    }

    public void setValues(ArrayList<String> values) {
        this.values = new ArrayList<String>(values);
    }

    /** The name and the values, separated by "|". */
    public String getExpression() {
        return name + "|" + String.join("|", values);
    }

    /** True when every field holds its "all" value. */
    public boolean isEmpty() {
        return values.equals(Arrays.asList(FilterToolBar.statusAll, FilterToolBar.typeAll, FilterToolBar.dateAll,
            FilterToolBar.levelAll, FilterToolBar.resourceAll));
    }
}
