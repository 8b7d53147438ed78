package com.elvalia.homepagelib.template.internal.json.repository;

import com.elvalia.homepagelib.template.internal.json.datasource.asset.JsonAssetDataSource;
import com.elvalia.homepagelib.template.internal.json.datasource.remote.RemoteConfigDataSource;

import kotlin.Pair;

import kotlinx.coroutines.flow.SafeFlow;

import net.elvalia.analyticslib.eventbox.EventBox;

public final class TemplateJsonRepository {
    public final JsonAssetDataSource dataSource;
    public final RemoteConfigDataSource remoteDataSource;

    public TemplateJsonRepository(JsonAssetDataSource jsonAssetDataSource, RemoteConfigDataSource remoteConfigDataSource) {
        this.dataSource = jsonAssetDataSource;
        this.remoteDataSource = remoteConfigDataSource;
    }

    /**
     * Returns a cold flow: nothing runs until it is collected, and each collection runs the body
     * again with the same value.
     */
    public final SafeFlow getJsonDataModel(String value) {
        return new SafeFlow(new TemplateJsonRepository$getJsonDataModel$2(this, value, null));
    }

    /**
     * Static helper that takes the repository explicitly but never reads it; it only logs which
     * source supplied the template JSON under the event "hpt_json_source".
     */
    public static final void logSource(TemplateJsonRepository repository, String source) {
        EventBox eventBox = EventBox.INSTANCE;
        EventBox.logEvent("hpt_json_source", new Pair("source", source));
    }
}
