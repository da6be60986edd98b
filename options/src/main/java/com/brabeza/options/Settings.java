package com.brabeza.options;

/** The account, named by the user setting (options page 3). */
public class Settings {
    private static final Settings account = new Settings();

    public static Settings get() {
        return account;
    }

    public String getName() {
        return AppPreferences.userSetting().getValue();
    }

    public boolean isEmpty() {
        return getName().isEmpty();
    }
}
