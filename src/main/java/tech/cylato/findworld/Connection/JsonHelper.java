/*
 * Parses a JSON object reply once and keeps a cursor, current, that every read goes through.
 * Callers check isValidJson, then read root fields with GetResult. To walk an array, they take it
 * with setChildjsonArray and point the cursor at each element with setChildjsonObj. Calling
 * re_init returns the cursor to the root before root fields are read again.
 */
package tech.cylato.findworld.Connection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Walks a JSON reply. GetResult reads from the current object, which the setChildjsonObj calls
 * move and re_init puts back at the root.
 */
public class JsonHelper {

    private JSONObject root;
    private JSONObject current;

    public JsonHelper(String json) {
        try {
            root = new JSONObject(json);
        } catch (JSONException e) {
            // root stays null: not valid JSON
        }
        // For an invalid reply both fields stay null, which is why callers test isValidJson before
        // reading.
        current = root;
    }

    public boolean isValidJson() {
        return root != null;
    }

    public JSONObject getCurrentJsonObj() {
        return current;
    }

    /**
     * A value of the current object as a String, or null when the key is missing.
     */
    public String GetResult(String key) {
        try {
            return current.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The array under key, or null when there is none.
     */
    public JSONArray setChildjsonArray(JSONObject jsonObject, String key) {
        return jsonObject.optJSONArray(key);
    }

    public void setChildjsonObj(JSONArray jsonArray, int index) {
        // optJSONObject returns null for an out-of-range index or a non-object element, and
        // current then becomes null.
        current = jsonArray.optJSONObject(index);
    }

    public void setChildjsonObj(JSONObject jsonObject, String key) {
        current = jsonObject.optJSONObject(key);
    }

    public void re_init() {
        current = root;
    }
}
