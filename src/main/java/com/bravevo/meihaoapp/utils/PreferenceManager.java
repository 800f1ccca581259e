/*
 * Holds the key names for the app's stored preferences and hands out one shared PreferenceHelper
 * built from MyApp.getContext(). The login keys are grouped so clearLoginInfo can drop them
 * together, while the keys declared after them stay stored.
 */
package com.bravevo.meihaoapp.utils;

import android.content.Context;

import com.bravevo.meihaoapp.MyApp;

public class PreferenceManager extends PreferenceHelper {

    public static final String KEY_IF_LOGIN = "IF_LOGIN";//登陆状态
    public static final String KEY_TOKEN = "TOKEN";//用户令牌
    public static final String KEY_CUSTOMER_ID = "CUTSOMER_ID";//用户id
    public static final String KEY_NICK_NAME = "NICK_NAME";//用户昵称
    public static final String KEY_ID_CARD = "ID_CARD";//身份证号
    public static final String KEY_MOBILE = "MOBILE";//手机号
    public static final String KEY_HEAD_IMG = "HEAD_IMG";//头像
    public static final String KEY_DEBIT_ID = "DEBIT_ID";//借款流水号

    /**
     * Environment, upload host, install flag and location keys are kept on logout.
     */
    public static final String KEY_APP_ENVIROMENT = "APP_ENVIROMENT";//App的当前环境
    public static final String KEY_UPLOAD_HOST = "UPLOAD_HOST";//七牛上传地址（host[:port]，http），为空时用默认区域
    public static final String KEY_ALREADY_INSTALLED = "ALREADY_INSTALLED";//是否是首次安装
    public static final String KEY_USER_LOCATION_SHENG = "USER_LOCATION_SHENG";//省
    public static final String KEY_USER_LOCATION_CITY = "USER_LOCATION_CITY";//市

    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static PreferenceManager instance;



    private PreferenceManager(Context context) {
        super(context);
    }

    /**
     * 单例
     */
    public static synchronized PreferenceManager getInstance() {
        if(instance == null) {
            instance = new PreferenceManager(MyApp.getContext());
        }
        return instance;
    }

    /**
     * Removes exactly the eight session keys declared above, one remove call per key. Stored
     * values are found by these key strings, so changing a key's text would leave old data
     * unreadable.
     */
    public void clearLoginInfo(){
        remove(KEY_IF_LOGIN);
        remove(KEY_TOKEN);
        remove(KEY_CUSTOMER_ID);
        remove(KEY_NICK_NAME);
        remove(KEY_ID_CARD);
        remove(KEY_MOBILE);
        remove(KEY_HEAD_IMG);
        remove(KEY_DEBIT_ID);
    }

}
