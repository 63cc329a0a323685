/*
 * Shows one transaction record as a stack of label and value rows, built in code with Anko rather
 * than from an XML layout. start() puts the Record into the intent as a Parcelable. The overridden
 * setContentView ignores the resource id and installs createLayout's view instead, and building
 * that view assigns the lateinit TextView fields. initViews then reads the record and writes its
 * fields into those views, so it must run after the layout is built or the field accesses throw.
 */
package com.meltatec.simsim.me.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.meltatec.base.BaseActivity
import com.meltatec.dimen.dpToPx
import com.meltatec.momshop.R
import com.meltatec.simsim.me.model.javabean.Record
import com.meltatec.util.StringFormat
import com.meltatec.widget.TitleBar
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.alignParentEnd
import org.jetbrains.anko.alignParentStart
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

class TransactionDetailsActivity : BaseActivity() {
    companion object {
        fun start(context: Context, record: Record) {
            val intent = Intent(context, TransactionDetailsActivity::class.java)
            // The cast selects the Parcelable overload of putExtra. initViews reads the record
            // back with getParcelableExtra under the same "record" key.
            intent.putExtra("record", record as Parcelable)
            context.startActivity(intent)
        }
    }

    /**
     * These are assigned only inside createLayout. Reading any of them before the layout is built
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var amountTitle: TextView
    private lateinit var amount: TextView
    private lateinit var type: TextView
    private lateinit var state: TextView
    private lateinit var time: TextView
    private lateinit var number: TextView
    private lateinit var remarks: TextView

    // The layout is built in code, so the resource id is ignored.
    override fun setContentView(layoutResId: Int) {
        // This calls the View overload, not this override, so it does not recurse.
        setContentView(createLayout())
    }

    private fun createLayout(): View {
        return verticalLayout {
            addView(TitleBar(context).apply { id = R.id.titleBar })
            // A 10dp light grey band separating the title bar from the amount row.
            view {
                backgroundColorResource = R.color.lightGrey
            }.lparams(matchParent, context.dpToPx(10))
            relativeLayout {
                // The amount row is 77dp high, compared with 48dp for the field rows. Its label
                // keeps a placeholder string until initViews replaces it with record.desc.
                amountTitle = createLabelView(R.string.OM_33_02_09)
                amount = textView {
                    textColorResource = R.color.second_black
                    textSize = 23F
                    typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }.lparams {
                    centerVertically()
                    alignParentEnd()
                    marginEnd = context.dpToPx(15)
                }
            }.lparams(matchParent, context.dpToPx(77))
            createDivider()
            relativeLayout {
                // In the field rows only the value view is kept, since the label text never
                // changes.
                createLabelView(R.string.OM_33_02_22)
                type = createValueView()
            }.lparams(matchParent, context.dpToPx(48))
            createDivider()
            relativeLayout {
                createLabelView(R.string.OM_33_02_10)
                state = createValueView()
            }.lparams(matchParent, context.dpToPx(48))
            createDivider()
            relativeLayout {
                createLabelView(R.string.OM_33_02_11)
                time = createValueView()
            }.lparams(matchParent, context.dpToPx(48))
            createDivider()
            relativeLayout {
                createLabelView(R.string.OM_33_02_12)
                number = createValueView()
            }.lparams(matchParent, context.dpToPx(48))
            createDivider()
            // This row wraps its height instead of using a fixed 48dp, so a long remark can wrap
            // inside the 220dp end-aligned view. The padding on the layout takes the place of the
            // margins used by the other rows.
            relativeLayout {
                textView {
                    textResource = R.string.OM_33_02_13
                    textSize = 14F
                    textColorResource = R.color.warmGrey
                }.lparams()
                remarks = textView {
                    textColorResource = R.color.black
                    textSize = 14F
                    gravity = Gravity.END
                }.lparams {
                    alignParentEnd()
                    width = context.dpToPx(220)
                }
                val paddingPx = context.dpToPx(15)
                setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
            }.lparams {
                width = matchParent
                height = wrapContent
            }
        }
    }

    /**
     * Builds the black value cell, centred vertically and placed 15dp from the row's end. It
     * matches the 15dp start margin in createLabelView.
     */
    private fun _RelativeLayout.createValueView(): TextView {
        return textView {
            textColorResource = R.color.black
            textSize = 14F
        }.lparams {
            centerVertically()
            alignParentEnd()
            marginEnd = context.dpToPx(15)
        }
    }

    /**
     * Builds a grey label at the start of a row and returns it. Only the amount row keeps the
     * returned view.
     */
    private fun _RelativeLayout.createLabelView(labelText: Int): TextView {
        return textView {
            textResource = labelText
            textSize = 14F
            textColorResource = R.color.warmGrey
        }.lparams {
            centerVertically()
            alignParentStart()
            marginStart = context.dpToPx(15)
        }
    }

    /**
     * Adds a 1dp line between rows, inset 15dp on both sides.
     */
    fun _LinearLayout.createDivider() {
        view {
            setBackgroundColor(0xFFEDEFF0.toInt())
        }.lparams(matchParent, context.dpToPx(1)) {
            marginStart = context.dpToPx(15)
            marginEnd = context.dpToPx(15)
        }
    }

    /**
     * Not used as a layout, because the overridden setContentView ignores the id it is given.
     */
    override fun getLayoutId() = 0

    override fun initViews() {
        titleBar.setTitle(R.string.OM_33_02_08)
        // The !! throws if the activity was started without a "record" extra, which start() always
        // supplies.
        val record: Record = intent.getParcelableExtra<Record>("record")!!
        // priceSign is joined directly in front of the formatted price, with nothing in between.
        val tempAmount = record.priceSign + StringFormat.formatPriceWithSymbol(record.currencyUnits, record.price)
        amountTitle.text = record.desc
        amount.text = tempAmount
        type.text = record.title
        state.text = record.status
        time.text = record.dateAdded
        number.text = record.orderSn
        remarks.text = record.remark
    }
}
