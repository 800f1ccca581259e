/*
 * Callbacks for a profile screen: the MyselfBean data, a count, and ending the loading state.
 */
package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.MyselfBean;

public interface MyselfView extends MvpView {

    void showProfile(MyselfBean httpData);

    void showCount(int size);

    void hideLoading();
}
