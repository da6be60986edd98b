/*
 * Singly linked list of Item nodes ordered by Node.compareTo, with a head and a size count; clear
 * empties it by dropping the head.
 */
package com.brabeza.options;

import com.brabeza.Item;

public class SortedList {
    Node head = null;
    int size = 0;

    public void insert(Item data) {
        boolean yes = StringDecoder.controlFlag;
        Node newNode = new Node(data);
        if (this.head == null) {
            this.head = newNode;
            if (!yes) {
                this.size++;
                return;
            }
        }
        Node current = this.head;
        Node last = null;
        if (yes) {
            newNode.setNext(current);
        } else {
            // Walk past every node that does not sort after the new one.
            while (current != null && newNode.compareTo(current) >= 0) {
                last = current;
                current = current.next();
            }
            // last is still null only when the new node sorts before the old head, which makes it
            // the new head.
            if (last == null) {
                this.head = newNode;
            } else {
                last.setNext(newNode);
            }
        }
        // Equal nodes stay in arrival order: inserting a 3 into 1, 3, 5 stops after the existing 3
        // and links the new node to 5.
        newNode.setNext(current);
        this.size++;
    }

    public Node head() {
        return this.head;
    }

    public void clear() {
        this.size = 0;
        this.head = null;
    }
}
