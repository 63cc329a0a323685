/*
 * Shows the payment step for one order. It fetches pay info for the order id from the launching
 * intent, fills in the fee breakdown and total, and reveals one row for each payment option the
 * server returns. Tapping an option's icon records the chosen code, redraws the ticks and swaps
 * the shown total for that option's own total. The pay button then opens the matching payment
 * screen with the stored fees. Results from those screens either open a checkout-failure page, or
 * open the orders list and report the purchase to analytics. Click listeners must be bound before
 * the load finishes, because a preselected option is applied by invoking its icon's listener.
 */
package com.meltatec.simsim.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.Group
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.meltatec.base.BaseActivity
import com.meltatec.analytics.FacebookEventLogger
import com.meltatec.analytics2.EventTracker
import com.meltatec.core.AppConfig
import com.meltatec.http.ApiServiceHolder
import com.meltatec.http.ResultObserver
import com.meltatec.momshop.R
import com.meltatec.simsim.me.view.activity.MyOrdersActivity
import com.meltatec.simsim.order.bean.OrderDetailInfo
import com.meltatec.simsim.order.bean.PayInfo
import com.meltatec.util.DialogUtil
import com.meltatec.util.StringFormat
import com.meltatec.widget.LoadingHandlerLayout
import org.jetbrains.anko.textColorResource
import java.text.MessageFormat

class PaymentPlusActivity : BaseActivity() {
    /**
     * Views are looked up once by id and reused; findViewCached fills this map lazily.
     */
    private val viewCache = HashMap<Int, View>()

    /**
     * Read from the intent on every access; it is -1 when the activity was started without the
     * "orderId" extra that createIntent puts in.
     */
    private val orderId: Int
        get() = intent.getIntExtra("orderId", -1)

    /**
     * Null until an option is picked, either by a tap or by a preselected option; the pay button
     * stays disabled while it is null.
     */
    private var selectedPayCode: String? = null

    // 支付信息
    var walletAmount = 0f
    /**
     * Filled from the pay-info response and later passed to the cod and paypal payment screens.
     */
    var productTotal = 0f
    /**
     * Each cost field stays 0 unless the response's cost detail carries its code. A reload keeps
     * the values from the previous response for codes that are now absent.
     */
    private var couponAmount = 0f
    private var shippingFee = 0f
    private var vatAmount = 0f
    private var inspectionFee = 0f
    private var businessTax = 0f

    /**
     * Set only when the response lists the matching code; while cod or paypal is null, the pay
     * action for that code does nothing.
     */
    private var codPayment: PayInfo.PaymentBean? = null
    private var paypalPayment: PayInfo.PaymentBean? = null
    private var cardPayment: PayInfo.PaymentBean? = null

    /**
     * Kept for per-product purchase tracking after a successful payment.
     */
    var products: List<OrderDetailInfo.ProductsBean>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_payment_plus
    }

    /**
     * bindClickListeners runs before loadPayInfo so that a preselected option's callOnClick finds
     * a listener; the refresh listener lets a failed load be retried.
     */
    override fun initViews() {
        setTitle(R.string.OM_11_01_01)
        bindClickListeners()
        findViewCached<LoadingHandlerLayout>(R.id.loading_handler)
            .refreshListener = View.OnClickListener { loadPayInfo() }
        findViewCached<LoadingHandlerLayout>(R.id.loading_handler).showLoadingWithText()
        loadPayInfo()
    }

    private fun loadPayInfo() {
        ApiServiceHolder.getApiService().getPayInfo(orderId)
            .compose(ioTransformer())
            .subscribe(object : ResultObserver<PayInfo>() {
                override fun onSuccess(payInfo: PayInfo) {
                    val orderInfo = payInfo.orderInfo
                    productTotal = payInfo.orderInfo.orderProductPriceTotalNum
                    // The wallet deduction is 0 when the response has no wallet block.
                    walletAmount = if(payInfo.useWallet!=null) payInfo.useWallet.price else 0f


                    // 费用明细
                    for (cost in orderInfo.costDetail) {
                        // Cost codes not listed here are ignored.
                        when (cost.code) {
                            "shipping" -> // 运费
                                shippingFee = cost.value
                            "vat" -> // vat
                                vatAmount = cost.value
                            "coupon" -> // 优惠券
                                couponAmount = cost.value
                            "commodity_inspection_fee" -> // 质检费
                                inspectionFee = cost.value
                            "business_tax" -> // 关税
                                businessTax = cost.value
                        }
                    }

                    // The order total is shown until an option is selected, which replaces it with
                    // that option's own total.
                    findViewCached<TextView>(R.id.tv_price).text = StringFormat.formatPriceWithSymbol(orderInfo.currencyUnits, orderInfo.total.toDouble())

                    // 返利
                    val rebateDescription = payInfo.rebate?.description
                    if (StringFormat.isBlank(rebateDescription)) {
                        findViewCached<TextView>(R.id.tv_rebate).visibility = View.GONE
                    } else {
                        findViewCached<TextView>(R.id.tv_rebate).visibility = View.VISIBLE
                        findViewCached<TextView>(R.id.tv_rebate).text = Html.fromHtml(rebateDescription)
                    }

                    products = orderInfo.products

                    val paymentList = payInfo.payment
                    for ((i, payment) in paymentList.withIndex()) {
                        // False only for the last option, so the last row gets no visible divider.
                        // For three options, i = 2 gives 3 != 3, which is false.
                        val showDivider = paymentList.size != i + 1
                        // Unknown payment codes get no row, and their groups keep whatever
                        // visibility the layout gives them.
                        when (payment.code) {
                            "credit_standard" -> showCardPayment(payment, showDivider)
                            "pp_standard" -> showPaypalOption(payment, showDivider)
                            "cod" -> showCodOption(payment, showDivider)
                        }
                    }

                    // Enabled only if a preselected option fired its listener during the loop
                    // above.
                    findViewCached<TextView>(R.id.tv_pay).isEnabled = selectedPayCode != null

                    findViewCached<LoadingHandlerLayout>(R.id.loading_handler).hideAll()
                }

                // The base observer handles the error first; the fail view's refresh listener from
                // initViews retries the load.
                override fun onFailure(e: Throwable) {
                    super.onFailure(e)

                    findViewCached<LoadingHandlerLayout>(R.id.loading_handler).showFail()
                }
            })
    }

    /**
     * Stores the option for the pay and tracking steps, then shows its row. A hidden divider uses
     * INVISIBLE, which keeps its space in the layout.
     */
    private fun showCardPayment(payment: PayInfo.PaymentBean, showDivider: Boolean) {
        cardPayment = payment

        findViewCached<View>(R.id.divider_2).visibility = if (showDivider) View.VISIBLE else View.INVISIBLE

        findViewCached<Group>(R.id.group_card).visibility = View.VISIBLE

        // callOnClick runs the card listener directly, so preselection also sends its tracking
        // event and updates the price and ticks. If several options are preselected, the last one
        // in the list wins.
        if (payment.isSelected) {
            findViewCached<ImageView>(R.id.iv_card_select).callOnClick()
        }
    }

    private fun showPaypalOption(payment: PayInfo.PaymentBean, showDivider: Boolean) {
        paypalPayment = payment

        findViewCached<View>(R.id.divider_3).visibility = if (showDivider) View.VISIBLE else View.INVISIBLE

        findViewCached<Group>(R.id.group_paypal).visibility = View.VISIBLE

        if (payment.isSelected) {
            findViewCached<ImageView>(R.id.iv_paypal_select).callOnClick()
        }
    }

    /**
     * Besides showing the row, this marks cod usable or not from payment.isValid, shows its fee,
     * and shows the server's alert text when it is unusable.
     */
    private fun showCodOption(payment: PayInfo.PaymentBean, showDivider: Boolean) {
        codPayment = payment

        findViewCached<View>(R.id.divider_1).visibility = if (showDivider) View.VISIBLE else View.INVISIBLE

        findViewCached<Group>(R.id.group_cod).visibility = View.VISIBLE

        // The label string, a space, then the fee formatted with the option's currency.
        val costDescription =
            getString(R.string.OM_26_03_02) + " " + StringFormat.formatPriceWithSymbol(payment.currencyUnits, payment.cost.toDouble())
        findViewCached<TextView>(R.id.tv_cod_cost).text = costDescription

        // 是否可选
        findViewCached<ImageView>(R.id.iv_cod_select).isEnabled = payment.isValid
        // 手续费帮助
        findViewCached<ImageView>(R.id.iv_cod_help).isEnabled = payment.isValid

        // The enabled flags above must be set before any call to updatePaymentSelection, which
        // reads the cod icon's enabled state to choose its unticked image.
        if (payment.isValid) {
            findViewCached<TextView>(R.id.tv_cod_tip).visibility = View.GONE
        } else {
            // 不可用提示
            findViewCached<ImageView>(R.id.iv_cod).setImageResource(R.drawable.img_cod_unavailable)
            findViewCached<TextView>(R.id.tv_cod_title).textColorResource = R.color.text_unavailable
            findViewCached<TextView>(R.id.tv_cod_cost).textColorResource = R.color.text_unavailable
            findViewCached<ImageView>(R.id.iv_cod_help).setImageResource(R.drawable.btn_tips_disable)

            // 不可用提示
            findViewCached<TextView>(R.id.tv_cod_tip).visibility = View.VISIBLE
            findViewCached<TextView>(R.id.tv_cod_tip).text = payment.costAlert
        }

        if (payment.isSelected) {
            findViewCached<ImageView>(R.id.iv_cod_select).callOnClick()
        }
    }

    private fun bindClickListeners() {
        // 货到付款手续费
        findViewCached<ImageView>(R.id.iv_cod_help).setOnClickListener {
            // Shows a dialog with an empty title and a help message; both callbacks do nothing.
            DialogUtil.showChoiceDialog(
                this, "",
                getString(R.string.OM_11_05_02),
                getString(R.string.OM_05_01_05), object : DialogUtil.ConfirmCallback {
                    override fun onConfirm() {
                    }

                    override fun onCancel() {
                    }
                }
            )
        }
        //paypal pay
        findViewCached<ImageView>(R.id.iv_paypal_select).setOnClickListener {
            // Each option listener follows the same order: record the code, send a tracking event,
            // redraw the ticks, then update the shown price. It also runs for preselected options
            // during load.
            selectedPayCode = "pp_standard"
            EventTracker.trackPayment("2")

            updatePaymentSelection()

            // Clears any fee line left by a previous cod selection.
            findViewCached<TextView>(R.id.tv_price_cost).text = ""
            // price
            paypalPayment?.let { p ->
                findViewCached<TextView>(R.id.tv_price).text =
                    StringFormat.formatPriceWithSymbol(p.currencyUnits, p.orderTotal.toDouble())
            }
        }

        // card pay
        findViewCached<ImageView>(R.id.iv_card_select).setOnClickListener {
            selectedPayCode = "credit_standard"
            EventTracker.trackPayment("8")

            updatePaymentSelection()

            findViewCached<TextView>(R.id.tv_price_cost).text = ""
            // price
            cardPayment?.let { p ->
                findViewCached<TextView>(R.id.tv_price).text =
                    StringFormat.formatPriceWithSymbol(p.currencyUnits, p.orderTotal.toDouble())
            }
        }
        // cod pay
        findViewCached<ImageView>(R.id.iv_cod_select).setOnClickListener {
            selectedPayCode = "cod"
            EventTracker.trackPayment("3")

            updatePaymentSelection()

            // price
            codPayment?.let { p ->
                findViewCached<TextView>(R.id.tv_price).text =
                    StringFormat.formatPriceWithSymbol(p.currencyUnits, p.orderTotal.toDouble())

                // Only the cod option shows a fee line, built by inserting its formatted cost into
                // a format string.
                findViewCached<TextView>(R.id.tv_price_cost).text = MessageFormat.format(
                    getString(R.string.OM_11_05_01),
                    StringFormat.formatPriceWithSymbol(p.currencyUnits, p.cost.toDouble())
                )
            }
        }

        // pay
        findViewCached<TextView>(R.id.tv_pay).setOnClickListener {
            // Tracked on every tap, even when nothing is selected and the dispatch below does
            // nothing.
            EventTracker.trackPayment("4")

            selectedPayCode?.let { code ->
                when (code) {
                    "pp_standard" -> launchPaypalPayment()
                    "credit_standard" -> launchCardPayment()
                    "cod" -> launchCodPayment()
                }
            }
        }
    }

    /**
     * Pay follows the selection. All icons are reset first, then only the selected one gets the
     * tick. If no code is selected, all stay unticked.
     */
    private fun updatePaymentSelection() {
        // Also reached from the preselection path, so the pay button is enabled as soon as an
        // option is applied.
        findViewCached<TextView>(R.id.tv_pay).isEnabled = selectedPayCode != null
        // The cod circle keeps the unavailable image when showCodOption disabled that option; the
        // other two always reset to the normal circle.
        findViewCached<ImageView>(R.id.iv_cod_select).setImageResource(
            if (findViewCached<ImageView>(R.id.iv_cod_select).isEnabled) R.drawable.icon_circle
            else R.drawable.icon_circle_unavailable
        )
        findViewCached<ImageView>(R.id.iv_paypal_select).setImageResource(R.drawable.icon_circle)
        findViewCached<ImageView>(R.id.iv_card_select).setImageResource(R.drawable.icon_circle)

        // tick
        val tickId = when (selectedPayCode) {
            "cod" -> R.id.iv_cod_select
            "pp_standard" -> R.id.iv_paypal_select
            "credit_standard" -> R.id.iv_card_select
            else -> return
        }
        findViewCached<ImageView>(tickId).setImageResource(R.drawable.icon_circle_selected)
    }

    // credit card 支付
    private fun launchCardPayment() {
        // Card payment receives only the order id; the fee breakdown goes to the other two
        // screens.
        CreditPayActivity.start(this, orderId)
    }

    // cod 支付
    private fun launchCodPayment() {
        // Passes the stored cost breakdown together with the cod fee and total taken from the
        // option itself. Nothing starts if the response listed no cod option.
        codPayment?.let { cod ->
            CODCheckPhoneActivity.start(
                this,
                orderId,
                productTotal,
                cod.cost, //codFee
                couponAmount,
                vatAmount,
                shippingFee,
                cod.orderTotal,
                walletAmount,
                inspectionFee,
                businessTax,
                cod.currencyUnits
            )
        }
    }

    // paypal 支付
    private fun launchPaypalPayment() {
        // Passes the same breakdown as cod, but without a fee.
        paypalPayment?.let { paypal ->
            PaypalPayActivity.start(
            this@PaymentPlusActivity,
                orderId,
                productTotal,
                couponAmount,
                vatAmount,
                shippingFee,
                paypal.orderTotal,
                walletAmount,
                inspectionFee,
                businessTax,
                paypal.currencyUnits
        )
        }
    }

    /**
     * getOrPut runs findViewById only on the first request for an id. The !! throws if the layout
     * lacks that id, and the cast to T is unchecked, so the caller's type must match the view.
     */
    fun <T : View> findViewCached(id: Int): T = (viewCache.getOrPut(id) { findViewById<View>(id)!! }) as T

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code, such as RESULT_CANCELED, leaves this screen open.
        when (resultCode) {
            // 支付失败
            8767 -> {
                // Maps the request code to the value passed to the failure screen; for example,
                // 10006 gives 2. An unknown request code opens nothing, but the screen still
                // finishes.
                when (requestCode) {
                    10005 -> 1
                    10006 -> 2
                    10007 -> 3
                    else -> null
                }?.let { CheckoutFailedActivity.start(this, it) }
                finish()
            }
            // 完成
            8789 -> {
                // finish() only schedules closing, so the tracking below still runs with this
                // activity's state.
                MyOrdersActivity.start(this, 0)
                finish()
                // 埋点: 成功支付
                when (requestCode) {
                    // The request code picks the pay type string for tracking; an unknown code
                    // skips tracking entirely.
                    10005 -> "1"
                    10006 -> "0"
                    10007 -> "2"
                    else -> null
                }?.let { trackPurchase(it) }
            }
        }
    }


    /**
     * super is not called, so back never closes the screen directly; only the dialog's cancel path
     * leaves it.
     */
    override fun onBackPressed() {
        EventTracker.trackPayment("5")

        showDialog(
            getString(R.string.OM_11_04_08),
            getString(R.string.OM_11_04_09),
            getString(R.string.OM_11_04_10),
            object : DialogUtil.ConfirmCallback {
                // Confirm only records an event and keeps the user on this screen.
                override fun onConfirm() {
                    EventTracker.trackPayment("7")
                }

                // Cancel records an event, opens the orders list with 1, and closes this screen.
                override fun onCancel() {
                    EventTracker.trackPayment("6")

                    MyOrdersActivity.start(this@PaymentPlusActivity, 1)
                    finish()
                }
            }
        )
    }

    /**
     * Runs every time the screen returns to the foreground, not only when it is first created.
     */
    override fun onStart() {
        super.onStart()
        EventTracker.trackArrivePage("6")
    }

    companion object {
        fun start(context: Context, orderId: Int) {
            context.startActivity(createIntent(context, orderId))
        }

        /**
         * The extra's key must match the one read by the orderId getter.
         */
        private fun createIntent(context: Context, orderId: Int): Intent {
            return Intent(context, PaymentPlusActivity::class.java).apply {
                putExtra("orderId", orderId)
            }
        }
    }

    /**
     * Reports one purchase to three analytics services and sends one payment event for each
     * product.
     */
    private fun trackPurchase(payType: String?){
        // The else branch covers card and also a null selection. For example, "pp_standard" with a
        // paypal orderTotal of 45.5 gives 45.5, while a missing option gives null.
        val total = when(selectedPayCode){
            "cod" -> codPayment?.orderTotal
            "pp_standard" -> paypalPayment?.orderTotal
            else -> cardPayment?.orderTotal
        }

        val bundle = Bundle()
        // A null total is reported as 0.0, and the currency comes from the app config rather than
        // from the option's currencyUnits.
        bundle.putDouble("value",total?.toDouble()?:0.0)
        bundle.putString("currency",AppConfig.getCurrencyCode())
        com.meltatec.analytics.EventTracker.reportEvent("ecommerce_purchase",bundle)

        val adjustEvent = AdjustEvent("ADJUST_EVENT_TOKEN")
        adjustEvent.setOrderId(orderId.toString())
        adjustEvent.setRevenue(total?.toDouble()?:0.0, AppConfig.getCurrencyCode())
        Adjust.trackEvent(adjustEvent)

        FacebookEventLogger.create(this).logPurchase(total?.toDouble()?:0.0,AppConfig.getCurrencyCode())

        // No product events are sent when the response had no product list. Each event carries the
        // pay type from onActivityResult and the constant "0".
        products?.forEach {
            EventTracker.trackPayFrom(
                orderId.toString(),
                it.productOptionId.toString(),
                it.price.toString(),
                it.quantity.toString(),
                it.currencyUnits,payType,"0")
        }
    }
}
