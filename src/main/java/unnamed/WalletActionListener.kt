/*
 * WalletPresenter is built with this listener, and the page implements it to show the dialogs and
 * the ad.
 */
package unnamed

import com.garrilix.common.bean.ccy.RuleBean

/** What the older wallet page does for its presenter: the rules, an interstitial, a failed withdrawal. */
interface WalletActionListener {
    fun showRulesDialog(content: String)

    fun showInterstitialAd()

    fun showTxFailDialog(rule: RuleBean)
}
