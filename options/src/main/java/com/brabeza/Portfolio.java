package com.brabeza;

/** The portfolio that transactions are checked against. */
public class Portfolio {
}
