/*
 * Lists each subcommand of the core command as an enum constant holding one command object, built
 * once when the enum is first used. getCmd gives that object to the shared handler, and getType
 * points every constant back to the plugin's single core command handler.
 */
package me.telvevex.AmethystGear.commands;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.commands.api.AmethystCommand;
import me.telvevex.AmethystGear.commands.api.CommandBase;
import me.telvevex.AmethystGear.commands.api.CommandType;
import me.telvevex.AmethystGear.commands.main.CmdAmethyst_Catalog;
import me.telvevex.AmethystGear.commands.main.CmdAmethyst_Catalysts;
import me.telvevex.AmethystGear.commands.main.CmdAmethyst_Cheats;
import me.telvevex.AmethystGear.commands.main.CmdAmethyst_CreateBackground;
import me.telvevex.AmethystGear.commands.main.CmdAmethyst_Expansions;
import me.telvevex.AmethystGear.commands.main.CmdAmethyst_Gear;
import me.telvevex.AmethystGear.commands.main.CmdAmethyst_Geodes;
import me.telvevex.AmethystGear.commands.main.CmdAmethyst_Give;
import me.telvevex.AmethystGear.commands.main.CmdAmethyst_MobDebug;
import me.telvevex.AmethystGear.commands.main.CmdAmethyst_MobSpawn;
import me.telvevex.AmethystGear.commands.main.CmdAmethyst_Profile;
import me.telvevex.AmethystGear.commands.main.CmdAmethyst_Shop;
import me.telvevex.AmethystGear.commands.main.CmdAmethyst_XPBoost;
import me.telvevex.AmethystGear.commands.shared.Cmd_Help;
import me.telvevex.AmethystGear.commands.shared.Cmd_Reload;

/**
 * The subcommands of the core command. The order is the help order and the match order.
 */
public enum Commands_Amethyst implements CommandBase {
    HELP(new Cmd_Help()),
    RELOAD(new Cmd_Reload()),
    PROFILE(new CmdAmethyst_Profile()),
    GEAR(new CmdAmethyst_Gear()),
    CATALOG(new CmdAmethyst_Catalog()),
    CATALYSTS(new CmdAmethyst_Catalysts()),
    GEODES(new CmdAmethyst_Geodes()),
    SHOP(new CmdAmethyst_Shop()),
    GIVE(new CmdAmethyst_Give()),
    XPBOOST(new CmdAmethyst_XPBoost()),
    MOB_SPAWN(new CmdAmethyst_MobSpawn()),
    MOB_DEBUG(new CmdAmethyst_MobDebug()),
    EXPANSIONS(new CmdAmethyst_Expansions()),
    CREATE_BACKGROUND(new CmdAmethyst_CreateBackground()),
    CHEATS(new CmdAmethyst_Cheats());

    /**
     * One instance per constant, reused for every run of that subcommand.
     */
    private final AmethystCommand cmd;

    Commands_Amethyst(AmethystCommand cmd) {
        this.cmd = cmd;
    }

    @Override
    public AmethystCommand getCmd() {
        return cmd;
    }

    @Override
    public CommandType getType() {
        // Read through the plugin on each call, so it returns null until onEnable has created the
        // core command handler.
        return AmethystGear.getInstance().getCoreCommand();
    }
}
