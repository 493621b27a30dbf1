// Stand-in for the uni-app host's Weex page; logs the events the page would get.
package com.taobao.weex;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class WXSDKInstance {
    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        // Logs only; real Weex sends it to JS.
        Log.i("WXSDKInstance", "globalEvent " + eventName + " " + params);
    }
}
