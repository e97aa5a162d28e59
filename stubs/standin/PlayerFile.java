// Stand-in only: what a real server keeps of a player between sessions (world/playerdata/<uuid>.yml):
// inventory with full item meta and persistent data, held slot, health, game mode, place and the
// player's own persistent data. Saved when the player quits, loaded when it joins.
package standin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkEffectMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.persistence.PersistentDataContainer;

/**
 * save writes each non-empty slot of the first 41, the held slot, health, game mode, world and
 * coordinates, and the player's persistent data to one YAML file. load does nothing without that
 * file, teleports only if the named world is found, and sets health last, capped at the
 * maximum-health attribute (a saved 24 with a maximum of 20 gives 20). Persistent data becomes
 * [key, kind, value] lists, and decode turns each kind back into its own type, reading an unknown
 * kind as a string. A real server keeps this data as NBT in a .dat file instead of YAML.
 */
public final class PlayerFile {
    private PlayerFile() {}

    private static File file(File folder, UUID id) { return new File(folder, "world/playerdata/" + id + ".yml"); }

    public static void save(File folder, Player p) {
        YamlConfiguration y = new YamlConfiguration();
        for (int i = 0; i < 41; i++) {
            ItemStack s = p.getInventory().getItem(i);
            if (s != null) y.set("inventory." + i, item(s));
        }
        y.set("held", p.getInventory().getHeldItemSlot());
        y.set("health", p.getHealth());
        y.set("gamemode", p.getGameMode().name());
        Location l = p.getLocation();
        y.set("location", List.of(l.getWorld().getName(), l.getX(), l.getY(), l.getZ()));
        y.set("data", container(p.getPersistentDataContainer()));
        try {
            y.save(file(folder, p.getUniqueId()));
        } catch (IOException e) {
            Bukkit.getLogger().log(Level.SEVERE, "Could not save the player data of " + p.getName(), e);
        }
    }

    public static void load(File folder, Player p) {
        File f = file(folder, p.getUniqueId());
        if (!f.exists()) return;
        YamlConfiguration y = YamlConfiguration.loadConfiguration(f);
        ConfigurationSection inv = y.getConfigurationSection("inventory");
        if (inv != null) for (String slot : inv.getKeys(false)) p.getInventory().setItem(Integer.parseInt(slot), item(inv.getConfigurationSection(slot)));
        p.getInventory().setHeldItemSlot(y.getInt("held"));
        p.setGameMode(GameMode.valueOf(y.getString("gamemode", "SURVIVAL")));
        List<?> l = y.getList("location");
        World w = l == null ? null : Bukkit.getWorld(String.valueOf(l.get(0)));
        if (w != null) p.teleport(new Location(w, num(l.get(1)), num(l.get(2)), num(l.get(3))));
        if (y.getList("data") != null) container(y.getList("data"), p.getPersistentDataContainer());
        p.setHealth(Math.min(y.getDouble("health", 20), p.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue()));
    }

    private static double num(Object o) { return ((Number) o).doubleValue(); }

    /**
     * Only the fields below are kept, so other meta, such as attribute modifiers, is lost on a
     * round trip, unlike a real server's saved player data.
     */
    static Map<String, Object> item(ItemStack s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", s.getType().name());
        m.put("amount", s.getAmount());
        if (!s.hasItemMeta()) return m;
        ItemMeta meta = s.getItemMeta();
        if (meta.hasDisplayName()) m.put("name", meta.getDisplayName());
        if (meta.hasLore()) m.put("lore", meta.getLore());
        if (meta.hasCustomModelData()) m.put("model", meta.getCustomModelData());
        if (meta.isUnbreakable()) m.put("unbreakable", true);
        Map<String, Object> enchants = new LinkedHashMap<>();
        meta.getEnchants().forEach((e, lvl) -> enchants.put(e.getKey().getKey(), lvl));
        if (!enchants.isEmpty()) m.put("enchants", enchants);
        List<String> flags = new ArrayList<>();
        for (ItemFlag f : meta.getItemFlags()) flags.add(f.name());
        if (!flags.isEmpty()) m.put("flags", flags);
        if (!meta.getPersistentDataContainer().isEmpty()) m.put("data", container(meta.getPersistentDataContainer()));
        if (meta instanceof SkullMeta sk && sk.hasOwner()) m.put("owner", sk.getOwningPlayer().getUniqueId().toString());
        if (meta instanceof PotionMeta pm && pm.hasColor()) m.put("color", pm.getColor().asRGB());
        if (meta instanceof FireworkEffectMeta fm && fm.hasEffect()) {
            List<Integer> colors = new ArrayList<>();
            for (Color c : fm.getEffect().getColors()) colors.add(c.asRGB());
            m.put("firework", colors);
        }
        return m;
    }

    static ItemStack item(ConfigurationSection m) {
        ItemStack s = new ItemStack(Material.valueOf(m.getString("type")), m.getInt("amount"));
        ItemMeta meta = s.getItemMeta();
        if (meta == null) return s;
        if (m.contains("name")) meta.setDisplayName(m.getString("name"));
        if (m.contains("lore")) meta.setLore(m.getStringList("lore"));
        if (m.contains("model")) meta.setCustomModelData(m.getInt("model"));
        meta.setUnbreakable(m.getBoolean("unbreakable"));
        ConfigurationSection enchants = m.getConfigurationSection("enchants");
        if (enchants != null) for (String k : enchants.getKeys(false)) meta.addEnchant(Enchantment.getByKey(NamespacedKey.minecraft(k)), enchants.getInt(k), true);
        for (String f : m.getStringList("flags")) meta.addItemFlags(ItemFlag.valueOf(f));
        if (m.getList("data") != null) container(m.getList("data"), meta.getPersistentDataContainer());
        if (meta instanceof SkullMeta sk && m.contains("owner")) sk.setOwningPlayer(Bukkit.getOfflinePlayer(UUID.fromString(m.getString("owner"))));
        if (meta instanceof PotionMeta pm && m.contains("color")) pm.setColor(Color.fromRGB(m.getInt("color")));
        if (meta instanceof FireworkEffectMeta fm && m.contains("firework")) {
            FireworkEffect.Builder b = FireworkEffect.builder();
            for (int rgb : m.getIntegerList("firework")) b.withColor(Color.fromRGB(rgb));
            fm.setEffect(b.build());
        }
        s.setItemMeta(meta);
        return s;
    }

    /** A container as a list of [key, kind, value], so that each value reads back as the same primitive type. */
    private static List<Object> container(PersistentDataContainer c) {
        List<Object> list = new ArrayList<>();
        c.getRawValues().forEach((k, v) -> list.add(encode(k.toString(), v)));
        return list;
    }

    private static List<Object> encode(String key, Object v) {
        if (v instanceof PersistentDataContainer c) return List.of(key, "tag", container(c));
        if (v instanceof PersistentDataContainer[] a) {
            List<Object> list = new ArrayList<>();
            for (PersistentDataContainer c : a) list.add(container(c));
            return List.of(key, "tags", list);
        }
        if (v instanceof byte[] a) { List<Integer> l = new ArrayList<>(); for (byte b : a) l.add((int) b); return List.of(key, "bytes", l); }
        if (v instanceof int[] a) { List<Integer> l = new ArrayList<>(); for (int i : a) l.add(i); return List.of(key, "ints", l); }
        if (v instanceof long[] a) { List<Long> l = new ArrayList<>(); for (long i : a) l.add(i); return List.of(key, "longs", l); }
        return List.of(key, v.getClass().getSimpleName(), v);
    }

    private static PersistentDataContainer container(List<?> list, PersistentDataContainer into) {
        for (Object o : list) {
            List<?> kkv = (List<?>) o;
            into.setRaw(NamespacedKey.fromString(String.valueOf(kkv.get(0))), decode(String.valueOf(kkv.get(1)), kkv.get(2)));
        }
        return into;
    }

    private static Object decode(String kind, Object v) {
        return switch (kind) {
            case "tag" -> container((List<?>) v, new PersistentDataContainer());
            case "tags" -> ((List<?>) v).stream().map(o -> container((List<?>) o, new PersistentDataContainer())).toArray(PersistentDataContainer[]::new);
            case "bytes" -> { List<?> l = (List<?>) v; byte[] a = new byte[l.size()]; for (int i = 0; i < a.length; i++) a[i] = ((Number) l.get(i)).byteValue(); yield a; }
            case "ints" -> ((List<?>) v).stream().mapToInt(o -> ((Number) o).intValue()).toArray();
            case "longs" -> ((List<?>) v).stream().mapToLong(o -> ((Number) o).longValue()).toArray();
            case "Byte" -> ((Number) v).byteValue();
            case "Short" -> ((Number) v).shortValue();
            case "Integer" -> ((Number) v).intValue();
            case "Long" -> ((Number) v).longValue();
            case "Float" -> ((Number) v).floatValue();
            case "Double" -> ((Number) v).doubleValue();
            default -> String.valueOf(v);
        };
    }
}
