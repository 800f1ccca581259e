/*
 * An empty class: it declares no fields, constructors or methods.
 */
package com.bravevo.meihaoapp.bean;

public class AddReceiveAddressBean {

}
