// Stand-in for the LRecyclerView library (com.github.jdsjlzx:LRecyclerView), which Maven Central
// does not serve. Written from the app's calls only.
package com.github.jdsjlzx.interfaces;

/** Called when the list is scrolled to its end while load-more is enabled. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
