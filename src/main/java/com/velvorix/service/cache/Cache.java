/*
 * Generic cache contract keyed by strings, with get, put, remove and clear.
 */
package com.velvorix.service.cache;

/**
 * Cache
 */
public interface Cache<T> {

    T get(String key);

    boolean put(String key, T value);

    void remove(String key);

    void clear();
}
