// Stand-in for the Paper/Bukkit API (org.bukkit.attribute.AttributeInstance): a fixed value, no modifiers.
package org.bukkit.attribute;

public class AttributeInstance {
    private final double value;

    public AttributeInstance(double value) { this.value = value; }

    public double getValue() { return value; }
}
