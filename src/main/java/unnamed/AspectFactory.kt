package unnamed

/** The join-point factory under the name the old home page uses. */
class AspectFactory(fileName: String, type: Class<*>) : JoinPointFactory(fileName, type)
