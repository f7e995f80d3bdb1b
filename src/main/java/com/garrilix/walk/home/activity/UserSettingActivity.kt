/*
 * Sets up three lists: a three-column grid and a list filled from the setting/about response, and
 * a list of entries passed in the intent. Tapping an entry matches its text to open the permission
 * dialog, the privacy-revoke popup or the delete-account confirm. The last two call signOut, which
 * on success clears the stored user and opens the login page with NEW_TASK and CLEAR_TASK, so back
 * cannot return here; on failure it only shows a toast.
 */
package com.garrilix.walk.home.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.setting.ui.adapter.ToolSettingAdapter
import com.common.setting.ui.adapter.ToolUserAdapter
import com.common.setting.ui.adapter.ToolUserSquareAdapter
import com.common.setting.ui.dialog.SettingPermissionDialog
import com.common.setting.ui.dialog.WithdrawPrivacyDialog
import com.garrilix.common.bean.walk.HomeMeFeatures
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import com.garrilix.common.utils.CacheUtils
import com.garrilix.walk.R
import com.lxj.xpopup.XPopup
import unnamed.AboutResult
import unnamed.ConfigHolder
import unnamed.ResultCallbacks

/**
 * The settings screen, opened from the "me" page with the entries it moved here
 * ("HomeMeFeaturesList"): the account tiles and about rows the backend answers, then those
 * entries (permissions, revoking the privacy consent, deleting the account).
 */
class UserSettingActivity : AppCompatActivity() {

    private val squareAdapter = ToolUserSquareAdapter()
    private val userAdapter = ToolUserAdapter()
    private val settingAdapter = ToolSettingAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "设置"
        setContentView(R.layout.activity_user_setting)
        findViewById<RecyclerView>(R.id.setting_square).apply { layoutManager = GridLayoutManager(context, 3); adapter = squareAdapter }
        findViewById<RecyclerView>(R.id.setting_user).apply { layoutManager = LinearLayoutManager(context); adapter = userAdapter }
        findViewById<RecyclerView>(R.id.setting_list).apply { layoutManager = LinearLayoutManager(context); adapter = settingAdapter }
        // A missing or wrongly typed extra becomes null, and orEmpty then leaves the entry list
        // empty.
        @Suppress("UNCHECKED_CAST")
        val features = intent.getSerializableExtra("HomeMeFeaturesList") as? List<HomeMeFeatures.DataBean.ListBean>
        // Only text and url are carried over. Null fields become empty strings, so onSetting
        // always gets a non-null text.
        settingAdapter.setList(features.orEmpty().map { AboutResult.About(text = it.text ?: "", url = it.url ?: "") })
        settingAdapter.setOnItemClickListener { _, _, position -> onSetting(settingAdapter.getItem(position).text) }
        userAdapter.setOnItemClickListener { _, _, position ->
            if (userAdapter.getItem(position).text == "清除缓存") {
                // Only the tile whose text is exactly 清除缓存 reacts: the cache is cleared and just
                // that row is rebound.
                CacheUtils.clearAllCache(this)
                userAdapter.notifyItemChanged(position)
            }
        }
        // Sent after all three adapters are attached. A null body passes null to both setList
        // calls, and a failure only shows the error toast.
        RequestHelper().call("setting/about", RequestParams.params(), AboutResult::class.java, ResultCallbacks<AboutResult>(onSuccess = {
            squareAdapter.setList(it?.aboutListTwo)
            userAdapter.setList(it?.aboutList)
        }, onFailed = { ToastHelper.show(it.errMsg) }))
    }

    private fun onSetting(text: String) {
        // Matched by substring in this order, so a text holding several keywords takes the first
        // match, and a text holding none does nothing.
        when {
            text.contains("权限") -> SettingPermissionDialog(this) {
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
            }.show()
            text.contains("隐私") -> XPopup.Builder(this).asCustom(WithdrawPrivacyDialog(this) { signOut("privacy/revoke") }).show()
            // Only the confirm callback calls user/delete; the cancel callback is null.
            text.contains("注销") -> XPopup.Builder(this).asConfirm(
                "注销账号", "注销后账号及其金币、余额将无法恢复，确定注销吗？", "取消", "注销",
                { signOut("user/delete") }, null, false, R.layout.dialog_log_out_tips
            ).show()
        }
    }

    /** Revokes the consent or deletes the account at the backend, then leaves for the login page. */
    private fun signOut(path: String) = RequestHelper().call(path, RequestParams.params(), Any::class.java, ResultCallbacks<Any>(onSuccess = {
        ConfigHolder.getInstance().setUser("", "")
        startActivity(Intent(this, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }, onFailed = { ToastHelper.show(it.errMsg) }))
}
