/*
 * Callback contract with one method that receives a single string value.
 */
package com.tencent.shadow.sample.introduce_shadow_lib.update.callback;

public interface UpdateCommonCallback {

    void call(String info);
}
