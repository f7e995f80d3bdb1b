package com.garrilix.common.bean.walk

/** Gold for a sign-in day. */
class SignRewardBean(val gold: String?)

/** Gold for the data-flow (steps) reward. */
class FlowRewardBean(val gold: String?, val user_gold: String?)

/** The hundred-yuan activity's list. */
class BaiYuanListBean(val list: List<String>?)

/** The new-user red packet: its gold and the did that claims it doubled. */
class RedPacketBean(val did: String?, val hongbao_gold: String?)

/** The sign-in task shown in the home header. */
class HomeSignTask(val task_id: String?, val day: Int)

/** The video page's reward once claimed: its [gold]; [event] "1" when it finished the day's reward task. */
class DpRewardData(val gold: String?, val event: String?)

/** The video page's reward on offer: its [gold] and the task that claims it. */
class DpRewardGoldData(val gold: String?, val taskId: String?)
