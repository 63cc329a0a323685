/*
 * Hosts the search screen as a single SearchFragment placed into the content_fragment container.
 * The activity adds layout-stable and fullscreen layout flags so content can draw under the status
 * bar, and the fragment pads its root by the status bar height. The fragment gets "1" as its from
 * source, which makes its back button visible.
 */
package com.meltatec.simsim.search.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.meltatec.base.BaseActivity;
import com.meltatec.momshop.R;
import com.meltatec.simsim.search.view.fragment.SearchFragment;

public class SearchActivity extends BaseActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void lockPortrait() {
        super.lockPortrait();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews() {
        SearchFragment searchFragment = SearchFragment.newInstance("1");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_fragment, searchFragment);
        transaction.commit();
    }
}
