package unnamed

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads an image URL into a view (Glide). */
object ImageLoader {
    fun loadImage(context: Context, url: String?, view: ImageView) {
        Glide.with(context).load(url).into(view)
    }

    fun load(context: Context?, url: String?, view: ImageView) = loadImage(context ?: view.context, url, view)
}
