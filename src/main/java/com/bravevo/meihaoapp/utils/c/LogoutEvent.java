/*
 * String-carrying event; the code-only constructor leaves its data null.
 */
package com.bravevo.meihaoapp.utils.c;

public class LogoutEvent extends Event<String> {
    public LogoutEvent(int code) {
        super(code);
    }

    public LogoutEvent(int code, String data) {
        super(code, data);
    }
}
