/*
 * Replacement for JSON for Java ME (org.json.me), which no registry serves. It hands the work on
 * to org.json (Maven Central) and keeps only the members KitHttpManager calls.
 */
package org.json.me;

public class JSONArray {

    private final org.json.JSONArray json;

    JSONArray(org.json.JSONArray json) {
        this.json = json;
    }

    public int length() {
        return json.length();
    }

    public JSONObject getJSONObject(int index) throws JSONException {
        try {
            return new JSONObject(json.getJSONObject(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }
}
