/*
 * Holds the upload-token reply: a string result and an int success flag, with no check on either.
 */
package com.bravevo.meihaoapp.bean;

/**
 * Upload token reply: resultData is the Qiniu upload token.
 */
public class GetUploadImgTokenBean {

    private String resultData;
    /**
     * An int, not a boolean; 0 when unset, and no value is interpreted here.
     */
    private int success;

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }
}
