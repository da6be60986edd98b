// Stand-in for the install4j installer runtime, which no registry serves here: only what installer/ calls.
package com.install4j.api.windows;

import java.util.HashMap;
import java.util.Map;

/** Keeps keys and values in memory: there is no Windows registry here. */
public class WinRegistry {
    private static final Map<String, Map<String, Object>> keys = new HashMap<>();

    public static boolean createKey(RegistryRoot root, String key) {
        keys.putIfAbsent(root + "\\" + key, new HashMap<>());
        return true;
    }

    public static boolean setValue(RegistryRoot root, String key, String valueName, Object value) {
        Map<String, Object> values = keys.get(root + "\\" + key);
        if (values == null) {
            return false;
        }
        values.put(valueName, value);
        return true;
    }

    public static Object getValue(RegistryRoot root, String key, String valueName) {
        Map<String, Object> values = keys.get(root + "\\" + key);
        return values == null ? null : values.get(valueName);
    }
}
