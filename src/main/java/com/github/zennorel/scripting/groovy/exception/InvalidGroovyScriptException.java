/*
 * Unchecked exception carrying only a message, with no cause attached.
 */
package com.github.zennorel.scripting.groovy.exception;

public class InvalidGroovyScriptException extends RuntimeException {

    public InvalidGroovyScriptException(final String message) {
        super(message);
    }

}
