package me.telvevex.AmethystGear.systems.gear.tracker;

/**
 * A tracker's type and value. A null type stands for any type until one is picked.
 */
public class TrackerInfo {
    TRACKER_TYPE type;
    Double value;

    public TrackerInfo(TRACKER_TYPE type, double value) {
        this.type = type;
        this.value = value;
    }

    public TRACKER_TYPE getType() {
        return type;
    }

    public void setType(TRACKER_TYPE type) {
        this.type = type;
    }

    public Double getValue() {
        return value;
    }
}
