// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm), which no registry serves: the members this app calls.
package me.hgj.jetpackmvvm.ext

import java.lang.reflect.ParameterizedType

/** The class of the first type argument of [obj]'s generic superclass: its view model. */
@Suppress("UNCHECKED_CAST")
fun <VM> getVmClazz(obj: Any): VM {
    return (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as VM
}
