// Stand-in implementation of org.bukkit.entity.Item: a dropped item stack lying in the world.
package standin.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftItem extends CraftEntity implements Item {
    private ItemStack item;

    public CraftItem(Location location, ItemStack item) {
        super(EntityType.DROPPED_ITEM, location);
        this.item = item;
    }

    public ItemStack getItemStack() { return item; }
    public void setItemStack(ItemStack stack) { item = stack.clone(); }
}
