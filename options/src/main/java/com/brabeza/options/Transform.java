package com.brabeza.options;

/** Derives one PropertyStore default from another; it hands the value on unchanged. */
class Transform {
    static String apply(String value) {
        return value;
    }
}
