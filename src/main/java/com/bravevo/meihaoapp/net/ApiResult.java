package com.bravevo.meihaoapp.net;

/**
 * The envelope of every JSON endpoint: {"success": true, "errorCode": "0", "errorMessage": "", "data": …}.
 * success is independent of errorCode (pay-init answers success with code "70001001").
 */
public class ApiResult<T> {
    /**
     * No setters; Gson fills these fields from the reply by name.
     */
    private boolean success;
    private String errorCode;
    private String errorMessage;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * May be null even when success is true; ResponseConverter passes it on as it is.
     */
    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ApiResult{" +
                "success=" + success +
                ", errorCode='" + errorCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", data=" + data +
                '}';
    }
}
