/*
 * Holds two integers, a boost and a time. Both are set in the constructor and can be changed
 * through setters. This class enforces no units or ranges for either value.
 */
package me.telvevex.AmethystGear.resources.tempInfo;

public class TemporaryData_XPBoost {

    int boost;
    int time;

    public TemporaryData_XPBoost(int boost, int time) {
        this.boost = boost;
        this.time = time;
    }

    public int getBoost() {
        return boost;
    }

    public void setBoost(int boost) {
        this.boost = boost;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
