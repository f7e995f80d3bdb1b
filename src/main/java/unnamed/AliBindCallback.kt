package unnamed

/** The same outcome under the names part of the code hears it by. */
interface AliBindCallback : ZfbBindListener {
    fun onAliBound()

    fun onAliBindFail(msg: String?)

    override fun onZfbBound() = onAliBound()

    override fun onZfbBindFail(errorMsg: String?) = onAliBindFail(errorMsg)
}
