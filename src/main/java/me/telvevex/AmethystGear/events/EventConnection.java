/*
 * Handles player join and quit. On join it loads the player's data, tells admins when the running
 * version differs from the updater's version, and gives default gear to new players once their
 * data has finished loading. On quit it saves the data, unloads the player on an async task, and
 * fires a logout event synchronously.
 */
package me.telvevex.AmethystGear.events;

import java.util.List;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.events.custom.REASON_GIVE;
import me.telvevex.AmethystGear.events.custom.player.AmethystEvent_PlayerLogout;
import me.telvevex.AmethystGear.resources.PermissionNodes;
import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.resources.helpers.EZRunnable;
import me.telvevex.AmethystGear.resources.helpers.HelperEvent;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.HelperSystems;
import me.telvevex.AmethystGear.resources.messages.Message;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.systems.gear.catalog.CatalogInfo;
import me.telvevex.AmethystGear.systems.versions.AsyncHandler;
import me.telvevex.AmethystGear.systems.web.Updater;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class EventConnection implements EZRunnable {

    void join(PlayerJoinEvent e) {
        Player player = e.getPlayer();
        // noobCheck polls isLoading afterwards, so it does not depend on this load having
        // finished.
        HelperPlayer.getData(player).load(false, true);
        updater(player);
        noobCheck(player);
    }

    void leave(PlayerQuitEvent e) {
        Player player = e.getPlayer();
        // The save call is made here before the unload is handed to an async task.
        HelperPlayer.getData(player).savePlayerData(true);
        runTaskAsync(() -> AmethystGear.getInstance().unloadPlayer(player));

        HelperEvent.callEventSync(new AmethystEvent_PlayerLogout(player));
    }

    private static void updater(Player p) {
        // The update notice needs three conditions: the updater is not disabled in config, the
        // player passes the admin check, and the running version string differs from
        // Updater.updatedVersion.
        if (!FileOther.FILETYPE.CONFIG.getBoolean("DisableUpdater") &&
                PermissionNodes.ADMIN.check(p) &&
                !AmethystGear.getInstance().getDescription().getVersion().equals(Updater.updatedVersion)) {
            Message.sms(p, "&7There is currently an update for &dAmethystGear &7version &e#"+Updater.updatedVersion +
                            " &7you have version &e#"+ AmethystGear.getInstance().getDescription().getVersion(), null);
        }
    }

    private static void noobCheck(Player p) {
        PlayerData data = HelperPlayer.getData(p);
        if (data.isLoading()) {
            // Re-schedules itself with a delay of 5 until loading ends, so the new-player check
            // below always reads loaded data.
            AsyncHandler.asyncLater(() -> noobCheck(p), 5L);
            return;
        }
        // Default gear is given only when the player owns no gear and the cache marks them as new;
        // a returning player with no gear gets nothing.
        if (data.getGear().isEmpty() && data.getCache().isPlayerNew()) {
            List<CatalogInfo> defaults = HelperSystems.getCatalogLoader().getCatalogDefaults().getDefaultGear();
            for (CatalogInfo catalogInfo : defaults) {
                HelperPlayer.giveGear(p, catalogInfo.getGearBaseInfo(), REASON_GIVE.FIRST_JOIN, true);
            }
        }
    }
}
