package com.brabeza.options;

/** A changed filter sent for a session. */
public class FilterRequest {
    final Object sessionId;
    final SavedFilter filter;

    public FilterRequest(Object sessionId, SavedFilter filter) {
        this.sessionId = sessionId;
        this.filter = filter;
    }
}
