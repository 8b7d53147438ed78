/*
 * Produces a value on demand chosen by the case number given at construction: case 0 asks
 * androidx.media.a_2.c for a value built from HomePageType's fully qualified class name and all
 * its constants, case 1 returns Unit.
 */
package com.elvalia.homepagelib.settings;

import base.Unit;

import com.elvalia.homepagelib.HomePageType;

import defaults.DefaultHolder;

import functions.Action2;

public final class SettingsInitializer implements Action2 {
    public final int caseId;

    public SettingsInitializer(int i) {
        this.caseId = i;
    }

    @Override // functions.Action2
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                SettingsData.Companion companion = SettingsData.Companion;
                return androidx.media.a_2.c("com.elvalia.homepagelib.HomePageType", HomePageType.values());
            case 1:
                return Unit.INSTANCE;
            default:
                // Every case number other than 0 and 1 yields the shared default.
                return DefaultHolder.DEFAULT;
        }
    }
}
