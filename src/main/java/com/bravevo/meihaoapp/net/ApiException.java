package com.bravevo.meihaoapp.net;

/**
 * A refused request: the server's error code (0 when not numeric) and the message shown to the user.
 */
public class ApiException extends RuntimeException {
    /**
     * 0 also when errorCode was null or not a number.
     */
    private int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
