/*
 * Bukkit plugin main class that wires the rest of the plugin together at enable time and again on
 * reload. onEnable sets the shared static instance and loads files and permissions. It then starts
 * the systems, copies each player's last-online time from the player database into a map, and
 * loads the menus. Last, it registers the core command, loads expansion jars and starts the
 * updater. reload repeats the file, system and menu steps; for any type other than RELOAD_FILES it
 * also saves online players' data before them and reloads it after. onDisable only uploads the
 * data of players still online.
 */
package me.telvevex.AmethystGear;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import me.telvevex.AmethystGear.commands.CoreCommandHandler_Amethyst;
import me.telvevex.AmethystGear.events.custom.AmethystEvent_Reload;
import me.telvevex.AmethystGear.expansion.LocalExpansionManager;
import me.telvevex.AmethystGear.inventory.AmethystInvLoader;
import me.telvevex.AmethystGear.inventory.AmethystInventory_Core;
import me.telvevex.AmethystGear.resources.LOAD_TYPE;
import me.telvevex.AmethystGear.resources.dependencies.DepPermissions;
import me.telvevex.AmethystGear.resources.files.FileLoader;
import me.telvevex.AmethystGear.resources.helpers.HelperDatabase;
import me.telvevex.AmethystGear.resources.helpers.HelperEvent;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.messages.MessagesCore;
import me.telvevex.AmethystGear.systems.Systems;
import me.telvevex.AmethystGear.systems.web.Updater;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class AmethystGear extends JavaPlugin {

    /**
     * Null until onEnable runs; getInstance hands it to any class that needs the plugin.
     */
    private static AmethystGear instance;

    private final FileLoader files = new FileLoader();
    private final DepPermissions permissions = new DepPermissions();
    private final LocalExpansionManager localExpansionManager = new LocalExpansionManager();
    /**
     * Filled once at enable; the getter returns this map itself, so callers read and change the
     * same one.
     */
    private final HashMap<UUID, Date> playerLastOnline = new HashMap<>();
    private Systems systems;
    private CoreCommandHandler_Amethyst coreCommand;

    @Override
    public void onEnable() {
        // Set first: the file enums and the systems look the plugin up while they load.
        instance = this;
        files.load();
        permissions.register();

        // Systems opens the database and registers the listeners, so the player table is read
        // after it.
        systems = new Systems();
        systems.load(LOAD_TYPE.STARTUP);
        // The player table can report null, and putAll would throw on null, so it is checked
        // first.
        HashMap<UUID, Date> lastOnline = HelperDatabase.getDatabasePlayer().getAllLastOnline();
        if (lastOnline != null) {
            playerLastOnline.putAll(lastOnline);
        }
        loadMenus();

        coreCommand = new CoreCommandHandler_Amethyst();
        // Must run after coreCommand is assigned, because Commands_Amethyst.getType reads it
        // through getCoreCommand.
        coreCommand.load();
        // The plugin's class loader becomes the parent of each expansion's loader, so expansion
        // classes can see AmethystExpansion and the plugin's other classes.
        localExpansionManager.load(getClassLoader());
        Updater.load();
    }

    @Override
    public void onDisable() {
        saveOnlinePlayers();
    }

    /**
     * Files always reload, and so do the systems and menus read from them. A full reload also
     * clears the player data, so the online players are saved first and loaded again after.
     */
    public void reload(CommandSender sender, LOAD_TYPE type) {
        // RELOAD_FILES leaves player data alone, so it neither saves players here nor reloads them
        // below.
        if (type != LOAD_TYPE.RELOAD_FILES) {
            saveOnlinePlayers();
        }
        files.load();
        systems.load(type);
        loadMenus();
        if (type != LOAD_TYPE.RELOAD_FILES) {
            for (Player p : Bukkit.getOnlinePlayers()) {
                HelperPlayer.getData(p).load(false, false);
            }
        }
        // Fired after files, systems, menus and players are reloaded, so listeners see the new
        // state.
        HelperEvent.callEventSync(new AmethystEvent_Reload());
        MessagesCore.RELOADED.send(sender);
    }

    private void loadMenus() {
        for (AmethystInventory_Core menu : AmethystInventory_Core.values()) {
            // Only menus whose inventory is an AmethystInvLoader have anything to load; the rest
            // are skipped.
            if (menu.inv() instanceof AmethystInvLoader loader) {
                loader.load();
            }
        }
    }

    /**
     * Uploads on this thread: tasks queued while the plugin stops may never run.
     */
    private void saveOnlinePlayers() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            HelperDatabase.getDatabasePlayer().uploadPlayer(HelperPlayer.getData(p));
        }
    }

    public void unloadPlayer(Player player) {
        systems.getPlayerDataManager().removeData(player);
    }

    public boolean papiEnabled() {
        // The plugin manager is asked on each call, so the answer follows PlaceholderAPI being
        // enabled or disabled later.
        return getServer().getPluginManager().isPluginEnabled("PlaceholderAPI");
    }

    public static AmethystGear getInstance() {
        return instance;
    }

    public Systems getSystems() {
        return systems;
    }

    public DepPermissions getPermissions() {
        return permissions;
    }

    public FileLoader getFiles() {
        return files;
    }

    public HashMap<UUID, Date> getPlayerLastOnline() {
        return playerLastOnline;
    }

    public LocalExpansionManager getLocalExpansionManager() {
        return localExpansionManager;
    }

    public CoreCommandHandler_Amethyst getCoreCommand() {
        return coreCommand;
    }
}
