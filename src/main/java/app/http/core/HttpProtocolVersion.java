/*
 * Value object for a protocol name with major and minor numbers. It renders as name/major.minor,
 * so HTTP_1_1 prints "HTTP/1.1", and equality compares all three fields.
 */
package app.http.core;

public final class HttpProtocolVersion {
    public static final HttpProtocolVersion HTTP_1_1 = new HttpProtocolVersion("HTTP", 1, 1);
    public final String name;
    public final int major;
    public final int minor;

    public HttpProtocolVersion(String name, int major, int minor) {
        this.name = name;
        this.major = major;
        this.minor = minor;
    }

    @Override
    public final String toString() {
        return this.name + "/" + this.major + "." + this.minor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof HttpProtocolVersion) {
            HttpProtocolVersion httpProtocolVersion = (HttpProtocolVersion) obj;
            // Names are compared case-sensitively, so ("http", 1, 1) is not equal to HTTP_1_1.
            return this.name.equals(httpProtocolVersion.name) && this.major == httpProtocolVersion.major && this.minor == httpProtocolVersion.minor;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Adds minor to the addHash result over major and 31 times the name's hash; every input is
        // a compared field, so equal instances hash alike.
        return Integer.hashCode(this.minor) + androidx.activity.HashCodeHelper.addHash(this.major, this.name.hashCode() * 31, 31);
    }
}
