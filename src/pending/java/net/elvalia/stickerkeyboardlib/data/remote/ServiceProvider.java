/*
 * Builds, once during class initialization, the single Retrofit instance and the StickerService
 * proxy that the remote data sources call. The static block creates an OkHttp client, registers
 * the call adapter and the Gson converter, sets API_URL as the base URL, and creates the service;
 * getStickerService returns that shared proxy.
 */
package net.elvalia.stickerkeyboardlib.data.remote;

import okhttp3.OkHttpClient;

import r.v.a.g_2;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ServiceProvider {

    /**
     * Retrofit requires a base URL ending in "/", and relative endpoint paths resolve beneath it.
     */
    public static final String API_URL = "https://cdn.example/stickerkeyboard/stickers/";
    public static final String API_DIRECTORY_COLLECTIONS = "collection/";
    public static final Retrofit stickerServiceBuilder;
    public static final OkHttpClient.Builder okhttpBuilder;
    public static final StickerService stickerService;

    public static final ServiceProvider INSTANCE = new ServiceProvider();

    public final StickerService getStickerService() {
        return stickerService;
    }

    static {
        okhttpBuilder = new OkHttpClient.Builder();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(okhttpBuilder.build());
        builder.addCallAdapterFactory(g_2.d());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.baseUrl(API_URL);
        stickerServiceBuilder = builder.build();
        stickerService = stickerServiceBuilder.create(StickerService.class);
    }
}
