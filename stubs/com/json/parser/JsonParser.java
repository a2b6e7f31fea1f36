// Stand-in for the game's JSON parser, handing on to org.json.
package com.json.parser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Copies a JSON object's top-level entries into a HashMap; malformed JSON throws
 * IllegalArgumentException.
 */
public class JsonParser {
    public static Map<String, Object> parseMap(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
            return map;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
