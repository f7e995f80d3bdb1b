package unnamed

import com.common.withdraw.util.YiDunAuthUtil

/** The YiDun one-tap phone check under the name part of the code reaches it by. */
object YiDunManager {
    @JvmStatic
    fun verifier() = YiDunAuthUtil.get()
}
