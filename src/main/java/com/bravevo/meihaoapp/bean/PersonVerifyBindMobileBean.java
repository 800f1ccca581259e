package com.bravevo.meihaoapp.bean;

/**
 * Bind-mobile reply: token and profile as for a phone login; needVerifyIdCard asks for the ID card
 * step.
 */
public class PersonVerifyBindMobileBean extends LoginWithMobileBean {

    /**
     * A primitive boolean, so it is false when the reply omits it. False means the ID card step is
     * not requested.
     */
    private boolean needVerifyIdCard;

    public boolean isNeedVerifyIdCard() {
        return needVerifyIdCard;
    }

    public void setNeedVerifyIdCard(boolean needVerifyIdCard) {
        this.needVerifyIdCard = needVerifyIdCard;
    }
}
