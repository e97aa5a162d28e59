// Stand-in for the Paper/Bukkit API (org.bukkit.Server): the one in-memory server, with no network and
// no world simulation. Bukkit.* hands on to it. What players and the console are sent is printed as
// "[Name] text" (colour codes removed), and the log as "[log LEVEL] text", on the stream it was made with.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.kyori.adventure.text.Component;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import standin.PlayerFile;
import standin.entity.CraftEntity;
import standin.entity.CraftPlayer;

public class Server {
    private final PrintStream out;
    private final File folder, pluginsFolder;
    private final Thread mainThread = Thread.currentThread();
    private final Logger logger = Logger.getLogger("Minecraft.StandIn");
    private final PluginManager pluginManager = new PluginManager(this);
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandMap commandMap = new CommandMap();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender(this);
    private final Map<UUID, Player> players = new LinkedHashMap<>();
    private final List<World> worlds = List.of(new World("world"), new World("world_nether"), new World("world_the_end"));

    /** The calling thread becomes the main thread; plug-in data folders go under folder/plugins. */
    public Server(File folder, PrintStream out) {
        this.out = out;
        this.folder = folder;
        this.pluginsFolder = new File(folder, "plugins");
        pluginsFolder.mkdirs();
        logger.setUseParentHandlers(false);
        for (Handler h : logger.getHandlers()) logger.removeHandler(h);
        logger.addHandler(new Handler() {
            @Override public void publish(LogRecord r) {
                String msg = getFormatter().formatMessage(r);
                synchronized (out) {
                    for (String line : msg.split("\n", -1)) out.println("[log " + r.getLevel().getName() + "] " + ChatColor.stripColor(line));
                    if (r.getThrown() != null) printError(out, r.getThrown());
                }
            }
            @Override public void flush() { out.flush(); }
            @Override public void close() {}
        });
        logger.getHandlers()[0].setFormatter(new Formatter() {
            @Override public String format(LogRecord r) { return formatMessage(r); }
        });
        Bukkit.setServer(this);
        CraftEntity.resetIds();
    }

    /** Stand-in only: prints an exception as "[error] ..." with the first lines of its stack trace (and of its causes). */
    public static void printError(PrintStream out, Throwable e) {
        String prefix = "[error] ";
        for (Throwable t = e; t != null; t = t.getCause(), prefix = "[error] caused by: ") {
            out.println(prefix + t);
            StackTraceElement[] trace = t.getStackTrace();
            for (int i = 0; i < Math.min(5, trace.length); i++) out.println("    at " + trace[i]);
        }
    }

    /** Stand-in only: prints a line someone was sent, as "[who] text". */
    public void show(String who, String text) {
        synchronized (out) {
            for (String line : ChatColor.stripColor(text).split("\n", -1)) out.println("[" + who + "] " + line);
        }
    }

    /** Stand-in only: the stream this server prints to. */
    public PrintStream getOut() { return out; }
    /** Stand-in only: where plug-in data folders go. */
    public File getPluginsFolder() { return pluginsFolder; }

    public Logger getLogger() { return logger; }
    public boolean isPrimaryThread() { return Thread.currentThread() == mainThread; }
    public PluginManager getPluginManager() { return pluginManager; }
    public ServicesManager getServicesManager() { return servicesManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public CommandMap getCommandMap() { return commandMap; }
    public ScoreboardManager getScoreboardManager() { return scoreboardManager; }
    public ConsoleCommandSender getConsoleSender() { return console; }
    public List<World> getWorlds() { return worlds; }

    public World getWorld(String name) {
        for (World w : worlds) if (w.getName().equals(name)) return w;
        return null;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        synchronized (players) { return List.copyOf(players.values()); }
    }

    public Player getPlayer(UUID id) { synchronized (players) { return players.get(id); } }

    public Player getPlayerExact(String name) {
        for (Player p : getOnlinePlayers()) if (p.getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** The exact name, else the shortest online name that starts with it. */
    public Player getPlayer(String name) {
        Player found = getPlayerExact(name);
        if (found != null) return found;
        String lower = name.toLowerCase(Locale.ROOT);
        for (Player p : getOnlinePlayers())
            if (p.getName().toLowerCase(Locale.ROOT).startsWith(lower) && (found == null || p.getName().length() < found.getName().length())) found = p;
        return found;
    }

    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player online = getPlayer(id);
        if (online != null) return online;
        return new OfflinePlayer() {
            @Override public String getName() { return null; }
            @Override public UUID getUniqueId() { return id; }
            @Override public Player getPlayer() { return null; }
        };
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        try {
            if (commandMap.dispatch(sender, commandLine)) return true;
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } catch (CommandException e) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            logger.log(Level.SEVERE, e.getMessage(), e.getCause());
        }
        return false;
    }

    public Inventory createInventory(InventoryHolder holder, int size, Component title) {
        if (size < 9 || size > 54 || size % 9 != 0)
            throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got " + size + ")");
        return new Inventory(holder, size, InventoryType.CHEST, title);
    }

    /** Stand-in only: a player joins where it left (else at the world spawn) with what it had; PlayerJoinEvent fires. */
    public Player join(String name, boolean op) {
        if (getPlayerExact(name) != null) throw new IllegalArgumentException(name + " is already online");
        World world = worlds.get(0);
        CraftPlayer p = new CraftPlayer(name, world.getSpawnLocation());
        p.setOp(op);
        PlayerFile.load(folder, p);
        synchronized (players) { players.put(p.getUniqueId(), p); }
        world.addEntity(p);
        PlayerJoinEvent e = new PlayerJoinEvent(p, ChatColor.YELLOW + name + " joined the game");
        pluginManager.callEvent(e);
        if (e.getJoinMessage() != null) show("server", e.getJoinMessage());
        return p;
    }

    /** Stand-in only: a player leaves; its open menu closes, PlayerQuitEvent fires, then what it has is saved. */
    public void quit(Player p, String reason) {
        p.closeInventory();
        PlayerQuitEvent e = new PlayerQuitEvent(p, ChatColor.YELLOW + p.getName() + " left the game");
        pluginManager.callEvent(e);
        if (e.getQuitMessage() != null) show("server", e.getQuitMessage() + (reason == null ? "" : " (" + reason + ")"));
        synchronized (players) { players.remove(p.getUniqueId()); }
        PlayerFile.save(folder, p);
        p.getWorld().removeEntity(p);
        if (p instanceof CraftPlayer c) c.setOnline(false);
    }

    /**
     * Stand-in only: stops as Paper does: the plug-ins are disabled (players still online), their
     * async work is let finish, then the players are let go.
     */
    public void shutdown() {
        pluginManager.disablePlugins();
        scheduler.awaitAsync();
        for (Player p : getOnlinePlayers()) quit(p, "Server closed");
        scheduler.shutdown();
        Bukkit.setServer(null);
    }
}
