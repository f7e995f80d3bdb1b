// Part of the backend stand-in (see Backend.kt): a float task.
package backend

/** A float task: done [needNum] times it pays [money] yuan. */
class FloatTaskDef(val id: String, val title: String, val needNum: Int, val money: Double)
