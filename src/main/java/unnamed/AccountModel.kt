package unnamed

import com.garrilix.common.network.RequestHelper
import com.garrilix.walk.home.presenter.WithdrawPresenter

/** Binds the bank account the ATM withdrawal pays to, then tells the presenter. */
class AccountModel(private val presenter: WithdrawPresenter) {

    fun bind(token: String?, deviceId: String?, account: String?) {
        RequestHelper().bindAccount(deviceId, account, ResultCallbacks(onSuccess = {
            presenter.showMessage("收款账户已绑定", 200)
        }, onFailed = {
            presenter.showErrorMessage(it.errMsg, it.code)
        }))
    }
}
