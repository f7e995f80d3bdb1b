/*
 * Gives every home row binder one ViewHolder and one show method. Subclasses pick a layout,
 * item_home_row by default, and call show from onBindViewHolder. Holder looks up its four views
 * once by fixed ids; each is null when the layout lacks it, so show updates only the views
 * present.
 */
package com.garrilix.walk.home.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.walk.R
import me.drakeet.multitype.ItemViewBinder
import unnamed.ImageLoader

/** A home row: an optional image, a title over a line of text, and an action button. */
abstract class HomeRowBinder<T>(private val layoutId: Int = R.layout.item_home_row) :
    ItemViewBinder<T, HomeRowBinder.Holder>() {

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView? = itemView.findViewById(R.id.row_image)
        val title: TextView? = itemView.findViewById(R.id.row_title)
        val desc: TextView? = itemView.findViewById(R.id.row_desc)
        val action: TextView? = itemView.findViewById(R.id.row_action)

        /** Shows a row's texts; an empty image or action hides its view. */
        fun show(titleText: String?, descText: String?, actionText: String?, imageUrl: String? = null) {
            title?.text = titleText
            desc?.text = descText
            desc?.visibility = if (descText.isNullOrEmpty()) View.GONE else View.VISIBLE
            action?.text = actionText
            action?.visibility = if (actionText.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Visibility is set both ways on every bind because holders are recycled: an image
            // hidden for one row must reappear for the next row that has one.
            image?.visibility = if (imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (!imageUrl.isNullOrEmpty()) image?.let { ImageLoader.loadImage(it.context, imageUrl, it) }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        Holder(inflater.inflate(layoutId, parent, false))
}
