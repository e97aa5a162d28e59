/*
 * Converts tracker lists to and from a JSON array of objects holding a tracker type name and a
 * double value, using json-simple.
 */
package me.telvevex.AmethystGear.resources.helpers.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import me.telvevex.AmethystGear.systems.gear.tracker.TRACKER_TYPE;
import me.telvevex.AmethystGear.systems.gear.tracker.TrackerInfo;

import org.json.simple.JSONArray;
import org.json.simple.JSONValue;

public class HelperJson_Tracker {
    /**
     * Returns null for a null list; each tracker becomes one object, in list order.
     */
    public static String get(List<TrackerInfo> trackers) {
        if (trackers == null) {
            return null;
        }
        List<Map> array = new ArrayList<>();
        for (TrackerInfo tracker : trackers) {
            HashMap<String, Object> obj = new HashMap<>();
            obj.put("type", tracker.getType().name());
            obj.put("value", tracker.getValue());
            array.add(obj);
        }
        return JSONArray.toJSONString(array);
    }

    /**
     * The Double cast relies on each value having been written with a fraction part, as
     * Double.toString always gives; a bare whole number would parse as Long and throw
     * ClassCastException, which is not caught.
     */
    public static @NonNull List<TrackerInfo> from(String json) {
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            JSONArray obj = (JSONArray) JSONValue.parse(json);

            List<TrackerInfo> trackers = new ArrayList<>();
            for (Object o : obj) {
                Map info = (Map) o;

                TRACKER_TYPE type = TRACKER_TYPE.valueOf(info.get("type").toString());
                Double value = (Double) info.get("value");

                TrackerInfo tracker = new TrackerInfo(type, value);
                trackers.add(tracker);
            }
            return trackers;
        } catch (NullPointerException e) {
            // Only a NullPointerException, from unparseable text or a missing key, is turned into
            // an empty list here.
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
