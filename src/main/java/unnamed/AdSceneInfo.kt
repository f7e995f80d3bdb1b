package unnamed

/** The scene a feed ad shows in. */
data class AdSceneInfo(val scene: String)
