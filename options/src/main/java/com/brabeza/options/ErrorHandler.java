package com.brabeza.options;

/** Reports a path condition. */
class ErrorHandler {
    static void handle(PathType type) {
        Logger.error("path condition " + type);
    }
}
