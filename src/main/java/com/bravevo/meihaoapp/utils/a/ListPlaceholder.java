/*
 * An empty class with no state and only a no-argument constructor.
 */
package com.bravevo.meihaoapp.utils.a;

public class ListPlaceholder {
    public ListPlaceholder() {
    }
}
