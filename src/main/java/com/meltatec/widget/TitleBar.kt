/*
 * Builds a fixed-height top bar in code on a RelativeLayout. A bottom divider is added at
 * construction, while the centred title and the back button are created lazily and added the first
 * time they are used. Action buttons are laid out from the end edge toward the start, chained
 * through lastViewId. Badge and dot markers are pinned to the top-end corner of a given button by
 * its id.
 */
package com.meltatec.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.meltatec.dimen.dpToPx
import com.meltatec.momshop.R
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.view

class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * The divider is 1 pixel high, not 1dp, and spans the full width along the bottom edge.
     */
    init {
        // Bottom divider line
        val divider = View(context)
        divider.backgroundColorResource = R.color.bar_divider

        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        divider.layoutParams = layoutParams
        addView(divider)
    }

    /**
     * Keeps the parent's width spec but replaces the height spec, so a height set in XML has no
     * effect.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The bar always has a fixed height of 42dp
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(context.dpToPx(42), View.MeasureSpec.EXACTLY))
    }

    fun setBackImage(drawable: Int) {
        backView.imageResource = drawable
    }

    fun setBackListener(listener: View.OnClickListener) {
        backView.setOnClickListener(listener)
    }

    fun setTitle(strRes: Int) {
        setTitle(context.getString(strRes))
    }

    fun setTitle(str: String) {
        titleView.text = str
    }

    /**
     * Anko's textView{} inside this ViewGroup adds the view to the bar, so the title exists only
     * after its first use.
     */
    private val titleView: TextView by lazy {
            textView {
                textColorResource = R.color.second_black
                textSize = 16f
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply { addRule(RelativeLayout.CENTER_IN_PARENT) }
            }
        }

    /**
     * Reading backView, including through setBackImage or setBackListener, adds the 27dp back
     * button with the default image.
     */
    val backView: ImageView by lazy {
            imageView {
                imageResource = R.drawable.btn_navbar_back
                val lp = RelativeLayout.LayoutParams(context.dpToPx(27), context.dpToPx(27))
                lp.addRule(RelativeLayout.CENTER_VERTICAL)
                lp.marginStart = context.dpToPx(12)
                layoutParams = lp
            }
        }

    // Id of the last added image button; further buttons are placed at its start
    private var lastViewId: Int = 0

    /**
     * The first image button is pinned to the end edge, and each later one goes to the start of
     * the view whose id is lastViewId. Example: the first call anchors to the end and gets id 1,
     * and the second sits at the start of id 1 and gets id 2. addBadgeView and addDotView use this
     * id as their anchor.
     */
    fun addImageButton(drawableId: Int, listener: View.OnClickListener): ImageView {
        return imageView {
            imageResource = drawableId
            val lp = RelativeLayout.LayoutParams(context.dpToPx(27), context.dpToPx(27))
            lp.apply {
                addRule(RelativeLayout.CENTER_VERTICAL)
                if (lastViewId == 0) {
                    addRule(RelativeLayout.ALIGN_PARENT_END)
                } else {
                    addRule(RelativeLayout.START_OF, lastViewId)
                }
                marginEnd = context.dpToPx(12)
            }
            layoutParams = lp
            lastViewId++
            id = lastViewId

            setOnClickListener(listener)
        }
    }

    /**
     * drawableId is used as the string resource for the label. This method sets no id and does not
     * advance lastViewId, so a later button anchors to the last image button, not to this one.
     */
    fun addTextButton(drawableId: Int, listener: View.OnClickListener): TextView {
        return textView {
            backgroundResource = R.drawable.cart_submit_selector
            gravity = Gravity.CENTER
            setPadding(context.dpToPx(11), context.dpToPx(6), context.dpToPx(11), context.dpToPx(6))
            textColorResource = R.color.white
            textDirection = View.TEXT_DIRECTION_LTR
            textSize = 13f
            textResource = drawableId
            val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            lp.apply {
                addRule(RelativeLayout.CENTER_VERTICAL)
                if (lastViewId == 0) {
                    addRule(RelativeLayout.ALIGN_PARENT_END)
                } else {
                    addRule(RelativeLayout.START_OF, lastViewId)
                }
                marginEnd = context.dpToPx(12)
            }
            layoutParams = lp
            setOnClickListener(listener)
        }
    }

    /**
     * moreView needs an id, as buttons from addImageButton have. The negative margins push the
     * 15dp-high badge 2dp past the button's end and 1dp above its top.
     */
    fun addBadgeView(moreView: ImageView): TextView {
        return textView {
            backgroundResource = R.drawable.shape_circle_roral
            gravity = Gravity.CENTER
            minWidth = context.dpToPx(15)
            setPadding(context.dpToPx(4), paddingTop, context.dpToPx(4), paddingBottom)
            textColorResource = R.color.white
            textDirection = View.TEXT_DIRECTION_LTR
            textSize = 10f
            val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, context.dpToPx(15))
            lp.apply {
                addRule(RelativeLayout.ALIGN_TOP, moreView.id)
                addRule(RelativeLayout.ALIGN_END, moreView.id)
                marginEnd = -context.dpToPx(2)
                topMargin = -context.dpToPx(1)
            }
            layoutParams = lp
        }
    }

    /**
     * Unlike the badge, the 6dp dot sits inside the button's corner, inset 2dp from its top and
     * end.
     */
    fun addDotView(moreView: ImageView): View {
        return view {
            backgroundResource = R.drawable.shape_circle_roral
            val lp = RelativeLayout.LayoutParams(context.dpToPx(6), context.dpToPx(6))
            lp.apply {
                addRule(RelativeLayout.ALIGN_TOP, moreView.id)
                addRule(RelativeLayout.ALIGN_END, moreView.id)
                marginEnd = context.dpToPx(2)
                topMargin = context.dpToPx(2)
            }
            layoutParams = lp
        }
    }

    /**
     * removeViewInLayout does not request a new layout pass. lastViewId is left as it was, so the
     * next button is still placed at the start of that id.
     */
    fun removeBarView(view: View) {
        removeViewInLayout(view)
    }

}
