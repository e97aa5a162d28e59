/*
 * Converts enchant lists to and from a JSON array of objects holding an enchant id under "name"
 * and its power under "value".
 */
package me.telvevex.AmethystGear.resources.helpers.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import me.telvevex.AmethystGear.systems.gear.enchants.EnchantInfo;

import org.json.simple.JSONArray;
import org.json.simple.JSONValue;

public class HelperJson_Enchants {
    public static String get(List<EnchantInfo> enchants) {
        if (enchants == null) {
            return null;
        }
        List<Map> array = new ArrayList<>();
        for (EnchantInfo enchant : enchants) {
            HashMap<String, Object> obj = new HashMap<>();
            obj.put("name", enchant.getId());
            obj.put("value", enchant.getPower());
            array.add(obj);
        }
        return JSONArray.toJSONString(array);
    }

    /**
     * Empty or null input, or text json-simple cannot parse, gives an empty list. Math.toIntExact
     * throws ArithmeticException for a power outside int range, and that is not caught. A missing
     * key causes a NullPointerException that is printed and discards every entry read so far.
     */
    public static @NonNull List<EnchantInfo> from(String json) {
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            JSONArray obj = (JSONArray) JSONValue.parse(json);
            if (obj == null) {
                return new ArrayList<>();
            }
            List<EnchantInfo> enchantments = new ArrayList<>();
            for (Object o : obj) {
                Map info = (Map) o;

                String name = info.get("name").toString();
                Long power = (Long) info.get("value");

                // The stored name is passed as both the first and the third constructor argument.
                EnchantInfo enchant = new EnchantInfo(name, Math.toIntExact(power), name);
                enchantments.add(enchant);
            }
            return enchantments;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
