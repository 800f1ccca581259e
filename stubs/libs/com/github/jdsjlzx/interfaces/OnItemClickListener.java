// Stand-in for the LRecyclerView library (com.github.jdsjlzx:LRecyclerView), which Maven Central
// does not serve. Written from the app's calls only.
package com.github.jdsjlzx.interfaces;

import android.view.View;

/** Item tap on an LRecyclerViewAdapter row; position is the inner-adapter position. */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
