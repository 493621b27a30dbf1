// Stand-in for the uni-app host's application hook.
package io.dcloud.weex;

import android.app.Application;

public interface AppHookProxy {
    void onCreate(Application app);
}
