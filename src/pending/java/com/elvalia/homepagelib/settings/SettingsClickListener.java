/*
 * Handles clicks for several unrelated screens in one listener: the constructor stores an owner
 * object and a case number, and onClick casts the owner to the type that case expects and runs
 * that screen's action. Cases 0 to 7 each have their own branch, and every other number runs the
 * crop save flow. Most branches only invoke an optional callback or set a value on the owner; the
 * crop branch starts an asynchronous job whose results return on the main thread.
 */
package com.elvalia.homepagelib.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.compose.foundation.lazy.layout.k0_2;
import androidx.compose.foundation.text.j0_2;
import androidx.compose.ui.graphics.colorspace.u_2;
import androidx.compose.ui.graphics.colorspace.FunctionConsumer;
import androidx.compose.ui.graphics.colorspace.y_2;

import base.Unit;

import com.applovin.sdk.AppLovinSdk;
import com.elvalia.croppylib.cropview.CropView;
import com.elvalia.croppylib.data.CropRequest;
import com.elvalia.croppylib.data.SaveStatus;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorSelectionView;
import com.elvalia.imageposterlib.ui.ImagePosterFragment;
import com.elvalia.imagesketchlib.editview.SketchEditView;
import com.elvalia.imagesketchlib.sketchview.BrushType;
import com.elvalia.rewardedandplusuilib.ui.bottom.RewardedAndPlusBottomView2;
import com.telriro.premium.base.PremiumActivity;
import com.telriro.premium.delegate.PremiumVMDelegate;
import com.telriro.premiumhelper.ui.rate.RateBarDialog;
import com.telriro.premiumhelper.ui.settings.secret.PhSecretSettingsActivity;

import crop.CropFragment;

import functions.Action2;
import functions.UnaryCallback;

import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.mixed.SingleFlatMapObservable;
import io.reactivex.internal.operators.single.SingleCreate;

import kotlinx.coroutines.flow.StateFlowImpl;

import mainthread.AndroidSchedulers;

import net.elvalia.analyticslib.eventbox.EventBox;

import reactive.Observable;

import schedulers.Schedulers;

import selection.SelectionHandler;

import sources.CropSingleSource;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; any value outside 0 to 7 falls to the crop save branch.
     */
    public final int caseId;
    /**
     * Its runtime type must match what the chosen case casts to, or onClick throws
     * ClassCastException.
     */
    public final Object owner;

    public SettingsClickListener(Object obj, int i) {
        this.caseId = i;
        this.owner = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0: {
                // A fragment not attached to a context gives null here, and then the click neither
                // sends the event nor opens anything.
                Context context = ((SettingsFragment) this.owner).getContext();
                if (context != null) {
                    EventBox eventBox = EventBox.INSTANCE;
                    // The event is sent before the intent is launched, so it is recorded even when
                    // no activity can open the link.
                    EventBox.sendEvent("settings_manage_payment");
                    // startActivity throws ActivityNotFoundException when nothing handles the VIEW
                    // intent; any exception in this block is swallowed and the click just ends.
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse("https://play.google.com/store/account/subscriptions"));
                        com.telriro.premiumhelper.e_2.a_2.a().g();
                        context.startActivity(intent);
                    } catch (Exception ignored) {
                    }
                }
                return;
            }
            case 1: {
                j0_2 clickCallback = ((ImagePosterFragment) this.owner).clickCallback;
                // With no callback set, the click does nothing.
                if (clickCallback != null) {
                    clickCallback.invoke();
                }
                return;
            }
            case 2: {
                int initFlag = SketchEditView.INIT_FLAG;
                // Switches the sketch editor to the paint brush; the flag read above is not used
                // by this branch.
                BrushType type = BrushType.PAINT;
                ((SketchEditView) this.owner).setBrushType(type);
                return;
            }
            case 3: {
                int initFlag = PremiumActivity.k;
                PremiumVMDelegate.c(((PremiumActivity) this.owner).n().e, true, 2);
                return;
            }
            case 4: {
                com.telriro.premiumhelper.ui.rate.b_2 rateModel = ((RateBarDialog) this.owner).n();
                StateFlowImpl state;
                Object value;
                // Retries until the state update is applied atomically
                do {
                    // Each pass rereads the current value, so the copy built by j_2.a starts from
                    // the newest state rather than one another writer has already replaced; the
                    // loop ends once f accepts the swap.
                    state = rateModel.j;
                } while (!state.f(value = state.getValue(),
                        com.telriro.premiumhelper.ui.rate.j_2.a((com.telriro.premiumhelper.ui.rate.j_2) value,
                        true, true, true, true, false, true, true)));
                return;
            }
            case 5: {
                int initFlag = PhSecretSettingsActivity.f;
                // Uses the activity as the context for the AppLovin SDK instance and opens its
                // mediation debugger screen.
                AppLovinSdk.getInstance((PhSecretSettingsActivity) this.owner).showMediationDebugger();
                return;
            }
            case 6: {
                int initFlag = ColorSelectionView.INIT_FLAG;
                ColorSelectionView selectionView = (ColorSelectionView) this.owner;
                UnaryCallback onSelected = selectionView.onSelected;
                if (onSelected != null) {
                    // The listener receives the selected value before finishSelection runs, and
                    // the selection handler is told it is done only after both.
                    onSelected.invoke(selectionView.selectedValue);
                }
                selectionView.finishSelection();
                SelectionHandler selectionHandler = selectionView.selectionHandler;
                if (selectionHandler != null) {
                    selectionHandler.onDone();
                }
                return;
            }
            case 7: {
                Action2<Unit> clickAction = ((RewardedAndPlusBottomView2) this.owner).clickAction;
                if (clickAction != null) {
                    // With no action set, the click does nothing.
                    clickAction.invoke();
                }
                return;
            }
            default: {
                CropFragment.Companion companion = CropFragment.Companion;
                CropFragment fragment = (CropFragment) this.owner;
                // The status is set to processing before any crop work is scheduled, so the screen
                // shows it while the job runs.
                fragment.setSaveStatus(SaveStatus.PROCESSING);
                CropView cropView = fragment.getBinding().cropView;
                CropRequest currentRequest = fragment.cropRequest;
                // Without a stored request, a default CropRequest(30, null, false) is used for
                // this save only; the fragment's field stays null.
                CropRequest request = currentRequest == null ? new CropRequest(30, null, false) : currentRequest;
                // Wraps the crop view and the request as the source of a single result that is
                // only produced once something subscribes.
                CropSingleSource source = new CropSingleSource(3, cropView, request);
                SingleCreate single = new SingleCreate<>(source);
                androidx.compose.foundation.gestures.j0_2 resultHandler =
                        new androidx.compose.foundation.gestures.j0_2(fragment, 13);
                u_2 resultMapper = new u_2(resultHandler, 10);
                // The crop single's result is flat-mapped into an observable through the
                // fragment-bound mapper.
                Observable observable = new SingleFlatMapObservable<>(single, resultMapper)
                        .subscribeOn(Schedulers.BACKGROUND)
                        .observeOn(AndroidSchedulers.mainThread());
                k0_2 successHandler = new k0_2(fragment, 20);
                FunctionConsumer resultConsumer = new FunctionConsumer(successHandler, 15);
                androidx.compose.runtime.snapshots.u_2 errorHandler =
                        new androidx.compose.runtime.snapshots.u_2(fragment, 21);
                y_2 errorConsumer = new y_2(errorHandler, 12);
                // The observer routes each result to the fragment-bound success handler and any
                // failure to the fragment-bound error handler.
                LambdaObserver observer = new LambdaObserver<>(resultConsumer, errorConsumer);
                observable.subscribe(observer);
                // The running observer is passed to k0_2.j together with the fragment's
                // disposables.
                androidx.compose.ui.graphics.k0_2.j(fragment.disposables, observer);
                return;
            }
        }
    }
}
