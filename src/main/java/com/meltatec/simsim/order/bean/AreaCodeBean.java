/*
 * Holds one area-code entry: the code and its full form, a length, a ruler string and an error
 * message. Every String getter returns an empty string in place of null, so callers can use the
 * values without null checks. length reads 0 when it was never set.
 */
package com.meltatec.simsim.order.bean;

public class AreaCodeBean {

    private String area_code;
    private int length;
    private String rulerString;
    private String errorMessage;
    private String full_area_code;

    public String getArea_code() {
        return area_code == null ? "" : area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getRulerString() {
        return rulerString == null ? "" : rulerString;
    }

    public void setRulerString(String rulerString) {
        this.rulerString = rulerString;
    }

    public String getErrorMessage() {
        return errorMessage == null ? "" : errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getFull_area_code() {
        return full_area_code == null ? "" : full_area_code;
    }

    public void setFull_area_code(String full_area_code) {
        this.full_area_code = full_area_code;
    }
}
