// Stand-in only: what players and mobs do in the console program (fights, deaths, clicks, drops,
// pick-ups, hoppers), each firing the events a real server fires, in its order, and printing the
// outcome. Also natural regeneration: every 80 ticks each hurt player regains 1 health (SATIATED).
package standin;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDamageEvent.DamageModifier;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import standin.entity.CraftProjectile;

public class Actions {
    private final Server server;
    private final PrintStream out;

    public Actions(Server server) {
        this.server = server;
        this.out = server.getOut();
    }

    private void say(String what, String text) { server.show(what, text); }
    private <T extends Event> T call(T event) { server.getPluginManager().callEvent(event); return event; }

    /** A player by name, or any entity by its id ("7" or "#7"). */
    public Entity entity(String name) {
        if (name.matches("#?\\d+")) {
            int id = Integer.parseInt(name.replace("#", ""));
            for (World w : server.getWorlds()) for (Entity e : w.getEntities()) if (e.getEntityId() == id) return e;
            throw new Console.LineError("no entity #" + id);
        }
        return player(name);
    }

    public Player player(String name) {
        Player p = server.getPlayerExact(name);
        if (p == null) throw new Console.LineError(name + " is not online");
        return p;
    }

    public static String name(Entity e) { return e instanceof Player p ? p.getName() : e.getType() + " " + e.getEntityId(); }

    /** MATERIAL xamount "name" (the name only when it has one). */
    public static String brief(ItemStack s) {
        ItemMeta m = s.getItemMeta();
        return s.getType() + " x" + s.getAmount() + (m != null && m.hasDisplayName() ? " \"" + ChatColor.stripColor(m.getDisplayName()) + '"' : "");
    }

    /** MATERIAL xamount "name" | lore line | lore line */
    public static String describe(ItemStack s) {
        ItemMeta m = s.getItemMeta();
        return brief(s) + (m != null && m.hasLore() ? " | " + ChatColor.stripColor(String.join(" | ", m.getLore())) : "");
    }

    private void item(Item i) { say("item", i.getEntityId() + " " + brief(i.getItemStack())); }

    // ---- menus and inventories ----

    /** The menu's title, then a line for each filled slot. */
    public void printMenu(Player p) {
        InventoryView view = p.getOpenInventory();
        if (view.getType() == InventoryType.CRAFTING) { say("menu", "none"); return; }
        say("menu", ChatColor.stripColor(view.getTitle()));
        Inventory top = view.getTopInventory();
        for (int i = 0; i < top.getSize(); i++) if (top.getItem(i) != null) out.println("  " + i + ": " + describe(top.getItem(i)));
    }

    /** The storage slots, the armour, the off hand, the cursor, then the held slot. */
    public void printInventory(Player p) {
        say("inv", p.getName() + " (health " + p.getHealth() + "/" + p.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue() + ", " + p.getGameMode() + ")");
        String[] names = {"boots", "leggings", "chestplate", "helmet", "off hand"};
        for (int i = 0; i < 41; i++) {
            ItemStack s = p.getInventory().getItem(i);
            if (s != null) out.println("  " + (i < 36 ? String.valueOf(i) : names[i - 36]) + ": " + describe(s));
        }
        if (!p.getItemOnCursor().isEmpty()) out.println("  cursor: " + describe(p.getItemOnCursor()));
        out.println("  held slot: " + p.getInventory().getHeldItemSlot());
    }

    /**
     * Clicks a raw slot of the open view ("p<n>" names slot n of the player's own inventory). When no
     * plug-in cancels it, the click does what it would in game: pick up, place, swap, shift-move.
     */
    public void click(Player p, String slotName, ClickType type, int hotbar) {
        InventoryView view = p.getOpenInventory();
        int raw = slotName.startsWith("p") ? playerRaw(view, Integer.parseInt(slotName.substring(1))) : Integer.parseInt(slotName);
        if (raw != InventoryView.OUTSIDE && (raw < 0 || raw >= view.countSlots())) throw new Console.LineError("no slot " + slotName);
        Inventory clicked = view.getInventory(raw);
        ItemStack current = view.getItem(raw), cursor = p.getItemOnCursor().isEmpty() ? null : p.getItemOnCursor();
        SlotType slotType = raw == InventoryView.OUTSIDE ? SlotType.OUTSIDE
                : clicked == view.getTopInventory() ? SlotType.CONTAINER : view.convertSlot(raw) < 9 ? SlotType.QUICKBAR : SlotType.CONTAINER;
        InventoryAction action = type.isShiftClick() ? (current == null ? InventoryAction.NOTHING : InventoryAction.MOVE_TO_OTHER_INVENTORY)
                : type == ClickType.NUMBER_KEY ? InventoryAction.HOTBAR_SWAP
                : current == null && cursor == null ? InventoryAction.NOTHING
                : cursor == null ? (type.isRightClick() ? InventoryAction.PICKUP_HALF : InventoryAction.PICKUP_ALL)
                : current == null ? (type.isRightClick() ? InventoryAction.PLACE_ONE : InventoryAction.PLACE_ALL)
                : InventoryAction.SWAP_WITH_CURSOR;
        InventoryClickEvent e = call(new InventoryClickEvent(view, slotType, raw, type, action, type == ClickType.NUMBER_KEY ? hotbar : -1));
        String who = "click";
        if (e.isCancelled()) { say(who, "slot " + slotName + " " + type + ": cancelled"); return; }
        if (p.getOpenInventory() != view) { say(who, "slot " + slotName + " " + type + ": done"); return; }
        int slot = raw < 0 ? raw : view.convertSlot(raw);
        switch (action) {
            case MOVE_TO_OTHER_INVENTORY -> {
                Inventory other = clicked == view.getTopInventory() ? view.getBottomInventory() : view.getTopInventory();
                // With no container open, the shift-click moves nothing, where in game it moves
                // the stack between the hotbar and the main storage.
                if (other.getType() == InventoryType.CRAFTING) break;
                clicked.setItem(slot, other.addItem(current).get(0));
            }
            case HOTBAR_SWAP -> {
                ItemStack bar = p.getInventory().getItem(hotbar);
                p.getInventory().setItem(hotbar, current);
                clicked.setItem(slot, bar);
            }
            case PICKUP_ALL -> { p.setItemOnCursor(current); clicked.setItem(slot, null); }
            case PICKUP_HALF -> {
                ItemStack half = current.clone();
                half.setAmount((current.getAmount() + 1) / 2);
                current.setAmount(current.getAmount() - half.getAmount());
                p.setItemOnCursor(half);
            }
            case PLACE_ALL -> { clicked.setItem(slot, cursor); p.setItemOnCursor(null); }
            case PLACE_ONE -> {
                ItemStack one = cursor.clone();
                one.setAmount(1);
                clicked.setItem(slot, one);
                cursor.setAmount(cursor.getAmount() - 1);
                p.setItemOnCursor(cursor);
            }
            // Matching stacks are swapped here; a left click in game merges them.
            case SWAP_WITH_CURSOR -> { clicked.setItem(slot, cursor); p.setItemOnCursor(current); }
            default -> {}
        }
        say(who, "slot " + slotName + " " + type + ": " + action);
    }

    private static int playerRaw(InventoryView view, int index) {
        if (index < 0 || index > 35) throw new Console.LineError("player slots are p0 to p35");
        return view.getTopInventory().getSize() + (index < 9 ? index + 27 : index - 9);
    }

    /** Spreads the stack on the cursor evenly over the given slots (a left-button drag). */
    public void drag(Player p, List<String> slotNames) {
        ItemStack cursor = p.getItemOnCursor();
        if (cursor.isEmpty()) throw new Console.LineError(p.getName() + " has nothing on the cursor");
        InventoryView view = p.getOpenInventory();
        int each = Math.max(1, cursor.getAmount() / slotNames.size());
        Map<Integer, ItemStack> added = new HashMap<>();
        int left = cursor.getAmount();
        for (String n : slotNames) {
            if (left == 0) break;
            int raw = n.startsWith("p") ? playerRaw(view, Integer.parseInt(n.substring(1))) : Integer.parseInt(n);
            ItemStack put = cursor.clone();
            put.setAmount(Math.min(each, left));
            left -= put.getAmount();
            added.put(raw, put);
        }
        ItemStack rest = cursor.clone();
        rest.setAmount(left);
        InventoryDragEvent e = call(new InventoryDragEvent(view, left > 0 ? rest : null, cursor, false, added));
        if (e.isCancelled()) { say("drag", "cancelled"); return; }
        // Each slot is set to its share, replacing whatever it held; in game a drag only fills
        // empty slots or adds onto the same item.
        added.forEach(view::setItem);
        p.setItemOnCursor(left > 0 ? rest : null);
        say("drag", "placed over " + added.size() + " slots");
    }

    /** Drops the whole held stack; a cancelled drop puts it back. */
    public void drop(Player p) {
        int slot = p.getInventory().getHeldItemSlot();
        ItemStack held = p.getInventory().getItem(slot);
        if (held == null) throw new Console.LineError(p.getName() + " holds nothing");
        ItemStack stack = held.clone();
        p.getInventory().setItem(slot, null);
        Item item = p.getWorld().dropItem(p.getEyeLocation(), stack);
        if (call(new PlayerDropItemEvent(p, item)).isCancelled()) {
            item.remove();
            p.getInventory().setItem(slot, stack);
            say("drop", "cancelled");
        } else item(item);
    }

    public void pickup(Player p, Item item) {
        // The event always reports nothing left on the ground, even when the inventory cannot take
        // the whole stack; a server passes the amount that will not fit.
        EntityPickupItemEvent e = call(new EntityPickupItemEvent(p, item, 0));
        if (e.isCancelled()) { say("pickup", "cancelled"); return; }
        Map<Integer, ItemStack> left = p.getInventory().addItem(item.getItemStack());
        if (left.isEmpty()) item.remove(); else item.setItemStack(left.get(0));
        say("pickup", brief(item.getItemStack()) + (left.isEmpty() ? "" : ", some left on the ground"));
    }

    /** A hopper under the chest the player looks at takes one item from it. */
    public void hopper(Player p) {
        Block block = p.getTargetBlock(null, 5);
        if (!(block.getState() instanceof Chest chest)) throw new Console.LineError(p.getName() + " looks at no chest");
        Inventory source = chest.getInventory();
        int slot = -1;
        for (int i = 0; i < source.getSize() && slot < 0; i++) if (source.getItem(i) != null) slot = i;
        if (slot < 0) throw new Console.LineError("the chest is empty");
        ItemStack one = source.getItem(slot).clone();
        one.setAmount(1);
        Inventory hopper = new Inventory(null, 5, InventoryType.HOPPER, null);
        if (call(new InventoryMoveItemEvent(source, one, hopper, true)).isCancelled()) { say("hopper", "move cancelled"); return; }
        // The item leaves the chest, but the hopper inventory is thrown away, so the item is kept
        // nowhere, unlike with a real hopper.
        source.removeItem(one);
        say("hopper", "moved " + brief(one));
    }

    /** A hopper picks up a dropped item. */
    public void hopper(Item item) {
        Inventory hopper = new Inventory(null, 5, InventoryType.HOPPER, null);
        if (call(new InventoryPickupItemEvent(hopper, item)).isCancelled()) { say("hopper", "pick-up cancelled"); return; }
        item.remove();
        say("hopper", "picked up " + brief(item.getItemStack()));
    }

    /** Opens the chest the player looks at, as a right-click on it does. */
    public void open(Player p) {
        if (!(p.getTargetBlock(null, 5).getState() instanceof Chest chest)) throw new Console.LineError(p.getName() + " looks at no chest");
        p.openInventory(chest.getInventory());
        say("open", "chest of " + chest.getInventory().getSize() + " slots");
    }

    /** Places a chest holding those items (a MATERIAL, or a copy of a dropped item by its #id). */
    public void chest(Player p, List<String> materials) {
        Location at = p.getEyeLocation().add(p.getLocation().getDirection().multiply(2));
        Block block = at.getBlock();
        block.setType(Material.CHEST);
        Inventory inv = ((Chest) block.getState()).getInventory();
        for (String m : materials) inv.addItem(m.startsWith("#") && entity(m) instanceof Item i ? i.getItemStack().clone() : new ItemStack(Material.valueOf(m.toUpperCase())));
        say("chest", "at " + block.getX() + "," + block.getY() + "," + block.getZ() + " with " + materials.size() + " items");
    }

    // ---- mobs ----

    public LivingEntity spawn(EntityType type, Player near, boolean fromSpawner) {
        Location at = near.getLocation().add(near.getLocation().getDirection().multiply(2));
        Entity e = near.getWorld().spawn(at, type, fromSpawner);
        say("spawned", e.getEntityId() + " " + e.getType() + (e.isValid() ? "" : " (cancelled)"));
        if (e instanceof LivingEntity l) { printEquipment(l); return l; }
        return null;
    }

    private void printEquipment(LivingEntity l) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack s = l.getEquipment().getItem(slot);
            if (!s.isEmpty()) out.println("  " + slot + ": " + describe(s));
        }
    }

    public void printMobs() {
        for (World w : server.getWorlds())
            for (LivingEntity l : w.getLivingEntities()) {
                if (l instanceof Player) continue;
                say("mob", l.getEntityId() + " " + l.getType() + (l.getCustomName() != null ? " \"" + ChatColor.stripColor(l.getCustomName()) + "\"" : "")
                        + ", health " + l.getHealth() + "/" + l.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
                printEquipment(l);
            }
    }

    public void printItems() {
        for (World w : server.getWorlds())
            for (Entity e : w.getEntities()) if (e instanceof Item i) item(i);
    }

    /** Right-clicks a mob: the main-hand event, then (unless a name tag was used) the off-hand one. */
    public void interact(Player p, Entity target) {
        if (call(new PlayerInteractEntityEvent(p, target, EquipmentSlot.HAND)).isCancelled()) { say("interact", "cancelled"); return; }
        ItemStack hand = p.getInventory().getItemInMainHand();
        if (hand.getType() == Material.NAME_TAG && hand.getItemMeta().hasDisplayName() && target instanceof LivingEntity) {
            target.setCustomName(hand.getItemMeta().getDisplayName());
            if (p.getGameMode() != GameMode.CREATIVE) hand.setAmount(hand.getAmount() - 1);
            say("interact", name(target) + " is named " + ChatColor.stripColor(target.getCustomName()));
            return;
        }
        call(new PlayerInteractEntityEvent(p, target, EquipmentSlot.OFF_HAND));
    }

    // ---- combat ----

    /** A melee hit: the damage event with vanilla's armour and shield modifiers, then the damage. */
    public void attack(Entity attacker, LivingEntity victim, double damage) {
        hit(attacker, victim, damage, DamageCause.ENTITY_ATTACK, attacker instanceof Player p ? p : null);
    }

    /** Shoots an arrow from the held bow (the bow event carries the held stack itself), then hits. */
    public void shoot(Player p, LivingEntity victim, double damage) {
        ItemStack bow = p.getInventory().getItemInMainHand();
        if (bow.getType() != Material.BOW && bow.getType() != Material.CROSSBOW) throw new Console.LineError(p.getName() + " holds no bow");
        CraftProjectile arrow = (CraftProjectile) p.getWorld().spawnEntity(p.getEyeLocation(), EntityType.ARROW);
        arrow.setShooter(p);
        // The bow needs no arrow in the inventory and none is taken; on a server a survival player
        // must carry arrows and one is used.
        if (call(new EntityShootBowEvent(p, bow, new ItemStack(Material.ARROW), arrow, EquipmentSlot.HAND, 1.0f, true)).isCancelled()) {
            arrow.remove();
            say("shoot", "cancelled");
            return;
        }
        hit(arrow, victim, damage, DamageCause.PROJECTILE, p);
        arrow.remove();
    }

    private void hit(Entity damager, LivingEntity victim, double damage, DamageCause cause, Player credit) {
        Map<DamageModifier, Double> mods = new EnumMap<>(DamageModifier.class);
        // Every modifier but BASE, BLOCKING and ARMOR stays zero, so resistance, absorption and
        // armour enchantments never lower the damage, as they would on a server.
        for (DamageModifier m : DamageModifier.values()) mods.put(m, 0.0);
        // A blocking player stops the whole hit from any side; in game a shield only blocks hits
        // from in front.
        double blocked = victim instanceof Player p && p.isBlocking() ? damage : 0;
        double armor = armorPoints(victim.getEquipment().getArmorContents()), left = damage - blocked;
        mods.put(DamageModifier.BASE, damage);
        mods.put(DamageModifier.BLOCKING, -blocked);
        // This is vanilla's armour formula with toughness taken as zero, so diamond and netherite
        // get no extra toughness. Example: 10 damage against 20 armour gives -10 * min(20, max(4,
        // 15)) / 25 = -6.
        mods.put(DamageModifier.ARMOR, -left * Math.min(20, Math.max(armor / 5, armor - left / 2)) / 25);
        EntityDamageByEntityEvent e = call(new EntityDamageByEntityEvent(damager, victim, cause, mods));
        String what = name(damager) + " hits " + name(victim);
        if (e.isCancelled()) { say("attack", what + ": cancelled"); return; }
        victim.setLastDamageCause(e);
        victim.damage(e.getFinalDamage(), damager);
        say("attack", what + " for " + round(damage) + ", final " + round(e.getFinalDamage()) + ", health " + round(victim.getHealth())
                + "/" + round(victim.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue()));
        if (victim.getHealth() <= 0) die(victim, credit);
    }

    private static String round(double d) { return String.valueOf(Math.round(d * 100) / 100.0); }

    private static double armorPoints(ItemStack[] armor) {
        double points = 0;
        for (ItemStack s : armor) {
            if (s == null || s.isEmpty()) continue;
            String n = s.getType().name();
            int slot = n.endsWith("_HELMET") ? 0 : n.endsWith("_CHESTPLATE") ? 1 : n.endsWith("_LEGGINGS") ? 2 : n.endsWith("_BOOTS") ? 3 : -1;
            if (slot < 0) continue;
            int[] pts = n.startsWith("LEATHER") ? new int[] {1, 3, 2, 1} : n.startsWith("CHAINMAIL") ? new int[] {2, 5, 4, 1}
                    : n.startsWith("IRON") ? new int[] {2, 6, 5, 2} : n.startsWith("GOLDEN") ? new int[] {2, 5, 3, 1}
                    : n.startsWith("DIAMOND") || n.startsWith("NETHERITE") ? new int[] {3, 8, 6, 3} : n.startsWith("TURTLE") ? new int[] {2, 0, 0, 0}
                    : new int[4];
            points += pts[slot];
        }
        return points;
    }

    /** kill: the victim dies at once; the second word is the killer, or a DamageCause (else KILL). */
    public void kill(LivingEntity victim, String by) {
        Player credit = null;
        if (by != null && !isCause(by)) {
            Entity killer = entity(by);
            victim.setLastDamageCause(new EntityDamageByEntityEvent(killer, victim, DamageCause.ENTITY_ATTACK, victim.getHealth()));
            credit = killer instanceof Player p ? p : killer instanceof Projectile pr && pr.getShooter() instanceof Player p ? p : null;
        } else {
            victim.setLastDamageCause(new EntityDamageEvent(victim, by == null ? DamageCause.KILL : DamageCause.valueOf(by.toUpperCase()), victim.getHealth()));
        }
        victim.damage(victim.getHealth());
        die(victim, credit);
    }

    private static boolean isCause(String s) {
        for (DamageCause c : DamageCause.values()) if (c.name().equalsIgnoreCase(s)) return true;
        return false;
    }

    /**
     * The death: EntityDeathEvent (PlayerDeathEvent for a player, whose drops are its inventory; a mob
     * drops nothing of its own), then the drops as items; a player is cleared and respawns at once.
     */
    public void die(LivingEntity victim, Player killer) {
        victim.setKiller(killer);
        // Left empty for a mob, so mobs drop none of their loot, unlike in game.
        List<ItemStack> drops = new ArrayList<>();
        if (victim instanceof Player p) {
            for (ItemStack s : p.getInventory().getContents()) if (s != null) drops.add(s.clone());
            // No experience is dropped, as the experience argument is zero.
            PlayerDeathEvent e = call(new PlayerDeathEvent(p, drops, 0,
                    p.getName() + (killer != null ? " was slain by " + killer.getName() : " died")));
            // The inventory is cleared without a check for keep-inventory, which a server honours.
            p.getInventory().clear();
            say("death", e.getDeathMessage() != null ? e.getDeathMessage() : p.getName() + " died");
            dropAll(victim, e.getDrops());
            p.setHealth(p.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
            // The player respawns at once with full health, with no respawn screen to wait on as a
            // server has.
            PlayerRespawnEvent r = call(new PlayerRespawnEvent(p, p.getWorld().getSpawnLocation(), false));
            p.teleport(r.getRespawnLocation());
            say("death", p.getName() + " respawned");
        } else {
            EntityDeathEvent e = call(new EntityDeathEvent(victim, drops));
            victim.remove();
            say("death", name(victim) + " died" + (killer != null ? ", killed by " + killer.getName() : ""));
            dropAll(victim, e.getDrops());
        }
    }

    private void dropAll(LivingEntity victim, List<ItemStack> drops) {
        for (ItemStack s : drops) if (s != null && !s.isEmpty()) item(victim.getWorld().dropItemNaturally(victim.getLocation(), s));
    }

    /** Natural regeneration, run every tick: each hurt player regains 1 health every 80 ticks. */
    public void tick() {
        // Food level and the natural regeneration rule are not checked, and no exhaustion is
        // added; in game this healing needs a food level of at least 18.
        if (server.getScheduler().getCurrentTick() % 80 != 0) return;
        for (Player p : server.getOnlinePlayers()) {
            double max = p.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
            if (p.isDead() || p.getHealth() >= max) continue;
            EntityRegainHealthEvent e = call(new EntityRegainHealthEvent(p, 1.0, EntityRegainHealthEvent.RegainReason.SATIATED));
            if (!e.isCancelled()) p.setHealth(Math.min(max, p.getHealth() + e.getAmount()));
        }
    }
}
