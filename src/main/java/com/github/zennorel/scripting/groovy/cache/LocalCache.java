package com.github.zennorel.scripting.groovy.cache;

import groovy.lang.GroovyObject;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Per-key cache of script instances compiled from source.
 */
public interface LocalCache {

    /**
     * Returns a {@link GroovyObject} instance associated with key, or {@code null} if there is no
     * cached value for key.
     */
    @Nullable
    GroovyObject getIfPresent(String key);

    void put(@Nonnull String key, @Nonnull GroovyObject value);

    /**
     * Returns a human-readable summary of cache usage.
     */
    String stats();

}
