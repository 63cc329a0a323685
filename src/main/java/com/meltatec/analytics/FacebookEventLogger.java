/*
 * Wraps a single Facebook AppEventsLogger, built from the Context passed to the static create
 * factory, with helpers for three standard commerce events. Each helper builds a new Bundle keyed
 * by the SDK's standard parameter constants and logs one event through that logger.
 */
package com.meltatec.analytics;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

public class FacebookEventLogger {
    /**
     * The field is public and not final, so callers can log through it directly or replace it.
     */
    public AppEventsLogger logger;

    private FacebookEventLogger(Context context) {
        logger = AppEventsLogger.newLogger(context);
    }

    public static FacebookEventLogger create(Context context) {
        return new FacebookEventLogger(context);
    }

    public void logPurchase(double eventValue, String currency) {
        Bundle parameters = new Bundle();
        // The purchase carries an empty Bundle. new BigDecimal(double) keeps the exact binary
        // value, so 0.1 becomes 0.1000000000000000055511151231257827021181583404541015625.
        // Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217.
        logger.logPurchase(new BigDecimal(eventValue), Currency.getInstance(currency), parameters);
    }

    public void logInitiateCheckout(String content, String contentId, String contentType, int numItems, boolean paymentInfoAvailable, String currency, double eventValue) {
        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, content);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
        parameters.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, numItems);
        // The boolean is sent as an int, 1 for true and 0 for false.
        parameters.putInt(AppEventsConstants.EVENT_PARAM_PAYMENT_INFO_AVAILABLE, paymentInfoAvailable ? 1 : 0);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);
        // eventValue is passed as the event's value to sum, separate from the parameter Bundle.
        logger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, eventValue, parameters);
    }

    public void logAddToCart(String content, String contentId, String contentType, String currency, double eventValue) {
        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, content);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);
        // Unlike checkout, no item count or payment-info flag is sent; only the content fields and
        // currency go with the value.
        logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, eventValue, parameters);
    }

}
