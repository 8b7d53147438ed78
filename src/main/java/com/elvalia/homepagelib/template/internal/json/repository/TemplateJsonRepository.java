/*
 * Exposes template JSON data as a cold Kotlin Flow and logs a source label as an analytics event.
 * The repository holds an asset data source and a remote-config data source. getJsonDataModel
 * wraps a separate block class in FlowKt.flow, passing it this repository and the requested value.
 * The static logSource sends one event through the shared EventBox instance.
 */
package com.elvalia.homepagelib.template.internal.json.repository;

import com.elvalia.homepagelib.template.internal.json.datasource.asset.JsonAssetDataSource;
import com.elvalia.homepagelib.template.internal.json.datasource.remote.JsonRemoteConfigDataSource;

import kotlin.Pair;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import net.elvalia.analyticslib.eventbox.EventBox;

import template.json.TemplateJsonData;

public final class TemplateJsonRepository {
    public final JsonAssetDataSource dataSource;
    public final JsonRemoteConfigDataSource remoteDataSource;

    public TemplateJsonRepository(JsonAssetDataSource jsonAssetDataSource, JsonRemoteConfigDataSource remoteConfigDataSource) {
        this.dataSource = jsonAssetDataSource;
        this.remoteDataSource = remoteConfigDataSource;
    }

    public final Flow<TemplateJsonData> getJsonDataModel(String value) {
        // Nothing runs until the flow is collected, and each collector runs the block again.
        return FlowKt.flow((Function2) new TemplateJsonRepository$getJsonDataModel$2(this, value, null));
    }

    public static final void logSource(TemplateJsonRepository repository, String source) {
        EventBox eventBox = EventBox.INSTANCE;
        // The event name is fixed and carries one pair keyed "source", so logSource(repo, "asset")
        // logs hpt_json_source with source=asset.
        eventBox.logEvent("hpt_json_source", new Pair("source", source));
    }
}
