package com.brabeza.options;

import com.brabeza.Item;

/** A node of a sorted list, ordered by its item. */
public class Node implements Comparable<Node> {
    private final Item item;
    private Node next;

    Node(Item item) {
        this.item = item;
    }

    Item getItem() {
        return item;
    }

    void setNext(Node next) {
        this.next = next;
    }

    Node next() {
        return next;
    }

    @Override
    public int compareTo(Node other) {
        return item.compareTo(other.item);
    }
}
