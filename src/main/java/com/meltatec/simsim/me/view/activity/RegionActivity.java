/*
 * Lets the user pick a region one level at a time. Each level is a new RegionActivity started for
 * a result with request code 99. Each level loads the children of parentId, preselects the id
 * stored at its own index in regionIds and lifts it to the top. On a tap, a level either finishes
 * with result code 32 for a leaf or starts the next level. When a child returns 32, each level
 * adds its own choice under "region" plus its level and finishes as well, so the first caller
 * receives one extra per level. Example: picks at levels 0, 1 and 2, where level 2 is a leaf, come
 * back as "region2", "region1" and "region0".
 */
package com.meltatec.simsim.me.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.meltatec.base.BaseActivity;
import com.meltatec.core.Logger;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.momshop.R;
import com.meltatec.simsim.me.model.javabean.AreaInfo;
import com.meltatec.simsim.me.model.javabean.AreaInfoBean;
import com.meltatec.simsim.me.view.adapter.RegionAdapter;

import java.util.ArrayList;
import java.util.List;

public class RegionActivity extends BaseActivity implements RegionAdapter.OnItemClickListener {


    /**
     * Id whose children this level lists, sent as the "id" extra by start.
     */
    private String parentId;
    /**
     * Id highlighted in the adapter: the preselected one at first, and the tapped one after a
     * click.
     */
    private String selectedId;
    private int level;
    @BindView(R.id.rv_region)
    RecyclerView recyclerView;
    /**
     * Holds previously chosen ids, one per level. regionIds.get(level) marks this level's choice
     * when the list has more than level entries; otherwise nothing is preselected.
     */
    private ArrayList<String> regionIds;
    private RegionAdapter adapter;
    /**
     * Area tapped at this level. It goes into the result both for a leaf and when a deeper level's
     * result passes through.
     */
    private AreaInfoBean selectedArea;

    /**
     * The same regionIds list goes to every level, so level n preselects entry n.
     */
    public static void start(Activity activity, String parentId, ArrayList<String> regionIds, int level) {
        Intent intent = new Intent(activity, RegionActivity.class);
        intent.putExtra("id", parentId);
        intent.putExtra("level", level);
        intent.putStringArrayListExtra("region", regionIds);
        activity.startActivityForResult(intent, 99);
    }

    private void showAreas(AreaInfo areaInfo) {
        List<AreaInfoBean> area = areaInfo.getAreaInfo();
        if (selectedId != null) {
            // move the selected area to the top of the list
            AreaInfoBean select = null;
            // If several areas share the id, the last match is the one moved.
            for (AreaInfoBean one : area) {
                if (selectedId.equals(one.getId())) {
                    select = one;
                }
            }
            // When nothing matches, select stays null and remove finds nothing, so the order is
            // unchanged.
            area.remove(select);
            if (select != null) {
                area.add(0, select);
            }
        }
        adapter.setItems(area);
    }

    private static void showError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void onItemClick(View v, int position) {
        selectedArea = adapter.getArea(position);
        Logger.log("-----", selectedArea + "" + position);
        selectedId = selectedArea.getId();
        adapter.setSelectedId(selectedId);
        adapter.notifyDataSetChanged();
        // A subset of 0 marks an area with no children.
        if (selectedArea.getSubset() == 0) {
            // leaf area: hand the chosen level back up the chain
            Intent intent = new Intent();
            intent.putExtra("region" + level, selectedArea);
            setResult(32, intent);
            finish();
            return;
        }
        // Not a leaf, so the next level opens for this area's children, and this activity stays
        // until that one returns.
        start(this, selectedId, regionIds, level + 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 32 from a child level counts. Any other result, such as backing out of the
        // child, leaves this level open to pick again.
        if (requestCode == 99 && resultCode == 32) {
            // data is the child's intent and already holds the deeper extras, so this level adds
            // its own and passes the same intent up.
            data.putExtra("region" + level, selectedArea);
            setResult(32, data);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_region;
    }

    @Override
    public void initViews() {
        setTitle(R.string.OM_10_01_27);
        parentId = getIntent().getStringExtra("id");
        level = getIntent().getIntExtra("level", 0);
        regionIds = getIntent().getStringArrayListExtra("region");
        assert regionIds != null;
        // Example: regionIds ["a","b"] at level 1 preselects "b", while at level 2 nothing is
        // preselected.
        selectedId = level < regionIds.size() ? regionIds.get(level) : null;
        adapter = new RegionAdapter();
        adapter.setListener(this);
        adapter.setSelectedId(selectedId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        goBack();

    }

    /**
     * Fetches the areas under parentId. Failures are only printed, which leaves the list empty.
     */
    public void goBack() {
        ApiServiceHolder
                .getAddressApi()
                .getAreaInfo(parentId)
                .compose(resultTransformer())
                .subscribe(this::showAreas, RegionActivity::showError);
    }
}
