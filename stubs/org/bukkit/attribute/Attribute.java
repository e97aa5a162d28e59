// Stand-in for the Paper/Bukkit API (org.bukkit.attribute.Attribute), 1.20.4 names.
package org.bukkit.attribute;

public enum Attribute { GENERIC_MAX_HEALTH }
