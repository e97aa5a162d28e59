/*
 * Flips a per-player mob debug flag stored in the cached PlayerData of the sending player, then
 * tells the player which state is now active. While it is on, the enabled message tells the player
 * that damaging or right-clicking mobs reports their gear data.
 */
package me.telvevex.AmethystGear.commands.main;

import java.util.ArrayList;
import java.util.List;

import me.telvevex.AmethystGear.commands.api.AmethystCommand;
import me.telvevex.AmethystGear.commands.api.AmethystCommandHelpable;
import me.telvevex.AmethystGear.resources.PermissionNodes;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.messages.Message;
import me.telvevex.AmethystGear.resources.messages.MessagesHelp;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdAmethyst_MobDebug implements AmethystCommand, AmethystCommandHelpable {
    @Override
    public String getName() {
        return "mobDebug";
    }

    @Override
    public void execute(CommandSender sendi, String label, String[] args) {
        // The cast requires a Player sender; any other sender would throw ClassCastException here.
        Player p = (Player) sendi;
        PlayerData data = HelperPlayer.getData(p);

        // The flag is read back after it is flipped, so the message sent always describes the new
        // state.
        data.getCache().setDebugMobMode(!data.getCache().isDebugMobMode());
        if (data.getCache().isDebugMobMode()) {
            List<String> list = new ArrayList<>();
            list.add("&7Mob Debug Mode &aEnabled&7!");
            list.add("&7Damage or right click mobs to get gear data!");
            Message.sms(sendi, list, null);
        } else {
            List<String> list = new ArrayList<>();
            list.add("&7Mob Debug Mode &cDisabled&7!");
            Message.sms(sendi, list, null);
        }
    }

    @Override
    public boolean permission(CommandSender sendi) {
        return PermissionNodes.ADMIN.check(sendi);
    }

    @Override
    public String getHelp() {
        return MessagesHelp.MOB_DEBUG.get();
    }
}
