package com.garrilix.walk.home.model

import com.garrilix.common.bean.BaseRequestModel
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import com.garrilix.walk.consdef.ModelRequestType
import unnamed.DataCallback
import unnamed.QdRequest
import unnamed.RequestCallback
import unnamed.forType

/** The home page's withdrawal info. */
class WithdrawInfoModel(private val callback: DataCallback<Any>) {
    val infoType = ModelRequestType.NEW_WITHDRAW_MONEY_MODEL.ordinal

    fun load() = RequestHelper().call("withdraw/info", RequestParams.commonParams(), HomeWithdrawMoneyInfo::class.java, callback.forType<HomeWithdrawMoneyInfo>(infoType))
}

/** The YiDun captcha check. */
class CaptchaModel(private val callback: DataCallback<Any>) {
    val captchaType = ModelRequestType.NEW_YI_DUN_VERIFY_MODEL.ordinal

    fun requestYiDun() = RequestHelper().call("captcha/config", RequestParams.commonParams(), YiDunVerifyBean::class.java, callback.forType<YiDunVerifyBean>(captchaType))

    fun verify(validate: String, captcha_id: String) = RequestHelper().call(
        "captcha/verify", RequestParams.params("validate" to validate, "captcha_id" to captcha_id),
        YiDunVerifyBean::class.java, callback.forType<YiDunVerifyBean>(captchaType)
    )
}

/** Exchanges gold for money. */
class ExchangeModel(private val callback: DataCallback<Any>) {
    val exchangeType = ModelRequestType.NEW_MONEY_TI_XIAN_MODEL.ordinal

    fun exchange(uid: String, gold: String?, phone: String?) = RequestHelper().call(
        "gold/exchange", RequestParams.params("uid" to uid, "gold" to gold, "phone" to phone),
        WithdrawResult::class.java, callback.forType<WithdrawResult>(exchangeType)
    )
}

/** A request by type name, answered to its own callback. */
class TypeRequestModel(private val callback: RequestCallback<BaseRequestModel>) {
    fun request(type: String) = RequestHelper().call(
        "type/request", RequestParams.params("type" to type), BaseRequestModel::class.java,
        object : QdRequest.RequestCallback<BaseRequestModel> {
            override fun onSuccess(childBean: BaseRequestModel?, status: Int, msg: String?) = callback.onSuccess(childBean, status)

            override fun onFailed(isRespObj: Boolean, status: Int, errMsg: String) = callback.onError(errMsg, status)
        })
}
