package unnamed

/** Told when a dialog closes. */
interface DismissListener {
    fun onDismiss()
}
