package com.brabeza.options;

/** Tells the user why the licence check failed; the notice never passes it. */
class LicenseNotice {
    static boolean show(int code) {
        Logger.alert(30, "licence check failed, code " + code);
        return false;
    }
}
