// Stand-in for the uni-app host's Weex annotation of JS-callable methods.
package com.taobao.weex.annotation;

/**
 * Not kept at runtime, unlike Weex's annotation.
 */
public @interface JSMethod {
    boolean uiThread() default true;
}
