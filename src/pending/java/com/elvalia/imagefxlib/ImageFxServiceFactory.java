/*
 * Creates an appservice.AppService from the stored Application each time it is invoked.
 */
package com.elvalia.imagefxlib;

import android.app.Application;

public final class ImageFxServiceFactory implements functions.Action {

    public final Application application;

    public final int kind;
    public ImageFxServiceFactory(Application application,int kind) {
        super();
        this.kind = kind;
        this.application = application;
    }

    /**
     * kind selects a branch, but all three branches build the same type, so every call returns a
     * new AppService whatever the kind.
     */
    @Override
    public Object invoke() {
        int i = kind;
        Application application = this.application;
        switch (i) {
            case 0:
                return new appservice.AppService(application);
            case 1:
                return new appservice.AppService(application);
            default:
                return new appservice.AppService(application);
        }
    }
}
