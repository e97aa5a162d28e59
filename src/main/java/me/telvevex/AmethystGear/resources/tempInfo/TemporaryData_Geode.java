/*
 * Holds a single GEODE_TYPE, set in the constructor and open to being read or replaced later. No
 * null check is made on it.
 */
package me.telvevex.AmethystGear.resources.tempInfo;

import me.telvevex.AmethystGear.systems.geodes.GEODE_TYPE;

public class TemporaryData_Geode {

    GEODE_TYPE type;

    public TemporaryData_Geode(GEODE_TYPE typeToAdd) {
        this.type = typeToAdd;
    }

    public GEODE_TYPE getType() {
        return type;
    }

    public void setType(GEODE_TYPE type) {
        this.type = type;
    }

}
