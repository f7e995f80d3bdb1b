/*
 * Launches the manifest's launcher through AppDriver. After the wait, it uses the same decor view
 * both for the printed texts and for the drawn image.
 */
package com.garrilix.walk

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): opens the manifest's launcher under Robolectric, lets it settle,
 * prints what the screen shows and writes a screenshot to target/screen.png. Not part of the tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    @Test
    fun start() {
        val activity = AppDriver.launch()
        AppDriver.settle(4000)
        val root = activity.window.decorView
        println("== ${activity.javaClass.simpleName}")
        AppDriver.texts(root).forEach { println(it) }
        runCatching {
            // createBitmap throws on a zero width or height, which a view that is not laid out
            // has, so each side is raised to at least 1. That failure, and any failure to write
            // the file, is caught by runCatching and printed.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: target/screen.png")
        }.onFailure { println("no screenshot: $it") }
    }
}
