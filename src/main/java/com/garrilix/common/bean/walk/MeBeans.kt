package com.garrilix.common.bean.walk

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The old home page's header: the user's state and the header tasks. */
class HomeMainUserInfo {
    var data: HomeMainUserDataBean? = null
    var taskBeanList: List<MainHeaderTaskBean>? = null
}

/** The user's state as the old home header shows it. */
class HomeMainUserDataBean {
    var gold: String? = null
    var money: String? = null
    var steps = 0

    @SerializedName("pfhb_icon")
    var pfhbIcon: String? = null

    /** Whether the hundred-yuan activity is over (its entry then hides). */
    @SerializedName("baiyuan_finish")
    var isBaiYuanFinish = false

    @SerializedName("yundong_red_time")
    var yundongRedTime = 0
}

/** The "me" page's header. */
class HomeMeUserInfo {
    var data: DataBean? = null

    class DataBean {
        var nickname: String? = null
        var gold: String? = null
        var money: String? = null

        /** Whether the user's WeChat is bound (its nickname then shows). */
        var wx_bind = false
    }
}

/** The "me" page's entries (agreement, privacy, about, ... and the settings ones). */
class HomeMeFeatures {
    class DataBean {
        class ListBean : Serializable {
            var text: String? = null
            var url: String? = null
            var img: String? = null

            /** The first entry of its group (it gets a gap above). */
            var isFirst = false
        }
    }
}

/** The "me" page's banner. */
class HomeBannerInfo(val title: String?, val img: String?)

/** The maker's line at the bottom of the "me" page. */
class HomeMeCompany(val name: String?)

/** A row with an image ad task. */
class HomeImageAdTask(val title: String?, val img: String?)

/** The home page's floating views are to update after a load. */
class HomeUpdateFloatViewEvent

/** The user's WeChat was synced (bound): the "me" page reloads once. */
class SynWeChatEvent(val isSynWeChat: Boolean)
