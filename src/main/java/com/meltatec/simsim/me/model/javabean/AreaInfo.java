package com.meltatec.simsim.me.model.javabean;

import java.util.List;

/**
 * The child areas of one area (countries at the top level).
 */
public class AreaInfo {

    private List<AreaInfoBean> areaInfo;

    public List<AreaInfoBean> getAreaInfo() {
        return areaInfo;
    }
}
