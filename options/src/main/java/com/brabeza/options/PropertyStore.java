/*
 * Serves setting values by key from a properties file read lazily on the first lookup, with
 * built-in defaults for keys the file lacks. lookup calls resolve, which rejects keys outside a
 * fixed accepted set, creates and loads the shared Properties table once, then stores defaultFor's
 * value for any absent key so later calls read it back directly. The file path comes from
 * buildPath, which joins baseDir with a name built from a system property stripped of spaces plus
 * a suffix. Every constant sits in one indexed array of encoded literals that is turned back into
 * text during class initialization.
 */
package com.brabeza.options;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class PropertyStore {
    /**
     * Null until the first resolve; it is assigned before loading, so a failed load is never
     * retried and the table stays empty apart from defaults filled in later.
     */
    private static Properties props = null;
    private static boolean loaded = false;
    private static String userDir = decodeString(decodeChars(""));
    private static String fileSuffix = decodeString(decodeChars(""));

    /**
     * Filled at class load by running each literal through decodeChars and then decodeString; the
     * rest of the class addresses entries by index, reaching as high as 81, so the array needs at
     * least 82 entries and their order must not change.
     */
    private static final String[] encodedStrings = new String[]{decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};
    public static final String separator;
    public static final String[] keyNames;
    /**
     * Defaults that defaultFor returns for the keys at entries 57, 30 and 61, each passed through
     * StringDecoder.decode when the class initializes.
     */
    public static final String defaultValueG;
    public static final String defaultValueH;
    public static final String defaultValueI;
    public static final String zeroString;
    private static final Vector<PendingItem> pendingItems;
    private static final Map<String, Vector<PendingItem>> itemsByKey;
    public static int counter;

    public static String lookup(String key) {
        try {
            // Any exception from resolve, including the NullPointerException a null key raises in
            // isSupportedKey, is logged and turned into an empty string, so callers cannot tell a
            // failure from a key whose default is empty.
            return resolve(key);
        } catch (Exception e) {
            Logger.log(StringDecoder.decode(encodedStrings[6]) + encodedStrings[5] + key);
            return "";
        }
    }

    private static String resolve(String key) throws Exception {
        // The accepted-key check comes before any file access, so a rejected key never triggers
        // loading the settings file.
        if (!isSupportedKey(key)) {
            StringBuffer sb = new StringBuffer(StringDecoder.decode(encodedStrings[3]));
            sb.append(key);
            throw new Exception(sb.toString());
        }
        if (props == null) {
            props = new Properties();
            // An IOException, such as the FileNotFoundException when the path is missing or empty,
            // is swallowed, leaving the table empty so each key resolves to its default.
            try {
                loadProperties();
            } catch (IOException e) {
            }
        }
        // A key absent from the file gets its default written into the in-memory table through
        // fillDefault, so the next lookup finds it without calling defaultFor again.
        if (!props.containsKey(key)) {
            fillDefault(key);
        }
        return props.getProperty(key);
    }

    private static boolean isSupportedKey(String key) {
        // Plain equals comparisons against entries of encodedStrings; a null key throws
        // NullPointerException here, which lookup catches.
        return key.equals(encodedStrings[72]) || key.equals(encodedStrings[71]) || key.equals(encodedStrings[67]) || key.equals(encodedStrings[31]) || key.equals(encodedStrings[38]) || key.equals(encodedStrings[18]) || key.equals(encodedStrings[22]) || key.equals(encodedStrings[69]) || key.equals(encodedStrings[79]) || key.equals(encodedStrings[78]) || key.equals(encodedStrings[80]) || key.equals(encodedStrings[74]) || key.equals(encodedStrings[25]) || key.equals(encodedStrings[26]) || key.equals(encodedStrings[15]) || key.equals(encodedStrings[58]) || key.equals(encodedStrings[64]) || key.equals(encodedStrings[30]) || key.equals(encodedStrings[47]) || key.equals(encodedStrings[10]) || key.equals(encodedStrings[61]) || key.equals(encodedStrings[57]) || key.equals(encodedStrings[77]) || key.equals(encodedStrings[76]) || key.equals(encodedStrings[73]) || key.equals(encodedStrings[68]) || key.equals(encodedStrings[66]) || key.equals(encodedStrings[35]) || key.equals(encodedStrings[65]) || key.equals(encodedStrings[16]) || key.equals(encodedStrings[20]) || key.equals(encodedStrings[36]) || key.equals(encodedStrings[63]) || key.equals(encodedStrings[33]) || key.equals(encodedStrings[56]) || key.equals(encodedStrings[50]) || key.equals(encodedStrings[59]) || key.equals(encodedStrings[13]) || key.equals(encodedStrings[17]) || key.equals(encodedStrings[54]) || key.equals(encodedStrings[28]) || key.equals(encodedStrings[40]) || key.equals(encodedStrings[21]) || key.equals(encodedStrings[51]) || key.equals(encodedStrings[23]) || key.equals(encodedStrings[14]) || key.equals(encodedStrings[49]) || key.equals(encodedStrings[75]) || key.equals(encodedStrings[60]) || key.equals(encodedStrings[70]) || key.equals(encodedStrings[81]) || key.equals(encodedStrings[52]) || key.equals(encodedStrings[46]) || key.equals(encodedStrings[37]) || key.equals(encodedStrings[39]);
    }

    /**
     * Does not consult isSupportedKey, so any key is accepted; a key it does not match, including
     * each of the four in keyNames, gets an empty string.
     */
    public static String defaultFor(String key) {
        // The negated tests act as early exits: keys at entries 38 and 25 skip everything and
        // reach the final empty-string return, as do 26, 47, 46 and 37 at the next level and 58
        // and 64 below that.
        if (!key.equals(encodedStrings[38]) && !key.equals(encodedStrings[25])) {
            if (key.equals(encodedStrings[49])) {
                return encodedStrings[29];
            }
            if (key.equals(encodedStrings[52])) {
                return "";
            }
            if (key.equals(encodedStrings[31])) {
                // The key at entry 31 defaults to zeroString, the text "0".
                return zeroString;
            }
            if (key.equals(encodedStrings[22])) {
                return encodedStrings[12];
            }
            if (key.equals(encodedStrings[18])) {
                // This key gets Transform.apply of entry 12, the same value that the key at entry
                // 22 returns unchanged.
                return Transform.apply(encodedStrings[12]);
            }
            if (!key.equals(encodedStrings[26]) && !key.equals(encodedStrings[47]) && !key.equals(encodedStrings[46]) && !key.equals(encodedStrings[37])) {
                if (key.equals(encodedStrings[15])) {
                    return encodedStrings[32];
                }
                if (key.equals(encodedStrings[30])) {
                    return defaultValueH;
                }
                if (key.equals(encodedStrings[61])) {
                    return defaultValueI;
                }
                if (!key.equals(encodedStrings[58]) && !key.equals(encodedStrings[64])) {
                    if (key.equals(encodedStrings[57])) {
                        return defaultValueG;
                    }
                    // Several keys share one default: entries 33, 50 and 13 map to entry 11, and
                    // 56, 59 and 17 map to entry 62.
                    if (key.equals(encodedStrings[33])) {
                        return encodedStrings[11];
                    }
                    if (key.equals(encodedStrings[56])) {
                        return encodedStrings[62];
                    }
                    if (key.equals(encodedStrings[50])) {
                        return encodedStrings[11];
                    }
                    if (key.equals(encodedStrings[59])) {
                        return encodedStrings[62];
                    }
                    if (key.equals(encodedStrings[13])) {
                        return encodedStrings[11];
                    }
                    if (key.equals(encodedStrings[17])) {
                        return encodedStrings[62];
                    }
                    if (key.equals(encodedStrings[66])) {
                        return encodedStrings[55];
                    }
                    if (key.equals(encodedStrings[35])) {
                        return encodedStrings[44];
                    }
                    if (key.equals(encodedStrings[65])) {
                        return encodedStrings[41];
                    }
                    if (key.equals(encodedStrings[16])) {
                        return encodedStrings[41];
                    }
                    if (key.equals(encodedStrings[20])) {
                        return encodedStrings[42];
                    }
                    if (key.equals(encodedStrings[36])) {
                        return encodedStrings[34];
                    }
                    if (key.equals(encodedStrings[63])) {
                        return "";
                    }
                    if (key.equals(encodedStrings[54])) {
                        return encodedStrings[45];
                    }
                    if (key.equals(encodedStrings[28])) {
                        return encodedStrings[53];
                    }
                    if (key.equals(encodedStrings[40])) {
                        return encodedStrings[43];
                    }
                    if (key.equals(encodedStrings[21])) {
                        return encodedStrings[27];
                    }
                    if (key.equals(encodedStrings[51])) {
                        return encodedStrings[48];
                    }
                    if (key.equals(encodedStrings[23])) {
                        return encodedStrings[19];
                    }
                    if (key.equals(encodedStrings[10])) {
                        return "";
                    }
                    if (key.equals(encodedStrings[14])) {
                        return "";
                    }
                    if (key.equals(encodedStrings[60])) {
                        return encodedStrings[24];
                    }
                    if (key.equals(encodedStrings[39])) {
                        return encodedStrings[9];
                    }
                    return "";
                }
                return "";
            }
            return "";
        }
        return "";
    }

    /**
     * Requires props to exist; resolve creates it first, so calling this earlier would throw
     * NullPointerException.
     */
    static void fillDefault(String key) {
        props.setProperty(key, defaultFor(key));
    }

    private static void loadProperties() throws IOException {
        // Existence is required here, so the path may be empty; opening it then fails with
        // FileNotFoundException, which resolve absorbs.
        String path = buildPath(true);
        File file = new File(path);
        // When the settings file is missing, a file at the fixed location in entry 4 is moved into
        // its place before reading.
        if (!file.exists()) {
            File oldFile = new File(encodedStrings[4]);
            if (oldFile.exists()) {
                // renameTo signals failure only by returning false; in that case the read below
                // fails just as for a missing file.
                oldFile.renameTo(file);
            }
        }
        try (FileInputStream in = new FileInputStream(path)) {
            props.load(in);
        }
    }

    /**
     * Drops only the space character; tabs and other whitespace are kept, so "a b\tc" becomes
     * "ab\tc".
     */
    private static String stripSpaces(String s) {
        StringBuffer sb = new StringBuffer();
        int l = s.length();
        for (int i = 0; i < l; i++) {
            char c = s.charAt(i);
            if (c != ' ') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    // Returns "" when existence is required and neither the settings file nor the fallback file exists.
    public static String buildPath(boolean mustExist) {
        // This value is kept only when reading the property throws, as System.getProperty does
        // with a SecurityException under a restrictive security manager.
        String os = encodedStrings[0];
        try {
            os = System.getProperty(encodedStrings[2]);
        } catch (Exception e) {
        }
        String base = baseDir();
        String fallbackDir = encodedStrings[1] + separator;
        // Spaces are stripped from the property value before the suffix is added, so a value "A B"
        // yields "AB" followed by fileSuffix.
        String fileName = stripSpaces(os) + fileSuffix;
        String path = (base.equals("")) ? fallbackDir + fileName : base + fileName;
        File file = new File(path);
        // The second check looks at a different file, fallbackDir plus userDir plus fileSuffix; if
        // that file exists the built path is returned even when nothing exists at it yet.
        if (mustExist && !file.exists() && !new File(fallbackDir + userDir + fileSuffix).exists()) {
            return "";
        }
        return path;
    }

    public static String baseDir() {
        // Joins the system property named by entry 8 and entry 7, each followed by the separator;
        // an unset property enters the string as the text "null".
        return System.getProperty(encodedStrings[8]) + separator + encodedStrings[7] + separator;
    }

    // Single-character constants carry an extra XOR on their only character.
    private static char[] decodeChars(String encodedString) {
        char[] x = encodedString.toCharArray();
        if (x.length < 2) {
            if (x.length == 0) {
                return x;
            }
            // Combined with the XOR by 46 that decodeString applies at index 0, a single character
            // is changed by 0xe ^ 46, which is 32.
            x[0] = (char) (x[0] ^ 0xe);
        }
        return x;
    }

    // Undoes the rotating five-value XOR applied to the embedded string constants.
    private static String decodeString(char[] x) {
        // Only a one-character array starts with loop false, which skips the bounds test on the
        // first pass; an empty array hits the test and returns at once.
        boolean loop = x.length != 1;
        int i = 0;
        int j = x.length;
        char[] strArray = x;
        while (true) {
            if (loop) {
                if (j <= i) {
                    return new String(strArray).intern();
                }
                loop = false;
            }
            // The XOR key cycles with i % 5 through 46, 36, 8, 125 and 14; index 7 gives 7 % 5 = 2
            // and so uses 8.
            strArray[i] = (char) (strArray[i] ^ ((i % 5) == 0 ? 46 : ((i % 5) == 1 ? '$' : ((i % 5) == 2 ? 8 : ((i % 5) == 3 ? '}' : 14)))));
            i++;
            if (j != 0) {
                loop = true;
            } else {
                strArray = x;
                i = j;
            }
        }
    }

    static {
        // Static field initializers and this block run in textual order, so encodedStrings is
        // complete before keyNames reads from it.
        separator = System.getProperty(decodeString(decodeChars("")));
        // Four accepted keys, entries 77, 76, 73 and 68; defaultFor matches none of them, so each
        // defaults to an empty string.
        keyNames = new String[]{encodedStrings[77], encodedStrings[76], encodedStrings[73], encodedStrings[68]};
        defaultValueG = StringDecoder.decode(decodeString(decodeChars("")));
        defaultValueH = StringDecoder.decode(decodeString(decodeChars("")));
        defaultValueI = StringDecoder.decode(decodeString(decodeChars("")));
        zeroString = Integer.toString(0);
        pendingItems = new Vector<PendingItem>();
        itemsByKey = new HashMap<String, Vector<PendingItem>>();
    }
}
