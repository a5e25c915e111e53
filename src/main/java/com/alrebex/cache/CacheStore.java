/*
 * Contract for a key-value store whose entries can be checked for expiry before being read.
 */
package com.alrebex.cache;

public interface CacheStore<T, V> {

    void put(T key, V value);

    void putPrefixed(T key, V value);

    boolean isExpired(T key);

    V get(T key);
}
