/*
 * Unchecked exception that carries a message together with its underlying cause.
 */
package com.github.zennorel.scripting.groovy.exception;

public class GroovyObjectInvokeMethodException extends RuntimeException {

    public GroovyObjectInvokeMethodException(final String message, Throwable cause) {
        super(message, cause);
    }
}
