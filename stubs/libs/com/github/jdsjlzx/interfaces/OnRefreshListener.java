// Stand-in for the LRecyclerView library (com.github.jdsjlzx:LRecyclerView), which Maven Central
// does not serve. Written from the app's calls only.
package com.github.jdsjlzx.interfaces;

/** Called when the user pulls the list down far enough (or LRecyclerView.refresh() is called). */
public interface OnRefreshListener {
    void onRefresh();
}
