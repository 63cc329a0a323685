package com.meltatec.simsim.me.model.javabean;

/**
 * An uploaded image and the url it is served at.
 */
public class ImageBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
