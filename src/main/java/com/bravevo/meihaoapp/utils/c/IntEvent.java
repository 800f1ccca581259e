/*
 * Raw-typed Event whose only constructor takes a code, so data starts null.
 */
package com.bravevo.meihaoapp.utils.c;

public class IntEvent extends Event {
    public IntEvent(int code) {
        super(code);
    }
}
