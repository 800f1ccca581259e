/*
 * String-carrying event built from a code with optional text.
 */
package com.bravevo.meihaoapp.utils.c;

public class LoginEvent extends Event<String> {
    public LoginEvent(int code) {
        super(code);
    }

    public LoginEvent(int code, String data) {
        super(code, data);
    }
}
