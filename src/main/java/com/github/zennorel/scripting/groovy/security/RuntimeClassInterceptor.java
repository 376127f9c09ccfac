/*
 * Keeps sandboxed Groovy scripts from using Runtime statically. Static calls and static property
 * reads whose receiver is the Runtime class throw SecurityException, while any other receiver is
 * handed back to the base interceptor's default handling.
 */
package com.github.zennorel.scripting.groovy.security;

import org.kohsuke.groovy.sandbox.GroovyInterceptor;

/**
 * Refuses static method calls and static property reads on {@link Runtime}.
 */
public class RuntimeClassInterceptor extends GroovyInterceptor {

    @Override
    public Object onStaticCall(final Invoker invoker, final Class receiver, final String method,
            final Object... args) throws Throwable {
        // Compared by identity, so only the Runtime class object itself matches, and the message
        // names whichever method was asked for.
        if (receiver == Runtime.class) {
            throw new SecurityException("Runtime." + method + " is not allowed");
        }
        return super.onStaticCall(invoker, receiver, method, args);
    }

    @Override
    public Object onGetProperty(final Invoker invoker, final Object receiver, final String property)
            throws Throwable {
        // A read such as Runtime.runtime arrives with the Class object as receiver, which is why
        // the plain Object receiver is compared to Runtime.class.
        if (receiver == Runtime.class) {
            throw new SecurityException("Runtime." + property + " is not allowed");
        }
        return super.onGetProperty(invoker, receiver, property);
    }

}
