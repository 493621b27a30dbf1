/*
 * Callback pair: onWorking runs the keep-alive work, onStop ends it.
 */
package com.pelbelix.live_library.config;

public interface KeepLiveService {
     /**
      * 保活执行的代码
      */
     void onWorking();
     /**
      * 保活结束
      */
     void onStop();
}
