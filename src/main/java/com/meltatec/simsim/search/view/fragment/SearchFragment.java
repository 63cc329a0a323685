/*
 * Runs the product search screen: a keyword box, a hot-word and history panel, and a paged
 * two-column result grid with sort tabs. Focusing the box shows the panel and reloads hot words
 * and history; the keyboard's search action, a tapped tag or a sort tab goes through resetSearch
 * or sortBy to search(1). search saves the keyword to a separator-joined history string in Prefs,
 * hides the panel and requests a page; load-more calls search(0) and goes through the same
 * callback. sortType, searchId and the adapter's items are shared across these paths, and
 * LikeNumEvent from EventBus keeps wish counts in step.
 */
package com.meltatec.simsim.search.view.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltatec.analytics2.EventTracker;
import com.meltatec.base.BaseActivity;
import com.meltatec.base.BaseFragment;
import com.meltatec.base.BaseRecyclerAdapter;
import com.meltatec.core.AppConfig;
import com.meltatec.core.Tracker;
import com.meltatec.core.UserSession;
import com.meltatec.event.LikeNumEvent;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.ResultTransformers;
import com.meltatec.http.SubscriberCallback;
import com.meltatec.http.bean.Result;
import com.meltatec.momshop.R;
import com.meltatec.simsim.category.model.javabean.Product;
import com.meltatec.simsim.category.view.adapter.ProductListAdapter;
import com.meltatec.simsim.details.CommodityDetailActivity;
import com.meltatec.simsim.search.model.javabean.SearchBean;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.Prefs;
import com.meltatec.util.SnackbarUtil;
import com.meltatec.util.StringFormat;
import com.meltatec.widget.LoadingHandlerLayout;
import com.meltatec.widget.TagLayout;
import com.meltatec.widget.decoration.RecommendItemDecoration;
import com.meltatec.widget.xrv.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.schedulers.Schedulers;

/**
 * The four interfaces are wired in initViews: focus and editor action to etWord, item click to the
 * adapter, loading to the list.
 */
public class SearchFragment extends BaseFragment implements View.OnFocusChangeListener,
        TextView.OnEditorActionListener, BaseRecyclerAdapter.OnRecyclerItemClickListener,
        XRecyclerView.LoadingListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_word)
    EditText etWord;
    @BindView(R.id.v_delete)
    View ivDelete;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tl_history)
    TagLayout tlHistory;
    @BindView(R.id.tl_hot)
    TagLayout tlHot;
    @BindView(R.id.product_list)
    XRecyclerView mProductList;
    @BindView(R.id.loading_handler_layout)
    LoadingHandlerLayout mLoadingHandler;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.sv_hot_word)
    ScrollView svHotWord;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_best)
    TextView tvBest;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_price_arrow)
    ImageView ivPriceArrow;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Backs the history TagLayout adapter; refreshHistory refills this same list in place, so the
     * adapter built in initViews sees the new words.
     */
    private List<String> historyWords = new ArrayList<>();
    private String fromSource;
    private ProductListAdapter productAdapter;
    /**
     * Id from the last successful search response; sent with wishlist tracking and passed to the
     * detail screen.
     */
    private String searchId;
    /**
     * Sort key sent with each search request; setSortType keeps the tab highlight in step with it.
     */
    private String sortType = "default";


    /**
     * Looks up the product at the adapter position and forwards its id.
     */
    private void toggleWish(View itemView, int position, boolean isAdd) {
        Product product = (Product) productAdapter.getItem(position);
        setProductWish(product.getProduct_id(), isAdd);
    }

    private static void extractData(Result test) {
    }

    /**
     * Stores the source under "from"; initViews reads it back, and a non-empty value shows the
     * back button and, while the box has focus, the cancel text instead.
     */
    public static SearchFragment newInstance(String fromSource) {
        Bundle args = new Bundle();
        args.putString("from", fromSource);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initProductList() {
        // Two columns; orientation 1 is vertical.
        GridLayoutManager manager = new GridLayoutManager(activity, 2);
        manager.setOrientation(1);
        mProductList.setLayoutManager(manager);
    }

    private void loadHotWords() {
        // A user language of "3" selects "arabic" for the API; any other value selects "en".
        String apiLanguage = "3".equals(AppConfig.getUserLanguage()) ? "arabic" : "en";
        // Errors are only printed, so a failed load leaves the previous hot tags in place.
        ApiServiceHolder.getApiService().getHotWords(apiLanguage, AppConfig.getCountryCode())
                .compose(ResultTransformers.fragmentIoMainTransformer(this))
                .subscribe(this::showHotWords, Throwable::printStackTrace);

    }

    /**
     * Starts a fresh search: clears the adapter's item list if there is one and resets sorting to
     * default, which runs search(1). With an empty keyword search(1) returns early, so only the
     * list and the tab highlight change.
     */
    private void resetSearch() {
        List<Product> items = productAdapter.getItems();
        if (items != null) {
            items.clear();
        }
        sortBy("default");
    }

    /**
     * Rebuilds historyWords from Prefs, skipping empty entries, and shows the delete button only
     * when at least one word remains.
     */
    private void refreshHistory() {
        String[] historyArray = loadHistory();
        historyWords.clear();
        for (String word : historyArray) {
            if (!TextUtils.isEmpty(word)) {
                historyWords.add(word);
            }
        }
        ivDelete.setVisibility(historyWords.size() > 0 ? View.VISIBLE : View.GONE);
        tlHistory.populateViews();
    }

    private void clearHistory() {
        // An empty string splits into a single empty entry, which refreshHistory skips, so no
        // words remain.
        Prefs.putString2("search_history", "");
        refreshHistory();
    }


    private String[] loadHistory() {
        // Entries are joined by one separator character; saveHistory writes the same format.
        String[] history = Prefs.getString2("search_history").split("丨");
        return history;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View keyboardView = activity.getCurrentFocus();
        if (imm != null && keyboardView != null) {
            imm.hideSoftInputFromWindow(keyboardView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Moving focus to llSearch takes it off etWord, so onFocusChange(false) brings back the
        // back button and hides the cancel text.
        llSearch.requestFocus();
        llSearch.findFocus();
    }

    /**
     * A retry from the loading handler's default view always restarts at page 1.
     */
    private void onRetry(View view) {
        mLoadingHandler.showLoading();
        search(1);
    }

    private void showHotWords(List hotwords) {
        tlHot.setAdapter(createTagAdapter(hotwords));
    }

    /**
     * Requests one page for the trimmed keyword with the current sortType. Page 1 is a new search
     * and scrolls the grid to the top; load-more passes 0. An empty keyword stops before the
     * request, after the scroll.
     */
    private void search(int pageNum) {
        if (pageNum == 1) {
            mProductList.scrollToPosition(0);
        }
        String keyword = etWord.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // The keyboard is hidden and the keyword saved before the request, so each submitted
        // keyword enters history even if the request fails.
        hideKeyboard();
        saveHistory(keyword);

        // Switches from the hot-word panel to the result area.
        svHotWord.setVisibility(View.GONE);
        mLoadingHandler.setVisibility(View.VISIBLE);
        String apiLanguage = "3".equals(AppConfig.getUserLanguage()) ? "arabic" : "en";
        ApiServiceHolder.getApiService()
                .searchProducts(apiLanguage, AppConfig.getCountryCode(),
                        UserSession.getInstance().getDeviceId(), AppConfig.getCurrencyCode(),
                        sortType, pageNum, keyword)
                .compose(ResultTransformers.fragmentIoMainTransformer(this))
                .subscribe(new SubscriberCallback<SearchBean>() {
                    // Captures pageNum, so the snackbar action repeats the page that failed.
                    private void retry(View view) {
                        search(pageNum);
                    }

                    @Override
                    public void onSuccess(SearchBean searchBean) {
                        mLoadingHandler.hideAll();
                        // Overwritten by each successful page, including load-more pages.
                        searchId = searchBean.getSearchId();
                        List<Product> data = searchBean.getData();
                        // An empty first page clears the list and shows the empty view. An empty
                        // later page only stops further load-more.
                        if (data == null || data.size() == 0) {
                            if (productAdapter.getItemCount() == 0 || pageNum == 1) {
                                productAdapter.updateItems(new ArrayList<Product>(), 0);
                                mLoadingHandler.showEmpty(R.drawable.img_no_search,
                                        getString(R.string.OM_25_01_09),
                                        getString(R.string.OM_25_01_07));
                            } else {
                                mProductList.setLoadingMoreEnabled(false);
                            }
                        } else {
                            // Load-more stays on only while the response reports more results.
                            mProductList.setLoadingMoreEnabled(searchBean.isHas_more());
                            // The second argument comes from the page: page 1 gives 1 - 1 = 0, and
                            // load-more's page 0 gives 1 - 0 = 1.
                            productAdapter.updateItems(data, 1 - pageNum);
                        }
                        // Both calls run on each branch to end the grid's load-more and refresh
                        // states.
                        mProductList.loadMoreComplete();
                        mProductList.refreshComplete();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // With no items, the default view is shown and its refresh listener
                        // retries page 1. Otherwise the snackbar action retries the failed page.
                        if (productAdapter.getItemCount() == 0) {
                            mLoadingHandler.showLoadingDefault();
                        } else {
                            SnackbarUtil
                                    .makeSnackbar(mLoadingHandler, getString(R.string.OM_00_01_27), getResources().getColor(R.color.white), getResources().getColor(R.color.mainBlack))
                                    .setAction(R.string.OM_00_01_07, view -> retry(view)).show();
                        }
                        mProductList.loadMoreComplete();
                        mProductList.refreshComplete();
                    }
                });
    }

    /**
     * Applies a sort and restarts at page 1. The loading view is shown only when there is a
     * keyword, because search returns before any request on an empty keyword and nothing would
     * hide the view again.
     */
    private void sortBy(String newType) {
        setSortType(newType);
        if (!TextUtils.isEmpty(etWord.getText().toString().trim())) {
            mLoadingHandler.showLoading();
        }
        search(1);
    }

    /**
     * Clears the highlight of the previous sort, stores newType, then highlights the new one. Both
     * price keys share tvPrice and differ only by the arrow: priceDesc maps to index 2 and the
     * bottom arrow, priceAsc to 3 and the top arrow. An unknown key leaves the index at -1 and
     * highlights nothing.
     */
    private void setSortType(String newType) {
        int oldType = -1;
        switch (sortType) {
            case "default":
                oldType = 0;
                break;
            case "new":
                oldType = 1;
                break;
            case "priceAsc":
                oldType = 2;
                break;
            case "priceDesc":
                oldType = 3;
                break;
            case "saleNum":
                oldType = 4;
                break;

        }
        // Indices 2 and 3 both reset tvPrice and the neutral arrow, so either price key clears the
        // same way.
        switch (oldType) {
            case 0:
                tvBest.setSelected(false);
                break;
            case 1:
                tvNew.setSelected(false);
                break;
            case 2:
            case 3:
                tvPrice.setSelected(false);
                ivPriceArrow.setImageResource(R.drawable.btn_arrow);
                break;
            case 4:
                tvSales.setSelected(false);
                break;
        }
        sortType = newType;
        int currentType = -1;
        switch (sortType) {
            case "default":
                currentType = 0;
                break;
            case "new":
                currentType = 1;
                break;
            case "priceAsc":
                currentType = 3;
                break;
            case "priceDesc":
                currentType = 2;
                break;
            case "saleNum":
                currentType = 4;
                break;
        }
        switch (currentType) {
            case 0:
                tvBest.setSelected(true);
                break;
            case 1:
                tvNew.setSelected(true);
                break;
            case 2:
                tvPrice.setSelected(true);
                ivPriceArrow.setImageResource(R.drawable.btn_arrow_bottom);
                break;
            case 3:
                tvPrice.setSelected(true);
                ivPriceArrow.setImageResource(R.drawable.btn_arrow_top);
                break;
            case 4:
                tvSales.setSelected(true);
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Builds a TagLayout adapter over the given list; each holder gets its word and click listener
     * when created, and bindHolder does nothing. Tapping a tag puts its word in the box and runs
     * resetSearch, which searches it from page 1 with the default sort.
     */
    TagLayout.TagAdapter createTagAdapter(List<String> words) {
        TagLayout.TagAdapter tagAdapter = new TagLayout.TagAdapter() {
            @Override
            protected int getCount() {
                return words.size();
            }

            @Override
            protected TagLayout.TagHolder createHolder(int i, ViewGroup parent) {
                View holderView = LinearLayout.inflate(activity, R.layout.item_search_hot, null);
                TextView tvHistoryTag = holderView.findViewById(R.id.tv_tag);
                String word = words.get(i);
                tvHistoryTag.setText(word);
                tvHistoryTag.setOnClickListener(view -> {
                    onWordClicked(word, view);
                });
                return new TagLayout.TagHolder(holderView);
            }

            private void onWordClicked(String word, View view) {
                etWord.setText(word);
                resetSearch();
            }

            @Override
            protected void bindHolder(TagLayout.TagHolder holder, int i) {

            }

        };
        return tagAdapter;
    }

    /**
     * isAdd only picks the tracking event, which carries searchId; the request sends just the
     * product id, and its result goes to extractData on an io thread.
     */
    public void setProductWish(int productId, boolean isAdd) {
        if (isAdd) {
            Tracker.newBuilder().trackCollect(String.valueOf(productId), searchId);
        } else {
            Tracker.newBuilder().trackDisCollect(String.valueOf(productId), searchId);
        }
        ApiServiceHolder.getApiService().toggleWishlist(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(test -> {
                    extractData(test);
                }, Throwable::printStackTrace);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the detail screen with the current searchId and "search" as the source.
        int productId = ((Product) productAdapter.getItem(position)).getProduct_id();
        CommodityDetailActivity.start(activity, productId, searchId, "search");
    }

    /**
     * Clearing the text lets the watcher hide ivCancel; if etWord lacked focus, requesting it
     * makes onFocusChange show the hot-word panel again.
     */
    public void clearKeyword() {
        etWord.setText("");
        etWord.requestFocus();
        etWord.findFocus();
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // search special-cases only page 1 (scroll to top, empty view when there are no results),
        // so 0 takes the load-more path.
        search(0);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // On API 21 and up, lays the window out fullscreen and stable with a gray status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.GRAY);
        }
        Resources res = getResources();
        // Pads the root by the system status bar height, since the fullscreen layout flag lets
        // content draw under the bar.
        int status_bar_height = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        rootView.setPadding(0, status_bar_height, 0, 0);
        // Paired with unregister in onDestroyView().
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromSource = bundle.getString("from");
        }

        // Without a source the back button stays hidden, and onFocusChange only swaps it when
        // fromSource is non-empty.
        if (TextUtils.isEmpty(fromSource)) {
            ivBack.setVisibility(View.GONE);
        } else {
            ivBack.setVisibility(View.VISIBLE);
        }
        tvCancel.setVisibility(View.GONE);
        ivCancel.setVisibility(View.GONE);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ivCancel.setVisibility(StringFormat.isBlank(s.toString()) ? View.GONE : View.VISIBLE);
            }
        };
        // The tag marks that the watcher is attached, so running initViews again on the same
        // EditText does not add a second one.
        if (etWord.getTag() == null) {
            etWord.addTextChangedListener(textWatcher);
            etWord.setTag(textWatcher);
        }
        etWord.setOnEditorActionListener(this);
        etWord.setOnFocusChangeListener(this);
        // Built over the shared historyWords list, which refreshHistory fills later.
        tlHistory.setAdapter(createTagAdapter(historyWords));
        initProductList();
        productAdapter = new ProductListAdapter();
        productAdapter.setFollowListener((itemView, position, isAdd) -> {
            toggleWish(itemView, position, isAdd);
        });
        productAdapter.setOnItemClickListener(this);
        mProductList.setAdapter(productAdapter);
        // Only load-more is used; pull refresh stays off.
        mProductList.setPullRefreshEnabled(false);
        mProductList.addItemDecoration(new RecommendItemDecoration(
                getResources().getDimensionPixelOffset(R.dimen.base9dp)));
        mProductList.setLoadingListener(this);

        // The default view, shown when a request fails with an empty list, retries page 1 through
        // onRetry.
        mLoadingHandler.setRefreshListener(view1 -> {
            onRetry(view1);
        });
    }


    /**
     * Reports the word to EventTracker, then moves it to the front of the stored history and keeps
     * at most ten entries. Example: stored a, b, c and saving b; the first pass drops b, leaving
     * a, c; fewer than ten remain, so the result is b, a, c.
     */
    public void saveHistory(String saveWord) {
        EventTracker.trackSearch(saveWord);
        String history = Prefs.getString2("search_history");
        StringBuilder builder = new StringBuilder();
        String[] words = history.split("丨");
        for (int i = 0; i < words.length; i++) {
            // Dropping an existing copy first keeps each word at most once. When the dropped word
            // was last, the string ends in a separator, which split removes.
            if (!words[i].equals(saveWord)) {
                builder.append(words[i]);
                if (i != words.length - 1) {
                    builder.append("丨");
                }
            }
        }
        words = builder.toString().split("丨");
        builder = new StringBuilder();
        // newest word first, at most 10 entries
        if (words.length < 10) {
            // With an empty stored history, words holds one empty string, so the result ends in a
            // separator that later loads discard.
            builder.append(saveWord);
            for (String word : words) {
                builder.append("丨");
                builder.append(word);
            }
        } else {
            // With ten or more left, saveWord is followed by the first nine of them and the rest
            // are dropped; i == 9 leaves off the trailing separator.
            for (int i = 0; i < 10; i++) {
                if (i == 0) {
                    builder = new StringBuilder(saveWord);
                    builder.append("丨");
                } else {
                    builder.append(words[i - 1]);
                    if (i != 9) {
                        builder.append("丨");
                    }
                }
            }
        }


        Prefs.putString2("search_history", builder.toString());
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            svHotWord.setVisibility(View.VISIBLE);
            mLoadingHandler.setVisibility(View.GONE);
            loadHotWords();
            refreshHistory();
            if (!TextUtils.isEmpty(fromSource)) {
                ivBack.setVisibility(View.GONE);
                tvCancel.setVisibility(View.VISIBLE);
            }
        } else {
            if (!TextUtils.isEmpty(fromSource)) {
                // The null checks cover a focus change after unbind has cleared the ButterKnife
                // fields.
                if (ivBack != null) {
                    ivBack.setVisibility(View.VISIBLE);
                }
                if (tvCancel != null) {
                    tvCancel.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies the window flags and gray status bar from initViews each time the fragment is
        // shown again.
        if (!hidden && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.GRAY);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.iv_back)
    public void onIvBackClicked() {
        activity.finish();
    }

    /**
     * Asks for confirmation in a dialog; history is cleared from the dialog's onCancel callback,
     * while onConfirm does nothing.
     */
    @OnClick(R.id.v_delete)
    public void onIvDeleteClicked() {
        ((BaseActivity) activity).showDialog(getString(R.string.OM_25_01_05), getString(R.string.OM_00_01_18), getString(R.string.OM_25_01_06), new DialogUtil.ConfirmCallback() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                clearHistory();
            }
        });
    }

    @OnClick(R.id.tv_best)
    public void onTvBestClicked() {
        sortBy("default");
    }

    @OnClick(R.id.tv_cancel)
    public void onTvCancelClicked() {
        activity.finish();
    }

    @OnClick(R.id.tv_new)
    public void onTvNewClicked() {
        sortBy("new");
    }

    @OnClick(R.id.tv_sales)
    public void onTvSalesClicked() {
        sortBy("saleNum");
    }

    @OnClick(R.id.ll_price)
    public void onVPriceClicked() {
        // Tapping price toggles between ascending and descending; from any other sort the first
        // tap picks ascending.
        sortBy("priceAsc".equals(sortType) ? "priceDesc" : "priceAsc");
    }

    @OnClick(R.id.iv_cancel)
    public void onViewClicked() {
        clearKeyword();
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The keyboard's search action starts a new search from page 1 with the default sort and
        // returns true to consume it; other actions return false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            resetSearch();
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNum(LikeNumEvent event) {
        int productId = event.getProductId();
        for (Product product : (List<Product>) productAdapter.getItems()) {
            if (product.getProduct_id() == productId) {
                int wish_quantity = product.getWish_quantity();
                boolean add = event.isAdd();
                product.setIs_wish(add);
                if (add) {
                    wish_quantity++;
                } else {
                    wish_quantity--;
                }
                product.setWish_quantity(wish_quantity);
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads hot words and history on every resume, so the panel reflects the current stored
        // history.
        loadHotWords();
        refreshHistory();
    }
}
