// Stand-in for the install4j installer runtime, which no registry serves here: only what installer/ calls.
package com.install4j.api.windows;

import java.util.HashMap;
import java.util.Map;

/** Keeps file associations in memory: there is no Windows registry here. */
public class WinAssociations {
    private static final Map<String, String> executables = new HashMap<>();

    public static void setExecutable(String extension, String executable) {
        executables.put(extension, executable);
    }

    public static boolean exists(String extension) {
        return executables.containsKey(extension);
    }

    public static String getExecutable(String extension) {
        return executables.get(extension);
    }
}
