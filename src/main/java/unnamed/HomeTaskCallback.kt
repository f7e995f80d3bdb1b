package unnamed

import com.garrilix.common.bean.walk.MainHeaderTaskBean

/** The old home page's header: a header task was tapped, or its main action. */
interface HomeTaskCallback {
    fun onHeaderTask(data: MainHeaderTaskBean)

    fun onMainAction()
}
