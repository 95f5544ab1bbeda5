package com.pelnetia.tsc.util;

import com.pelnetia.tsc.view.other.AccountInfo;

/** 三方登录事件的结果回调监听器 */
public class LoginListener {
    // 三方登录成功
    public void onSuccess(final AccountInfo account) {}

    // 三方登录失败
    public void onError() {}

    // 三方登录取消
    public void onCancel() {}
}
