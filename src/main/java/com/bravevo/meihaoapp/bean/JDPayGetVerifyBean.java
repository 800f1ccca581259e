/*
 * Pairs a resultData string with an int success value, each set and read only through its own
 * getter and setter.
 */
package com.bravevo.meihaoapp.bean;

public class JDPayGetVerifyBean {

    private String resultData;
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
