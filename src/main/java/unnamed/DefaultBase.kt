package unnamed

/**
 * A concrete, open subclass of BaseClass that adds nothing of its own.
 */
open class DefaultBase : BaseClass()
