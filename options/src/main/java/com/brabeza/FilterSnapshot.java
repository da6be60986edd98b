package com.brabeza;

/** A filter update handed to the filter listeners; nothing reads its contents. */
public class FilterSnapshot {
}
