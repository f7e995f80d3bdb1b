/*
 * Opens each tool fragment through BaseReplaceFragmentActivity.startFragment, takes the activity
 * it starts from the application's shadow, and drives that activity's views by id. Before each
 * assertion it waits with AppDriver.settle on a condition. The quote test pins the backend's quote
 * list so the changed text is known in advance. The wallpaper test compares top-left pixel colours
 * with the images the backend serves. Before saving, it swaps a wrapping provider into the content
 * resolver so the insert can succeed and be queried afterwards.
 */
package com.garrilix.walk

import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ProviderInfo
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import backend.wallpapers
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.mivora.sdkc.fragment.QuoteFragment
import com.mivora.sdkc.fragment.WallpaperFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** The quote and wallpaper tool pages, each in the page host the app opens fragments with. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ToolPageTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The host's intent is read back from the application's shadow with nextStartedActivity, which
     * is null if startFragment started nothing. AppDriver.start brings the intent up and returns
     * the activity.
     */
    private fun open(fragment: Fragment) = BaseReplaceFragmentActivity.startFragment(fragment, app).let {
        AppDriver.start(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theQuoteChangesAndCopies() {
        val page = open(QuoteFragment())
        val content = page.findViewById<TextView>(R.id.tvContent)!!
        AppDriver.settle { content.text.isNotEmpty() }
        assertTrue(content.text.toString() in backend.store.wallpapers.quotes)

        // With the list cut to one quote, whatever quote the change tap fetches must be this one,
        // so the assertion does not rest on which quote is picked.
        backend.store.wallpapers.quotes.apply { clear(); add("天行健，君子以自强不息。") }
        page.findViewById<TextView>(R.id.tvChange)!!.performClick()
        AppDriver.settle { content.text.toString() == "天行健，君子以自强不息。" }
        assertEquals("天行健，君子以自强不息。", content.text.toString())

        page.findViewById<TextView>(R.id.tvCopy)!!.performClick()
        AppDriver.settle()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("天行健，君子以自强不息。", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theWallpaperChangesAndSavesToTheAlbum() {
        val page = open(WallpaperFragment())
        val image = page.findViewById<ImageView>(R.id.ivWallpaper)!!
        // Reads pixel (0, 0) of the shown bitmap and masks off alpha, so 0xFF336699 compares as
        // 0x336699. No drawable, or one that is not a BitmapDrawable, gives 0.
        fun shownColour() = ((image.drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0) ?: 0) and 0xFFFFFF
        val wallpapers = backend.store.wallpapers.wallpapers
        // The colour of the image the stand-in serves for wallpaper [i].
        fun servedColour(i: Int) = BitmapFactory.decodeStream(URL(backend.url + "wallpaper/img?id=" + wallpapers[i].id).openStream()).getPixel(0, 0) and 0xFFFFFF
        AppDriver.settle { shownColour() == servedColour(0) }
        assertEquals(servedColour(0), shownColour())

        page.findViewById<TextView>(R.id.tvChange)!!.performClick()
        // Waiting on the colour tells wallpaper 0 from wallpaper 1 only if their served images
        // differ at the top-left pixel. servedColour(1) throws unless the store holds at least two
        // wallpapers.
        AppDriver.settle { shownColour() == servedColour(1) }
        assertEquals(servedColour(1), shownColour())

        // The wrapper must be registered for MediaStore's authority before the download tap. The
        // save's insert then goes through it, and the later query reads the same wrapped provider.
        val mediaStore = DeviceMediaStore(ShadowContentResolver.getProvider(MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
        mediaStore.attachInfo(app, ProviderInfo().apply { authority = MediaStore.AUTHORITY })
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore)
        page.findViewById<TextView>(R.id.tvDownload)!!.performClick()
        AppDriver.settle { ShadowToast.getTextOfLatestToast() == "已保存至手机" }
        assertEquals("已保存至手机", ShadowToast.getTextOfLatestToast())
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.RELATIVE_PATH), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals("DCIM/${app.packageName}", it.getString(0))
        }
    }

    /**
     * The device's media store: Robolectric's, which, unlike Android's, refuses an image whose MIME
     * type is the wildcard the album saver gives; Android's takes the type from the file name, as here.
     */
    private class DeviceMediaStore(private val store: ContentProvider) : ContentProvider() {
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri? {
            // Only the exact wildcard is dropped; any other MIME type, and null values, pass to
            // the wrapped provider unchanged.
            if (values?.getAsString(MediaStore.MediaColumns.MIME_TYPE) == "image/*") values.remove(MediaStore.MediaColumns.MIME_TYPE)
            return store.insert(uri, values)
        }
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?) =
            store.query(uri, projection, selection, args, sortOrder)
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = store.update(uri, values, selection, args)
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = store.delete(uri, selection, args)
        override fun getType(uri: Uri) = store.getType(uri)
        override fun openFile(uri: Uri, mode: String) = store.openFile(uri, mode)
    }
}
