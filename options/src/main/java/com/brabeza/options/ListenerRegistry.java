/*
 * Keeps one process-wide list of listeners and calls each of them, in registration order, when a
 * document loads.
 */
package com.brabeza.options;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.AppSettings;
import com.brabeza.FilterSnapshot;

/** The parts told when the document loads. */
public class ListenerRegistry {
    private static final ListenerRegistry instance = new ListenerRegistry();
    private final List<Object> listeners = new ArrayList<Object>();

    public static ListenerRegistry getInstance() {
        return instance;
    }

    /** A FilterListener, Refreshable or Configurable. */
    public void register(Object listener) {
        listeners.add(listener);
    }

    /**
     * A listener may implement several of these interfaces. It then gets the settings first, then
     * the filter data and logs, then the refresh. The same new snapshot is passed both as the
     * current filter and as the only entry in the list.
     */
    void documentLoaded(AppSettings document) {
        FilterSnapshot snapshot = new FilterSnapshot();
        for (Object l : listeners) {
            if (l instanceof Configurable) {
                ((Configurable) l).loadSettings(document);
            }
            if (l instanceof FilterListener) {
                ((FilterListener) l).onFilterUpdated(snapshot, List.of(snapshot));
                ((FilterListener) l).onLogsLoaded(document.getLogEntries());
            }
            if (l instanceof Refreshable) {
                ((Refreshable) l).onRefreshed();
            }
        }
    }
}
