/*
 * Holds a fixed amount together with its Unit and owning account; toString renders them as, for
 * example, "2.5 unit 1 (name)".
 */
package com.brabeza;

import com.brabeza.options.Settings;

/** An amount in a unit, belonging to an account. */
public class Quantity {
    private final double amount;
    private final Unit unit;
    private final Settings account;

    public Quantity(double amount, Unit unit, Settings account) {
        this.amount = amount;
        this.unit = unit;
        this.account = account;
    }

    public double getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        // The unit prints as "unit " plus its index plus one.
        return amount + " " + unit + " (" + account.getName() + ")";
    }
}
