package com.meltatec.simsim.me.address;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltatec.momshop.R;
import com.meltatec.simsim.me.model.javabean.AreaInfoBean;
import com.meltatec.simsim.me.view.adapter.RegionAdapter;

import java.util.List;

/**
 * Picks an area level by level: country, zone, city and, when shown, district. A row with
 * children opens the next level; a row without (or the last level) ends the pick and reports all
 * levels to the select listener. The level tabs at the top go back to an earlier level.
 */
public class AreaPickerView {

    private static final int LEVELS = 4;

    private final View contentView;
    private final TextView[] levelViews = new TextView[LEVELS];
    private final ProgressBar pbArea;
    private final RegionAdapter adapter;

    private boolean showDistrict;
    private AreaDataProvider dataProvider;
    private AreaSelectListener selectListener;

    /** The areas shown at each level and the one chosen there. */
    @SuppressWarnings("unchecked")
    private final List<AreaInfoBean>[] levelAreas = new List[LEVELS];
    private final AreaInfoBean[] chosen = new AreaInfoBean[LEVELS];
    /** The level on screen, or being loaded while waiting is true. */
    private int level;
    private boolean waiting;

    public AreaPickerView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.view_area_picker, null);
        levelViews[0] = contentView.findViewById(R.id.tv_level_country);
        levelViews[1] = contentView.findViewById(R.id.tv_level_zone);
        levelViews[2] = contentView.findViewById(R.id.tv_level_city);
        levelViews[3] = contentView.findViewById(R.id.tv_level_district);
        for (int i = 0; i < LEVELS; i++) {
            final int target = i;
            levelViews[i].setOnClickListener(v -> showLevel(target));
        }
        pbArea = contentView.findViewById(R.id.pb_area);
        RecyclerView rvArea = contentView.findViewById(R.id.rv_area);
        rvArea.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RegionAdapter();
        adapter.setListener((view, position) -> onAreaClicked(adapter.getArea(position)));
        rvArea.setAdapter(adapter);
        // The picker's dialog closing takes this view off the window.
        contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (selectListener != null) {
                    selectListener.onDismiss();
                }
            }
        });
        updateLevels();
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Without districts the pick ends at the city level.
     */
    public void setShowDistrict(boolean showDistrict) {
        this.showDistrict = showDistrict;
        updateLevels();
    }

    /**
     * The countries are requested as soon as a provider is set.
     */
    public void setDataProvider(AreaDataProvider dataProvider) {
        this.dataProvider = dataProvider;
        load(0, null);
    }

    public void setSelectListener(AreaSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * A list failed to come: the wait ends and the last list that came stays on screen.
     */
    public void reset() {
        waiting = false;
        pbArea.setVisibility(View.GONE);
        while (level > 0 && levelAreas[level] == null) {
            level--;
        }
        showLevel(level);
    }

    /**
     * The list asked for has come: the wait ends and rows take taps again.
     */
    public void clearSelection() {
        waiting = false;
        pbArea.setVisibility(View.GONE);
    }

    private int lastLevel() {
        return showDistrict ? 3 : 2;
    }

    private void load(int target, AreaInfoBean parent) {
        if (dataProvider == null) {
            return;
        }
        level = target;
        levelAreas[target] = null;
        waiting = true;
        pbArea.setVisibility(View.VISIBLE);
        AreaDataProvider.PageCallback<AreaInfoBean> callback = (items, lastId) -> onAreasLoaded(target, items, lastId);
        if (target == 0) {
            dataProvider.loadCountries(callback);
            return;
        }
        int pid = Integer.parseInt(parent.getId());
        if (target == 1) {
            dataProvider.loadZones(pid, callback);
        } else if (target == 2) {
            dataProvider.loadCities(pid, callback);
        } else {
            dataProvider.loadDistricts(pid, callback);
        }
    }

    private void onAreasLoaded(int target, List<AreaInfoBean> items, int lastId) {
        // A list for a level the picker has left is dropped.
        if (target != level) {
            return;
        }
        waiting = false;
        pbArea.setVisibility(View.GONE);
        if ((items == null || items.isEmpty()) && target > 0) {
            // The parent has no children after all: it ends the pick.
            level = target - 1;
            finishPick();
            return;
        }
        levelAreas[target] = items;
        if (chosen[target] == null && lastId != -1 && items != null) {
            for (AreaInfoBean area : items) {
                if (String.valueOf(lastId).equals(area.getId())) {
                    chosen[target] = area;
                }
            }
        }
        showLevel(target);
    }

    private void showLevel(int target) {
        if (waiting || levelAreas[target] == null) {
            return;
        }
        level = target;
        adapter.setSelectedId(chosen[target] != null ? chosen[target].getId() : null);
        adapter.setItems(levelAreas[target]);
        updateLevels();
    }

    private void onAreaClicked(AreaInfoBean area) {
        if (waiting || area == null) {
            return;
        }
        chosen[level] = area;
        for (int i = level + 1; i < LEVELS; i++) {
            chosen[i] = null;
            levelAreas[i] = null;
        }
        adapter.setSelectedId(area.getId());
        adapter.notifyDataSetChanged();
        // The country carries the phone rule and area code.
        if (level == 0 && selectListener != null) {
            selectListener.onAreaSelected(area);
        }
        if (area.getSubset() != 0 && level < lastLevel()) {
            load(level + 1, area);
            updateLevels();
        } else {
            finishPick();
        }
    }

    private void finishPick() {
        updateLevels();
        if (selectListener != null) {
            selectListener.onAreasSelected(chosen[0], chosen[1], chosen[2], chosen[3]);
        }
    }

    /**
     * Each tab up to the current level shows its choice, the current one a prompt while nothing
     * is chosen there.
     */
    private void updateLevels() {
        for (int i = 0; i < LEVELS; i++) {
            TextView view = levelViews[i];
            if (i > level || (i == 3 && !showDistrict)) {
                view.setVisibility(View.GONE);
                continue;
            }
            view.setVisibility(View.VISIBLE);
            if (chosen[i] != null) {
                view.setText(chosen[i].getName());
            } else {
                view.setText(R.string.area_picker_choose);
            }
            view.setSelected(i == level);
        }
    }
}
