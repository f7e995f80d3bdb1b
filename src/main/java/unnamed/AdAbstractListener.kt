/*
 * Implements onAdShow and onAdError as no-ops, so subclasses override only the callbacks they
 * need.
 */
package unnamed

abstract class AdAbstractListener : AdListener {
    override fun onAdShow() {

    }

    override fun onAdError() {

    }
}
