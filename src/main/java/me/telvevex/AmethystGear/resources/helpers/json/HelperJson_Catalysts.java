/*
 * Converts catalyst lists to and from a JSON array of objects holding an element name and a
 * numeric level, using json-simple.
 */
package me.telvevex.AmethystGear.resources.helpers.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import me.telvevex.AmethystGear.systems.gear.ELEMENT_TYPE;
import me.telvevex.AmethystGear.systems.gear.catalysts.Catalyst;

import org.json.simple.JSONArray;
import org.json.simple.JSONValue;

public class HelperJson_Catalysts {
    /**
     * Returns null for a null list and "[]" for an empty one; each catalyst becomes one object, in
     * list order.
     */
    public static String get(List<Catalyst> catalysts) {
        if (catalysts == null) {
            return null;
        }
        List<Map> array = new ArrayList<>();
        for (Catalyst catalyst : catalysts) {
            HashMap<String, Object> obj = new HashMap<>();
            obj.put("element", catalyst.element.name());
            obj.put("level", catalyst.level);
            array.add(obj);
        }
        return JSONArray.toJSONString(array);
    }

    /**
     * json-simple parses whole numbers as Long, hence the cast before intValue. Unparseable text
     * gives a null array, and that or a missing key raises a NullPointerException that is printed
     * and turns the whole result into an empty list; an unknown element name still propagates.
     */
    public static @NonNull List<Catalyst> from(String json) {
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            JSONArray obj = (JSONArray) JSONValue.parse(json);

            List<Catalyst> catalysts = new ArrayList<>();
            for (Object o : obj) {
                Map info = (Map) o;

                ELEMENT_TYPE element = ELEMENT_TYPE.valueOf(info.get("element").toString());
                Long level = (Long) info.get("level");

                Catalyst catalyst = new Catalyst(level.intValue(), element);
                catalysts.add(catalyst);
            }
            return catalysts;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
