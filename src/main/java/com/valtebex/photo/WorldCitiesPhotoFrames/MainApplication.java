/*
 * Keeps app-wide state (a string location for a framed photo and a Uri for a chosen photo) on the
 * Application object. onCreate stores the running instance in a static field, so any class can
 * reach it through getApp without holding a context.
 */
package com.valtebex.photo.WorldCitiesPhotoFrames;

import android.app.Application;
import android.net.Uri;

public class MainApplication extends Application {


    private String frameAndPhotoLoc;
    private Uri photoLoc;
    private static MainApplication app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }


    public String getFrameAndPhotoLoc() {
        return frameAndPhotoLoc;
    }

    public void setFrameAndPhotoLoc(String loc){
        frameAndPhotoLoc = loc;
    }

    public Uri getPhotoLoc() {
        return photoLoc;
    }

    public void setPhotoLoc(Uri photoLoc) {
        this.photoLoc = photoLoc;
    }

    /**
     * Returns the instance saved by onCreate. If none is saved yet, it builds one under a class
     * lock, checking again inside the lock so that competing threads build at most one.
     */
    public static MainApplication getApp() {
        if (app == null) {
            synchronized (MainApplication.class) {
                if (app == null) {
                    app = new MainApplication();
                }
            }
        }
        return app;
    }
}
