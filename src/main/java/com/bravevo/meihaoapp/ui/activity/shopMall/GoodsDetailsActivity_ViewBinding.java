/*
 * Binds GoodsDetailsActivity's list and buy button from a source view and clears them again: the
 * constructor looks each up by id and requires it to exist with the given type, and unbind nulls
 * both fields and the target.
 */
package com.bravevo.meihaoapp.ui.activity.shopMall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.bravevo.meihaoapp.R;

public class GoodsDetailsActivity_ViewBinding<T extends GoodsDetailsActivity> implements Unbinder {
	protected T target;

	@UiThread
	public GoodsDetailsActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.mLRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_shopmall_detail_list, "field 'mLRecyclerView'", LRecyclerView.class);
		target.mTvBuyNow = Utils.findRequiredViewAsType(source, R.id.tv_shopmall_detail_buy_now, "field 'mTvBuyNow'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws, since the first cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mLRecyclerView = null;
		target.mTvBuyNow = null;

		this.target = null;
	}
}
