// Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner), which Maven Central
// does not serve. Only the page-holder interface the app implements.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
