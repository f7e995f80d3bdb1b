/*
 * MeHost extends this interface, so the host of the "me" page answers both buttons.
 */
package unnamed

/** The "me" page header's buttons. */
interface UserInfoListener {
    fun onSettingClick()

    fun onWechatClick()
}
