/*
 * String-carrying event built from a code, with optional text.
 */
package com.bravevo.meihaoapp.utils.c;

public class ErrorEvent extends Event<String> {
    public ErrorEvent(int code) {
        super(code);
    }

    public ErrorEvent(int code, String data) {
        super(code, data);
    }
}
