package com.brabeza;

/** An element of a sorted list. */
public abstract class Item implements Comparable<Item> {
}
