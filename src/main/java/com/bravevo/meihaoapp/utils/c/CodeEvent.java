/*
 * String event. DEFAULT_CODE offers 1000 as a ready code, and code-only construction leaves data
 * null.
 */
package com.bravevo.meihaoapp.utils.c;

/**
 * 只携带一个 string的消息
 **/
public class CodeEvent extends Event<String> {
    public static final int DEFAULT_CODE = 1000;

    public CodeEvent(int code) {
        super(code);
    }

    public CodeEvent(int code, String data) {
        super(code, data);
    }
}
