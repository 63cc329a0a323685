/*
 * Pairs an int type code with an IHomeModule payload. Both fields are package-private, so classes
 * in this package can read them without the accessors.
 */
package com.meltatec.simsim.home.model.javabean;

public class HomeListBean {
    int type;
    IHomeModule iHomeModule;

    public int getType() {
        return type;
    }

    public IHomeModule getiHomeModule() {
        return iHomeModule;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setiHomeModule(IHomeModule iHomeModule) {
        this.iHomeModule = iHomeModule;
    }
}
