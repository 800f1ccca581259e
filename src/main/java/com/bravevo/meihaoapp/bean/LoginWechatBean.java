package com.bravevo.meihaoapp.bean;

/**
 * WeChat login reply: token and profile as for a phone login; needBindMobile asks for the phone
 * binding step.
 */
public class LoginWechatBean extends LoginWithMobileBean {

    private String unionId;
    /**
     * A primitive boolean, so it is false when the reply omits it. False means the phone binding
     * step is not requested.
     */
    private boolean needBindMobile;

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public boolean isNeedBindMobile() {
        return needBindMobile;
    }

    public void setNeedBindMobile(boolean needBindMobile) {
        this.needBindMobile = needBindMobile;
    }
}
