// Stand-in for PlaceholderAPI (me.clip.placeholderapi.PlaceholderAPI): fills %player_name% and
// %player_uuid%, and leaves every other placeholder as it is.
package me.clip.placeholderapi;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.OfflinePlayer;

public final class PlaceholderAPI {
    private PlaceholderAPI() {}

    public static String setPlaceholders(OfflinePlayer player, String text) {
        if (text == null || player == null) return text;
        return text.replace("%player_name%", String.valueOf(player.getName())).replace("%player_uuid%", player.getUniqueId().toString());
    }

    public static List<String> setPlaceholders(OfflinePlayer player, List<String> text) {
        if (text == null) return null;
        List<String> out = new ArrayList<>();
        for (String line : text) out.add(setPlaceholders(player, line));
        return out;
    }
}
