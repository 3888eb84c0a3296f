// Stand-in for the support library's v7 LinearLayoutManager: the RecyclerView stand-in lays its rows out one under another.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
