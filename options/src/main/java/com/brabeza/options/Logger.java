/*
 * Every public method funnels into line, so each call prints the level, a space, then the text.
 */
package com.brabeza.options;

/** Writes one line per call to standard error: the level, then the text. */
public class Logger {
    /**
     * level is an Object so that both names and numbers print. For example, alert(30, "x") prints
     * "30 x" and error("x") prints "ERROR x".
     */
    private static void line(Object level, String text) {
        System.err.println(level + " " + text);
    }

    public static void warn(String text) { line("WARN", text); }
    public static void error(String text) { line("ERROR", text); }
    public static void info(String text) { line("INFO", text); }
    public static void status(String text) { line("STATUS", text); }
    public static void debug(String text) { line("DEBUG", text); }
    /**
     * Prints exactly what error prints.
     */
    public static void logError(String text) { line("ERROR", text); }
    public static void log(String text) { line("LOG", text); }
    public static void log(int level, String text) { line(level, text); }
    public static void post(int level, String text) { line(level, text); }
    public static void report(int level, String text) { line(level, text); }
    public static void alert(int level, String text) { line(level, text); }
}
