package com.brabeza.options;

import java.util.List;

import com.brabeza.FilterSnapshot;
import com.brabeza.LogEntry;

/** Told when the document's filter data and log entries load. */
public interface FilterListener {
    void onFilterUpdated(FilterSnapshot filter, List<FilterSnapshot> filterSnapshots);

    void onLogsLoaded(List<LogEntry> logEntries);
}
