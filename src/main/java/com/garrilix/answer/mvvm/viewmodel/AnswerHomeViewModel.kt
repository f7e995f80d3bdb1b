/*
 * Each call reports only through its LiveData fields, which callers observe after calling the load
 * methods. Most calls go through the private post helper, which sends RequestParams.params with a
 * result class and toasts errors unless the call supplies its own onFailed. The ticker uses
 * QdRequest, sign-up uses SignupRequest, and SMS and withdrawal use RequestHelper methods.
 * withdraw reads challengeResultLiveData, so the challenge result must be loaded first for an
 * amount to be sent.
 */
package com.garrilix.answer.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.ccy.LiveBean
import com.garrilix.common.bean.ccy.RedPackageBean
import com.garrilix.common.bean.qcjb.AlipayAuthBean
import com.garrilix.common.bean.qcjb.AnswerHomeBean
import com.garrilix.common.bean.qcjb.AnswerRankBean
import com.garrilix.common.bean.qcjb.AnswerRollingBean
import com.garrilix.common.bean.qcjb.AnswerSignInBean
import com.garrilix.common.bean.qcjb.ChallengeResultBean
import com.garrilix.common.bean.qcjb.GameTaskBean
import com.garrilix.common.bean.qcjb.SignupActivityBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.NetworkResult
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import com.garrilix.walk.home.model.SignupRequest
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.QdRequest
import unnamed.RequestCallback
import unnamed.ResultCallbacks

/**
 * The quiz home's backend calls: the page, the broadcast ticker, sign-in money, the limited-time
 * challenge (sign-up, result, and its withdrawal after a bound phone, to WeChat or Alipay), free
 * energy, the game tasks and the ranking.
 */
class AnswerHomeViewModel : BaseViewModel() {

    /**
     * Wraps both outcomes in NetworkResult so the page can tell a failure from data; stays null
     * until the first load.
     */
    val homeLiveData = MutableLiveData<NetworkResult<AnswerHomeBean.Result>?>()
    /**
     * Holds the sign-up's bm_is_success string, or "0" for a null result; errors only toast and
     * leave it unchanged.
     */
    val joinChallengeLiveData = MutableLiveData<String>()
    val signInInfoLiveData = MutableLiveData<AnswerSignInBean.Result?>()
    /**
     * Typed Any? so that a success without a body can still be told from a refusal: success posts
     * the body or Unit, failure posts null.
     */
    val signInResultLiveData = MutableLiveData<Any?>()
    val rollingLiveData = MutableLiveData<AnswerRollingBean.Result?>()
    val challengeResultLiveData = MutableLiveData<ChallengeResultBean?>()
    val alipayAuthLiveData = MutableLiveData<AlipayAuthBean?>()
    /**
     * Null means the take failed after a toast; otherwise it holds the returned LiveBean.
     */
    val takeLivesLiveData = MutableLiveData<LiveBean?>()
    /**
     * true on success; false on failure, posted after the error toast.
     */
    val withdrawLiveData = MutableLiveData<Boolean>()
    /**
     * true once the code checks out; false after the error toast.
     */
    val bindPhoneLiveData = MutableLiveData<Boolean>()
    val taskListLiveData = MutableLiveData<NetworkResult<GameTaskBean.Result>>()
    val rewardLiveData = MutableLiveData<RedPackageBean?>()
    val rankLiveData = MutableLiveData<AnswerRankBean?>()

    /** The game tasks shown last, by tab type. */
    val taskMap = HashMap<Int?, List<GameTaskBean.Result.TaskItemBean>?>()

    /**
     * The pairs become the request parameters, onFailed gets the error message and defaults to a
     * toast, and onSuccess gets the parsed body, which may be null. Each call makes a new
     * RequestHelper.
     */
    private fun <T> post(path: String, type: Class<T>, vararg params: Pair<String, Any?>, onFailed: (String) -> Unit = ToastHelper::show, onSuccess: (T?) -> Unit) =
        RequestHelper().call(path, RequestParams.params(*params), type, ResultCallbacks<T>(onSuccess, { onFailed(it.errMsg) }))

    /**
     * A failure stores an error result instead of toasting, so the page can draw its own error
     * state.
     */
    fun loadHomeData() = post("quiz/home", AnswerHomeBean.Result::class.java, onFailed = {
        homeLiveData.value = NetworkResult.error(it)
    }) { homeLiveData.value = NetworkResult.success(it) }

    /**
     * Failures are ignored, which leaves the last ticker in place.
     */
    fun loadRollingInfo() = QdRequest().fetchRollingInfo(ResultCallbacks<AnswerRollingBean.Result>({ rollingLiveData.value = it }, {}))

    /**
     * A failure toasts and leaves signInInfoLiveData unchanged.
     */
    fun loadSignInInfo() = post("quiz/signin_info", AnswerSignInBean.Result::class.java) { signInInfoLiveData.value = it }

    /** Signs today in; a refusal answers null. */
    fun signIn() = post("quiz/signin", Any::class.java, onFailed = { signInResultLiveData.value = null }) {
        // A null body becomes Unit so that success never posts null, e.g. an empty success posts
        // Unit and a refusal posts null.
        signInResultLiveData.value = it ?: Unit
    }

    fun loadChallengeResult() = post("quiz/challenge_result", ChallengeResultBean::class.java) { challengeResultLiveData.value = it }

    /** Signs up for the limited-time challenge: "1" when signed up. */
    fun joinChallenge() = SignupRequest(object : RequestCallback<SignupActivityBean.Result?> {
        override fun onSuccess(result: SignupActivityBean.Result?, code: Int) {
            // A null result counts as not signed up, "0".
            joinChallengeLiveData.value = result?.bm_is_success ?: "0"
        }

        // Errors only toast, and observers get nothing.
        override fun onError(errMsg: String, code: Int) = ToastHelper.show(errMsg)
    }).execute()

    /**
     * Toasts and then posts null, so observers also see the failure.
     */
    fun takeLives() = post("quiz/take_lives", LiveBean::class.java, onFailed = {
        ToastHelper.show(it)
        takeLivesLiveData.value = null
    }) { takeLivesLiveData.value = it }

    /**
     * Both outcomes only toast; no LiveData changes.
     */
    fun sendSmsCode(phone: String) = RequestHelper().sendSmsCode(phone, ResultCallbacks<Any>({ ToastHelper.show("验证码已发送") }, { ToastHelper.show(it.errMsg) }))

    /** Binds [phone] with the SMS [code] it was sent. */
    fun bindPhone(phone: String, code: String) = RequestHelper().verifySmsCode(phone, code, ResultCallbacks<Any>({ bindPhoneLiveData.value = true }, {
        ToastHelper.show(it.errMsg)
        bindPhoneLiveData.value = false
    }))

    /**
     * Withdraws the challenge's money to WeChat ([payType] "1") or Alipay ("2"). An Alipay account
     * not bound yet is first authorised: the auth string comes through alipayAuthLiveData.
     */
    fun withdraw(payType: String) {
        // Read before the requests, so the amount is that of whatever result was loaded when the
        // key was pressed, and null if none was.
        val money = challengeResultLiveData.value?.money
        // Asks for the account's withdrawal info first to learn whether Alipay is bound; if this
        // fails, it toasts and nothing else happens.
        RequestHelper().withdrawInfo(ResultCallbacks({ info ->
            if (payType == "2" && info?.isBind_ali != true) {
                // Alipay without a bound account, including a null info, goes to authorisation,
                // and no withdrawal is made in this call; e.g. payType "2" with isBind_ali false
                // posts only the auth result.
                post("quiz/alipay_auth", AlipayAuthBean::class.java) { alipayAuthLiveData.value = it }
            } else {
                // WeChat, or an already bound Alipay, withdraws the stored money under the source
                // "challenge" with the chosen payType.
                RequestHelper().withdraw(null, money, null, "challenge", payType, ResultCallbacks({ withdrawLiveData.value = true }, {
                    ToastHelper.show(it.errMsg)
                    withdrawLiveData.value = false
                }))
            }
        }, { ToastHelper.show(it.errMsg) }))
    }

    /**
     * Counts task requests: each call takes the next number, and only the holder of the current
     * number may post.
     */
    private var latestTasks = 0

    /** Loads tab [type]'s tasks; only the latest request's answer is handed on (the sheet files it under the tab shown). */
    fun loadTaskList(type: String): Unit {
        // E.g. tab A then tab B requested quickly get 1 and 2; if A answers last, 1 is not 2 and
        // its answer is dropped.
        val request = ++latestTasks
        // A stale failure is dropped the same way as a stale success, so an old error cannot
        // overwrite the newer tab.
        post("quiz/tasks", GameTaskBean.Result::class.java, "type" to type, onFailed = {
            if (request == latestTasks) taskListLiveData.value = NetworkResult.error(it)
        }) { if (request == latestTasks) taskListLiveData.value = NetworkResult.success(it) }
    }

    /**
     * A failure toasts and leaves rewardLiveData unchanged.
     */
    fun takeReward(id: String) = post("quiz/task_reward", RedPackageBean::class.java, "id" to id) { rewardLiveData.value = it }

    /**
     * A failure toasts and leaves rankLiveData as it was, so the dialog keeps its last ranking.
     */
    fun loadRank() = post("quiz/rank", AnswerRankBean::class.java) { rankLiveData.value = it }
}
