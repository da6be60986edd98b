package com.brabeza.options;

/** Restricts filter requests while the program is unlicensed. */
class LicenseManager {
    static boolean isRestricted() {
        return LicenseCheck.isUnlicensed();
    }
}
