/*
 * Loads a player's stored data into a PlayerData on a background thread. The data is flagged as
 * loading while this runs, and a loaded event fires on the main thread at the end. start waits for
 * the gear database to report it is loaded, re-checking a few times before it gives up.
 * resetPlayer deletes the stored records, unloads the player and then loads them again.
 */
package me.telvevex.AmethystGear.resources.tasks;

import java.util.logging.Level;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.events.custom.player.AmethystEvent_PlayerLoaded;
import me.telvevex.AmethystGear.resources.helpers.HelperDatabase;
import me.telvevex.AmethystGear.resources.helpers.HelperEvent;
import me.telvevex.AmethystGear.resources.helpers.HelperLogger;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.systems.versions.AsyncHandler;

@SuppressWarnings("UnstableApiUsage")
public class TaskDownloadPlayerData {

    /**
     * Counts how many delayed re-checks start has already scheduled. It starts at 0 for each
     * instance.
     */
    int tries = 0;
    private final AmethystGear pl = AmethystGear.getInstance();
    private final PlayerData pd;
    private final boolean joined;

    public TaskDownloadPlayerData(PlayerData p, boolean joined) {
        this.pd = p;
        this.joined = joined;
    }

    private void downloadTask() {
        // Gear, catalysts and trackers are set first, then loadPlayer and the boost call run. The
        // loading flag is cleared only after all of them finish.
        AsyncHandler.async(() -> {

            // ### DOWNLOAD DATA ###

            pd.setGear(HelperDatabase.getDatabaseGear().getGear(pd.getPlayer()));
            pd.setCatalysts(HelperDatabase.getDatabaseCatalysts().getCatalysts(pd.getPlayer()));
            pd.setTrackers(HelperDatabase.getDatabaseTrackers().getTrackers(pd.getPlayer()));
            HelperDatabase.getDatabasePlayer().loadPlayer(pd);
            HelperDatabase.getDatabaseBoosts().setXpBoost(pd.getPlayer().getUniqueId(), pd.getDataBoosts());

            // ### FINALIZE THE LOAD ###

            pd.setLoading(false);
            // The event is handed off to run on the main thread so its listeners do not run on the
            // async thread. The joined value comes from the constructor.
            HelperEvent.callEventSync(new AmethystEvent_PlayerLoaded(pd.getPlayer(), false, joined));
        });
    }

    /**
     * Deletes everything for the player's current in-memory data, then loads fresh data in the
     * same async task, so the reload follows the deletes.
     */
    public static void resetPlayer(PlayerData pd) {
        AsyncHandler.async(() -> {

            // ### DELETE DATA ###

            HelperDatabase.getDatabaseGear().removeGear(pd.getGear());
            HelperDatabase.getDatabaseCatalysts().removeCatalyst(pd.getCatalysts());
            HelperDatabase.getDatabaseTrackers().removeTracker(pd.getTrackers());
            HelperDatabase.getDatabasePlayer().deletePlayer(pd.getPlayer());
            HelperDatabase.getDatabaseBoosts().deleteBoost(pd.getPlayer());

            // ### FINALIZE THE WIPE ###

            AmethystGear.getInstance().unloadPlayer(pd.getPlayer());
            // Runs only after the unload in the same task. It fetches the player's data again and
            // starts a new load.
            HelperPlayer.getData(pd.getPlayer()).load(true, false);
        });
    }

    public void start() {
        // The loading flag is set before the database check, so it stays on during any retry wait.
        pd.setLoading(true);

        // ### START DOWNLOAD DATA ###

        if (HelperDatabase.getDatabaseGear().isLoaded()) {
            downloadTask();
        }
        else {
            // If the gear database is not ready, the check runs again after 5 * 20 = 100 ticks.
            // tries goes up after each re-call, so with values 0, 1 and 2 there are at most three
            // retries. After that the failure is logged and nothing clears the loading flag.
            AsyncHandler.asyncLater(() -> {
                if (tries < 3) {
                    start();
                    tries++;
                }
                else {
                    HelperLogger.log(Level.SEVERE, "Something is not allowing the database to load within a reasonable time. Causing the player " + pd.getPlayer().getName() + " not to be loaded into memory!");
                }
            }, 5 * 20L);
        }
    }

}
