/*
 * Lists a fixed set of six countries, each row showing a flag and name from CountryResourceMapper,
 * and highlights the row matching AppConfig's current country code. Tapping a row stores that
 * country code and its currency code in AppConfig and finishes the hosting activity, so the
 * context passed in must be an Activity. Other rows are reset to the background and check
 * visibility captured when their holder was created, which keeps recycled rows from keeping the
 * selected look.
 */
package com.meltatec.simsim.home.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.core.AppConfig;
import com.meltatec.momshop.R;
import com.meltatec.simsim.country.CountryResourceMapper;

public class CountryAdapter extends RecyclerView.Adapter {
    /**
     * Parallel to currencyCodes by index: the row at position i stores countryIds[i] as the
     * country and currencyCodes[i] as the currency.
     */
    private String[] countryIds = new String[]{
            "1876",
            "1878",
            "1868",
            "1859",
            "1877",
            "1861",
    };

    /**
     * Looked up by row position, not by country id, so reordering one array without the other
     * pairs a country with the wrong currency.
     */
    private String[] currencyCodes = new String[]{
            "SAR",
            "AED",
            "QAR",
            "KWD",
            "BHD",
            "OMR",
    };
    private final Context context;

    public CountryAdapter(Context context) {
        this.context = context;
    }

    private void selectCountry(String id, int position, View v) {
        // Example: tapping position 2 sets country code "1868" and currency "QAR", both taken from
        // the id and position captured at bind time.
        AppConfig.setCountryCode(id);
        AppConfig.setCurrencyCode(currencyCodes[position]);
        ((Activity) context).finish();
    }

    @Override
    public int getItemCount() {
        // The row count comes from countryIds alone, so currencyCodes needs at least as many
        // entries.
        return countryIds.length;
    }

    public CountryAdapter.Holder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_country_select, parent, false);
        return new CountryAdapter.Holder(v);
    }

    public void bindHolder(CountryAdapter.Holder holder, int position) {
        String id = countryIds[position];
        holder.ivCountry.setImageResource(CountryResourceMapper.getFlagResource(id));
        holder.tvCountry.setText(CountryResourceMapper.getNameResource(id));
        // The selected row gets bg_country_selected and a visible check. Every other row goes back
        // to the holder's captured defaults, because a holder that once showed the selected row
        // may be reused for another country.
        if (AppConfig.getCountryCode().equals(id)) {
            holder.vBg.setBackgroundResource(R.drawable.bg_country_selected);
            holder.vCheck.setVisibility(View.VISIBLE);
        } else {
            holder.vBg.setBackgroundDrawable(holder.defaultBg);
            holder.vCheck.setVisibility(holder.defaultCheckVisibility);
        }

        // id and position are captured on each bind, so the listener always refers to the country
        // the row currently shows.
        holder.vBg.setOnClickListener(v -> selectCountry(id, position, v));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }


    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.v_bg)
        View vBg;
        @BindView(R.id.iv_country)
        ImageView ivCountry;
        @BindView(R.id.tv_country)
        TextView tvCountry;
        @BindView(R.id.v_check)
        View vCheck;
        Drawable defaultBg;
        int defaultCheckVisibility;

        public Holder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Captured right after binding and before any bindHolder call changes them, so these
            // are the layout's own background and check visibility.
            defaultBg = vBg.getBackground();
            defaultCheckVisibility = vCheck.getVisibility();
        }
    }

}
