package me.telvevex.AmethystGear.resources.messages;

/**
 * One help line per command, returned raw: callers replace %command% with the typed label and
 * color it when sending.
 */
public enum MessagesHelp {

    PREFIX("Help.Prefix"),
    HELP("Help.Help"),
    RELOAD("Help.Reload"),
    PROFILE("Help.Profile"),
    GEAR("Help.Gear"),
    CATALOG("Help.Catalog"),
    CATALYSTS("Help.Catalysts"),
    GEODES("Help.Geodes"),
    SHOP("Help.Shop"),
    GIVE("Help.Give"),
    XPBOOST("Help.XPBoost"),
    MOB_SPAWN("Help.MobSpawn"),
    MOB_DEBUG("Help.MobDebug"),
    CHEATS("Help.Cheats")
    ;

    final String section;

    MessagesHelp(String section) {
        this.section = section;
    }

    public String get() {
        return Message_Gear.getLang().getString(section);
    }
}
