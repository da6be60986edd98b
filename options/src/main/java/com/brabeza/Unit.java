package com.brabeza;

/** The instrument unit chosen by its index in the entry panel's unit combo. */
public class Unit {
    private static final Unit[] units = new Unit[5];
    private final int index;

    private Unit(int index) {
        this.index = index;
    }

    public static Unit getInstance(int index) {
        if (units[index] == null) {
            units[index] = new Unit(index);
        }
        return units[index];
    }

    @Override
    public String toString() {
        return "unit " + (index + 1);
    }
}
