/*
 * Serializable holder of thirteen values, seven ints and six Strings, each behind a plain getter
 * and setter pair with no checks or side effects; unset ints read 0 and unset Strings null, so a
 * caller cannot tell an absent int from a real 0.
 */
package com.meltatec.http.bean;

import java.io.Serializable;

public class NewVersion implements Serializable {
    /**
     * A String, while the other version fields are ints.
     */
    private String publishVersion;
    private int forceVersion_android;//android应用必须升级到此版本
    private int forceVersion_ios;//IOS应用必须升级的最低版本
    private int serverVersion_android;//android应用最低版本
    private int serverVersion_ios;//IOS应用最低版本
    private int tsVersion;
    /**
     * The Android and iOS values come in matching pairs here and in the forceVersion and
     * serverVersion fields, and each member of a pair is read and written independently.
     */
    private String download_android;
    private String download_ios;
    /**
     * Three description Strings are held side by side, with nothing in this class choosing between
     * them.
     */
    private String en_description;
    private String ar_description;
    private String description;
    private int imgReport;
    private int speedDebug;

    public String getPublishVersion() {
        return publishVersion;
    }

    public void setPublishVersion(String publishVersion) {
        this.publishVersion = publishVersion;
    }

    public int getForceVersion_android() {
        return forceVersion_android;
    }

    /**
     * Any int is accepted, including negatives and 0.
     */
    public void setForceVersion_android(int forceVersion_android) {
        this.forceVersion_android = forceVersion_android;
    }

    public int getForceVersion_ios() {
        return forceVersion_ios;
    }

    public void setForceVersion_ios(int forceVersion_ios) {
        this.forceVersion_ios = forceVersion_ios;
    }

    public int getServerVersion_android() {
        return serverVersion_android;
    }

    public void setServerVersion_android(int serverVersion_android) {
        this.serverVersion_android = serverVersion_android;
    }

    public int getServerVersion_ios() {
        return serverVersion_ios;
    }

    public void setServerVersion_ios(int serverVersion_ios) {
        this.serverVersion_ios = serverVersion_ios;
    }

    public int getTsVersion() {
        return tsVersion;
    }

    public void setTsVersion(int tsVersion) {
        this.tsVersion = tsVersion;
    }

    public String getDownload_android() {
        return download_android;
    }

    public void setDownload_android(String download_android) {
        this.download_android = download_android;
    }

    public String getDownload_ios() {
        return download_ios;
    }

    public void setDownload_ios(String download_ios) {
        this.download_ios = download_ios;
    }

    public String getEn_description() {
        return en_description;
    }

    public void setEn_description(String en_description) {
        this.en_description = en_description;
    }

    public String getAr_description() {
        return ar_description;
    }

    public void setAr_description(String ar_description) {
        this.ar_description = ar_description;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getImgReport() {
        return imgReport;
    }

    public void setImgReport(int imgReport) {
        this.imgReport = imgReport;
    }

    public int getSpeedDebug() {
        return speedDebug;
    }

    public void setSpeedDebug(int speedDebug) {
        this.speedDebug = speedDebug;
    }
}
