// Stand-in plug-ins named Vault, PlaceholderAPI and EliteEnchantments, enabled by the console's --deps
// option so that the plug-in's paths through them run. Vault registers a Permission service.
package standin;

import java.util.List;

import net.milkbowl.vault.permission.Permission;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

public final class DepPlugins {
    private DepPlugins() {}

    static List<PluginDescriptionFile> descriptions() {
        return List.of(new PluginDescriptionFile("Vault", "1.7.3-standin", Vault.class.getName()),
                new PluginDescriptionFile("PlaceholderAPI", "2.11.6-standin", PlaceholderAPI.class.getName()),
                new PluginDescriptionFile("EliteEnchantments", "standin", EliteEnchantments.class.getName()));
    }

    public static class Vault extends JavaPlugin {
        @Override public void onEnable() {
            getServer().getServicesManager().register(Permission.class, new Permission() {
                @Override public String getName() { return "SuperPerms"; }
                @Override public boolean isEnabled() { return true; }
            }, this, ServicePriority.Normal);
        }
    }

    public static class PlaceholderAPI extends JavaPlugin {}

    public static class EliteEnchantments extends JavaPlugin {}
}
