/*
 * Returns the application object from SimApplication.getInstance() as a plain Application.
 */
package com.meltatec.core;

import android.app.Application;

import com.meltatec.simsim.app.SimApplication;

public class AppContext {
    public static Application getApplication() {
        return SimApplication.getInstance();
    }
}
