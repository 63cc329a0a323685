/*
 * Shows a two-pane category browser: a vertical list of top-level categories on the left and a
 * three-column grid with the selected category's banner and children on the right. Categories come
 * from getCategoryLabels through resultTransformer. On success, showCategories selects the first
 * entry, fills both adapters and records the current country code in cachedKey. On failure,
 * handleError shows the loading layout's default state. onResume reloads whenever the country code
 * differs from cachedKey, so loading needs the adapters that initViews creates. Clicking a
 * top-level item swaps the grid contents, clicking a grid child opens its product list, and the
 * search bar opens search.
 */
package com.meltatec.simsim.category.view.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltatec.analytics2.EventTracker;
import com.meltatec.base.BaseFragment;
import com.meltatec.base.BaseRecyclerAdapter;
import com.meltatec.core.AppConfig;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.momshop.R;
import com.meltatec.simsim.category.model.javabean.Category;
import com.meltatec.simsim.category.view.activity.ProductListActivity;
import com.meltatec.simsim.category.view.adapter.FirstCategoryAdapter;
import com.meltatec.simsim.category.view.adapter.SecondCategoryAdapter;
import com.meltatec.simsim.search.view.SearchActivity;
import com.meltatec.widget.LoadingHandlerLayout;

import java.util.List;

/**
 * 类别页面
 */
public class CategoryFragment extends BaseFragment implements BaseRecyclerAdapter.OnRecyclerItemClickListener, SecondCategoryAdapter.OnCategoryClickListener {
    /**
     * View fields are filled by ButterKnife in onCreateView and set back to null by the unbinder
     * in onDestroyView.
     */
    @BindView(R.id.first_category)
    RecyclerView mFirstCategory;

    @BindView(R.id.second_category)
    RecyclerView mSecondCategory;

    @BindView(R.id.loading_handler)
    LoadingHandlerLayout loadingHandler;

    /**
     * Holds the top-level categories and which one is highlighted; secondCategoryAdapter shows
     * that category's banner and children.
     */
    private FirstCategoryAdapter firstCategoryAdapter;
    private SecondCategoryAdapter secondCategoryAdapter;

    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls it to clear the bound views and the
     * search click listener.
     */
    Unbinder unbinder;

    /**
     * Country code used by the last successful load. It is null until a load succeeds, so onResume
     * keeps loading while it is null.
     */
    private String cachedKey = null;

    /**
     * Leaves cachedKey untouched, so the next onResume call requests the categories again.
     */
    private void handleError(Throwable error) {
        loadingHandler.showLoadingDefault();
        error.printStackTrace();
    }

    /**
     * Sets the highlight and fills the grid before handing the list to firstCategoryAdapter, so
     * the list first draws with entry 0 selected. For five categories, entry 0 is highlighted and
     * its children fill the grid. A null or empty list leaves the grid with its previous contents.
     */
    private void showCategories(List<Category> categories) {
        loadingHandler.hideAll();

        // Recorded only here, on success, so onResume skips reloading until the country code
        // changes.
        cachedKey = AppConfig.getCountryCode();

        if (categories != null && categories.size() > 0) {
            Category category = (Category) categories.get(0);
            firstCategoryAdapter.setSelectedPosition(0);

            secondCategoryAdapter.setBanner(category.getBanner_image());
            secondCategoryAdapter.setItems(category.getChildren());
        }
        firstCategoryAdapter.setItems(categories);
    }


    /**
     * Shows no loading state itself; initViews and onRefresh show it before calling here, and each
     * call starts a new request.
     */
    private void loadCategories() {
        ApiServiceHolder.getApiService()
                .getCategoryLabels()
                .compose(resultTransformer())
                .subscribe(
                        categories -> showCategories(categories),
                        error -> handleError(error)
                );
    }

    /**
     * Called by the loading layout's retry action, for example after handleError has shown the
     * default state.
     */
    private void onRefresh(View view) {
        loadingHandler.showLoading();
        loadCategories();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding runs on the view that super returns, so every BindView field refers to this
        // fragment's layout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the top-level list; the grid gets that category's banner and
        // children.
        Category category = (Category) firstCategoryAdapter.getItem(position);
        firstCategoryAdapter.setSelectedPosition(position);
        secondCategoryAdapter.setBanner(category.getBanner_image());
        secondCategoryAdapter.setItems(category.getChildren());
        // Redraws the top-level list so the highlight moves to the clicked row.
        firstCategoryAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets content draw under the status bar and colors the bar gray; the top padding
            // below keeps content from being covered.
            Window window = getActivity().getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.GRAY);
        }
        Resources resources = getResources();
        // Looks up the platform dimension for the status bar height in pixels and uses it as the
        // root view's top padding.
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        int result = resources.getDimensionPixelSize(resourceId);
        this.rootView.setPadding(0, result, 0, 0);


        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mFirstCategory.setLayoutManager(layoutManager);
        firstCategoryAdapter = new FirstCategoryAdapter();
        firstCategoryAdapter.setOnItemClickListener(this);
        mFirstCategory.setAdapter(firstCategoryAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        mSecondCategory.setLayoutManager(gridLayoutManager);
        // Items of view type 1 take one of the three columns; any other type, such as a banner
        // row, takes all three. With a banner at position 0, it fills the first row and the
        // children follow three per row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return secondCategoryAdapter.getItemViewType(position) != 1 ? 3 : 1;
            }
        });
        secondCategoryAdapter = new SecondCategoryAdapter();
        secondCategoryAdapter.setCategoryClickListener(this);
        mSecondCategory.setAdapter(secondCategoryAdapter);

        loadingHandler.setRefreshListener(view -> onRefresh(view));
        // No request starts here; onResume loads while cachedKey is still null.
        loadingHandler.showLoading();
    }

    @Override
    public void onHiddenChanged(boolean isUserVisible) {
        super.onHiddenChanged(isUserVisible);
        // Android passes true when the fragment becomes hidden, so this branch runs when it is
        // shown again and reapplies the same status bar settings as initViews.
        if (!isUserVisible) {
            //沉浸式状态栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getActivity().getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(Color.GRAY);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onCategoryClick(View view, Category category) {
        // Opens the product list for the clicked child by name and id, then reports the id as a
        // string to the event tracker.
        ProductListActivity.start(activity, category.getName(), category.getCategoryId());
        EventTracker.trackSort(String.valueOf(category.getCategoryId()), null);
    }

    /**
     * The unbinder wires this to the search bar through a debouncing click listener.
     */
    @OnClick(R.id.ll_search)
    public void onViewClicked() {
        SearchActivity.start(activity);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reload when the value has changed since the last successful load
        if (!AppConfig.getCountryCode().equals(cachedKey)) {
            loadCategories();
        }
    }
}
