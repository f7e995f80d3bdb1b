/*
 * Result lists a tab's TaskItemBean rows; status is a var outside the constructor, so it can
 * change after a row is built.
 */
package com.garrilix.common.bean.qcjb

/** The quiz's game tasks of one tab. */
class GameTaskBean {
    class Result(val taskList: List<TaskItemBean>?) {
        /** A task: its [type] says where its button leads; [status] 0 to do, 1 to claim, 2 claimed. */
        class TaskItemBean(val id: String?, val type: Int, val title: String?) {
            var status = 0
        }
    }
}
