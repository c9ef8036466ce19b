// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.utils.json.JsonHelper): the SDK's JSON helper.
package org.lasque.tusdk.core.utils.json;

import org.json.JSONException;
import org.json.JSONObject;


public class JsonHelper {
    public static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
