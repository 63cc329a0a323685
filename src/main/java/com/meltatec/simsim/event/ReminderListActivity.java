/*
 * Lists the user's reminders and keeps their counts in step with reminder events. initViews
 * registers with EventBus, reads an optional result code from the intent and calls goBack, which
 * fetches the remind list, shows or hides the alert banner and hands the rows to the adapter. When
 * there are no reminders it builds a single row holding the sale items. Pull-to-refresh and the
 * loading layout's retry run goBack again, and updateNum adjusts counts in the adapter's first row
 * when a RemindEvent arrives on the main thread. Registration in initViews is paired with
 * unregistering in onDestroy.
 */
package com.meltatec.simsim.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meltatec.base.BaseActivity;
import com.meltatec.event.RemindEvent;
import com.meltatec.http.ResultTransformers;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.SubscriberCallback;
import com.meltatec.momshop.R;
import com.meltatec.simsim.cart.CartActivity;
import com.meltatec.simsim.event.adapter.ReminderListAdapter;
import com.meltatec.simsim.event.bean.FlashSaleItemBean;
import com.meltatec.simsim.event.bean.ReminderBean;
import com.meltatec.simsim.event.bean.ReminderListBean;
import com.meltatec.util.SupportActions;
import com.meltatec.widget.LoadingHandlerLayout;
import com.meltatec.widget.xrv.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReminderListActivity extends BaseActivity implements XRecyclerView.LoadingListener {

	@BindView(R.id.rl_tip)
	RelativeLayout rlTip;
	@BindView(R.id.tv_tip_message)
	TextView tvTipMessage;
	@BindView(R.id.rv_reminder)
	XRecyclerView rvReminder;
	@BindView(R.id.loading_handler)
	LoadingHandlerLayout loadingHandler;

	private ReminderListAdapter adapter;

	TextView cartCountView;
	/**
	 * Sent back by onBackPressed; -1 equals Activity.RESULT_OK and is used when no "result" extra
	 * was passed.
	 */
	private int resultCode = -1;

	/**
	 * mainRefresh travels as the "result" extra and comes back to the caller as the result code
	 * for request 10009 when the user presses back.
	 */
	public static void startForResult(Activity context, int mainRefresh) {
		Intent intent = new Intent(context, ReminderListActivity.class);
		intent.putExtra("result", mainRefresh);
		context.startActivityForResult(intent, 10009);
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, ReminderListActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The retry shows the full loading view again before reloading, unlike pull-to-refresh.
	 */
	private void onBackClicked(View view) {
		loadingHandler.showLoading();
		goBack();
	}

	private void onCartClicked(View view) {
		Intent intent = new Intent(this, CartActivity.class);
		startActivity(intent);
	}

	@Override
	public void onRefreshStart() {

	}

	@Override
	public void onRefresh() {
		goBack();
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onRefreshEnd() {

	}

	@Override
	public void onLoadEnd() {

	}

	/**
	 * The result is set before finish so the caller receives the code read in initViews.
	 */
	@Override
	public void onBackPressed() {
		setResult(resultCode);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SupportActions.updateCartBadge(cartCountView);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_reminder_list;
	}

	@Override
	public void initViews() {
		setTitle(R.string.OM_24_01_17);
		EventBus.getDefault().register(this);
		ImageView cart = titleBar.addImageButton(R.drawable.btn_navbar_cart, ReminderListActivity.this::onCartClicked);
		cartCountView = titleBar.addBadgeView(cart);
		Intent intent = getIntent();
		if (intent != null) {
			resultCode = intent.getIntExtra("result", -1);
		}
		adapter = new ReminderListAdapter(this);
		rvReminder.setLayoutManager(new LinearLayoutManager(this));
		rvReminder.setAdapter(adapter);
		rvReminder.setLoadingListener(this);
		// All reminders arrive in one response, so paging is off and onLoadMore has nothing to do.
		rvReminder.setLoadingMoreEnabled(false);

		loadingHandler.setRefreshListener(this::onBackClicked);
		loadingHandler.showLoading();
		goBack();
	}

	void goBack() {
		ApiServiceHolder.getApiService()
				.getRemindList()
				.compose(ResultTransformers.activityUnwrapTransformer(this))
				.subscribe(new SubscriberCallback<ReminderBean>() {
					@Override
					public void onSuccess(ReminderBean data) {
						loadingHandler.hideAll();
						String alert = data.getAlert();
						if (TextUtils.isEmpty(alert)) {
							rlTip.setVisibility(View.GONE);
						} else {
							rlTip.setVisibility(View.VISIBLE);
							tvTipMessage.setText(alert);
						}
						List<ReminderListBean> remindList = data.getRemindData();
						// A null list counts as empty so the sale-item fallback below still
						// applies.
						if (remindList == null) remindList = new ArrayList<>();
						// Without reminders, show the sale items instead
						if (remindList.isEmpty()) {
							ReminderListBean listBean = new ReminderListBean();
							listBean.setContent(data.getSaleData());
							remindList.add(listBean);
						}
						adapter.updateData(remindList, 0);
						rvReminder.refreshComplete();
					}

					@Override
					public void onFailure(Throwable e) {
						loadingHandler.showLoadingDefault();
						rvReminder.refreshComplete();
					}
				});
	}

	/**
	 * Does nothing while the adapter has no rows. Only the first
	 * row's items are searched. Every matching item changes by one, for example 5 becomes 6 on
	 * remind or 4 on cancel. The list is redrawn only if something matched.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateNum(RemindEvent event) {
		int productId = event.getProductId();
		List<ReminderListBean> data = adapter.getData();
		if (data == null || data.isEmpty()) return;
		ReminderListBean listBean = data.get(0);
		List<FlashSaleItemBean> content = listBean.getContent();
		boolean isUpdate = false;
		// Every item with the id is changed, not just the first match.
		for (FlashSaleItemBean item : content) {
			if (item.getProductId() == productId) {
				int remindNumber = item.getRemindNumber();
				if (event.isRemind()) remindNumber++;
				else remindNumber--;
				item.setRemindNumber(remindNumber);
				// A repeated event shifts the count again, e.g. two remind events turn 5 into 7,
				// while the flag simply stays true.
				item.setRemind(event.isRemind());
				isUpdate = true;
			}
		}
		if (isUpdate) adapter.notifyDataSetChanged();
	}
}
