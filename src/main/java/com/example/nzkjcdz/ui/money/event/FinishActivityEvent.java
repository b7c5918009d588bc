/*
 * Carries a payment result between screens as a finish flag and an error code, both fixed at
 * construction.
 */
package com.example.nzkjcdz.ui.money.event;

/**
 * 微信支付结果(WXPayEntryActivity 发出),code 为微信的 errCode:0 成功,-1 失败,-2 取消
 */
public class FinishActivityEvent {
    private boolean finish;
    private int code;

    public FinishActivityEvent(boolean finish, int code) {
        this.finish = finish;
        this.code = code;
    }

    public boolean isFinish() {
        return finish;
    }

    public int getCode() {
        return code;
    }
}
