/*
 * Bundles an upload key with a Qiniu ResponseInfo and an org.json JSONObject so the three can
 * travel together.
 */
package com.bravevo.meihaoapp.bean;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public class QiNiuResponseBean {

    private String key;

    private ResponseInfo info;
    private JSONObject res;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ResponseInfo getInfo() {
        return info;
    }

    public void setInfo(ResponseInfo info) {
        this.info = info;
    }

    public JSONObject getRes() {
        return res;
    }

    public void setRes(JSONObject res) {
        this.res = res;
    }

    @Override
    public String toString() {
        // Prints the key in quotes and the other two through their own toString, so a null info or
        // res shows as null.
        return "QiNiuResponseBean{" +
                "key='" + key + '\'' +
                ", info=" + info +
                ", res=" + res +
                '}';
    }
}
