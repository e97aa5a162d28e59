package me.telvevex.AmethystGear.resources.helpers.json;

import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;

import org.json.simple.JSONArray;
import org.json.simple.JSONValue;

public class HelperJson {
    /**
     * Writes a JSON array of strings. A null list gives null.
     */
    public static String getJsonFromList(List<String> list) {
        if (list == null) {
            return null;
        }
        return JSONArray.toJSONString(list);
    }

    /**
     * Always a new mutable list: empty for null, empty or unparsable text.
     */
    public static @NonNull List<String> getListFromJson(String json) {
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            JSONArray obj = (JSONArray) JSONValue.parse(json);

            List<String> list = new ArrayList<>();
            for (Object o : obj) {
                list.add(o.toString());
            }
            return list;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
