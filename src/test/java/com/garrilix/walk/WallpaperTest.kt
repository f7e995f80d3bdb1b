/*
 * Opens the list activity by intent, waits for its RecyclerView to fill, then taps items and
 * follows the activity each tap starts, via AppDriver.next, to reach the wallpaper pages'
 * RecyclerView. Checks are made on the texts AppDriver.texts gathers, in the form "id: text", on
 * the toasts, on the backend store's download records and on the MediaStore rows the save leaves.
 * The marked-download test runs its steps in order: the first download, reopening the pages, the
 * refused second download, the report link and the image tap.
 */
package com.garrilix.walk

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import backend.wallpapers
import com.garrilix.walk.home.activity.WallpaperListActivity
import com.garrilix.walk.home.activity.WebReportActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** The wallpaper list (started by intent) and its wallpaper pages. */
@RunWith(RobolectricTestRunner::class)
class WallpaperTest : AppTest() {

    private fun openList(signIn: Boolean = true): Activity {
        if (signIn) login()
        val list = AppDriver.start(Intent(RuntimeEnvironment.getApplication(), WallpaperListActivity::class.java))
        AppDriver.settle { list.grid().adapter!!.itemCount > 0 }
        return list
    }

    private fun Activity.grid() = findViewById<RecyclerView>(R.id.rvWallpaper)!!

    /** Taps the wallpaper at [position] in the list and opens its page. */
    private fun openWallpaper(list: Activity, position: Int): RecyclerView {
        // findViewHolderForAdapterPosition gives null for an item that is not laid out, so the
        // short settle comes first. The !! fails the test if the item still is not there.
        AppDriver.settle(100)
        list.grid().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The pages list is taken as the first child of flRecyclerView; the cast fails if that
        // child is not a RecyclerView.
        val pages = (AppDriver.next(list).findViewById<ViewGroup>(R.id.flRecyclerView)!!).getChildAt(0) as RecyclerView
        AppDriver.settle(100) { pages.adapter!!.itemCount > 0 }
        return pages
    }

    @Test
    fun theListShowsAPageAndLoadsMore() {
        val list = openList()
        assertEquals(6, list.grid().adapter!!.itemCount)

        list.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.autoLoadMore()
        // Passing needs the store to hold more than 6 wallpapers and the one load-more to bring in
        // all the rest.
        AppDriver.settle(1000) { list.grid().adapter!!.itemCount > 6 }
        assertEquals(backend.store.wallpapers.wallpapers.size, list.grid().adapter!!.itemCount)
    }

    @Test
    fun withoutASessionThePagesShowUnmarked() {
        val pages = openWallpaper(openList(signIn = false), 0)
        assertTrue(AppDriver.texts(pages.findViewHolderForAdapterPosition(0)!!.itemView).contains("tvDownload: 下载"))
    }

    @Test
    fun aWallpaperDownloadsToThePicturesAndStaysMarked() {
        val list = openList()
        var pages = openWallpaper(list, 1)
        val page = pages.findViewHolderForAdapterPosition(1)!!.itemView
        assertTrue(AppDriver.texts(page).contains("tvDownload: 下载"))

        page.findViewById<ViewGroup>(R.id.llDownload)!!.performClick()
        val request = shadowOf(pages.context as Activity).lastRequestedPermission
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions.single())
        // Robolectric records the permission request without answering it. So the permission is
        // granted on the application, and the recorded request code and permissions are handed
        // back to the activity's callback by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        (pages.context as Activity).onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The holder can be null if position 1 is not laid out; == true turns that into false, so
        // the settle keeps waiting.
        fun marked() = pages.findViewHolderForAdapterPosition(1)?.let { AppDriver.texts(it.itemView).contains("tvDownload: 已下载") } == true
        AppDriver.settle { ShadowToast.getTextOfLatestToast() == "下载成功，请到相册内查看" && marked() && backend.store.wallpapers.downloads[signedInUser()?.uid] != null }

        assertTrue(marked())
        // The wallpaper at position 1 is recorded under id "2", the same id the report intent
        // carries further on.
        assertEquals(listOf("2"), backend.store.wallpapers.downloads[signedInUser()!!.uid]!!.toList())
        val pictures = arrayOf(MediaStore.Images.Media.RELATIVE_PATH, MediaStore.Images.Media.MIME_TYPE)
        RuntimeEnvironment.getApplication().contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pictures, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(listOf("Pictures", "image/png"), listOf(it.getString(0), it.getString(1)))
        }

        // Opened again, the page is marked from what the backend keeps; a second download is refused.
        pages = openWallpaper(list, 1)
        val again = pages.findViewHolderForAdapterPosition(1)!!.itemView
        assertTrue(AppDriver.texts(again).contains("tvDownload: 已下载"))
        again.findViewById<ViewGroup>(R.id.llDownload)!!.performClick()
        AppDriver.settle()
        assertEquals("该图片已下载，请到相册内查看", ShadowToast.getTextOfLatestToast())

        again.findViewById<View>(R.id.ivReport)!!.performClick()
        val report = shadowOf(pages.context as Activity).nextStartedActivity
        assertEquals(WebReportActivity::class.java.name, report.component!!.className)
        assertEquals("2", report.getStringExtra("id"))
        // The report's url extra, with ?id=2 appended, is fetched from the backend, and the
        // returned page must contain the expected heading.
        assertTrue(URL(report.getStringExtra("url") + "?id=2").readText().contains("举报壁纸 2"))

        // A tap on the image shows it alone.
        again.findViewById<View>(R.id.ivWallpaperDetail)!!.performClick()
        AppDriver.settle(100)
        assertEquals(emptyList<String>(), AppDriver.texts(pages.findViewHolderForAdapterPosition(1)!!.itemView))
    }
}
