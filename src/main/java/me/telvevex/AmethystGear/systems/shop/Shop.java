/*
 * Keeps the shop's rotating stock, six pool-drawn Loot entries for each of the amethyst and coin
 * types, plus the slot positions they fill. load reads the refresh interval in minutes and calls
 * refresh. refresh clears the stock and the per-player opened slots, refills the stock in an async
 * task, and reschedules the reset timer. When the timer fires it refreshes again. Once the new
 * stock is in, it reopens the shop for players who still have it open.
 */
package me.telvevex.AmethystGear.systems.shop;

import com.tcoded.folialib.wrapper.WrappedTask;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import me.telvevex.AmethystGear.inventory.AmethystInventory_Core;
import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.resources.helpers.HelperDate;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.HelperSystems;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.systems.loot.LOOT_TYPE;
import me.telvevex.AmethystGear.systems.loot.Loot;
import me.telvevex.AmethystGear.systems.versions.AsyncHandler;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Shop {

    /**
     * Outer key is the loot type; inner key is the slot number 1 to loot_amount, as filled in
     * refreshLoot.
     */
    ConcurrentHashMap<LOOT_TYPE, HashMap<Integer, Loot>> loot = new ConcurrentHashMap<>();
    //Blank spaces where the loot will go
    private final int[] pos_coins = new int[] {18,19,20,27,28,29};
    private final int[] pos_amethyst = new int[] {24,25,26,33,34,35};

    //Number of loot slots per loot type
    private final int loot_amount = 6;

    private Date shop_reset_time;
    private WrappedTask reset_task;
    private int reset_time;
    //Stores which slots each player has already opened. Cleared whenever the loot is refreshed
    ConcurrentHashMap<Player, List<Integer>> playerSlotsLocked = new ConcurrentHashMap<>();

    public void load(){
        reset_time = FileOther.FILETYPE.LOOT_SHOP.getInt("Settings.RefreshMinutes");
        refresh();
    }

    private CompletableFuture<Void> refresh(){
        CompletableFuture<Void> refilled = refreshLoot();
        start_timer();
        return refilled;
    }

    private CompletableFuture<Void> refreshLoot(){
        // Both maps are emptied before the async fill runs, so until the returned future
        // completes, readers can find no entry or only one loot type.
        loot.clear();
        playerSlotsLocked.clear();

        return AsyncHandler.async(() -> {
            for (LOOT_TYPE loot_type : new LOOT_TYPE[]{LOOT_TYPE.AMETHYST, LOOT_TYPE.COINS}) {
                HashMap<Integer, Loot> loot_list = new HashMap<>();
                for (int i = 1; i <= loot_amount; i++) {
                    // Each slot number 1 to 6 is passed to the loot pools, which build one Loot
                    // per type and slot.
                    loot_list.put(i, HelperSystems.getSystems().getLootPools().getLoot_Shop(loot_type, i));
                }
                loot.put(loot_type, loot_list);
            }
        });

    }

    private void start_timer(){
        //Cancel Task
        if(reset_task != null && !reset_task.isCancelled()){
            reset_task.cancel();
        }

        //Create Task to reset loot
        shop_reset_time = HelperDate.createDate(reset_time, Calendar.MINUTE);
        // The delay is computed in seconds and later multiplied by 20 to get ticks, e.g. 30
        // minutes gives 1800 seconds, then 36000 ticks.
        long dif = HelperDate.getDifference(shop_reset_time, HelperDate.getDate(), TimeUnit.SECONDS);

        reset_task = AsyncHandler.asyncLater(() -> {
            //Recreate loot, then update any Shop menus open once it is in.
            refresh().thenRun(() -> AsyncHandler.sync(() -> {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    PlayerData data = HelperPlayer.getData(player);
                    // Both checks must hold: the recorded menu is the shop and the open top
                    // inventory is the stored one, so players who closed or left the shop are not
                    // reopened.
                    if(data.getMenuInfo().getCurrent() == AmethystInventory_Core.SHOP &&
                            player.getOpenInventory().getTopInventory().equals(data.getMenuInfo().getInventory())){
                        AmethystInventory_Core.SHOP.open(player, false);
                    }
                }
            }));
        }, dif * 20L);
    }

    /**
     * Returns the live map, not a copy, so callers see each clear and refill.
     */
    public ConcurrentHashMap<LOOT_TYPE, HashMap<Integer, Loot>> getLoot() {
        return loot;
    }

    public int[] getPos_coins() {
        return pos_coins;
    }

    public int[] getPos_amethyst() {
        return pos_amethyst;
    }

    public int getLoot_amount(){
        return loot_amount;
    }

    public Date getShop_reset_time() {
        return shop_reset_time;
    }

    public ConcurrentHashMap<Player, List<Integer>> getPlayerSlotsLocked() {
        return playerSlotsLocked;
    }
}
