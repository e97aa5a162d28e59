package me.telvevex.AmethystGear.resources.playerdata;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.Nullable;

/**
 * Holds each player's data in memory, keyed by UUID. Safe to use from async tasks.
 */
public class DataManager {

    private final Map<UUID, PlayerData> playerData = new ConcurrentHashMap<>();

    /**
     * Never null: the data is created on first access and kept until removed or cleared.
     */
    public PlayerData getData(Player p) {
        return playerData.computeIfAbsent(p.getUniqueId(), id -> new PlayerData(p));
    }

    @Nullable
    public PlayerData getData(UUID id) {
        return playerData.get(id);
    }

    public void removeData(Player p) {
        playerData.remove(p.getUniqueId());
    }

    public void clear() {
        playerData.clear();
    }
}
