package com.brabeza.options;

/** Locks saved filters while the program is unlicensed. */
class AccessGuard {
    static boolean isLocked() {
        return LicenseCheck.isUnlicensed();
    }
}
