// Stand-in for the Paper/Bukkit API (org.bukkit.metadata.MetadataValue).
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {
    Object value();
    Plugin getOwningPlugin();
    void invalidate();
    default int asInt() { return value() instanceof Number n ? n.intValue() : 0; }
    default double asDouble() { return value() instanceof Number n ? n.doubleValue() : 0; }
    default long asLong() { return value() instanceof Number n ? n.longValue() : 0; }
    default boolean asBoolean() { return value() instanceof Boolean b ? b : value() != null; }
    default String asString() { return value() == null ? "" : value().toString(); }
}
