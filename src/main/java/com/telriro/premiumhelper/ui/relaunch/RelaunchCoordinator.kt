package com.telriro.premiumhelper.ui.relaunch

/** The relaunch offer's rules on screens (in no file; written from its callers). */
object RelaunchCoordinator {
    /** A screen the relaunch offer's follow-up interstitial is never shown on (a premium screen). */
    interface ExcludedActivity
}
