/*
 * Called with the opened row's bean, which may be null.
 */
package unnamed

import com.garrilix.common.bean.walk.HomeTask

/** A home task row was opened. */
interface TaskClickListener {
    fun openTask(taskDetail: HomeTask.DataBean.ListBean?)
}
