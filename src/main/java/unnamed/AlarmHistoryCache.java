package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The alarm history fetched so far, under a key of user id and filter: the alarms, the number of
 * pages the server has and the last page fetched.
 */
public final class AlarmHistoryCache {
    private static final AlarmHistoryCache INSTANCE = new AlarmHistoryCache();
    private final Map<String, List<AlarmHistory>> splitLists = new HashMap<>();
    private final Map<String, Integer> totalSplits = new HashMap<>();
    private final Map<String, Integer> lastFetchedPages = new HashMap<>();

    public static AlarmHistoryCache getInstance() {
        return INSTANCE;
    }

    /** The alarms under the key; the same list each time, so an adapter of it sees changes. */
    public synchronized List<AlarmHistory> getSplitList(String key) {
        List<AlarmHistory> list = splitLists.get(key);
        if (list == null) {
            list = new ArrayList<>();
            splitLists.put(key, list);
        }
        return list;
    }

    public synchronized void setSplitList(String key, List<AlarmHistory> list) {
        splitLists.put(key, list);
    }

    /** Empties the alarms under the key, in place. */
    public synchronized void clear(String key) {
        getSplitList(key).clear();
    }

    public synchronized int getTotalSplits(String key) {
        Integer total = totalSplits.get(key);
        return total == null ? 0 : total;
    }

    public synchronized void setTotalSplits(String key, int total) {
        totalSplits.put(key, total);
    }

    public synchronized int getLastFetchedPage(String key) {
        Integer page = lastFetchedPages.get(key);
        return page == null ? 0 : page;
    }

    public synchronized void setLastFetchedPage(String key, int page) {
        lastFetchedPages.put(key, page);
    }
}
