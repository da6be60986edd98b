// Stand-in for the install4j installer runtime, which no registry serves here: only what installer/ calls.
package com.install4j.api;

public class Util {
    public static boolean isWindows() {
        return System.getProperty("os.name").startsWith("Windows");
    }
}
