// Stand-in for QQ's open SDK answer listener (com.tencent.tauth; not served by any registry here).
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
