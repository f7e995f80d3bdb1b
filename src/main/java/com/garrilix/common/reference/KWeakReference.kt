/*
 * Backs a delegated property with a WeakReference, so holding an object through it does not keep
 * that object alive.
 */
package com.garrilix.common.reference

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property that holds its value weakly: it reads null once the value is collected. */
class KWeakReference<T> : ReadWriteProperty<Any?, T?> {
    private var reference: WeakReference<T>? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = reference?.get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        // Setting null drops the reference itself. Each non-null set wraps the value in a new
        // WeakReference.
        reference = value?.let { WeakReference(it) }
    }
}
