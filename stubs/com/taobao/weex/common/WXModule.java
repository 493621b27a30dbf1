// Stand-in for the uni-app host's Weex module base class.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void onActivityDestroy() {
    }
}
