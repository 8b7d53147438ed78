/*
 * On construction, builds a chain from a LocalStore over the context, through an a_2 wrapper and a
 * Serializer, into a TypedValueHolder. The g_2 made from that chain is kept as drawer.
 */
package app.datastore;

import android.content.Context;

import androidx.compose.ui.draw.g_2;

import app.homepage.TypedValueHolder;

import localstore.LocalStore;

import serialization.Serializer;

public final class AppDataStore {

    public final g_2 drawer;

    public static volatile AppDataStore instance;

    public static final Lock lock = new Lock();

    public AppDataStore(Context context) {
        LocalStore localStore = new LocalStore(context);

        androidx.datastore.core.okio.a_2 inner = new androidx.datastore.core.okio.a_2(localStore);
        Serializer serializer = new Serializer();
        TypedValueHolder typedValueHolder = new TypedValueHolder(inner, serializer);
        this.drawer = new g_2(typedValueHolder);
    }

    public static final class Lock {

    }

}
