// Stand-in implementation of org.bukkit.entity.HumanEntity: the player's inventory, the open
// view, the cursor, the game mode and blocking (set by the console); cooldowns are not kept.
package standin.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftHumanEntity extends CraftLivingEntity implements HumanEntity {
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final Inventory crafting = new Inventory(this, 5, InventoryType.CRAFTING, null);
    private InventoryView view = new InventoryView(crafting, inventory, this);
    private ItemStack cursor;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean blocking;

    protected CraftHumanEntity(EntityType type, Location location, UUID uuid) { super(type, location, uuid); }

    @Override public PlayerInventory getInventory() { return inventory; }
    public InventoryView getOpenInventory() { return view; }

    /** Closes the open menu first (with its InventoryCloseEvent), then shows this one. */
    public InventoryView openInventory(Inventory inv) {
        closeInventory();
        view = new InventoryView(inv, inventory, this);
        inv.getViewers().add(this);
        return view;
    }

    /** Fires InventoryCloseEvent when a menu is open and goes back to the player's own view; the cursor stack goes back into the inventory. */
    public void closeInventory() {
        if (view.getTopInventory() != crafting) {
            InventoryView old = view;
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(old));
            old.getTopInventory().getViewers().remove(this);
            if (view == old) view = new InventoryView(crafting, inventory, this);
        }
        if (cursor != null) {
            inventory.addItem(cursor);
            cursor = null;
        }
    }

    public ItemStack getItemOnCursor() { return cursor == null ? new ItemStack(Material.AIR) : cursor; }
    public void setItemOnCursor(ItemStack item) { cursor = item == null || item.getType().isAir() ? null : item.clone(); }

    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode mode) { gameMode = mode; }

    public boolean isBlocking() { return blocking; }
    public void setBlocking(boolean blocking) { this.blocking = blocking; }

    public void setCooldown(Material material, int ticks) {}
}
