/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.bravevo.meihaoapp.bean;

public class LogoutBean {
}
