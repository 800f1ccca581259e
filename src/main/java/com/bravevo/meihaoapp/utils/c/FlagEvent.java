/*
 * String event created from a code and optional text data.
 */
package com.bravevo.meihaoapp.utils.c;

public class FlagEvent extends Event<String> {
	public FlagEvent(int code) {
		super(code);
	}

	public FlagEvent(int code, String data) {
		super(code, data);
	}
}
