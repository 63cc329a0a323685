/*
 * Builds a full-width dropdown popup that lists brands, marks the selected one and reports row
 * taps to a caller. setItemClickListener must run first, because it creates the content view, the
 * adapter and the PopupWindow. showAsDropDown, setOnDismissListener and dismiss2 read those
 * lateinit fields and would throw before that. The selection lives in the adapter as a brand id. A
 * tap updates it, calls the listener and redraws the list.
 */
package com.meltatec.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import com.meltatec.dimen.dpToPx
import com.meltatec.momshop.R
import com.meltatec.simsim.category.model.javabean.Brand
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.listView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

class BrandSortPopup(private val context: Context, private val brands: List<Brand>) {

    lateinit var listView: ListView
    lateinit var popupWindow: PopupWindow

    private fun createView(): View {
        return context.verticalLayout {
            lparams {
                width = matchParent
                height = wrapContent
            }
            // ARGB colour with partial alpha, so the screen behind stays dimly visible around the
            // list.
            backgroundColor = 0x7f000000

            listView = listView {
                divider = null
                // The literal 0xffffffff is a Long because it exceeds Int range, so toInt() is
                // needed to get opaque white.
                backgroundColor = 0xffffffff.toInt()
            }.lparams {
                width = matchParent
                height = wrapContent
                // Keeps 218dp of the dimmed backdrop below the list, which is the area a tap can
                // land on to close the popup.
                bottomMargin = context.dpToPx(218)
            }

            // Fills the remaining space below the list
            view().lparams {
                width = matchParent
                height = wrapContent
                weight = 1f
            }
        }
    }

    fun showAsDropDown(v: View, yOffset: Int) {
        // Rebinds the rows so the mark matches the current selectedBrandId before the popup
        // appears.
        adapter.notifyDataSetChanged()
        popupWindow.showAsDropDown(v, 0, yOffset)
        popupWindow.update()
        val set = AnimationSet(true)
        // Y moves from -1 times the list's own height to 0 over 400ms, so the list slides down
        // into place.
        val translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f).apply {
            duration = 400
        }
        set.addAnimation(translateAnimation)
        listView.startAnimation(set)
    }

    fun setOnDismissListener(listener: PopupWindow.OnDismissListener) {
        popupWindow.setOnDismissListener(listener)
    }

    /**
     * Calling this again builds a new view, adapter and PopupWindow, so a dismiss listener set on
     * the earlier window is lost.
     */
    fun setItemClickListener(listener: (View?, Int) -> Unit) {
        val contentView = createView()
        adapter = BrandAdapter(context, brands, listener)
        listView.adapter = adapter

        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            animationStyle = R.style.PopMenuAnimation
        }

        // Tapping anywhere on the content outside the list items closes the popup
        contentView.onClick {
            popupWindow.dismiss()
        }
    }

    lateinit var adapter: BrandAdapter

    fun dismiss2() {
        popupWindow.dismiss()
    }

    class BrandAdapter(private val context: Context, private val brands: List<Brand>,
                       private val listener: (View?, Int) -> Unit) : BaseAdapter() {

        /**
         * A value of 0 highlights no row unless some brand has brand_id 0.
         */
        var selectedBrandId: Int = 0

        fun getBrand(position: Int): Brand {
            return brands[position]
        }

        override fun getCount(): Int {
            return brands.size
        }

        override fun getItem(position: Int): Any {
            return getBrand(position)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // convertView is not reused, so each call inflates a fresh row.
            val viewHolder = SortItemViewHolder(context, parent)
            val brand = getBrand(position)
            viewHolder.nameView.text = brand.name
            // The id is stored before the listener runs, and notifyDataSetChanged then moves the
            // mark to the tapped row.
            viewHolder.itemView.onClick {
                selectedBrandId = brand.brand_id
                listener.invoke(it, position)
                notifyDataSetChanged()
            }
            if (selectedBrandId == brand.brand_id) {
                viewHolder.markView.visibility = View.VISIBLE
                viewHolder.nameView.textColorResource = R.color.mainBrown
            } else {
                viewHolder.markView.visibility = View.GONE
                viewHolder.nameView.textColorResource = R.color.mainBlack
            }
            return viewHolder.itemView
        }
    }

    class SortItemViewHolder(private val context: Context, parent: ViewGroup?) {
        val itemView: View
        val nameView: TextView
        val markView: ImageView

        init {
            itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_product_sort, parent, false)
            // The !! throws if item_product_sort lacks these ids.
            nameView = itemView.findViewById<TextView>(R.id.tv_name)!!
            markView = itemView.findViewById<ImageView>(R.id.iv_mark)!!
        }

    }

}
