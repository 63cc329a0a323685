/*
 * Turns a deep-link URI into an app screen. handleLink parses a string, onLink wraps dispatch so
 * that any exception is printed instead of thrown, and dispatch picks the target by the URI host,
 * then by path segments and query parameters. The from value is passed on to the product and cart
 * screens. Unknown hosts, null links and URIs without a host do nothing.
 */
package com.meltatec.push

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.meltatec.simsim.app.MainActivity
import com.meltatec.simsim.app.login.LoginActivity
import com.meltatec.simsim.cart.CartActivity
import com.meltatec.simsim.category.view.activity.ProductListActivity
import com.meltatec.simsim.details.CommodityDetailActivity
import com.meltatec.simsim.event.FlashSaleActivity
import com.meltatec.simsim.event.FreeGiftActivity
import com.meltatec.simsim.event.ReminderListActivity
import com.meltatec.simsim.home.view.activity.ActivitiesActivity
import com.meltatec.simsim.me.view.activity.MyCouponActivity
import com.meltatec.simsim.me.view.activity.WalletActivity

class DeepLinkRouter {

    companion object DeepLinkHandler {
        fun handleLink(context: Context, link: String?, from: String) {
            if (link != null) {
                onLink(context, Uri.parse(link), from)
            }
        }

        /**
         * Callers rely on this catch: a missing or non-numeric id, or a context that is not an
         * Activity for login or register, ends here as a printed stack trace instead of a crash.
         */
        fun onLink(context: Context, uri: Uri?, from: String) {
            try {
                dispatch(context, uri, from)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun dispatch(context: Context, uri: Uri?, from: String) {
            if (uri == null) {
                return
            }
            val host = uri.host ?: return
            when (host) {
                "h5" -> {
                    val url = uri.getQueryParameter("url")
                    val title = uri.getQueryParameter("title")
                    ActivitiesActivity.launch(context, title, url)
                }
                "flashsale" -> {
                    val segments = uri.pathSegments
                    // With any path, only "reminder" opens a screen; other paths do nothing and
                    // never fall back to the id branch.
                    if (segments != null && segments.size > 0) {
                        if ("reminder" == segments[0]) {
                            ReminderListActivity.start(context)
                        }
                    } else {
                        val id = uri.getQueryParameter("id")
                        // A missing id becomes -1, so flashsale?id=7 opens with 7 and a bare
                        // flashsale opens with -1; a non-numeric id throws NumberFormatException,
                        // which onLink catches.
                        FlashSaleActivity.startWithOption(context, id?.toInt() ?: -1)
                    }
                }
                "category" -> {
                    val id = uri.getQueryParameter("id")
                    if (id != null) {
                        val type = uri.getQueryParameter("title")
                        // The name of this query parameter comes from PidConstants rather than
                        // being fixed here.
                        val pid = uri.getQueryParameter(PidConstants.getPidKey())
                        ProductListActivity.start(context, type, id.toInt(), pid)
                    } else {
                        // Without an id the link only selects the category tab, switching it in
                        // place when already inside MainActivity and otherwise starting
                        // MainActivity on that tab.
                        if (context is MainActivity) {
                            context.tabHost.setCurrentTabByTag("category")
                        } else {
                            MainActivity.startMainWithType(context, "category")
                        }
                    }
                }
                "product" -> {
                    val id = uri.getQueryParameter("id")
                    // The id is required: if it is missing, the !! throws, and the link is dropped
                    // by onLink's catch.
                    CommodityDetailActivity.start(context, Integer.parseInt(id!!), from)
                }
                "cart" -> CartActivity.start(context, from)
                "user.wallet" -> WalletActivity.start(context)
                "user" -> {
                    val pathSegments = uri.pathSegments
                    if (pathSegments != null && pathSegments.size > 0) {
                        if ("wallet" == pathSegments[0]) {
                            WalletActivity.start(context)
                        } else if ("coupon" == pathSegments[0]) {
                            val type = uri.getQueryParameter("type")
                            // Tab index mapping: "used" is 1, "expired" is 2, and anything else,
                            // including no type, is 0.
                            when (type) {
                                "used" -> MyCouponActivity.startAtTab(context, 1)
                                "expired" -> MyCouponActivity.startAtTab(context, 2)
                                else -> MyCouponActivity.startAtTab(context, 0)
                            }
                        }
                    } else {
                        // A bare "user" link selects the account tab in the same way category
                        // does.
                        if (context is MainActivity) {
                            context.tabHost.setCurrentTabByTag("account")
                        } else {
                            MainActivity.startMainWithType(context, "account")
                        }
                    }
                }
                "gift" -> FreeGiftActivity.start(context)
                "login" -> {
                    // Login and register differ only in the last argument (1 versus 0); both need
                    // an Activity context, and a cast failure is caught in onLink.
                    LoginActivity.start(context as Activity, "1", 10000, 1, 1)
                }
                "register" -> {
                    LoginActivity.start(context as Activity, "1", 10000, 1, 0)
                }
                else -> {
                }
            }
        }
    }
}
