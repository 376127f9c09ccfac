/*
 * Tests the sandboxed compiler configuration by evaluating script strings in fresh shells.
 * Ordinary scripts must still compute results, System and Runtime access must raise
 * SecurityException, a customizer added after construction must apply, and an interceptor
 * registered by the caller must be able to refuse calls.
 */
package com.github.zennorel.scripting.groovy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import groovy.lang.GroovyShell;
import org.codehaus.groovy.control.customizers.ImportCustomizer;
import org.kohsuke.groovy.sandbox.GroovyInterceptor;
import org.junit.Test;

/**
 * Runs scripts through the sandboxed configuration on the test's own thread.
 */
public class GroovyScriptCompilerTest {

    /**
     * JUnit 4 builds a new test instance for each test method, so a customizer added in one test
     * does not reach the others.
     */
    private final GroovyScriptCompiler compiler = GroovyScriptCompiler.asDefault();

    private Object run(final String script) {
        // A new shell per call reads the compiler's current configuration, which is how a
        // customizer added later becomes visible.
        return new GroovyShell(compiler.getConfiguration()).evaluate(script);
    }

    private void assertRefused(final String... scripts) {
        for (String script : scripts) {
            try {
                run(script);
                // fail throws AssertionError, which the SecurityException handler does not catch,
                // so a script that runs without refusal fails the test.
                fail(script);
            } catch (SecurityException expected) {
            }
        }
    }

    @Test
    public void runsOrdinaryScript() {
        assertEquals(12, run("def twice(n) { n * 2 }; [1, 2, 3].collect { twice(it) }.sum()"));
        // Counting the applicable interceptors before and after a second asDefault call checks
        // that building another default compiler registers no extra interceptors.
        int registered = GroovyInterceptor.getApplicableInterceptors().size();
        GroovyScriptCompiler.asDefault();
        assertEquals(registered, GroovyInterceptor.getApplicableInterceptors().size());
    }

    @Test
    public void refusesSystem() {
        assertRefused("System.exit(0)", "System.getenv('PATH')", "System.properties");
    }

    @Test
    public void refusesRuntime() {
        // In the first script, refusal comes at the static getRuntime call, before exec is
        // reached.
        assertRefused("Runtime.getRuntime().exec('true')", "Runtime.runtime");
    }

    @Test
    public void appliesCustomizerAddedLater() {
        compiler.addCompilationCustomizer(
                new ImportCustomizer().addImports("java.util.concurrent.atomic.AtomicInteger"));
        assertEquals(3, run("new AtomicInteger(3).get()"));
    }

    @Test
    public void callerInterceptorCanRefuse() {
        GroovyInterceptor interceptor = new GroovyInterceptor() {
            @Override
            public Object onMethodCall(final Invoker invoker, final Object receiver, final String method,
                    final Object... args) throws Throwable {
                if ("reverse".equals(method)) {
                    throw new SecurityException(method);
                }
                return super.onMethodCall(invoker, receiver, method, args);
            }
        };
        compiler.registerSecurityInterceptor(interceptor);
        try {
            // Calls other than reverse pass through the custom interceptor unchanged.
            assertEquals("AB", run("'ab'.toUpperCase()"));
            assertRefused("'ab'.reverse()");
        } finally {
            // Unregistering in finally removes the interceptor even when an assertion fails, so it
            // cannot refuse calls in later tests.
            interceptor.unregister();
        }
    }

}
