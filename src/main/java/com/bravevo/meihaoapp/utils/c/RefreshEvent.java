/*
 * String event built from a code, with or without text data.
 */
package com.bravevo.meihaoapp.utils.c;

public class RefreshEvent extends Event<String> {
    public RefreshEvent(int code) {
        super(code);
    }

    public RefreshEvent(int code, String data) {
        super(code, data);
    }
}
