/*
 * Callback that takes the updated custom status as a CCCustomBean.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCCustomBean;

public interface CustomCallback {
    void customStatusUpdated(CCCustomBean customBean);
}
