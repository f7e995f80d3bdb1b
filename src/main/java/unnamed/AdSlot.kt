package unnamed

/** An ad placement, named by the page that shows it. */
data class AdSlot(val position: String)
