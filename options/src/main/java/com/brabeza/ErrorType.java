package com.brabeza;

/** Saving the document failed. */
public class ErrorType extends Exception {
    public ErrorType(Throwable cause) {
        super(cause);
    }
}
