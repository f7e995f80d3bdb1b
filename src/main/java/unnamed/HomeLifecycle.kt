package unnamed

import android.os.Bundle
import android.view.View
import com.garrilix.common.bean.walk.MainHeaderTaskBean

/** A home page's life as its host drives it. */
interface HomeLifecycle {
    fun onCreate(savedInstanceState: Bundle?)

    fun onUserVisible()

    fun getRootView(): View?

    fun destroy()

    fun onLoadComplete()

    fun onTaskClick(data: MainHeaderTaskBean)

    fun resetRefreshFlag()
}
