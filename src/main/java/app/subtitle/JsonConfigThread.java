/*
 * Thread subclass whose only state is a Gson JsonObject, stored and read through its two
 * accessors.
 */
package app.subtitle;

import com.google.gson.JsonObject;

public class JsonConfigThread extends Thread {
    private JsonObject json;

    public final JsonObject getJson() {
        return this.json;
    }

    public final void setJson(JsonObject json) {
        this.json = json;
    }
}
