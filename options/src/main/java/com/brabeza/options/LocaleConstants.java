/*
 * Gathers the program's fixed Locale values: three languages with main and alternate variants, one
 * extra language, and four scripts.
 */
package com.brabeza.options;

import java.util.Locale;

/** The languages and scripts the program knows. */
public class LocaleConstants {
    public static final Locale FIRST_LANGUAGE = Locale.GERMAN;
    public static final Locale FIRST_LANGUAGE_MAIN = Locale.GERMANY;
    /**
     * Austria has no predefined Locale constant, so the language and country codes are given
     * directly. The Thai pair below is built the same way.
     */
    public static final Locale FIRST_LANGUAGE_ALT = new Locale("de", "AT");
    public static final Locale SECOND_LANGUAGE_MAIN = Locale.FRANCE;
    public static final Locale SECOND_LANGUAGE_ALT = Locale.CANADA_FRENCH;
    public static final Locale THIRD_LANGUAGE = Locale.ITALY;
    public static final Locale EXTRA_LANGUAGE = Locale.US;
    /**
     * Each script's MAIN locale names a country. JAPANESE, CHINESE, KOREAN and plain "th" name
     * only a language, with no country.
     */
    public static final Locale FIRST_SCRIPT_MAIN = Locale.JAPAN;
    public static final Locale FIRST_SCRIPT_ALT = Locale.JAPANESE;
    public static final Locale SECOND_SCRIPT_MAIN = Locale.SIMPLIFIED_CHINESE;
    public static final Locale SECOND_SCRIPT_ALT = Locale.TRADITIONAL_CHINESE;
    public static final Locale SECOND_SCRIPT_OTHER = Locale.CHINESE;
    public static final Locale THIRD_SCRIPT_MAIN = Locale.KOREA;
    public static final Locale THIRD_SCRIPT_ALT = Locale.KOREAN;
    public static final Locale FOURTH_SCRIPT_MAIN = new Locale("th", "TH");
    public static final Locale FOURTH_SCRIPT_ALT = new Locale("th");
}
