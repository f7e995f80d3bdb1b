/*
 * Requests the withdrawal records once on creation and turns each record into a plain text row in
 * a linear list, showing an empty notice when there are none. The request carries the common
 * parameters and is parsed as a list of Record; a failure only toasts its message and leaves the
 * page as laid out.
 */
package com.garrilix.answer.mvvm.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.answer.R
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import com.google.gson.reflect.TypeToken
import unnamed.ResultCallbacks

/** The withdrawal records (route /b_walk_feed/NewWithDrawDataActivity): each withdrawal's money and account, newest first. */
class NewWithDrawDataActivity : AppCompatActivity() {

    /** A withdrawal: its money and where it went. */
    class Record(val money: String?, val way: String?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_data)
        title = "提现明细"
        /**
         * The anonymous TypeToken subclass keeps the List<Record> element type at runtime, which a
         * plain class literal would lose to erasure.
         */
        RequestHelper().call("withdraw/records", RequestParams.commonParams(), object : TypeToken<List<Record>>() {}.type,
            ResultCallbacks<List<Record>>({ records ->
                val list = findViewById<LinearLayout>(R.id.llRecords)
                // A null list counts as empty; the row padding is in pixels, 16 above and 16
                // below.
                records.orEmpty().forEach { list.addView(TextView(this).apply { text = "${it.money}元  提现到${it.way}"; setPadding(0, 16, 0, 16) }) }
                // Null and empty both show the notice, e.g. two records give two rows and hide it.
                findViewById<View>(R.id.tvNoData).visibility = if (records.isNullOrEmpty()) View.VISIBLE else View.GONE
            }, { ToastHelper.show(it.errMsg) }))
    }
}
