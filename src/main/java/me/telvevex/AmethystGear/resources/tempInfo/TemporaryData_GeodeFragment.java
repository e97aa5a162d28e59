/*
 * Pairs a GEODE_FRAGMENT_TYPE with an integer amount. The type can be replaced after construction,
 * but the amount stays as it was given. No checks are made on either value.
 */
package me.telvevex.AmethystGear.resources.tempInfo;

import me.telvevex.AmethystGear.systems.geodes.GEODE_FRAGMENT_TYPE;

public class TemporaryData_GeodeFragment {

    GEODE_FRAGMENT_TYPE type;
    int amount;

    public TemporaryData_GeodeFragment(GEODE_FRAGMENT_TYPE typeToAdd, int amount) {
        this.type = typeToAdd;
        this.amount = amount;
    }

    public GEODE_FRAGMENT_TYPE getType() {
        return type;
    }

    public void setType(GEODE_FRAGMENT_TYPE type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }
}
