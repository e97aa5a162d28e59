// Stand-in for the Paper/Bukkit API (org.bukkit.plugin.PluginManager): the plug-ins, their permission
// defaults and the event bus. callEvent runs every registered handler whose parameter type accepts the
// event (a handler for EntityDeathEvent also gets PlayerDeathEvent), from LOWEST to MONITOR; a
// synchronous event may only be called on the main thread and an async one only off it.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A class here; in Bukkit, PluginManager is an interface that the server implements.
 */
public class PluginManager {
    private final Server server;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Map<String, String> permissionDefaults = new LinkedHashMap<>();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    private record Handler(Plugin plugin, Listener listener, Method method, Class<?> type, EventPriority priority, boolean ignoreCancelled) {}

    public PluginManager(Server server) { this.server = server; }

    public synchronized Plugin getPlugin(String name) { return plugins.get(name); }
    public synchronized Plugin[] getPlugins() { return plugins.values().toArray(new Plugin[0]); }
    public boolean isPluginEnabled(String name) { Plugin p = getPlugin(name); return p != null && p.isEnabled(); }
    public boolean isPluginEnabled(Plugin plugin) { return plugin != null && plugin.isEnabled() && getPlugin(plugin.getName()) == plugin; }

    /**
     * Stand-in only: creates a plug-in from its description (its main class made with its no-argument
     * constructor), registers its permissions and calls onLoad.
     */
    public Plugin loadPlugin(PluginDescriptionFile description, ClassLoader loader) throws InvalidPluginException {
        JavaPlugin plugin;
        try {
            Class<?> main = Class.forName(description.getMain(), true, loader);
            plugin = JavaPlugin.create(main.asSubclass(JavaPlugin.class), server, description);
        } catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
            throw new InvalidPluginException("Cannot load " + description.getFullName() + " from main class " + description.getMain(), e);
        }
        synchronized (this) {
            plugins.put(description.getName(), plugin);
            description.getPermissionDefaults().forEach((k, v) -> permissionDefaults.put(k.toLowerCase(Locale.ROOT), v.toLowerCase(Locale.ROOT)));
        }
        server.getLogger().info("[" + plugin.getName() + "] Loading " + description.getFullName());
        plugin.onLoad();
        return plugin;
    }

    /**
     * Unlike Bukkit, no PluginEnableEvent is called once the plug-in is enabled.
     */
    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) return;
        server.getLogger().info("[" + plugin.getName() + "] Enabling " + plugin.getDescription().getFullName());
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable e) {
            server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", e);
            disablePlugin(plugin);
        }
    }

    /**
     * Unlike Bukkit, no PluginDisableEvent is called when the plug-in is disabled.
     */
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        server.getLogger().info("[" + plugin.getName() + "] Disabling " + plugin.getDescription().getFullName());
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable e) {
            server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", e);
        }
        server.getScheduler().cancelTasks(plugin);
        server.getServicesManager().unregisterAll(plugin);
        unregister(plugin);
    }

    public void disablePlugins() {
        List<Plugin> list = new ArrayList<>(List.of(getPlugins()));
        for (int i = list.size() - 1; i >= 0; i--) disablePlugin(list.get(i));
    }

    /** Stand-in only: the default of a permission for a player who has not been given it. */
    public synchronized boolean getPermissionDefault(String permission, boolean op) {
        // Only true, false, op and the three not-op spellings are told apart; Bukkit's other
        // aliases, such as always, never or notoperator, fall to the op default here.
        return switch (permissionDefaults.getOrDefault(permission.toLowerCase(Locale.ROOT), "op")) {
            case "true" -> true;
            case "false" -> false;
            case "not op", "!op", "notop" -> !op;
            default -> op;
        };
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        if (!plugin.isEnabled()) throw new IllegalPluginAccessException("Plugin attempted to register " + listener + " while not enabled");
        Set<Method> methods = new HashSet<>(List.of(listener.getClass().getMethods()));
        methods.addAll(List.of(listener.getClass().getDeclaredMethods()));
        List<Handler> found = new ArrayList<>();
        for (Method m : methods) {
            EventHandler eh = m.getAnnotation(EventHandler.class);
            if (eh == null || m.isBridge() || m.isSynthetic()) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                server.getLogger().severe(plugin.getDescription().getFullName() + " attempted to register an invalid EventHandler method signature \"" + m + "\" in " + listener.getClass());
                continue;
            }
            m.setAccessible(true);
            found.add(new Handler(plugin, listener, m, m.getParameterTypes()[0], eh.priority(), eh.ignoreCancelled()));
        }
        found.sort(Comparator.comparing((Handler h) -> h.method().getName()));
        synchronized (this) {
            List<Handler> all = new ArrayList<>(handlers);
            all.addAll(found);
            all.sort(Comparator.comparing(Handler::priority));
            handlers.clear();
            handlers.addAll(all);
        }
    }

    /** Stand-in only: drops every handler of a plug-in. */
    public void unregister(Plugin plugin) { handlers.removeIf(h -> h.plugin() == plugin); }
    /** Stand-in only: drops every handler of the listeners that match. */
    public void unregister(Predicate<Listener> which) { handlers.removeIf(h -> which.test(h.listener())); }

    public void callEvent(Event event) {
        if (event.isAsynchronous() && server.isPrimaryThread())
            throw new IllegalStateException(event.getEventName() + " may only be triggered asynchronously.");
        if (!event.isAsynchronous() && !server.isPrimaryThread())
            throw new IllegalStateException(event.getEventName() + " may only be triggered synchronously.");
        for (Handler h : handlers) {
            if (!h.type().isInstance(event) || !h.plugin().isEnabled()) continue;
            if (h.ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
            try {
                h.method().invoke(h.listener(), event);
            } catch (InvocationTargetException e) {
                server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + h.plugin().getDescription().getFullName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
