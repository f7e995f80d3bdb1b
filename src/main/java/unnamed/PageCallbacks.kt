package unnamed

import com.garrilix.common.bean.walk.MainHeaderTaskBean

/** The old home page's header: a header task was tapped, or its main action. */
interface HomeTaskCallback {
    fun onHeaderTask(data: MainHeaderTaskBean)

    fun onMainAction()
}

/** The page (fragment) that owns a page's models: it is told the gold they are granted. */
interface PageOwner : GoldListener

/** The "me" page header's buttons. */
interface UserInfoListener {
    fun onSettingClick()

    fun onWechatClick()
}

/** The host of the "me" page. */
interface MeHost : UserInfoListener

/** Told to run a countdown of [totalMs], [remain] left. */
interface CountdownListener {
    fun startCountdown(totalMs: Long, remain: Int)
}

/** Told that a page finished switching. */
interface FinishCallback {
    fun onFinish()
}
