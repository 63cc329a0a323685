/*
 * A web screen that extends WebShowActivity and acts as a bridge between page script and native
 * code. Its WebViewClient sends every navigation URI to handleNativeUri, which reads the
 * authority, the first path segment and a JSON array from the "parameters" query, then opens
 * screens, reports events, runs HTTP requests or adds items to the cart. Results go back to the
 * page through invokeCallback, which calls native.core.callback with the id the page supplied.
 * After each page load, the client calls native.core.register so that the page can start sending
 * requests; launch starts the screen with the url and title extras.
 */
package com.meltatec.simsim.home.view.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.gson.JsonArray
import com.meltatec.analytics.EventTracker
import com.meltatec.analytics.FacebookEventLogger
import com.meltatec.core.AppConfig
import com.meltatec.core.Logger
import com.meltatec.core.Tracker
import com.meltatec.http.ApiServiceHolder
import com.meltatec.http.ResultObserver
import com.meltatec.http.ResultTransformers
import com.meltatec.http.SubscriberCallback
import com.meltatec.momshop.R
import com.meltatec.simsim.cart.bean.CartInfo
import com.meltatec.simsim.category.view.activity.ProductListActivity
import com.meltatec.simsim.details.CommodityDetailActivity
import com.meltatec.simsim.details.SpecificationsDialog
import com.meltatec.simsim.details.bean.CommodityDetailBean
import com.meltatec.simsim.details.bean.ProductOptionsBean
import com.meltatec.simsim.me.view.activity.WebShowActivity
import com.meltatec.util.DialogUtil
import com.meltatec.util.GsonUtil
import com.meltatec.util.Toaster
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import rx.Subscriber
import java.text.MessageFormat

class ActivitiesActivity : WebShowActivity() {

    /**
     * Builds the option picker from the product's options, properties, prices, currency and cover
     * image, marking it sold out when quantity is zero or less; confirming adds the chosen option
     * and quantity through addToCart.
     */
    private fun showSpecifications(commodity: CommodityDetailBean) {
        val dialog = SpecificationsDialog.Builder()
            .setContext(this)
            .setOptions(commodity.productOptions)
            .setProperties(commodity.properties)
            .setQuantityEnabled(true)
            .setOriginalPrice(commodity.special.toDouble())
            .setMinPrice(commodity.price.toDouble())
            .setMaxPrice(commodity.maxPrice.toDouble())
            .setCurrency(commodity.currency_units)
            .setImageUrl(commodity.image_cover)
            .setSoldOut(commodity.quantity <= 0)
            .setListener(object : SpecificationsDialog.OnConfirmListener {
                override fun onConfirm(
                    option: ProductOptionsBean,
                    quantity: Int,
                    properties: String?
                ) {
                    addToCart(commodity, option, quantity)
                }
            })
            .build()
        dialog.present()
    }

    /**
     * Shows a wait dialog, tracks the add, then posts product id, option id, quantity and 0 to the
     * cart API; success logs analytics and shows a confirmation toast.
     */
    private fun addToCart(commodity: CommodityDetailBean, option: ProductOptionsBean, quantity: Int) {
        DialogUtil.showDefaultWaitDialog(this)
        val optionId = option.productOptionId
        Tracker.newBuilder().trackAddCart(optionId.toString())
        ApiServiceHolder.getApiService()
            .addToCart(commodity.product_id, optionId, quantity, 0)
            .compose(ioTransformer())
            .subscribe(object : ResultObserver<CartInfo>() {

                override fun onApiError(code: Int, msg: String) {
                    super.onApiError(code, msg)
                    // Code 100 gets a local message, codes 101 and 102 show the server's own text,
                    // and other codes get only the base ResultObserver handling.
                    if (code == 100) {
                        val message = getString(R.string.OM_07_01_17)
                        // Fills the first placeholder of the localized message with 50.
                        val text = MessageFormat.format(message, 50)
                        Toaster.showToast(text)
                    } else if (code == 101 || code == 102) {
                        Toaster.showToast(msg)
                    }
                }

                override fun onSuccess(bean: CartInfo) {
                    FacebookEventLogger.create(this@ActivitiesActivity)
                        .logAddToCart(commodity.name, optionId.toString(), "product", AppConfig.getCurrencyCode(), commodity.price.toDouble())
                    com.meltatec.analytics2.EventTracker.trackCartFrom(optionId.toString(), "4")
                    Toaster.showToast(R.string.OM_07_01_16)
                }
            })
    }

    /**
     * The page packs all arguments into one JSON array; text that is not valid JSON throws, and
     * the WebViewClient callers catch it.
     */
    private fun parseParameters(uri: Uri): JsonArray {
        val parameters = uri.getQueryParameter("parameters")
        return GsonUtil.getGson().fromJson(parameters, JsonArray::class.java)
    }

    /**
     * Every outcome produces exactly one callback. A failure sends {"code":-1,"message":"error"},
     * and a response sends its body converted to a JavaScript argument.
     */
    private fun createCallbackSubscriber(callbackId: String): Subscriber<ResponseBody> {
        return object : Subscriber<ResponseBody>() {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
                val ret = JSONObject()
                ret.put("code", -1)
                ret.put("message", "error")
                invokeCallback(callbackId, ret.toString())
            }

            override fun onNext(responseBody: ResponseBody) {
                // ResponseBody.string() consumes the body, so it is read once and reused below.
                val string = responseBody.string()
                // A JSON answer is handed on as its value, any other text as a string.
                val value = try {
                    JSONTokener(string).nextValue()
                } catch (e: JSONException) {
                    string
                }
                // Objects, arrays, numbers and booleans are re-serialized by toString(). Text that
                // began with a quote is re-quoted from its decoded value, and any other string
                // result quotes the raw text whole. For example, {"a":1} stays {"a":1}, "hi"
                // becomes "hi", and ok becomes "ok".
                val json = if (value is String) JSONObject.quote(if (string.trimStart().startsWith("\"")) value else string) else value.toString()
                // U+2028 and U+2029 are allowed inside JSON strings but end lines in older
                // JavaScript source, so they are escaped to keep the javascript: statement one
                // valid expression.
                invokeCallback(callbackId, json.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029"))
            }
        }
    }

    /**
     * Joins params with commas into a call's argument list: ("{}", "1") becomes {},1, and no
     * params gives an empty call.
     */
    fun invokeCallback(callbackId: String, vararg params: String) {
        val builder = StringBuilder()
        for ((i, s) in params.withIndex()) {
            builder.append(s)
            if (i < params.size - 1) {
                builder.append(",")
            }
        }
        // The id is JSON-escaped, stripped of its outer quotes, and then has its single quotes
        // escaped, so it sits inside the single-quoted literal: a'b becomes a\'b.
        val id = JSONObject.quote(callbackId).let { it.substring(1, it.length - 1) }.replace("'", "\\'")
        val javascript = String.format("javascript:native.core.callback('%s')(%s);", id, builder.toString())
        // API 19 and later run the script with evaluateJavascript; older versions fall back to
        // loading a javascript: URL.
        if (Build.VERSION.SDK_INT >= 19) {
            // use evaluateJavascript instead
            webView.evaluateJavascript(javascript, null)
        } else {
            webView.loadUrl(javascript)
        }
    }

    private fun isShopPage(): Boolean {
        // A null page URL or a URL without a host counts as not a shop page.
        val host = Uri.parse(webView.url ?: return false).host ?: return false
        // The leading dot limits matches to real subdomains: m.store.example passes, but
        // otherstore.example does not.
        return host == "store.example" || host.endsWith(".store.example")
    }

    /**
     * Returns true when the URI was consumed as a bridge call and false to let the WebView load
     * it. Exceptions thrown here, such as a missing path segment or wrong JSON types, are caught
     * by the WebViewClient callers, which then fall back to default loading.
     */
    fun handleNativeUri(uri: Uri): Boolean {
        val authority = uri.authority
        val parameters = parseParameters(uri)
        if (authority != null) {
            when (authority) {
                "ready" -> {
                    val callbackId = parameters.get(0).asString
                    // The reply is a fixed JavaScript object literal with unquoted keys; it is
                    // evaluated as script, not parsed as JSON.
                    invokeCallback(callbackId, "{\n" +
                            "                            currentTheme: \"default\",\n" +
                            "                            currentUser: {\n" +
                            "                                id: 123,\n" +
                            "                                name: \"John\",\n" +
                            "                                info: {},\n" +
                            "                                version: 1\n" +
                            "                            },\n" +
                            "                            navigation: {\n" +
                            "                                bar: {\n" +
                            "                                    title: \"Test\",\n" +
                            "                                    titleColor: \"#000\",\n" +
                            "                                    isHidden: false,\n" +
                            "                                    backgroundColor: \"#fff\"\n" +
                            "                                }\n" +
                            "                            },\n" +
                            "                            networking: {\n" +
                            "                                status: \"WiFi\"\n" +
                            "                            }\n" +
                            "                        }")
                }
                "networking" -> {
                    val moduleName = uri.pathSegments.get(0)
                    if (moduleName == "http") {
                        // The app's client sends the user's token, so only the shop's own pages
                        // may make requests through it.
                        if (!isShopPage()) {
                            // A refused request is still consumed, and the page gets no callback
                            // for it.
                            return true
                        }
                        // Argument 0 is the request description and argument 1 is the callback id;
                        // every header and data value must be a JSON primitive, because asString
                        // throws otherwise.
                        val requestObj = parameters.get(0).asJsonObject
                        val callbackId = parameters.get(0 + 1).asString
                        val url = requestObj["url"].asString
                        val method = requestObj["method"].asString
                        val headersObj = requestObj["headers"]?.asJsonObject
                        val params = requestObj["data"]?.asJsonObject
                        val headers = run {
                            val temp = HashMap<String, String>()
                            headersObj?.entrySet()?.forEach {
                                temp[it.key] = it.value.asString
                            }
                            temp
                        }
                        val data = run {
                            val temp = HashMap<String, String>()
                            params?.entrySet()?.forEach {
                                temp[it.key] = it.value.asString
                            }
                            temp
                        }
                        // Only GET and POST are sent; any other method is consumed without a
                        // request or callback.
                        val http = when (method) {
                            "GET" -> {
                                ApiServiceHolder.getApiService()
                                    .getUrl(headers, url, data)
                            }
                            "POST" -> {
                                ApiServiceHolder.getApiService()
                                    .postUrl(headers, url, data)
                            }
                            else -> {
                                return true
                            }
                        }
                        http.compose(ResultTransformers.ioMainTransformer())
                            .subscribe(createCallbackSubscriber(callbackId))
                        return true
                    }
                }
                "eventService" -> {
                    val moduleName = uri.pathSegments.get(0)
                    when (moduleName) {
                        "track" -> {
                            // Argument 0 is the event name and argument 1 is a JSON object of its
                            // parameters.
                            val eventName = parameters.get(0).asString
                            EventTracker.reportEventWithParams(eventName, parameters.get(1).asJsonObject)
                            return true
                        }
                        "documentElementWasClicked" -> {
                            parameters.get(0).asString
                            // Argument 1 names the clicked element and argument 2 carries its
                            // payload.
                            val event = parameters.get(1).asString
                            val param = parameters.get(2).asJsonObject
                            when (event) {
                                "ProductDetailButton" -> {
                                    val id = param.get("id").asInt
                                    CommodityDetailActivity.start(this, id, "h5")
                                    return true
                                }
                                "ProductCategoryButton" -> {
                                    val id = param.get("id").asInt
                                    val title = param.get("title").asString
                                    val sort = param.get("sort").asInt
                                    ProductListActivity.start(this, title, id, null, sort)
                                    return true
                                }
                                "ProductSelectButton" -> {
                                    // One option is added straight to the cart with quantity 1;
                                    // more than one option opens the picker so the user can
                                    // choose.
                                    val productId = param.get("id").asInt
                                    DialogUtil.showDefaultWaitDialog(this)
                                    ApiServiceHolder.getApiService()
                                        .getProductDetails(productId, 0)
                                        .compose(ResultTransformers.unwrapTransformer())
                                        .subscribe(object : SubscriberCallback<CommodityDetailBean>() {

                                            override fun onSuccess(commodityDetailBean: CommodityDetailBean) {
                                                val options = commodityDetailBean.productOptions
                                                if (options.size == 1) {
                                                    addToCart(commodityDetailBean, options[0], 1)
                                                } else {
                                                    showSpecifications(commodityDetailBean)
                                                }
                                            }

                                            override fun onFailure(e: Throwable) {
                                            }
                                        })
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached for a null authority, unknown authorities, modules or events, and "networking"
        // modules other than "http", so the WebView loads such URLs itself.
        return false
    }

    override fun createWebViewClient(): WebViewClient? {
        return object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Logger.logDebug("finished$url")
                // Runs after every page load, so each new page is registered with the bridge.
                webView.loadUrl("javascript:native.core.register(null,NativeMode.url)")
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // On API 21 and later the request-based overload handles the URI; on earlier
                // versions only the string overload below is used. An exception falls through to
                // the default behaviour.
                if (Build.VERSION.SDK_INT >= 21) {
                    try {
                        val url = request.url
                        return handleNativeUri(url)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                try {
                    Logger.logDebug(url)
                    val uri = Uri.parse(url)
                    return handleNativeUri(uri)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
    }

    companion object Launcher {
        /**
         * Passes the URL and title as intent extras; either may be null.
         */
        fun launch(context: Context, title: String?, url: String?) {
            val intent = Intent(context, ActivitiesActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }
}
