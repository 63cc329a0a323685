/*
 * Static helpers that turn app actions into analytics events: each track method packs its
 * arguments as strings into a new Bundle under fixed keys, picks a fixed event name, and hands
 * both to sendEvent. sendEvent forwards them to com.meltatec.analytics.EventTracker.reportEvent.
 * The class keeps no state, so methods can be called in any order. The event names and keys are
 * sent exactly as written here, so changing either changes what the reporting side receives.
 */
package com.meltatec.analytics2;

import android.os.Bundle;

public class EventTracker {


	/**
	 * Reports event account with the single key model_id; trackWindow, trackGoodsPage,
	 * trackCartPage, trackCheckOut and the other one-argument model_id methods follow the same
	 * shape with their own event names.
	 */
	public static void trackAccount (String model_id) {
		Bundle p = new Bundle();
		p.putString("model_id", model_id);
		sendEvent("account", p);
	}

	/**
	 * Every track method in this class goes through this one call, so the reporting target can be
	 * changed here alone; each caller passes a Bundle it has just built, so no params are shared
	 * between events.
	 */
	public static void sendEvent(String eventName, Bundle params) {
		com.meltatec.analytics.EventTracker.reportEvent(eventName, params);
	}


	/**
	 * Same keys as trackLogSuccess; only the event name, reg_suc versus log_suc, tells
	 * registration from login.
	 */
	public static void trackRegSuccess(String type, String from) {
		Bundle p = new Bundle();
		p.putString("type", type);
		p.putString("from", from);
		sendEvent("reg_suc", p);
	}


	/**
	 * push_id and tap_id (trackTapId) carry identical keys model_id, type and ps_id, so calling
	 * the wrong one of the two silently files the data under the other event.
	 */
	public static void trackPushId(String model_id, String type, String ps_id) {
		Bundle p = new Bundle();
		p.putString("model_id", model_id);
		p.putString("type", type);
		p.putString("ps_id", ps_id);
		sendEvent("push_id", p);
	}


	/**
	 * Prices, amount and currency are sent as strings exactly as passed, with no formatting or
	 * checking; putString stores a null argument as a null value under its key rather than
	 * dropping the key.
	 */
	public static void trackPayFrom(String order_id, String goods_id,
			String goods_price, String amount, String goods_price_currency,
			String from, String coupon) {
		Bundle p = new Bundle();
		p.putString("order_id", order_id);
		p.putString("goods_id", goods_id);
		p.putString("goods_price", goods_price);
		p.putString("amount", amount);
		p.putString("goods_price_currency", goods_price_currency);
		p.putString("from", from);
		p.putString("coupon", coupon);
		sendEvent("pay_from", p);
	}


	public static void trackWindow(String model_id) {
		Bundle p = new Bundle();
		p.putString("model_id", model_id);
		sendEvent("window", p);
	}


	public static void trackLogSuccess(String type, String from) {
		Bundle p = new Bundle();
		p.putString("type", type);
		p.putString("from", from);
		sendEvent("log_suc", p);
	}


	public static void trackTapId(String model_id, String type, String ps_id) {
		Bundle p = new Bundle();
		p.putString("model_id", model_id);
		p.putString("type", type);
		p.putString("ps_id", ps_id);
		sendEvent("tap_id", p);
	}


	public static void trackOrderConfirm(String from) {
		Bundle p = new Bundle();
		p.putString("from", from);
		sendEvent("order_confirm", p);
	}


	public static void trackExpFrom(String goods_id, String from) {
		Bundle p = new Bundle();
		p.putString("goods_id", goods_id);
		p.putString("from", from);
		sendEvent("exp_from", p);
	}


	/**
	 * Counterpart of trackLogTap; both add user_id besides type and from.
	 */
	public static void trackRegTap(String type, String from, String user_id) {
		Bundle p = new Bundle();
		p.putString("type", type);
		p.putString("from", from);
		p.putString("user_id", user_id);
		sendEvent("reg_tap", p);
	}


	public static void trackSearch(String search_detail) {
		Bundle p = new Bundle();
		p.putString("search_detail", search_detail);
		sendEvent("search", p);
	}


	public static void trackTapFrom(String goods_id, String from) {
		Bundle p = new Bundle();
		p.putString("goods_id", goods_id);
		p.putString("from", from);
		sendEvent("tap_from", p);
	}


	public static void trackLogTap(String type, String from, String user_id) {
		Bundle p = new Bundle();
		p.putString("type", type);
		p.putString("from", from);
		p.putString("user_id", user_id);
		sendEvent("log_tap", p);
	}


	public static void trackCartEnter(String from) {
		Bundle p = new Bundle();
		p.putString("from", from);
		sendEvent("cart_enter", p);
	}


	public static void trackCartFrom(String goods_id, String from) {
		Bundle p = new Bundle();
		p.putString("goods_id", goods_id);
		p.putString("from", from);
		sendEvent("cart_from", p);
	}


	public static void trackGoodsPage(String model_id) {
		Bundle p = new Bundle();
		p.putString("model_id", model_id);
		sendEvent("goods_page", p);
	}


	/**
	 * click is a caller-supplied string rather than a boolean, so whatever reads the like event
	 * must agree with callers on its values.
	 */
	public static void trackLike(String goods_id, String click) {
		Bundle p = new Bundle();
		p.putString("goods_id", goods_id);
		p.putString("click", click);
		sendEvent("like", p);
	}


	public static void trackCartPage(String model_id) {
		Bundle p = new Bundle();
		p.putString("model_id", model_id);
		sendEvent("cart_page", p);
	}


	public static void trackSort(String sort_id, String sort_pic) {
		Bundle p = new Bundle();
		p.putString("sort_id", sort_id);
		p.putString("sort_pic", sort_pic);
		sendEvent("sort", p);
	}


	public static void trackCheckOut(String model_id) {
		Bundle p = new Bundle();
		p.putString("model_id", model_id);
		sendEvent("check_out", p);
	}


	public static void trackPayment(String model_id) {
		Bundle p = new Bundle();
		p.putString("model_id", model_id);
		sendEvent("payment", p);
	}


	/**
	 * The only event name here with upper-case letters, COD_page; it is sent verbatim, so keep
	 * that exact spelling.
	 */
	public static void trackCodPage(String model_id) {
		Bundle p = new Bundle();
		p.putString("model_id", model_id);
		sendEvent("COD_page", p);
	}


	public static void trackAddMore(String model_id) {
		Bundle p = new Bundle();
		p.putString("model_id", model_id);
		sendEvent("add_more", p);
	}


	/**
	 * push_number is passed through as a string; no count is computed here.
	 */
	public static void trackPushTime(String push_number) {
		Bundle p = new Bundle();
		p.putString("push_number", push_number);
		sendEvent("push_time", p);
	}


	public static void trackPaymentAndroid(String model_id) {
		Bundle p = new Bundle();
		p.putString("model_id", model_id);
		sendEvent("payment_android", p);
	}


	public static void trackIcon(String model_id) {
		Bundle p = new Bundle();
		p.putString("model_id", model_id);
		sendEvent("icon", p);
	}


	public static void trackAddress(String model_id) {
		Bundle p = new Bundle();
		p.putString("model_id", model_id);
		sendEvent("address", p);
	}


	/**
	 * Uses the key page_id, unlike the page events above, which send model_id.
	 */
	public static void trackArrivePage(String page_id) {
		Bundle p = new Bundle();
		p.putString("page_id", page_id);
		sendEvent("arrive_page", p);
	}
}
