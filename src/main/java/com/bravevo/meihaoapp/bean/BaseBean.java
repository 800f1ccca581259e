/*
 * An empty Serializable class that declares no fields or methods.
 */
package com.bravevo.meihaoapp.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
