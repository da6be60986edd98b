/*
 * Holds a single, eagerly created context for the program, whose one Session lives as long as it
 * does.
 */
package com.brabeza.options;

/** The program's context: its session. */
public class AppContext {
    private static final AppContext instance = new AppContext();
    private final Session session = new Session();

    public static AppContext getInstance() {
        return instance;
    }

    public Session getSession() {
        return session;
    }
}
