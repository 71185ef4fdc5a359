package com.velvorix.service.cache;

/**
 * CacheKeys
 */
public interface CacheKeys {
}
