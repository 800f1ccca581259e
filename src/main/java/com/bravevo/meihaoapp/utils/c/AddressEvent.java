/*
 * Event carrying a TransUpdateAddressBean. The code-only constructor leaves data null.
 */
package com.bravevo.meihaoapp.utils.c;

import com.bravevo.meihaoapp.bean.TransUpdateAddressBean;

public class AddressEvent extends Event<TransUpdateAddressBean> {
    public AddressEvent(int code) {
        super(code);
    }

    public AddressEvent(int code, TransUpdateAddressBean data) {
        super(code, data);
    }
}
