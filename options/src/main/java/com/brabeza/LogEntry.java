package com.brabeza;

/** One entry of a document's log: its level, source and text. */
public class LogEntry extends Item {
    private final int level;
    private final String sourceName;
    private final String text;

    public LogEntry(int level, String sourceName, String text) {
        this.level = level;
        this.sourceName = sourceName;
        this.text = text;
    }

    public int getLevel() {
        return level;
    }

    public String getSourceName() {
        return sourceName;
    }

    /** Orders by level, then source, then text. */
    @Override
    public int compareTo(Item other) {
        LogEntry o = (LogEntry) other;
        int c = Integer.compare(level, o.level);
        if (c == 0) {
            c = sourceName.compareTo(o.sourceName);
        }
        return c != 0 ? c : text.compareTo(o.text);
    }

    /** The entry as the document stores it: level;source;text. */
    @Override
    public String toString() {
        return level + ";" + sourceName + ";" + text;
    }
}
