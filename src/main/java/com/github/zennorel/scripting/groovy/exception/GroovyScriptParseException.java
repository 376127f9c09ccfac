/*
 * Unchecked exception wrapping an underlying cause alongside a descriptive message.
 */
package com.github.zennorel.scripting.groovy.exception;

public class GroovyScriptParseException extends RuntimeException {

    public GroovyScriptParseException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
