/*
 * Event carrying a code and optional String data; code-only construction leaves data null.
 */
package com.bravevo.meihaoapp.utils.c;

/**
 * 只携带一个String的text文本消息
 **/
public class TextEvent extends Event<String> {
    public TextEvent(int code) {
        super(code);
    }

    public TextEvent(int code, String data) {
        super(code, data);
    }
}
