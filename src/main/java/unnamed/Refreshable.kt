/*
 * Every method defaults to doing nothing, so an implementer overrides only the ones it supports.
 */
package unnamed

/** A page or popup that loads its data again on request ([onRefresh], [onReload]), or forgets it. */
interface Refreshable {
    fun onReload() {}

    fun onClear() {}

    fun onRefresh() {}
}
