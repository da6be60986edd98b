package com.brabeza.options;

import java.util.ArrayList;
import java.util.List;

/** The session of this run: its id and what was sent in it. */
public class Session {
    private final long id = System.currentTimeMillis();
    final List<Object> sent = new ArrayList<Object>();

    public Object getId() {
        return id;
    }

    void send(Object message) {
        sent.add(message);
    }

    public void clear() {
        sent.clear();
    }
}
