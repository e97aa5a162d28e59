/*
 * Pagination maths for menus, with a per-page item count, a last-page index derived from the
 * display count, and the current page from player data.
 */
package me.telvevex.AmethystGear.inventory;

import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;

import org.bukkit.entity.Player;

public interface AmethystInv_Pageable extends AmethystInv {

    /**
     * Four rows of nine, so 36 items per page.
     */
    default int getPageAmount() {
        return 4 * 9;
    }

    // Zero-based index of the last page
    default int getPages(Player p) {
        int count = getDisplayCount(p);
        // Example: 37 items give (37 - 1) / 36 = 1, 36 items give 0, and 0 items give 0.
        return count > 0 ? (getDisplayCount(p) - 1) / getPageAmount() : 0;
    }

    int getDisplayCount(Player p);

    default int getPage(Player p) {
        return HelperPlayer.getData(p).getMenuInfo().getPage();
    }
}
