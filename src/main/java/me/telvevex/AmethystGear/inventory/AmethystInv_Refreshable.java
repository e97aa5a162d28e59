/*
 * Rebuilds an item in a menu slot every second so its placeholders stay current. Each task is
 * filed per player in a map shared by all implementers. A task cancels itself and drops the
 * player's entry once that player no longer has this menu open.
 */
package me.telvevex.AmethystGear.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public interface AmethystInv_Refreshable extends AmethystInv {
    /**
     * Interface fields are static, so this one map is shared by every refreshable menu.
     */
    HashMap<Player, List<BukkitTask>> refreshTasks = new HashMap<>();

    default void resetPlayerTasks(Player p) {
        if (!refreshTasks.containsKey(p)) {
            return;
        }
        // Cancels the tasks but leaves the player's entry in the map.
        refreshTasks.get(p).forEach(BukkitTask::cancel);
    }

    default void refreshSlotTask(Player p, int slot, ItemStack unmodified_item, List<String> extra_lore, Object info) {
        // Tasks accumulate, with one more per call, until reset or self-cancelled.
        List<BukkitTask> tasks = refreshTasks.getOrDefault(p, new ArrayList<>());
        BukkitTask task = new BukkitRunnable() {
            @Override
            public void run() {
                PlayerData data = HelperPlayer.getData(p);
                // Stop refreshing once the player no longer has this menu open
                if(data.getMenuInfo().getInventory() == null
                        || data.getMenuInfo().getCurrent() != getType()
                        || !data.getMenuInfo().getInventory().equals(p.getOpenInventory().getTopInventory())) {
                    // Removes the player's entire task list, not only this task.
                    refreshTasks.remove(p);
                    this.cancel();
                    return;
                }
                // Starts from the untouched template each tick so placeholders are resolved afresh
                // instead of on already-filled text.
                ItemStack item = unmodified_item.clone();
                HelperItem.setTitle(item, p, Objects.requireNonNull(item.getItemMeta()).getDisplayName(), info);
                HelperItem.setLore(item, p, Objects.requireNonNull(item.getItemMeta()).getLore(), info);
                if(extra_lore != null) {
                    HelperItem.addLore(item, p, new ArrayList<>(extra_lore), info);
                }
                p.getOpenInventory().getTopInventory().setItem(slot, item);
            }
        }.runTaskTimer(AmethystGear.getInstance(), 20L, 20L);
        tasks.add(task);
        refreshTasks.put(p, tasks);
    }
}
