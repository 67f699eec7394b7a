/*
 * Finds its list, refresh and empty views by the ids that subclasses give, once the activity is
 * created, and tints the refresh indicator. A scroll listener remembers the position from the
 * latest onScroll and passes it to onScrolled whenever the scroll state changes. The public views
 * stay null until onActivityCreated has run, so setLoading, showList and showEmpty only work after
 * it.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A list screen with pull-to-refresh and an empty text: subclasses name the views and hear when
 * scrolling stops.
 */
public abstract class BaseAlarmHistoryFragment extends Fragment {
    public ListView listView;
    public SwipeRefreshLayout swipeRefresh;
    public TextView emptyView;
    /**
     * The latest values from onScroll, kept because onScrollStateChanged receives no position.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // requireView throws if onCreateView returned no view.
        View view = requireView();
        listView = view.findViewById(getAlarmListId());
        swipeRefresh = view.findViewById(getSwipeRefreshId());
        emptyView = view.findViewById(getEmptyViewId());
        // Takes a colour resource id, not a resolved colour.
        swipeRefresh.setColorSchemeResources(getAccentColor());
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Reports the position from the most recent onScroll, together with the new state.
                onScrolled(scrollState, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Called on each scroll change, so these always hold the latest position.
                firstVisibleItem = first;
                visibleItemCount = visible;
                totalItemCount = total;
            }
        });
    }

    public abstract int getAlarmListId();

    public abstract int getSwipeRefreshId();

    public abstract int getEmptyViewId();

    /** The colour resource of the refresh indicator. */
    public abstract int getAccentColor();

    /** Called when the scroll state changes, with the list's last scroll position. */
    public void onScrolled(int scrollState, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Needs onActivityCreated to have run, since swipeRefresh is null before it.
     */
    public void setLoading(boolean loading) {
        swipeRefresh.setRefreshing(loading);
    }

    public void showList() {
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Hides the list and shows the empty text; showList does the reverse.
     */
    public void showEmpty() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
}
