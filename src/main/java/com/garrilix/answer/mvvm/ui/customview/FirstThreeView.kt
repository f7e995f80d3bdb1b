/*
 * Builds a ranking card with a round avatar loaded by Glide, a rank badge image, a name line and a
 * pass line, all centred horizontally in this ConstraintLayout. The constructor reads the styled
 * attributes into fields and then builds every child view in code from those fields. The name line
 * is chained below the avatar by its id, and the pass line below the name line. The public setters
 * later replace the stored value and update the matching child view.
 */
package com.garrilix.answer.mvvm.ui.customview

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.Dimension
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.garrilix.answer.R

import unnamed.DensityUtils
import unnamed.ResourceUtils

class FirstThreeView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet?,
    defStyle: Int = 0
) : ConstraintLayout(context, attr, defStyle) {

    private var headImgView: ShapeableImageView? = null
    private var nameView: TextView? = null
    private var passView: TextView? = null

    private var name: String? = "名字"
    private var pass: String? = "第几关"
    private var headImg: String? = ""

    @Dimension
    private var size = 44f

    private var rankImg: Drawable? = ResourceUtils.getDrawable(this.context, R.mipmap.setup_close)
    private var strokeColor: ColorStateList? = null

    /**
     * Each attribute read here overwrites its field's initial value; getString, getColorStateList
     * and getDrawable give null when the attribute is not set in XML.
     */
    init {
        val ta: TypedArray =
            context.obtainStyledAttributes(attr, R.styleable.FirstThreeView)
        name = ta.getString(R.styleable.FirstThreeView_name)
        pass = ta.getString(R.styleable.FirstThreeView_passNum)
        headImg = ta.getString(R.styleable.FirstThreeView_headImg)
        strokeColor = ta.getColorStateList(R.styleable.FirstThreeView_strokeColor)
        rankImg = ta.getDrawable(R.styleable.FirstThreeView_rankImg)
        // getDimension returns pixels, so a dp value from XML arrives already converted, and so
        // does the 44dp fallback.
        size = ta.getDimension(R.styleable.FirstThreeView_size, DensityUtils.dp2px(44).toFloat())

        ta.recycle()
        // initViews must run after the attributes are read, because it sizes, colours and fills
        // the children from these fields.
        initViews()
    }

    private fun initViews() {
        headImgView = ShapeableImageView(context).also { headImgView ->
            headImgView.id = R.id.iv_head_img
            headImgView.strokeColor = strokeColor
            headImgView.setPadding(
                DensityUtils.dp2px(1),
                DensityUtils.dp2px(1),
                DensityUtils.dp2px(1),
                DensityUtils.dp2px(1)
            )
            headImgView.strokeWidth = DensityUtils.dp2px(2).toFloat()
            // A corner radius of half the side turns the square into a circle, so the 44dp default
            // gives a 22dp radius.
            headImgView.shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCorners(CornerFamily.ROUNDED, size / 2)
                .build()
            // size is a float pixel value, so toInt drops any fraction; 44dp at 2.75 density is
            // 121px exactly, but odd densities lose under a pixel.
            addView(headImgView, LayoutParams(size.toInt(), size.toInt()).also {
                it.leftToLeft = LayoutParams.PARENT_ID
                it.rightToRight = LayoutParams.PARENT_ID
                it.topToTop = LayoutParams.PARENT_ID
                it.topMargin = DensityUtils.dp2px(15)
            })
            Glide.with(context)
                .load(headImg)
                .into(headImgView)
        }

        // The badge has no id and no top margin, so it sits at the top of the parent while the
        // avatar starts 15dp lower; being added after the avatar, it draws over it.
        ImageView(context).also {
            it.setImageDrawable(rankImg)

            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also { lp ->
                lp.leftToLeft = LayoutParams.PARENT_ID
                lp.rightToRight = LayoutParams.PARENT_ID
                lp.topToTop = LayoutParams.PARENT_ID
            })
        }

        nameView = TextView(context).also { mNameView ->
            mNameView.maxWidth = DensityUtils.dp2px(90)
            mNameView.id = R.id.tv_rank_name
            mNameView.text = name
            mNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            mNameView.setTextColor(mNameView.context.getColor(R.color.color_BEA87A))
            mNameView.setSingleLine(true)
            mNameView.ellipsize = TextUtils.TruncateAt.END

            addView(mNameView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also {
                it.leftToLeft = LayoutParams.PARENT_ID
                it.rightToRight = LayoutParams.PARENT_ID
                // Only the name line is tied to the avatar; the badge does not affect its
                // position.
                it.topToBottom = R.id.iv_head_img
                it.topMargin = DensityUtils.dp2px(9)
            })
        }

        // The pass line gets no id because no other view is constrained to it.
        passView = TextView(context).also {
            it.maxWidth = DensityUtils.dp2px(80)
            it.text = pass
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            it.setTextColor(it.context.getColor(R.color.color_896433))
            it.setSingleLine(true)
            it.ellipsize = TextUtils.TruncateAt.END

            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also { lp ->
                lp.leftToLeft = LayoutParams.PARENT_ID
                lp.rightToRight = LayoutParams.PARENT_ID
                lp.topToBottom = R.id.tv_rank_name
                lp.topMargin = DensityUtils.dp2px(3)
            })
        }
    }

    fun setHeadImg(url: String) {
        headImg = url
        Glide.with(context)
            .load(headImg)
            .into(headImgView!!)
    }

    fun setName(mName: String) {
        name = mName
        nameView?.text = mName
    }

    fun setPass(mPass: String) {
        pass = mPass
        // Unlike setName, this parses the text as HTML, so tags in mPass are rendered as styling,
        // while the pass field keeps the raw string.
        passView?.text = Html.fromHtml(mPass)
    }
}
