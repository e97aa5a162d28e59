/*
 * Shows a player's title messages one at a time using a shared list on PlayerData. The constructor
 * starts a check that repeats every 10 ticks. When this instance is first in the list, it sends
 * its title, stops repeating and removes itself 60 ticks later, which lets the next instance
 * begin. This class never adds itself to that list.
 */
package me.telvevex.AmethystGear.resources.tasks;

import com.tcoded.folialib.wrapper.WrappedTask;

import java.util.List;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.resources.messages.Message;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.systems.versions.AsyncHandler;

public class TaskSendPlayerTitleMessage {

    private final PlayerData pd;
    private final List<String> msg;
    /**
     * The handle is kept so sendTitle can cancel the repeating check once the title has been sent.
     */
    private WrappedTask task;

    public TaskSendPlayerTitleMessage(PlayerData p, List<String> msg) {
        this.pd = p;
        this.msg = msg;
        start();
    }

    private void start() {
        // ### DELAY MECHANICS ###

        task = AsyncHandler.syncRepeating(() -> {
            // indexOf returns -1 when the instance is not in the list, so in that case it keeps
            // polling and never sends.
            if (pd.getTitleMessageTasks().indexOf(this) == 0) {
                AsyncHandler.sync(sendTitle());
            }
        }, 1L, 10L);
    }

    private Runnable sendTitle() {
        // ### SEND TITLE ###

        return () -> {
            Message.smsTitle(pd.getPlayer(), msg);
            // The removal waits 3 * 20 = 60 ticks, so the next queued title cannot show while this
            // one is still on screen.
            AsyncHandler.syncLater(() -> pd.getTitleMessageTasks().remove(this), 3 * 20L);
            this.task.cancel();
        };
    }

    private AmethystGear getPl() {
        return AmethystGear.getInstance();
    }

}
