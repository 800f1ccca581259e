/*
 * Base reply of the login flows. The WeChat login reply and the bind-mobile reply both extend it,
 * so every field and accessor here is inherited by both, and a change here reaches all three.
 */
package com.bravevo.meihaoapp.bean;

/**
 * Login reply: token and the profile stored in the login preferences.
 */
public class LoginWithMobileBean {

    /**
     * Null until set; nothing here checks it before use.
     */
    private String token;
    /**
     * An int that reads 0 until set.
     */
    private int consId;
    private String nickName;
    private String mobile;
    private String idCard;
    private String headImg;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getConsId() {
        return consId;
    }

    public void setConsId(int consId) {
        this.consId = consId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
