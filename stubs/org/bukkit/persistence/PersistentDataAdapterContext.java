// Stand-in for the Paper/Bukkit API (org.bukkit.persistence.PersistentDataAdapterContext).
package org.bukkit.persistence;

public interface PersistentDataAdapterContext {
    PersistentDataContainer newPersistentDataContainer();
}
