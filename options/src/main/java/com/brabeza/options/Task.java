package com.brabeza.options;

/** Work run before a reload. */
interface Task {
    void run();
}
