package unnamed

/** A dialog's choice, by number. */
fun interface DialogActionListener {
    fun onAction(result: Int)
}
