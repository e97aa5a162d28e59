/*
 * Lists every expansion held by the plugin's local expansion manager, showing each one's
 * identifier, version and author followed by its description lines. If there are no expansions, it
 * sends a single fallback line instead. The command is admin-only and, unlike player-bound
 * commands, also runs from the console.
 */
package me.telvevex.AmethystGear.commands.main;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.commands.api.AmethystCommand;
import me.telvevex.AmethystGear.expansion.AmethystExpansion;
import me.telvevex.AmethystGear.resources.PermissionNodes;
import me.telvevex.AmethystGear.resources.messages.Message;

import org.bukkit.command.CommandSender;

public class CmdAmethyst_Expansions implements AmethystCommand {

    @Override
    public String getName() {
        return "expansions";
    }

    @Override
    public void execute(CommandSender sendi, String label, String[] args) {

        Collection<AmethystExpansion> expansions = AmethystGear.getInstance().getLocalExpansionManager().getExpansions();
        List<String> msg = new ArrayList<>();
        for (AmethystExpansion expansion : expansions) {
            // One header line per expansion, using & colour codes, for example "&7- &fname &ev1.0
            // &fmade by&8: &eauthor".
            msg.add("&7- &f" + expansion.getIdentifier() + " &ev" + expansion.getVersion() + " &fmade by&8: &e" + expansion.getAuthor());
            // Description lines follow their expansion's header as they are, with nothing in front
            // of them.
            msg.addAll(expansion.getDescription());
        }
        // Every expansion adds at least its header line, so the list is empty only when there are
        // no expansions.
        if (msg.isEmpty()) {
            msg.add("&cNo Expansions installed! &fGet some at &bhttps://plugins.example/expansions");
        }
        Message.sms(sendi, msg, null);
    }

    @Override
    public boolean isPlayerOnly() {
        return false;
    }

    @Override
    public boolean permission(CommandSender sendi) {
        return PermissionNodes.ADMIN.check(sendi);
    }
}
