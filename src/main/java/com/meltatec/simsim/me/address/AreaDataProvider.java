package com.meltatec.simsim.me.address;

import com.meltatec.simsim.me.model.javabean.AreaInfoBean;

import java.util.List;

/**
 * Supplies the area picker with one level of areas at a time: countries, then the zones, cities
 * and districts under the chosen parent id.
 */
public interface AreaDataProvider {

    void loadCountries(PageCallback<AreaInfoBean> callback);

    void loadZones(int pid, PageCallback<AreaInfoBean> callback);

    void loadCities(int pid, PageCallback<AreaInfoBean> callback);

    void loadDistricts(int pid, PageCallback<AreaInfoBean> callback);

    /**
     * Loads the areas under pid (null for the countries); lastId is the id chosen before at that
     * level, or null.
     */
    void loadAreaItems(String pid, PageCallback<AreaInfoBean> callback, String lastId);

    interface PageCallback<T> {
        /**
         * Hands over one level's areas; lastId is the id chosen before at that level, -1 for none.
         */
        void send(List<T> items, int lastId);
    }
}
