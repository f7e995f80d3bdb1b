/*
 * Shows a vertically paging list of wallpapers handed in through arguments, opened at a chosen
 * position, where the user can download an item, switch full-screen display for every item, or
 * open a report page. newInstance packs the position, report URL and list into a Bundle, and
 * initView unpacks them, asks the view model for the downloaded ids and builds the RecyclerView.
 * When the downloaded ids arrive, the matching items are marked and refreshList pushes the list
 * into the adapter. A download tap stores the item's id, URL and index in fields, checks storage
 * permission, and startDownload later reads those fields; the downloading flag blocks a second
 * download until the callback clears it.
 */
package com.garrilix.walk.home.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.garrilix.common.bean.WallpaperListModel
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.init
import com.garrilix.walk.R
import com.garrilix.walk.databinding.FragmentWallpaperDetailBinding
import com.garrilix.walk.home.activity.WebReportActivity
import com.garrilix.walk.home.adapter.WallpaperDetailAdapter
import com.garrilix.walk.home.viewmodel.WallpaperDetailViewModel
import unnamed.DownloadCallback
import unnamed.ImageDownloader
import unnamed.StatusBarPadder
import unnamed.StatusBarUtils

class WallpaperDetailFragment : BaseDbFragment<WallpaperDetailViewModel, FragmentWallpaperDetailBinding>() {
    /**
     * Index of the first item to show; refreshList scrolls back to this index on every refresh,
     * not to where the user last stopped.
     */
    private var position = 0
    private var reportUrl = ""
    /**
     * Replaced by the list from arguments in initView; the download observer sets isDownload on
     * these same item objects.
     */
    private var wallpaperList = arrayListOf<WallpaperListModel.Result.MyList>()
    private val adapter by lazy { WallpaperDetailAdapter() }
    /**
     * Built in code and added to flRecyclerView in initRecyclerView instead of being inflated from
     * the layout.
     */
    private val rvWallpaper by lazy { RecyclerView(mActivity) }
    private val snapHelper by lazy { PagerSnapHelper() }
    /**
     * True from the start of startDownload until onError or onSuccess runs; while it is set,
     * download taps only show a tip.
     */
    private var downloading = false
    /**
     * reportId, downloadUrl and clickedPosition are set by the download tap and read later by
     * startDownload and its callback, which may run only after the asynchronous permission result.
     */
    private var reportId = ""
    private var downloadUrl = ""
    private var clickedPosition = 0

    //权限
    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    override fun createObserver() {
        super.createObserver()
        // Compares every item id with every emitted id. For example, with items a, b, c and
        // emitted ids [b], only b is marked. Items with no match keep their current flag.
        mViewModel.mDownloadWallpaper.observe(viewLifecycleOwner) {
            for (i in wallpaperList.indices) {
                for (j in it.indices) {
                    if (wallpaperList[i].id == it[j]) {
                        wallpaperList[i].isDownload = true
                    }
                }
            }
            refreshList()
        }

        // Any change of this value sets the list again and jumps back to the start position.
        mViewModel.mShowAllWallpaper.observe(viewLifecycleOwner) {
            refreshList()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm = mViewModel
        mDatabind.click = ClickProxy()
        StatusBarUtils.setTransparent(mActivity)
        StatusBarPadder.applyStatusBarHeight(mDatabind.flTranslucent, StatusBarUtils.getStatusBarHeight(mActivity))
        arguments?.let {
            position = it.getInt("POSITION", 0)
            reportUrl = it.getString("REPORT_URL", "")
            // Reads the list under the same key that newInstance writes.
            wallpaperList = it.getSerializable("WALLPAPER_LIST") as ArrayList<WallpaperListModel.Result.MyList>
        }
        // 初始化 LiveData 数据
        mViewModel.queryDownloadWallpaper()
        initRecyclerView()
        //标题栏返回
        mDatabind.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                activity?.finish()
            }
        })
        //权限
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                // Keeps only the granted entries, so granted holds just the names of the
                // permissions that were allowed.
                val mapGranted = it.filterValues { result ->
                    result == true
                }
                val granted = mutableListOf<String>().apply {
                    mapGranted.forEach { (key, _) ->
                        add(key)
                    }
                }
                // Download starts only when every requested permission comes back granted. An
                // empty result map is an interrupted request and does not pass.
                if (it.isNotEmpty() && granted.size == it.size) {
                    //权限通过
                    startDownload()
                } else {
                    //权限不通过
                    ToastUtils.showWarning("下载图片需要读取多媒体文件才能正常使用！")
                }
            }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initRecyclerView() {
        rvWallpaper.init(
            LinearLayoutManager(context, RecyclerView.VERTICAL, false),
            adapter, false
        )
        mDatabind.flRecyclerView.addView(rvWallpaper)
        snapHelper.attachToRecyclerView(rvWallpaper)

        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.llDownload -> {
                    // The already-downloaded check comes first, so a downloaded item shows its tip
                    // even while another download is running.
                    if (adapter.data[position].isDownload) {
                        ToastUtils.showTip("该图片已下载，请到相册内查看")
                    } else if (downloading) {
                        ToastUtils.showTip("下载中，请稍后")
                    } else {
                        reportId = adapter.data[position].id
                        downloadUrl = adapter.data[position].img
                        clickedPosition = position
                        checkPermissionAndDownload()
                    }
                }
                R.id.ivWallpaperDetail -> {
                    // The tapped item's flag decides the new value for all items. If the tapped
                    // item is false, every item becomes true and the whole list is rebound.
                    val showAll = !adapter.data[position].isShowAllScreen
                    mViewModel.mShowAllScreen.value = showAll
                    adapter.data.forEach { it.isShowAllScreen = showAll }
                    adapter.notifyDataSetChanged()
                }
                R.id.ivReport -> {
                    // Opens the report page with the report URL and the tapped item's id as
                    // extras.
                    reportId = adapter.data[position].id
                    val intent = Intent(activity, WebReportActivity::class.java)
                        .putExtras(
                            bundleOf(
                                "url" to reportUrl,
                                "id" to reportId
                            )
                        )
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Sets the whole stored list into the adapter, so flags set on its items show up after this
     * call.
     */
    private fun refreshList() {
        adapter.setList(wallpaperList)
        rvWallpaper.scrollToPosition(position)
    }

    /**
     * Checks only READ_EXTERNAL_STORAGE. If it is already granted, the download starts at once;
     * otherwise the launcher callback from initView decides.
     */
    private fun checkPermissionAndDownload() {
        val permission = Manifest.permission.READ_EXTERNAL_STORAGE
        val granted = ContextCompat.checkSelfPermission(mActivity, permission)
        if (granted != PackageManager.PERMISSION_GRANTED) {//说明未授权
            //进行权限请求
            permissionLauncher.launch(arrayOf(permission))
        } else {//已经授权了
            startDownload()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun startDownload() {
        ToastUtils.showToast("开始下载")
        downloading = true

        // A new downloader is made for each download and is given the URL saved by the click
        // handler.
        val imageDownloader = ImageDownloader(mActivity)
        imageDownloader.setUrl(downloadUrl)
        imageDownloader.start(object : DownloadCallback {
            override fun onError() {
                downloading = false
                ToastUtils.showToast("下载失败")
            }

            // Saves the id through the view model and marks the item at the stored index, so the
            // item shows as downloaded at once.
            override fun onSuccess() {
                mViewModel.saveDownloadWallpaper(reportId)
                adapter.data[clickedPosition].isDownload = true
                adapter.notifyDataSetChanged()
                downloading = false
                ToastUtils.showToast("下载成功，请到相册内查看")
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Empty inner class, assigned to the binding's click variable in initView.
     */
    inner class ClickProxy

    companion object {
        /**
         * The Bundle keys here must match the ones initView reads. A missing list would break the
         * cast there.
         */
        fun newInstance(
            position: Int,
            reportUrl: String,
            wallpaperList: ArrayList<WallpaperListModel.Result.MyList>,
        ) = WallpaperDetailFragment().apply {
            arguments = Bundle().apply {
                putInt("POSITION", position)
                putString("REPORT_URL", reportUrl)
                putSerializable("WALLPAPER_LIST", wallpaperList)
            }
        }
    }
}
