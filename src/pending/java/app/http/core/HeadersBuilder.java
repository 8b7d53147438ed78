package app.http.core;

/**
 * Builder for mutable {@link Headers} container
 */
public final class HeadersBuilder extends values.StringValuesBuilderImpl implements MutableHeaders {
}
