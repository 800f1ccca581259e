/*
 * Generic event payload: an integer code that tells events apart, plus optional data. The data
 * stays null when only a code is given.
 */
package com.bravevo.meihaoapp.utils.c;

public class Event<T> {
    private int code;// eventbus  code
    private T data;


    public Event(int code) {
        this.code = code;
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
