/*
 * Replacement for JSON for Java ME (org.json.me), which no registry serves: the checked
 * exception KitHttpManager catches.
 */
package org.json.me;

public class JSONException extends Exception {

    public JSONException(String message) {
        super(message);
    }
}
