// Stand-in for the Paper/Bukkit API (org.bukkit.metadata.Metadatable).
package org.bukkit.metadata;

import java.util.List;

/**
 * Bukkit's Metadatable also declares removeMetadata, absent here.
 */
public interface Metadatable {
    void setMetadata(String metadataKey, MetadataValue newMetadataValue);
    List<MetadataValue> getMetadata(String metadataKey);
    boolean hasMetadata(String metadataKey);
}
