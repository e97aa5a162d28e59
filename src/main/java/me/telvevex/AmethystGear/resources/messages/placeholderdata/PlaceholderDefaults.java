/*
 * Maps each filter placeholder to a configuration entry under Placeholders and reads its fallback
 * text from the config file. The plain get reads the entry at that path, while get(Object) picks a
 * sub-entry for the item placeholders from the tier or type given, with None for null.
 */
package me.telvevex.AmethystGear.resources.messages.placeholderdata;

import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.systems.gear.GEAR_TIER;
import me.telvevex.AmethystGear.systems.gear.GEAR_TYPE;

public enum PlaceholderDefaults {

    FILTER_GEARTYPE("filter_geartype"),
    FILTER_GEARTIER("filter_geartier"),
    FILTER_GEARELEMENT("filter_gearelement"),

    FILTER_GEARTYPE_ITEM("filter_geartype_item"),
    FILTER_GEARTIER_ITEM("filter_geartier_item"),
    FILTER_GEARELEMENT_ITEM("filter_gearelement_item"),

    ;

    private final String path;
    PlaceholderDefaults(String path) {
        this.path = path;
    }

    public String get() {
        return FileOther.FILETYPE.CONFIG.getString("Placeholders." + path);
    }

    public String get(Object info) {
        switch (this) {
            // Arrow cases never fall through; an info of another type leaves its case and reaches
            // the plain get at the end.
            case FILTER_GEARTIER_ITEM -> {
                if (info == null)
                    return FileOther.FILETYPE.CONFIG.getString("Placeholders." + path + ".None");
                else if (info instanceof GEAR_TIER) {
                    GEAR_TIER tier = (GEAR_TIER) info;
                    // Capitalises only the first letter, so an enum name such as ABC reads the
                    // sub-entry Abc.
                    String _tier = tier.name().charAt(0) + tier.name().substring(1).toLowerCase();
                    return FileOther.FILETYPE.CONFIG.getString("Placeholders." + path + "." + _tier);
                }
            }
            case FILTER_GEARTYPE_ITEM -> {
                if (info == null)
                    return FileOther.FILETYPE.CONFIG.getString("Placeholders." + path + ".None");
                else if (info instanceof GEAR_TYPE) {
                    GEAR_TYPE type = (GEAR_TYPE) info;
                    // Same capitalisation as the tier case, applied to the gear type name.
                    String _type = type.name().charAt(0) + type.name().substring(1).toLowerCase();
                    return FileOther.FILETYPE.CONFIG.getString("Placeholders." + path + "." + _type);
                }
            }
            case FILTER_GEARELEMENT_ITEM -> {
                //Element items always use the "None" entry
                return FileOther.FILETYPE.CONFIG.getString("Placeholders." + path + ".None");
            }
        }
        // Constants without a case, and item cases given an info of the wrong type, read the entry
        // at their own path.
        return get();
    }

}
