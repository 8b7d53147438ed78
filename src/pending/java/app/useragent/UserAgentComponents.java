/*
 * Factory methods for Component definitions registered under Library.class: one wraps a fixed
 * LibraryVersion in its factory, and the other declares a required Context dependency and hands
 * the name and a UserAgentFactory to its factory object.
 */
package app.useragent;

import android.content.Context;

import components.Component;
import components.Dependency;
import app.lambdas.ForwardingCallback;
import stickers.StickerDownloadOnSubscribe;

public final class UserAgentComponents {

	public static Component<?> versionComponent(
		String libraryName,
		String version
	) {
		// LibraryVersion rejects a null version with a NullPointerException here, before any
		// component is built.
		Library library =
			new LibraryVersion(
				libraryName, version);
		Component.Builder builder =
			Component.builder(
				Library.class);
		builder.type = 1;
		builder.factory =
			new ForwardingCallback(
				library, 7);
		return builder.build();
	}

	public static Component<?> providerComponent(
		String libraryName,
		UserAgentFactory<Context> userAgentFactory
	) {
		Component.Builder builder =
			Component.builder(
				Library.class);
		builder.type = 1;
		builder.add(
			Dependency.required(
				Context.class));
		builder.factory =
			new StickerDownloadOnSubscribe(
				libraryName, userAgentFactory);
		return builder.build();
	}

	/**
	 * Produces a string from the given Context.
	 */
	public interface UserAgentFactory<T> {
		String provide(Context envContext);
	}
}
