/*
 * Shows a free-gift page: a two-column grid whose gift and header rows come from one gift request
 * and whose recommended products are then paged in by load-more, twenty at a time. initViews
 * builds the adapter, grid spans, a bouncing hint arrow and the list listeners, then calls
 * loadGiftData; pull-to-refresh, the loading layout's retry and a login noticed in onResume all
 * run it again. Tapping a gift stores the value the adapter reports and calls goBack: without a
 * token it opens login, otherwise, while isBuyGift is false, it fetches product options, shows a
 * specification dialog and adds the chosen option to the cart. The fields loggedIn, isBuyGift,
 * hasCartGift and selectedPosition carry state between these steps.
 */
package com.meltatec.simsim.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.meltatec.analytics2.EventTracker;
import com.meltatec.base.BaseActivity;
import com.meltatec.core.AppConfig;
import com.meltatec.core.Logger;
import com.meltatec.core.Tracker;
import com.meltatec.core.UserSession;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.LoadingSubscriber;
import com.meltatec.http.ResultObserver;
import com.meltatec.http.ResultTransformers;
import com.meltatec.http.SubscriberCallback;
import com.meltatec.momshop.R;
import com.meltatec.simsim.app.MainActivity;
import com.meltatec.simsim.app.login.LoginActivity;
import com.meltatec.simsim.cart.CartActivity;
import com.meltatec.simsim.cart.bean.CartInfo;
import com.meltatec.simsim.details.SpecificationsDialog;
import com.meltatec.simsim.details.bean.CommodityRecommendBean;
import com.meltatec.simsim.details.bean.ProductOptionsBean;
import com.meltatec.simsim.event.adapter.FreeGiftAdapter;
import com.meltatec.simsim.event.bean.ActivityGiftBean;
import com.meltatec.simsim.event.bean.GiftsBean;
import com.meltatec.simsim.event.bean.ProductOption;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.Prefs;
import com.meltatec.util.StringFormat;
import com.meltatec.util.SupportActions;
import com.meltatec.widget.LoadingHandlerLayout;
import com.meltatec.widget.decoration.GridSpacingDecoration;
import com.meltatec.widget.xrv.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FreeGiftActivity extends BaseActivity implements XRecyclerView.LoadingListener {

	@BindView(R.id.iv_move)
	ImageView ivMove;
	@BindView(R.id.rv_content)
	XRecyclerView rvContent;
	@BindView(R.id.loading_handler)
	LoadingHandlerLayout loadingHandler;

	/**
	 * Badge on the title bar's cart button, created in initViews and refreshed in onResume and
	 * after each add to cart.
	 */
	TextView cartCountView;

	private FreeGiftAdapter adapter;
	private TranslateAnimation moveAnimation;
	private List<CommodityRecommendBean> recommendList = new ArrayList<>();
	private List<GiftsBean> giftList = new ArrayList<>();

	/**
	 * Offset for the next recommendation page; onLoadMore resets it from recommendList.size()
	 * before every request.
	 */
	private int currentIndex = 20;
	/**
	 * Set from the stored user_token in initViews and switched to true in onResume, so a login
	 * finished on another screen triggers exactly one reload.
	 */
	private boolean loggedIn;
	/**
	 * Copied from the last gift response; while true, goBack does nothing for a logged-in user.
	 */
	private boolean isBuyGift;
	private ActivityGiftBean activityGiftBean;
	/**
	 * Comes from the gift response and is set to true after a successful add; it decides which
	 * dialog addGift and addToCart show.
	 */
	private boolean hasCartGift;
	/**
	 * Value reported by the adapter's gift listener; goBack passes it on as the product id for the
	 * option request, including when login returns through onActivityResult.
	 */
	private int selectedPosition;

	public static void start(Context context) {
		Intent intent = new Intent(context, FreeGiftActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Retry listener of the loading layout; it reloads the gift data.
	 */
	private void onBackClicked(View view) {
		loadGiftData();
	}

	private void onCartClicked(View view) {
		Intent intent = new Intent(this, CartActivity.class);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		loadGiftData();
	}

	@Override
	public void onRefreshStart() {

	}

	/**
	 * The count already held is the offset, e.g. with 40 recommendations loaded the next request
	 * starts at 40.
	 */
	@Override
	public void onLoadMore() {
		currentIndex = recommendList.size();
		Logger.log("onLoadMore", "currentIndex = " + currentIndex);
		loadRecommends(currentIndex);
	}

	/**
	 * Replaces the recommendation list with the response's first set and re-enables load-more, so
	 * a refresh restarts paging from that list's size.
	 */
	private void loadGiftData() {
		ApiServiceHolder.getApiService()
				.getActivityGifts()
				.compose(ResultTransformers.activityUnwrapTransformer(this))
				.subscribe(new SubscriberCallback<ActivityGiftBean>() {
					@Override
					public void onSuccess(ActivityGiftBean data) {
						activityGiftBean = data;
						List<GiftsBean> gifts = data.getGifts();
						recommendList.clear();
						recommendList.addAll(data.getRecommends());
						// Re-enabled on every full load because a short page in loadRecommends may
						// have turned it off.
						rvContent.setLoadingMoreEnabled(true);
						adapter.setBuyDisabled(data.isIs_buy_gift());
						adapter.setData(recommendList, gifts);
						hasCartGift = data.isHas_cart_gift();
						isBuyGift = data.isIs_buy_gift();
						// Added only once so repeated refreshes don't stack decorations; the gift
						// count used to build it comes from the first successful response only.
						if (rvContent.getItemDecorationCount() < 1) {
							int ticketHeight = getResources().getDimensionPixelSize(R.dimen.base10dp);
							int topDecorator = getResources().getDimensionPixelSize(R.dimen.base13dp);
							int promotionHeight = getResources().getDimensionPixelSize(R.dimen.base4dp);
							int itemSpacing = getResources().getDimensionPixelSize(R.dimen.base19dp);
							GridSpacingDecoration decoration = new GridSpacingDecoration(FreeGiftActivity.this, ticketHeight, topDecorator, itemSpacing, promotionHeight, gifts.size()+2);
							rvContent.addItemDecoration(decoration);
						}
						loadingHandler.hideAll();
						// refreshComplete is called on success and on failure, so a
						// pull-to-refresh spinner stops either way.
						rvContent.refreshComplete();
					}

					@Override
					public void onFailure(Throwable e) {
						loadingHandler.showLoadingDefault();
						rvContent.refreshComplete();
					}
				});
	}

	@Override
	public void onRefreshEnd() {

	}

	@Override
	public void onLoadEnd() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EventTracker.trackArrivePage("2");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The scroll listener may already have stopped the animation and set moveAnimation to
		// null.
		ivMove.clearAnimation();
		moveAnimation = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A token appearing while loggedIn is false, e.g. after coming back from login, updates
		// the adapter and reloads all gift data; otherwise only the cart badge is refreshed.
		if (!loggedIn && StringFormat.isNotBlank(Prefs.getString2("user_token"))) {
			loggedIn = true;
			adapter.updateLoginState(true);
			DialogUtil.showDefaultWaitDialog(this);
			loadGiftData();
		} else {
			SupportActions.updateCartBadge(cartCountView);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 10000:
				// Result 4 may carry a list under "register" to show in a dialog
				if (resultCode == 4) {
					// Casting null succeeds, and the null check runs before size(), so an absent
					// extra goes to the else branch.
					Serializable register = data.getSerializableExtra("register");
					List couponInfo = (List) register;
					if (register != null && couponInfo.size() > 0) {
						DialogUtil.showCouponDialog(this, couponInfo, resultCode);
					} else {
						DialogUtil.init(FreeGiftActivity.this);
					}
				}
				break;
			// Request 10003 is the one goBack starts login with; on result 8768 or 8789 the gift
			// flow resumes through goBack with the stored selectedPosition.
			case 10003:
				if (resultCode == 8768 || resultCode == 8789) {
					goBack();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Without a session token this starts login with request code 10003 so onActivityResult can
	 * call back here; with a token it continues only while isBuyGift is false.
	 */
	public void goBack() {
		if (UserSession.getInstance().isTokenEmpty()) {
			LoginActivity.start(FreeGiftActivity.this, "6", 10003, 8768, 0);
		} else if (!isBuyGift){
			addGift(selectedPosition, hasCartGift);
		}
	}

	/**
	 * When a cart gift exists a two-choice dialog comes first, and only its onCancel choice loads
	 * the options, with hasCart true; onConfirm does nothing.
	 */
	void addGift(int product, boolean hasCart) {
		if (hasCart) {
			DialogUtil.showTwoChoicesDialog(FreeGiftActivity.this, "", getString(R.string.OM_22_01_18), getString(R.string.OM_00_01_25), getString(R.string.OM_00_01_24), new DialogUtil.ConfirmCallback() {
				@Override
				public void onConfirm() {

				}

				@Override
				public void onCancel() {
					loadProductOption(product, true);
				}
			});
		} else {
			loadProductOption(product, false);
		}
	}

	void onRecommendsLoaded(List<CommodityRecommendBean> recommends) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_free_gift;
	}

	@Override
	public void initViews() {
		setTitle(R.string.OM_22_01_01);
		ImageView cart = titleBar.addImageButton(R.drawable.btn_navbar_cart, this::onCartClicked);
		// The badge view returned here is the one onResume and addToCart update.
		cartCountView = titleBar.addBadgeView(cart);
		String token = Prefs.getString2("user_token");
		loggedIn = StringFormat.isNotBlank(token);
		// Wish toggles are tracked as collect or uncollect according to the new state, then sent
		// as a toggle request whose success body is not used.
		adapter = new FreeGiftAdapter(this, giftList, recommendList, loggedIn) {
			@Override
			protected void onWishChanged(int productId, boolean isActive) {
				DialogUtil.showDefaultWaitDialog(FreeGiftActivity.this);
				if (isActive) {
					Tracker.newBuilder().trackCollectProduct(String.valueOf(productId));
				} else {
					Tracker.newBuilder().trackDisCollectProduct(String.valueOf(productId));
				}
				ApiServiceHolder.getApiService().toggleWishlist(productId)
						.compose(FreeGiftActivity.this.ioTransformer())
						.subscribe(new ResultObserver<Object>() {
							@Override
							public void onSuccess(Object data) {
							}
						});
			}
		};
		// Two columns; the lookup below asks the adapter for each position's view type to choose
		// one or both.
		GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// These view types take both columns
				switch (adapter.getItemViewType(position)) {
					case FreeGiftAdapter.GIFT_HEAD:
					case FreeGiftAdapter.GIFT_SIGN_IN:
					case FreeGiftAdapter.GIFTS_HEAD:
					case FreeGiftAdapter.RECOMMEND_TITLE:
						return 2;
					default:
						return 1;
				}
			}
		});
		loadingHandler.setRefreshListener(this::onBackClicked);
		rvContent.setLayoutManager(layoutManager);
		// Moves the arrow down by 0.8 of its own height over 500 ms and back again; a repeat count
		// of -1 with REVERSE makes it bounce endlessly.
		moveAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.8f);
		moveAnimation.setDuration(500);
		moveAnimation.setRepeatMode(Animation.REVERSE);
		moveAnimation.setRepeatCount(-1);
		ivMove.startAnimation(moveAnimation);
		rvContent.setScrollAlphaChangeListener(new XRecyclerView.ScrollAlphaChangeListener() {
			@Override
			public int getThreshold() {
				return 13 * 100;
			}

			@Override
			public void onScroll(int alpha) {
				// Once alpha passes 240 the arrow is stopped and hidden and the listener removes
				// itself, so this runs at most once; the visibility check skips calls that arrive
				// after it is hidden.
				if (alpha > 240) {
					if (ivMove.getVisibility() == View.VISIBLE) {
						ivMove.clearAnimation();
						moveAnimation = null;
						ivMove.setVisibility(View.GONE);
						rvContent.setScrollAlphaChangeListener(null);
					}
				}
			}
		});
		// A gift tap goes straight into the claim flow through setSelectedPosition and goBack.
		adapter.setGiftListener(position -> {
			setSelectedPosition(position);

		});
		rvContent.setLoadingMoreProgressStyle(17);
		rvContent.setLoadingListener(this);
		rvContent.setAdapter(adapter);
		// The full-page loading view stays until loadGiftData's callback hides it or shows the
		// retry state.
		loadingHandler.showLoading();
		loadGiftData();
	}

	private void setSelectedPosition(int position) {
		selectedPosition = position;
		goBack();
	}

	/**
	 * Requests 20 recommendations from offset start and appends them; a page of 20 or more keeps
	 * load-more on, while a shorter or empty page turns it off, e.g. 13 items ends paging. On
	 * failure load-more is left as it was, so another scroll retries.
	 */
	private void loadRecommends(int start) {
		ApiServiceHolder.getApiService()
				.getRecommendationPage(start, 20)
				.compose(this.resultTransformer())
				.subscribe(new SubscriberCallback<List<CommodityRecommendBean>>() {
					@Override
					public void onSuccess(List<CommodityRecommendBean> data) {
						if (data != null && data.size() > 0) {
							recommendList.addAll(data);
							currentIndex = recommendList.size();
							rvContent.setLoadingMoreEnabled(data.size() >= 20);
							onRecommendsLoaded(data);
						} else {
							rvContent.setLoadingMoreEnabled(false);
						}
						loadingHandler.hideAll();
						adapter.notifyDataSetChanged();
						rvContent.loadMoreComplete();
					}

					@Override
					public void onFailure(Throwable e) {
						loadingHandler.hideAll();
						rvContent.loadMoreComplete();
					}
				});
	}

	/**
	 * Adds the chosen option with 1 and 1 as the last two arguments; on success the dialog text
	 * depends on hasCart, and only its onCancel choice opens the main screen's home tab and
	 * finishes this page.
	 */
	void addToCart(int product, ProductOptionsBean optionsBean, boolean hasCart) {
		int productOptionId = optionsBean.getProductOptionId();
		EventTracker.trackCartFrom(String.valueOf(productOptionId), "2");
		Tracker.newBuilder().trackAddCart(String.valueOf(productOptionId));
		ApiServiceHolder.getApiService()
				.addToCart(product, productOptionId, 1, 1)
				.compose(ResultTransformers.activityUnwrapTransformer(this))
				.subscribe(new LoadingSubscriber<CartInfo>(this) {
					@Override
					public void onSuccess(CartInfo data) {
						if (hasCart) {
							DialogUtil.showTwoChoicesDialog(FreeGiftActivity.this, getString(R.string.OM_22_01_08), "", getString(R.string.OM_08_02_15), getString(R.string.OM_08_02_16), new DialogUtil.ConfirmCallback() {
								@Override
								public void onConfirm() {

								}

								@Override
								public void onCancel() {
									MainActivity.startMainWithType(FreeGiftActivity.this, "home");
									finish();
								}
							});
						} else {
							DialogUtil.showTwoChoicesDialog(FreeGiftActivity.this, getString(R.string.OM_22_01_07), "", getString(R.string.OM_08_02_15), getString(R.string.OM_08_02_16), new DialogUtil.ConfirmCallback() {
								@Override
								public void onConfirm() {

								}

								@Override
								public void onCancel() {
									MainActivity.startMainWithType(FreeGiftActivity.this, "home");
									finish();
								}
							});
						}
						// Later gift taps go through addGift's confirmation dialog because a cart
						// gift now exists.
						hasCartGift = true;
						// The optional quantity from the cart response is stored in AppConfig
						// before the badge is refreshed.
						AppConfig.setState(data.getOptionalQuantity());
						SupportActions.updateCartBadge(cartCountView);
					}

					@Override
					public void onFailure(Throwable e) {
					}
				});
	}

	/**
	 * hasCart is passed unchanged through the specification dialog to addToCart.
	 */
	public void loadProductOption(int productId, boolean hasCart) {
		ApiServiceHolder.getApiService()
				.getProductOption(productId, null)
				.compose(ResultTransformers.activityUnwrapTransformer(this))
				.subscribe(new LoadingSubscriber<ProductOption>(this) {
					@Override
					public void onSuccess(ProductOption data) {
						showSpecificationDialog(data, hasCart);
					}

					@Override
					public void onFailure(Throwable e) {
					}
				});
	}

	private void showSpecificationDialog(ProductOption option, boolean hasCart) {
		// The product id comes from the response, not from the requested id, and the dialog
		// listener captures it.
		int product_id = option.getProduct_id();
		new SpecificationsDialog.Builder()
				.setContext(this)
				.setOptions(option.getProductOptions())
				.setProperties(option.getProperties())
				.setQuantityEnabled(false)
				.setOriginalPrice(option.getSpecial())
				.setMinPrice(option.getPrice())
				.setMaxPrice(option.getMaxPrice())
				.setCurrency(option.getCurrency_units())
				.setImageUrl(option.getImage_cover())
				.setListener((optionsBean, quantity, inputAttr) -> addSelectedOption(product_id, hasCart, optionsBean, quantity, inputAttr))
				.build()
				.present();
	}

	private void addSelectedOption(int product, boolean hasCart, ProductOptionsBean optionsBean, int quantity, String inputAttr) {
		addToCart(product, optionsBean, hasCart);
	}
}
