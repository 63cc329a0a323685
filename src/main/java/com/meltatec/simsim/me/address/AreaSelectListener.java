/*
 * Callbacks for picking one area, for a full province-city-district-street choice, and for
 * dismissal.
 */
package com.meltatec.simsim.me.address;

import com.meltatec.simsim.me.model.javabean.AreaInfoBean;

public interface AreaSelectListener {
    void onAreaSelected(AreaInfoBean areaInfoBean);

    void onAreasSelected(AreaInfoBean province, AreaInfoBean city, AreaInfoBean district, AreaInfoBean street);

    void onDismiss();
}
