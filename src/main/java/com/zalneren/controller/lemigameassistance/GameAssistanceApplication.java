/*
 * The app's Application: makes the application context available through AppContext and creates
 * the shared ImageLoader at start.
 */
package com.zalneren.controller.lemigameassistance;

import android.app.Application;

import com.zalneren.mario.base.app.AppContext;
import com.zalneren.mario.image.ImageLoader;

public class GameAssistanceApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        ImageLoader.init(this);
    }
}
