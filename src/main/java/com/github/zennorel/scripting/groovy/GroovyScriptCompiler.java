/*
 * Prepares a Groovy compiler configuration that applies the sandbox transformer, which rewrites
 * compiled scripts so their calls pass through registered interceptors. Construction also
 * registers two security interceptors on the current thread. Further customizers and interceptors
 * can be added before the configuration is read.
 */
package com.github.zennorel.scripting.groovy;

import com.github.zennorel.scripting.groovy.security.RuntimeClassInterceptor;
import com.github.zennorel.scripting.groovy.security.SystemClassInterceptor;

import org.codehaus.groovy.control.CompilerConfiguration;
import org.codehaus.groovy.control.customizers.CompilationCustomizer;
import org.kohsuke.groovy.sandbox.GroovyInterceptor;
import org.kohsuke.groovy.sandbox.SandboxTransformer;

public class GroovyScriptCompiler {

    /**
     * These are static, so every instance registers the same objects, letting the contains check
     * skip a repeat registration on the same thread.
     */
    private static final GroovyInterceptor SYSTEM = new SystemClassInterceptor();
    private static final GroovyInterceptor RUNTIME = new RuntimeClassInterceptor();

    private final CompilerConfiguration configuration;

    public static GroovyScriptCompiler asDefault() {
        return new GroovyScriptCompiler();
    }

    public GroovyScriptCompiler() {
        this.configuration = new CompilerConfiguration();
        this.addCompilationCustomizer(new SandboxTransformer());
        this.registerSecurityInterceptor(SYSTEM);
        this.registerSecurityInterceptor(RUNTIME);
    }

    public void addCompilationCustomizer(final CompilationCustomizer customizer) {
        configuration.addCompilationCustomizers(customizer);
    }

    public void registerSecurityInterceptor(final GroovyInterceptor interceptor) {
        // Registration is global to the current thread, not tied to this configuration, so
        // interceptors apply to any sandboxed script run on that thread; each is registered once.
        if (!GroovyInterceptor.getApplicableInterceptors().contains(interceptor)) {
            interceptor.register();
        }
    }

    /**
     * Returns the live field rather than a copy, so customizers added later still change it.
     */
    public CompilerConfiguration getConfiguration() {
        return configuration;
    }

}
