/*
 * Receives a Boolean outcome and first asks the fragment's rewarded view model, if there is one,
 * to notify that its data changed. If the outcome is true, it launches the fragment's
 * onViewCreated coroutine block, but only when FeatureStates reports the fragment's segmentation
 * key as enabled. If the outcome is false, it passes the activity and StringIds.error to a helper
 * instead.
 */
package com.elvalia.segmentationuilib;

import androidx.fragment.app.FragmentActivity;

import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewModel;

import features.FeatureStates;

import java.util.HashMap;

public final class SegmentationEditPermissionCallback implements vy.l_2 {
    public final SegmentationEditFragment fragment;
    public final FragmentActivity activity;

    public SegmentationEditPermissionCallback(SegmentationEditFragment segmentationEditFragment, FragmentActivity fragmentActivity) {
        fragment = segmentationEditFragment;
        activity = fragmentActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Unboxing fails with NullPointerException if the argument is null, and with
        // ClassCastException if it is not a Boolean.
        boolean succeeded = (Boolean)obj;
        SegmentationEditFragment fragment = this.fragment;
        RewardedAndPlusViewModel rewardedAndPlusViewModel = fragment.rewardedViewModel;
        // rewardedViewModel may be null, in which case the notification is skipped. The
        // notification runs before the outcome is checked, so it happens for both true and false.
        if (rewardedAndPlusViewModel != null) {
            rewardedAndPlusViewModel.notifyDataChanged();
        }
        FragmentActivity fragmentActivity = activity;
        if (succeeded) {
            HashMap<String, Boolean> states = FeatureStates.states;
            // When the outcome is true but the key is disabled, nothing else happens, and no error
            // is reported.
            if (FeatureStates.isFeatureEnabled(fragment.getSegmentationKey())) {
                kotlinx.coroutines.f_2.d(androidx.lifecycle.w_2.a(fragmentActivity), null, null,
                        new SegmentationEditFragment$onViewCreated$2$2$1$1$1(fragment, null), 3);
            }
        } else {
            com.google.android.material.textfield.q_2.t(fragmentActivity, StringIds.error);
        }
        return hy.q_2.a;
    }
}
