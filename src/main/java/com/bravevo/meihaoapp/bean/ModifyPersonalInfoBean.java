package com.bravevo.meihaoapp.bean;

/**
 * Profile change reply: resultData is the new value (phone, avatar URL or nickname).
 */
public class ModifyPersonalInfoBean {

    /**
     * Holds whichever value was changed. The caller knows from its own request which kind it is.
     */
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
