// Stand-in only: the console program that does the server's part. It loads plugin.yml from the class
// path, creates and enables the plug-in (after the stand-in Vault, PlaceholderAPI and EliteEnchantments
// with --deps), then serves one line at a time (see HELP) and prints what every player and the console
// is sent. After each line it runs ticks until that line's async and next-tick work is done (at most
// SETTLE_TICKS); wait runs more. Data goes under --data (default run/), so a restart shows what was
// saved. Tests use start(), run() and stop().
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;

import standin.entity.CraftHumanEntity;

public class Console {
    /** At most this many ticks run to let a line's work finish. */
    static final int SETTLE_TICKS = 100;
    static final String HELP = """
            join <player> [op]          quit <player>
            <player>: <command>         console: <command>
            tab <player|console> <text> menu <player>
            click <player> <slot|p<n>> [LEFT|RIGHT|SHIFT_LEFT|SHIFT_RIGHT|NUMBER_KEY <hotbar>]
            close <player>              inv <player>
            hold <player> <slot>        gamemode <player> <mode>        sneak <player> <true|false>
            block <player> <true|false>
            drop <player>               drag <player> <slot> <slot>...  hopper <player|item>
            spawn <ENTITY_TYPE> <player> [spawner]    mobs
            chest <player> <MATERIAL|#item>...        open <player>     interact <player> <mob>
            attack <attacker> <victim> <damage>       shoot <player> <victim> <damage>
            kill <victim> [killer|CAUSE]              items       pickup <player> <item>
            wait <ticks>                stop""";

    private final Server server;
    private final Actions actions;
    private final PrintStream out;
    private final ByteArrayOutputStream captured;
    private int read;
    private boolean stopped;

    private Console(File dataFolder, boolean deps, PrintStream out, ByteArrayOutputStream captured) {
        this.out = out;
        this.captured = captured;
        this.server = new Server(dataFolder, out);
        this.actions = new Actions(server);
        server.getScheduler().addTickHook(actions::tick);
        PluginManager pm = server.getPluginManager();
        ClassLoader loader = Console.class.getClassLoader();
        List<Plugin> loaded = new ArrayList<>();
        try {
            if (deps) for (PluginDescriptionFile d : DepPlugins.descriptions()) loaded.add(pm.loadPlugin(d, loader));
            try (InputStream yml = loader.getResourceAsStream("plugin.yml")) {
                if (yml == null) throw new IllegalStateException("no plugin.yml on the class path");
                loaded.add(pm.loadPlugin(new PluginDescriptionFile(yml), loader));
            }
        } catch (Exception e) {
            server.getLogger().log(Level.SEVERE, "Could not load the plug-in", e);
        }
        for (Plugin p : loaded) pm.enablePlugin(p);
        server.getScheduler().settle(SETTLE_TICKS);
    }

    /**
     * For tests: starts the server on the calling thread (which becomes its main thread and must make
     * every later call) and enables the plug-in; what is printed is kept for run() to return.
     */
    public static Console start(File dataFolder, boolean deps) {
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        return new Console(dataFolder, deps, new PrintStream(captured, true, StandardCharsets.UTF_8), captured);
    }

    public Server getServer() { return server; }

    /** For tests: serves the lines, then returns all that was printed since the last call (or the start). */
    public String run(String... lines) {
        for (String line : lines) serveLine(line);
        return output();
    }

    private String output() {
        if (captured == null) return "";
        synchronized (out) {
            byte[] all = captured.toByteArray();
            String text = new String(all, read, all.length - read, StandardCharsets.UTF_8);
            read = all.length;
            return text;
        }
    }

    /** Disables the plug-ins and lets their async work finish; returns what that printed. */
    public String stop() {
        if (!stopped) {
            stopped = true;
            server.shutdown();
            out.println("[server] stopped");
        }
        return output();
    }

    /**
     * Reads lines from standard input on a second thread; the main thread runs each in turn (the
     * reader waits for it) and, while no line waits, ticks 20 times a second.
     */
    public static void main(String[] args) throws Exception {
        File data = new File("run");
        boolean deps = false;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--data" -> data = new File(args[++i]);
                case "--deps" -> deps = true;
                default -> {
                    System.err.println("usage: standin.Console [--data <dir>] [--deps]\nlines:\n" + HELP);
                    return;
                }
            }
        }
        Console console = new Console(data, deps, System.out, null);
        boolean echo = System.console() == null;
        String end = new String("end of input");
        BlockingQueue<String> lines = new ArrayBlockingQueue<>(1);
        Semaphore done = new Semaphore(0);
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.put(line);
                    done.acquire();
                }
            } catch (IOException | InterruptedException ignored) {
            }
            lines.offer(end);
        }, "Console reader");
        reader.setDaemon(true);
        reader.start();
        while (true) {
            // Unlike a real server's main thread, which ticks on a fixed 50 ms clock, this loop
            // runs a tick only when 50 ms pass with no line waiting, so the time between ticks
            // depends on the input and on how long each line takes to serve.
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line == null) { console.server.getScheduler().tick(); continue; }
            if (line == end) break;
            if (echo && !line.isBlank()) System.out.println("> " + line);
            boolean more = console.serveLine(line);
            done.release();
            if (!more) break;
        }
        console.stop();
    }

    /** Serves one line; false once the server has stopped. */
    private boolean serveLine(String line) {
        if (stopped) return false;
        String t = line.strip();
        if (t.isEmpty() || t.startsWith("#")) return true;
        try {
            serve(line, t, t.split("\\s+"));
        } catch (IllegalArgumentException e) {
            out.println("[error] " + e.getMessage());
        } catch (RuntimeException e) {
            Server.printError(out, e);
        }
        if (!stopped) server.getScheduler().settle(SETTLE_TICKS);
        return !stopped;
    }

    private void serve(String line, String t, String[] w) {
        String cmd = w[0].toLowerCase(Locale.ROOT);
        if (cmd.endsWith(":")) {
            CommandSender sender = cmd.equals("console:") ? server.getConsoleSender() : actions.player(w[0].substring(0, w[0].length() - 1));
            String command = t.substring(w[0].length()).strip();
            server.dispatchCommand(sender, command.startsWith("/") ? command.substring(1) : command);
            return;
        }
        switch (cmd) {
            case "join" -> server.join(arg(w, 1), w.length > 2 && w[2].equalsIgnoreCase("op"));
            case "quit" -> server.quit(actions.player(arg(w, 1)), null);
            case "tab" -> {
                String who = arg(w, 1);
                CommandSender sender = who.equalsIgnoreCase("console") ? server.getConsoleSender() : actions.player(who);
                String text = line.stripLeading().substring(3).stripLeading().substring(who.length()).replaceFirst("^ ", "");
                List<String> found = server.getCommandMap().tabComplete(sender, text.startsWith("/") ? text.substring(1) : text);
                server.show("tab", found == null ? "(none)" : String.join(", ", found));
            }
            case "menu" -> actions.printMenu(actions.player(arg(w, 1)));
            case "click" -> {
                ClickType type = w.length > 3 ? ClickType.valueOf(w[3].toUpperCase(Locale.ROOT)) : ClickType.LEFT;
                actions.click(actions.player(arg(w, 1)), arg(w, 2), type, w.length > 4 ? Integer.parseInt(w[4]) : -1);
            }
            case "close" -> actions.player(arg(w, 1)).closeInventory();
            case "inv" -> actions.printInventory(actions.player(arg(w, 1)));
            case "hold" -> actions.player(arg(w, 1)).getInventory().setHeldItemSlot(Integer.parseInt(arg(w, 2)));
            case "gamemode" -> actions.player(arg(w, 1)).setGameMode(GameMode.valueOf(arg(w, 2).toUpperCase(Locale.ROOT)));
            case "sneak" -> actions.player(arg(w, 1)).setSneaking(Boolean.parseBoolean(arg(w, 2)));
            case "block" -> ((CraftHumanEntity) actions.player(arg(w, 1))).setBlocking(Boolean.parseBoolean(arg(w, 2)));
            case "drop" -> actions.drop(actions.player(arg(w, 1)));
            case "drag" -> actions.drag(actions.player(arg(w, 1)), Arrays.asList(w).subList(2, w.length));
            case "hopper" -> {
                Entity e = actions.entity(arg(w, 1));
                if (e instanceof Player p) actions.hopper(p);
                else if (e instanceof Item i) actions.hopper(i);
                else throw new LineError(arg(w, 1) + " is neither a player nor a dropped item");
            }
            case "spawn" -> actions.spawn(EntityType.valueOf(arg(w, 1).toUpperCase(Locale.ROOT)), actions.player(arg(w, 2)),
                    w.length > 3 && w[3].equalsIgnoreCase("spawner"));
            case "mobs" -> actions.printMobs();
            case "chest" -> actions.chest(actions.player(arg(w, 1)), Arrays.asList(w).subList(2, w.length));
            case "open" -> actions.open(actions.player(arg(w, 1)));
            case "interact" -> actions.interact(actions.player(arg(w, 1)), actions.entity(arg(w, 2)));
            case "attack" -> actions.attack(actions.entity(arg(w, 1)), living(arg(w, 2)), Double.parseDouble(arg(w, 3)));
            case "shoot" -> actions.shoot(actions.player(arg(w, 1)), living(arg(w, 2)), Double.parseDouble(arg(w, 3)));
            case "kill" -> actions.kill(living(arg(w, 1)), w.length > 2 ? w[2] : null);
            case "items" -> actions.printItems();
            case "pickup" -> {
                if (!(actions.entity(arg(w, 2)) instanceof Item item)) throw new LineError(arg(w, 2) + " is not a dropped item");
                actions.pickup(actions.player(arg(w, 1)), item);
            }
            case "wait" -> server.getScheduler().runTicks(Long.parseLong(arg(w, 1)));
            case "stop" -> stop();
            default -> throw new LineError("unknown line: " + t);
        }
    }

    private LivingEntity living(String name) {
        if (actions.entity(name) instanceof LivingEntity l && l.isValid()) return l;
        throw new LineError(name + " is not a living mob or player");
    }

    private static String arg(String[] w, int i) {
        if (i >= w.length) throw new LineError("missing argument " + i);
        return w[i];
    }

    /** A line that cannot be served as written. */
    static class LineError extends IllegalArgumentException {
        LineError(String message) { super(message); }
    }
}
