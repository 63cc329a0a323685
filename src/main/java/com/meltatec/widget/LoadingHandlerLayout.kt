/*
 * Overlays one of three full-size state panels (loading, failure or empty) on top of the layout's
 * other children. Each show method first hides the other panels and stops the shared animator `f`,
 * then reveals its own panel. Each panel is built on its first request and afterwards only made
 * visible again, so its content is fixed by that first call. The loading panel takes its frame ids
 * from `DialogUtil`, which caches them, and drives them through `f`. Panels consume taps, except
 * the fail image, which forwards to `refreshListener`, and the empty-state button, which forwards
 * to its own listener.
 */
package com.meltatec.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.meltatec.dimen.dpToPx
import com.meltatec.momshop.R
import com.meltatec.util.DialogUtil
import com.meltatec.widget.animation.LoadingAnimator
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class LoadingHandlerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private var failView: View? = null
    private var emptyView: View? = null
    private var loadingView: View? = null
    private var blankView: View? = null

    /**
     * Animator shared by the loading panel; it is null until the loading panel is first built, and
     * every hide or show-other method stops it.
     */
    var f: LoadingAnimator? = null

    /**
     * These are the defaults `showFail` uses when arguments are omitted; they are read only when
     * the fail panel is first built.
     */
    var loadFailImg: Int = R.drawable.img_no_network
    var loadFailTip: String = ""
    var loadFail: String = ""
    var loadingStr = context.getString(R.string.OM_00_01_08)

    var refreshListener: View.OnClickListener? = null

    /**
     * ARGB literals above Int.MAX_VALUE need a Long, and toInt keeps the low 32 bits, so
     * 0xffffffff becomes -1 with all channels set.
     */
    var layoutBackgroundColor = 0xffffffffL.toInt()
    var textTipColor = 0xff9ba5a7L.toInt()

    fun showLoading() {
        showLoadingWithText()
    }

    /**
     * Default arguments are evaluated on every call, so changes to `loadingStr`, `textTipColor` or
     * `layoutBackgroundColor` affect the next call.
     */
    @JvmOverloads
    fun showLoadingWithText(string: String = this.loadingStr,
                            textColor: Int = textTipColor,
                            backgroundColor: Int = layoutBackgroundColor) {
        failView?.visibility = View.GONE
        emptyView?.visibility = View.GONE

        // The first call builds and attaches the panel; later calls only make it visible and
        // restart the animator.
        if (loadingView == null) {
            loadingView = DialogUtil.createSecondaryWaitView(context).apply {
                setBackgroundColor(backgroundColor)
                addView(this, matchParent, matchParent)
                setOnClickListener(NoOpClickListener.instance)
                val ImageView = findViewById<ImageView>(R.id.loading)
                // The frame id list is looked up once and stored on `DialogUtil`, so later layouts
                // reuse it.
                if (DialogUtil.loadingResIds == null) DialogUtil.loadingResIds = DialogUtil.getLoadingResourceIds(this@LoadingHandlerLayout.context)

                // The animator is created on the first build; if one already exists, it is
                // restarted instead.
                if (f == null)
                    f = LoadingAnimator(ImageView, DialogUtil.loadingResIds, 30, true)
                else f?.start()

            }
        } else {
            loadingView?.visibility = View.VISIBLE
            f?.start()
        }
    }


    fun showEmpty(img: Int, tip: String, message: String) {
        showEmptyWithButton(img, tip,  message )
    }


    @JvmOverloads
    fun showFail(img: Int = this.loadFailImg,
                 tip: String = this.loadFailTip,
                 message: String = this.loadFail,
                 color: Int = textTipColor) {
        emptyView?.visibility = View.GONE
        loadingView?.visibility = View.GONE
        // The animator is stopped so it doesn't keep running behind a hidden loading panel.
        f?.stop()

        if (failView != null) {
            failView!!.visibility = View.VISIBLE
        } else {
            // Once built, later calls ignore new img, tip, message and color and only toggle
            // visibility.
            failView = context.verticalLayout {
                    gravity = Gravity.CENTER
                    backgroundColor = layoutBackgroundColor
                    imageView(img) {
                        // The image doubles as a retry control, and `refreshListener` is read at
                        // click time, so it can be assigned after the panel exists.
                        onClick {
                            refreshListener?.onClick(it)
                        }
                    }.lparams(width = context.dpToPx(230), height = context.dpToPx(246))

                    textView {
                        textSize = 20f
                        textColor = color
                        text = tip
                    }.lparams(width = wrapContent, height = wrapContent) { topMargin = context.dpToPx(5) }

                    textView {
                        textSize = 16f
                        textColor = color
                        text = message
                    }.lparams(width = wrapContent, height = wrapContent) { topMargin = context.dpToPx(5) }
                    lparams(width = matchParent, height = matchParent)
                // Consume clicks so they don't reach the views underneath
                onClick {}
                }
            // Adding the panel last places it above the existing children, which is what lets it
            // cover them.
            addView(failView)
        }
    }

    @JvmOverloads
    fun showEmptyWithButton(img: Int,
                            tip: String,
                            message: String,
                            buttonString: String = "",
                            listener: View.OnClickListener? = null ) {
        failView?.visibility = View.GONE
        loadingView?.visibility = View.GONE
        f?.stop()

        if (emptyView != null) {
            emptyView!!.visibility = View.VISIBLE

        } else {
            // Same build-once rule: arguments on later calls, including `buttonString` and
            // `listener`, are not applied.
            emptyView =
                    context.verticalLayout {
                        gravity = Gravity.CENTER_HORIZONTAL
                        backgroundColor = layoutBackgroundColor
                        imageView(img) {
                        }.lparams(width = context.dpToPx(230), height = context.dpToPx(150)) { topMargin = context.dpToPx(120) }

                        textView {
                            textSize = 20f
                            textColor = textTipColor
                            text = tip
                        }.lparams(width = wrapContent, height = wrapContent) {
                            marginStart = context.dpToPx(40);marginEnd = context.dpToPx(40)
                        }

                        textView {
                            textSize = 16f
                            textColor = textTipColor
                            text = message
                        }.lparams(width = wrapContent, height = wrapContent) {
                            marginStart = context.dpToPx(40); marginEnd = context.dpToPx(40)
                            topMargin = context.dpToPx(2)
                        }

                        textView {
                            textSize = 15f
                            getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            setTextColor(resources.getColor(R.color.white))
                            setBackgroundResource( R.drawable.shape_red_pink_2dp )
                            text = buttonString
                            // With the default empty `buttonString`, the button is GONE, giving a
                            // plain empty panel.
                            visibility = if (buttonString.isNullOrEmpty()) View.GONE else View.VISIBLE
                                setPadding(context.dpToPx(16),context.dpToPx(7),context.dpToPx(16),context.dpToPx(7))

                            onClick {
                              listener?.onClick(it)
                            }

                        }.lparams(width = wrapContent, height = wrapContent) {
                            topMargin = context.dpToPx(16)

                        }


                        lparams(width = matchParent, height = matchParent)
                        // Consume clicks so they don't reach the views underneath
                        onClick {}

                    }.also { addView(it) }
        }
    }


    /**
     * Hides every panel but leaves `blankView` untouched, unlike `hideAllWithBlank`.
     */
    fun hideAll() {
        failView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        loadingView?.visibility = View.GONE
        f?.stop()
    }

    fun hideAllWithBlank() {
        failView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        loadingView?.visibility = View.GONE
        blankView?.visibility = View.GONE
        f?.stop()
    }

    /**
     * Delegates to `showFail` with every argument at its default.
     */
    fun showLoadingDefault() {
        showFail()
    }
}
