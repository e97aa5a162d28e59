package me.telvevex.AmethystGear.expansion;

import java.util.List;

import me.telvevex.AmethystGear.expansion.mods.AExpansion_Configure;
import me.telvevex.AmethystGear.expansion.mods.AExpansion_Logger;

/**
 * The class an expansion jar extends. The jar goes in the data folder's "expansions" folder and
 * its subclass needs a no-argument constructor.
 */
public abstract class AmethystExpansion implements AExpansion_Configure, AExpansion_Logger {

    public abstract String getVersion();

    public abstract String getAuthor();

    public abstract List<String> getDescription();
}
