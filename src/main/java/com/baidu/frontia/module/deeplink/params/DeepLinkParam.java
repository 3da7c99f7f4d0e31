/*
 * Turns a JSON object whose keys name deep-link parameters into a list of parameter records, and
 * writes one record back as JSON text. parseList reads each key's nested object for optional type,
 * desc, example and option fields, and toJsonString emits them in a fixed order.
 */
package com.baidu.frontia.module.deeplink.params;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DeepLinkParam {
    private String name = null;
    private String type = null;
    private String desc = null;
    private String example = null;
    private boolean option = false;

    public static List<DeepLinkParam> parseList(final JSONObject payload) {
        List<DeepLinkParam> paramList = null;
        if (payload != null) {
            try {
                paramList = new ArrayList<DeepLinkParam>();
                final Iterator<String> it = payload.keys();
                while (it.hasNext()) {
                    final String key = it.next();
                    final DeepLinkParam pm = new DeepLinkParam();
                    pm.name = key;
                    // A value that is not a JSON object throws here, and the catch ends the whole
                    // loop; entries added before it stay in the returned list.
                    final JSONObject item = payload.getJSONObject(key);
                    if (item != null) {
                        if (item.has("type")) {
                            pm.type = item.getString("type");
                        }

                        if (item.has("desc")) {
                            pm.desc = item.getString("desc");
                        }

                        if (item.has("example")) {
                            pm.example = item.getString("example");
                        }

                        if (item.has("option")) {
                            final int value = item.getInt("option");
                            // Only exactly 1 sets option; 0 or 2 both leave it false.
                            pm.option = (1 == value);
                        }
                    }

                    paramList.add(pm);
                }

            } catch (final JSONException e) {
                Log.e("DLURParams", "error " + e.getMessage());
            }
        }

        // This is null only when payload was null; a parse error still returns the partly filled
        // list.
        return paramList;
    }

    public String getName() {
        return name;
    }

    /**
     * Produces a member fragment such as "p":{...} with no outer braces, so a caller must wrap it.
     * A field that was never set prints as the text null, as in "type":"null".
     */
    public String toJsonString() {
        final StringBuffer buffer = new StringBuffer();
        buffer.append("\"").append(name).append("\":");
        buffer.append("{");
        buffer.append("\"type\":\"").append(type).append("\",");
        buffer.append("\"desc\":\"").append(desc).append("\",");
        buffer.append("\"example\":\"").append(example).append("\",");
        buffer.append("\"option\":").append(option ? 1 : 0);
        buffer.append("}");

        return buffer.toString();
    }
}
