/*
 * Single-method interface whose check returns a boolean result.
 */
package com.bravevo.meihaoapp.utils.d;

public interface ConditionCheck {

    public boolean check();

}
