/*
 * The app's Application: makes the application context available through AppContext at start.
 */
package com.zalneren.controller.lemigameassistance;

import android.app.Application;

import com.zalneren.mario.base.app.AppContext;

public class GameAssistanceApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
    }
}
