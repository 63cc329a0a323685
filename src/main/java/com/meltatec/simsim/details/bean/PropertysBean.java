/*
 * Describes one product property: an id, a name, a showType string, an optional link made of
 * linkUrl and linkName, and a list of ValuesBean entries. Only getShowType turns null into "".
 * getLinkName, getLinkUrl, getPropertyName and getValues can return null, so link text and the
 * values list need a check before use.
 */
package com.meltatec.simsim.details.bean;

import java.util.List;

public class PropertysBean {

    private int propertyId;
    private String showType;
    private String propertyName;
    private String linkUrl;
    private String linkName;
    private List<ValuesBean> values;

    public String getLinkName() {
        return linkName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getShowType() {
        return showType == null ? "" : showType;
    }

    public List<ValuesBean> getValues() {
        return values;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setValues(List<ValuesBean> values) {
        this.values = values;
    }
}
