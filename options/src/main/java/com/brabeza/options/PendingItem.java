package com.brabeza.options;

/** Element of PropertyStore's pending collections, which nothing fills. */
class PendingItem {
}
