/*
 * Creates one instance lazily and returns it from then on.
 */
package com.garrilix.common.utils

/**
 * Holds the one instance of T, made from the first argument it is asked with; later calls get
 * the same instance.
 */
open class SingletonHolder<T, A>(private val creator: (A) -> T) {
    @Volatile
    private var instance: T? = null

    /**
     * The volatile read skips the lock once the instance is set. The second check inside the lock
     * makes two racing first calls create only one. Arguments after the first creation are
     * ignored.
     */
    fun getInstance(arg: A): T = instance ?: synchronized(this) {
        instance ?: creator(arg).also { instance = it }
    }

    /** Forgets the instance: the next getInstance makes a new one. */
    fun clearInstance() {
        instance = null
    }
}
