/*
 * Replacement for JSON for Java ME (org.json.me), which no registry serves. It hands the work on
 * to org.json (Maven Central) and keeps only the members KitHttpManager calls. As in the Java ME
 * library, getString turns any value, numbers included, into text.
 */
package org.json.me;

/**
 * Wraps an org.json object and turns its unchecked org.json.JSONException into the checked
 * org.json.me JSONException with the same message; JSONArray builds instances around nested values
 * through the package-private constructor.
 */
public class JSONObject {

    public static final Object NULL = org.json.JSONObject.NULL;

    final org.json.JSONObject json;

    public JSONObject() {
        json = new org.json.JSONObject();
    }

    public JSONObject(String source) throws JSONException {
        try {
            json = new org.json.JSONObject(source);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    JSONObject(org.json.JSONObject json) {
        this.json = json;
    }

    public JSONObject put(String key, Object value) throws JSONException {
        try {
            json.put(key, value);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
        return this;
    }

    public JSONObject put(String key, int value) throws JSONException {
        return put(key, Integer.valueOf(value));
    }

    public Object get(String key) throws JSONException {
        try {
            return json.get(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public String getString(String key) throws JSONException {
        return get(key).toString();
    }

    public int getInt(String key) throws JSONException {
        try {
            return json.getInt(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public JSONObject getJSONObject(String key) throws JSONException {
        try {
            return new JSONObject(json.getJSONObject(key));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public JSONArray getJSONArray(String key) throws JSONException {
        try {
            return new JSONArray(json.getJSONArray(key));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public String toString() {
        return json.toString();
    }
}
