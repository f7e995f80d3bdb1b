package unnamed

import android.content.Context
import com.garrilix.common.utils.ScreenUtils

/** The display's size under the name part of the code reaches it by. */
object DisplayUtils {
    @JvmStatic
    fun getDisplayHeight(context: Context) = ScreenUtils.getScreenHeight(context)
}
