/*
 * A single class implements four callback interfaces, and its behavior is chosen by an integer
 * kind fixed at construction. Two constructors ignore their arguments and set kind 10 or 11; the
 * other two take kind directly. The value isValid switches on kind to choose a Long or a Double
 * non-negativity test, and the list isValid needs at least one element. accept and invoke cast
 * their argument, with the same work in each branch. The three static helpers for scaling, string
 * building and map copying do not touch instance state.
 */
package com.elvalia.imagefxlib;

import android.graphics.RectF;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import common.VoidResult;
import functions.UnaryCallback;
import playeranalytics.PlaybackListener;
import playermedia.TrackFormat;
import playersource.LoadData;
import playersource.LoadInfo;
import playerutil.ListenerGroup;
import reactive.ItemConsumer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ImageFxCallbacks implements ItemConsumer, ValueValidator, ListValidator, ListenerGroup.Notifier {
    /**
     * Set once per instance and read by accept, isValid and invoke to pick a branch.
     */
    public final int kind;



    public ImageFxCallbacks(PlaybackListener.EventDetails eventDetails, TrackFormat format){
        super();
        this.kind = 10;
    }
    public ImageFxCallbacks(PlaybackListener.EventDetails eventDetails, LoadInfo loadInfo, LoadData loadData) {
        super();
        this.kind = 11;
    }
    public ImageFxCallbacks(int i10){
        this.kind = i10;
    }

    public ImageFxCallbacks(UnaryCallback unaryCallback,int i10){
        super();
        this.kind = i10;
    }


    /**
     * Both branches cast arg to Throwable, so a non-null argument of another type throws
     * ClassCastException. Nothing else is done with it.
     */
    @Override
    public  void accept(Object arg){
        int i = kind;
        switch (i) {
            case 0:
                Throwable it = (Throwable) arg;
                VoidResult unit = VoidResult.INSTANCE;
                break;
            default:
                it = (Throwable) arg;
                unit = VoidResult.INSTANCE;
                break;
        }
    }
    /**
     * Kinds 2, 3, 4 and every unlisted kind expect a Long and return true for values of 0 or more;
     * kind 5 expects a Double. A value of the other boxed type throws ClassCastException; for
     * example, kind 5 given Long 3 throws.
     */
    @Override
    public boolean isValid(Object obj){
        int i = kind;
        boolean z = false;
        switch (i) {
            case 2:
                long j = ((Long) obj).longValue();
                if (j >= 0) {
                    z = true;
                    return z;
                }
                break;
            case 3:
                j = ((Long) obj).longValue();
                if (j >= 0) {
                    z = true;
                    return z;
                }
                break;
            case 4:
                j = ((Long) obj).longValue();
                if (j >= 0) {
                    z = true;
                    return z;
                }
                break;
            case 5:
                double d = ((Double) obj).doubleValue();
                if (d >= 0.0d) {
                    z = true;
                    return z;
                }
                break;
            default:
                j = ((Long) obj).longValue();
                if (j >= 0) {
                    z = true;
                    return z;
                }
        }
        return z;
    }
    /**
     * True for lists with one or more elements; an empty list is invalid.
     */
    @Override
    public boolean isValid(List list) {
        int i = 1;
        return list.size() >= i;
    }
    /**
     * Caps currentHeight at the scale that fits the rect's height into limit. A 200-tall rect with
     * limit 100 gives 0.5, so currentHeight 1 returns 0.5 and 0.3 returns 0.3.
     */
    public static float fitScale(RectF rectF, float limit, float currentHeight) {
        return Math.min(currentHeight,limit/rectF.height());
    }

    /**
     * The prefix comes first, then the number: (5, "x") gives "x5".
     */
    public static String appendLong(long j, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(j);
        return sb.toString();
    }

    // originalMap is added to target; the returned map holds only newOriginal
    public static LinkedHashMap mergeMaps(LinkedHashMap target, Map originalMap, Map newOriginal) {
        LinkedHashMap result = new LinkedHashMap();
        // The caller sees this change only through its own reference to target, since the map
        // returned is a different, new one.
        target.putAll(originalMap);
        result.putAll(newOriginal);
        return result;
    }

    /**
     * Every kind casts to PlaybackListener and calls requireNonNull. A null argument therefore
     * throws NullPointerException, and an object of another type throws ClassCastException.
     */
    @Override
    public void invoke( Object obj ) {
        int i=kind;
        switch (i) {
            case 10:
                PlaybackListener listener = (PlaybackListener) obj;
                Objects.requireNonNull(listener);
                break;
            default:
                PlaybackListener defaultListener = (PlaybackListener) obj;
                Objects.requireNonNull(defaultListener);
        }
    }



}
