/*
 * Routes deep-link strings to app screens. handleUrl rejects any string that does not start with
 * the app's scheme string resource, parses the rest as a Uri and switches on its authority to open
 * a category, product, login, register, web page, gift, coupon or flash-sale screen. The private
 * helpers read the static itemId and pathSegments fields that handleUrl or they themselves fill,
 * and handleUrl clears both afterwards, so calls must not overlap. A wait dialog is shown on entry
 * and released before each return. The result is false for a rejected string or an unparsable
 * product id and true otherwise, including when nothing is opened.
 */
package com.meltatec.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meltatec.momshop.R;
import com.meltatec.simsim.app.MainActivity;
import com.meltatec.simsim.app.login.LoginActivity;
import com.meltatec.simsim.category.view.activity.ProductListActivity;
import com.meltatec.simsim.details.CommodityDetailActivity;
import com.meltatec.simsim.event.FlashSaleActivity;
import com.meltatec.simsim.event.FreeGiftActivity;
import com.meltatec.simsim.event.ReminderListActivity;
import com.meltatec.simsim.home.view.activity.ActivitiesActivity;
import com.meltatec.simsim.me.view.activity.MyCouponActivity;

import java.util.List;

public class DeepLinkRouter {

    /**
     * Scratch state shared between handleUrl and its helpers for the current call only; it is
     * reset to null at the end of every handleUrl pass that gets past the scheme check.
     */
    private static String itemId;

    private static List<String> pathSegments;

    /**
     * Same as handleUrl with an empty from and tabType -1.
     */
    public static boolean openUrl(Context context, String keyword) {
        return openUrlFrom(context, keyword, "");
    }

    public static boolean openUrlFrom(Context context, String keyword, String from) {
        return handleUrl(context, keyword, from, -1);
    }

    /**
     * tabType is only used by the "flash_sale" authority.
     */
    public static boolean handleUrl(Context context, String keyword, String from, int tabType) {
        boolean status = true;
        DialogUtil.showDefaultWaitDialog(context);

        // An empty string or a wrong scheme returns false before any parsing; the dialog shown
        // just above is released first.
        if (TextUtils.isEmpty(keyword) || !keyword.startsWith(context.getString(R.string.scheme))) {
            DialogUtil.release();
            return false;
        }
        Uri uri = Uri.parse(keyword);
        String authority = uri.getAuthority();

        // A null authority becomes "1", which matches no case, so the call falls through to the
        // end and returns true without opening anything.
        if (authority == null) {
            authority = "1";
        }

        switch (authority) {
            case "category":
                // A path such as category/12 takes the id from the first segment; without a path
                // the id and title come from query parameters instead.
                pathSegments = uri.getPathSegments();
                if (pathSegments != null && pathSegments.size() > 0) {
                    openCategoryPath(context, from, pathSegments);
                } else {
                    openCategoryUri(context, uri);
                }
                break;
            case "product":
                pathSegments = uri.getPathSegments();
                if (pathSegments != null && pathSegments.size() > 0) {
                    // For product/123 the id is "123"; a non-numeric segment makes
                    // openProductDetail return false.
                    itemId = pathSegments.get(0);
                    status = openProductDetail(context);
                } else {
                    status = openProductById(context, uri);
                }
                break;
            case "login":
                // Context must be an Activity here or the cast throws; login and register differ
                // only in the last argument passed to LoginActivity.start.
                LoginActivity.start((Activity) context, "1", 10000, 1,1);
                break;
            case "register":
                LoginActivity.start((Activity) context, "1", 10000, 1,0);
                break;
            case "h5": {
                // Either query parameter may be null when absent and is passed on unchanged.
                String paramUrl = uri.getQueryParameter("url");
                String title = uri.getQueryParameter("title");
                ActivitiesActivity.Launcher.launch(context, title, paramUrl);
                break;
            }
            case "gift": //领取免费赠品页面
                FreeGiftActivity.start(context);
                break;
            case "user":
                String type = uri.getQueryParameter("type");
                pathSegments = uri.getPathSegments();
                openUserCoupon(context, type);
                break;
            case "flash_sale":
                // "flash_sale" passes the caller's tabType, unlike "flashsale" below, which takes
                // the id from the query string.
                FlashSaleActivity.startWithOption(context, tabType);
                break;
            case "flashsale":
                itemId = uri.getQueryParameter("id");
                pathSegments = uri.getPathSegments();
                openFlashSale(context);
                break;
            // "activity" and any unknown authority open nothing, and status stays true.
            case "activity":
            default:
        }
        // Clearing the shared fields keeps values from one link from leaking into the next call.
        itemId = null;
        pathSegments = null;
        DialogUtil.release();
        return status;
    }

    /**
     * Only user/coupon with type unused, used or expired opens the coupon screen, at tabs 0, 1 and
     * 2. A non-blank unknown type opens nothing. Every other case switches an existing
     * MainActivity to its "account" tab, or starts MainActivity with "account" when the context is
     * something else.
     */
    private static void openUserCoupon(Context context, String couponStatuType) {
        if (pathSegments != null && pathSegments.size() > 0) {
            if ("coupon".equals(pathSegments.get(0))) {
                if (StringFormat.isNotBlank(couponStatuType)) {
                    switch (couponStatuType) {
                        case "unused":
                            MyCouponActivity.startAtTab(context, 0);
                            return;
                        case "used":
                            MyCouponActivity.startAtTab(context, 1);
                            return;
                        case "expired":
                            MyCouponActivity.startAtTab(context, 2);
                            return;
                        default:
                            return;
                    }
                } else if (context instanceof MainActivity) {
                    ((MainActivity) context).tabHost.setCurrentTabByTag("account");
                    return;
                }
            } else if (context instanceof MainActivity) {
                ((MainActivity) context).tabHost.setCurrentTabByTag("account");
                return;
            }
        } else if (context instanceof MainActivity) {
            ((MainActivity) context).tabHost.setCurrentTabByTag("account");
            return;
        }
        MainActivity.startMainWithType(context, "account");
    }

    private static void openFlashSale(Context context) {
        // flashsale?id=42 opens event 42, and a non-numeric id falls back to -1. With no id, a
        // first path segment of "reminder" opens the reminder list; anything else opens the
        // flash-sale screen with -1.
        if (StringFormat.isNotBlank(itemId)) {
            int eventId;
            try {
                eventId = Integer.parseInt(itemId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                eventId = -1;
            }
            FlashSaleActivity.startWithOption(context, eventId);
        } else if (pathSegments != null && pathSegments.size() > 0 && "reminder".equals(pathSegments.get(0))) {
            ReminderListActivity.start(context);
        } else {
            FlashSaleActivity.startWithOption(context, -1);
        }
    }

    private static boolean openProductById(Context context, Uri uri) {
        // A missing id makes Integer.parseInt(null) throw NumberFormatException, so the method
        // returns false and nothing opens.
        itemId = uri.getQueryParameter("id");
        int productId;
        try {
            productId = Integer.parseInt(itemId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
        CommodityDetailActivity.start(context, productId, "1");
        return true;
    }

    private static boolean openProductDetail(Context context) {
        int productId;
        try {
            // itemId was set by handleUrl from the first path segment.
            productId = Integer.parseInt(itemId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
        CommodityDetailActivity.start(context, productId, "1");
        return true;
    }

    /**
     * The parameter shadows the static field of the same name. A non-numeric first segment falls
     * back to the category tab; a numeric one opens the product list with from as its first
     * argument.
     */
    private static void openCategoryPath(Context context, String from, List<String> pathSegments) {
        int cid;
        try {
            cid = Integer.parseInt(pathSegments.get(0));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            if (context instanceof MainActivity) {
                ((MainActivity) context).tabHost.setCurrentTabByTag("category");
            } else {
                MainActivity.startMainWithType(context, "category");
            }
            return;
        }

        ProductListActivity.start(context, from, cid, "");
    }

    private static void openCategoryUri(Context context, Uri uri) {
        itemId = uri.getQueryParameter("id");
        String categoryTitle = uri.getQueryParameter("title");
        // Both id and title must be non-blank to open a product list. The optional pid parameter
        // may be null.
        if (StringFormat.isNotBlank(itemId) && StringFormat.isNotBlank(categoryTitle)) {
            int cid;
            try {
                cid = Integer.parseInt(itemId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                if (context instanceof MainActivity) {
                    ((MainActivity) context).tabHost.setCurrentTabByTag("category");
                } else {
                    MainActivity.startMainWithType(context, "category");
                }
                return;
            }
            ProductListActivity.start(context, categoryTitle, cid, uri.getQueryParameter("pid"));
        } else if (context instanceof MainActivity) {
            ((MainActivity) context).tabHost.setCurrentTabByTag("category");
        } else {
            MainActivity.startMainWithType(context, "category");
        }
    }
}
