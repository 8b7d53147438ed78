/*
 * Value type for one library name and version: equality and hashing use both fields, and equals
 * accepts any Library whose getters return equal values, not only another LibraryVersion.
 */
package app.useragent;

public final class LibraryVersion extends Library {
	public final String libraryName;

	public final String version;

	public LibraryVersion(
		String libraryName,
		String version
	) {
		this.libraryName = libraryName;
		if (version == null)
			throw new NullPointerException(
				"Null version");
		this.version = version;
	}

	@Override
	public final String getLibraryName() {
		return libraryName;
	}

	@Override
	public final String getVersion() {
		return version;
	}

	@Override
	public final boolean equals(Object object) {
		if (object == this)
			return true;
		if (!(object instanceof Library))
			return false;
		Library other =
			(Library) object;
		return libraryName.equals(
			other.getLibraryName()) &&
			version.equals(
				other.getVersion());
	}

	@Override
	public final int hashCode() {
		// Multiplication binds tighter than XOR, so this computes ((nameHash ^ 1000003) * 1000003)
		// ^ versionHash, with int overflow wrapping.
		return (libraryName.hashCode() ^ 1000003)
			* 1000003 ^ version.hashCode();
	}

	@Override
	public final String toString() {
		return "LibraryVersion{" +
			            "libraryName=" +
			            libraryName +
			            ", version=" +
			            version +
			            "}";
	}
}
