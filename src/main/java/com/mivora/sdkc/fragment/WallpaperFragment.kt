/*
 * Shows a wallpaper and saves it: initData and the change button call requestWallpaper, the
 * wallpaperUrlData observer loads each new URL into the image view with Glide, and the download
 * button loads the current URL again as a bitmap to store as PNG in the album.
 */
package com.mivora.sdkc.fragment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.mivora.sdkc.viewModel.WallpaperViewModel
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.sdkc.databinding.FragmentWallpaperBinding
import unnamed.clickWithTrigger

class WallpaperFragment : BaseDbFragment <WallpaperViewModel, FragmentWallpaperBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.tvChange.clickWithTrigger{
            // 重新加载图片
            mViewModel.requestWallpaper()
        }
        mDatabind.tvDownload.clickWithTrigger {
            // 保存图片
            Glide.with(this).asBitmap().load(mViewModel.wallpaperUrlData.value).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // 保存图片的逻辑在这里实现
                    if (ImageUtils.save2Album(resource, Bitmap.CompressFormat.PNG) != null) {
                        ToastUtils.showToast("已保存至手机")
                    } else {
                        ToastUtils.showToast("保存失败")
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })

        }
    }

    override fun createObserver() {
        mViewModel.wallpaperUrlData.observe(this){ //圖片變了就會同步過來
            Glide.with(this).load(it).into(mDatabind.ivWallpaper)
        }
    }

    override fun initData() {
        mViewModel.requestWallpaper()
    }
}
