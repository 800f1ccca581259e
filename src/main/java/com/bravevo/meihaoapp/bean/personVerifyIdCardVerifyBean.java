package com.bravevo.meihaoapp.bean;

/**
 * ID card verification reply: token and profile as for a phone login.
 */
public class personVerifyIdCardVerifyBean extends LoginWithMobileBean {
}
