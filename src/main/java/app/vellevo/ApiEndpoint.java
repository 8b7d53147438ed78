/*
 * Describes one remote endpoint: a base URL and path, the JSON model class to parse into, and a
 * mapper from that model to a data model.
 */
package app.vellevo;

import androidx.annotation.NonNull;

import mapper.CombineMapper;

public final class ApiEndpoint<JsonModel, DataModel> {

    @NonNull
    public final String baseUrl;

    @NonNull
    public final String path;

    @NonNull
    public final CombineMapper<JsonModel, DataModel> converter;

    @NonNull
    public final Class<JsonModel> modelClass;

    public ApiEndpoint(@NonNull String baseUrl, @NonNull String path, @NonNull CombineMapper<JsonModel, DataModel> converter, @NonNull Class<JsonModel> modelClass) {
        this.baseUrl = baseUrl;
        this.path = path;
        this.converter = converter;
        this.modelClass = modelClass;
    }

    @NonNull
    public final String buildUrl() {
        // Plain concatenation adds no separator: "host/" plus "v1/items" gives "host/v1/items",
        // and a missing or doubled slash is kept as it is.
        return this.baseUrl + this.path;
    }
}
