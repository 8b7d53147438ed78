/*
 * An immutable value that holds an installation auth token with its expiration and creation
 * timestamps. It is compared by value against any InstallationTokenResult through that type's
 * getters, so an instance of another subclass with equal fields counts as equal.
 */
package app.installations;

public final class AutoValueInstallationTokenResult extends InstallationTokenResult {
    public final long creationTimestamp;
    public final long expirationTimestamp;
    public final String token;

    /**
     * The parameters come in the order token, expiration, creation, which differs from the field
     * order; swapping the two longs at a call site still compiles.
     */
    public AutoValueInstallationTokenResult(String token, long expirationTimestamp, long creationTimestamp) {
        this.token = token;
        this.expirationTimestamp = expirationTimestamp;
        this.creationTimestamp = creationTimestamp;
    }

    @Override // app.installations.InstallationTokenResult
    public String getToken() {
        return this.token;
    }

    @Override // app.installations.InstallationTokenResult
    public long getCreationTimestamp() {
        return this.creationTimestamp;
    }

    @Override // app.installations.InstallationTokenResult
    public long getExpirationTimestamp() {
        return this.expirationTimestamp;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof InstallationTokenResult) {
            InstallationTokenResult installationTokenResult = (InstallationTokenResult) obj;
            // this.token must be non-null, or this throws NullPointerException.
            if (this.token.equals(installationTokenResult.getToken()) && this.expirationTimestamp == installationTokenResult.getExpirationTimestamp() && this.creationTimestamp == installationTokenResult.getCreationTimestamp()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        long expiration = this.expirationTimestamp;
        long creation = this.creationTimestamp;
        // Mixes the fields with XOR and the multiplier 1000003, folding each long into an int by
        // XOR-ing its high and low 32 bits. It uses the same three fields as equals, so equal
        // values give equal hashes.
        return ((((this.token.hashCode() ^ 1000003) * 1000003) ^ ((int) (expiration ^ (expiration >>> 32)))) * 1000003) ^ ((int) (creation ^ (creation >>> 32)));
    }

    @Override
    public String toString() {
        // The token appears in full in this text, so logging the result also logs the token.
        StringBuilder builder = new StringBuilder("InstallationTokenResult{token=");
        builder.append(this.token);
        builder.append(", tokenExpirationTimestamp=");
        builder.append(this.expirationTimestamp);
        builder.append(", tokenCreationTimestamp=");
        return android.support.v4.media.session.g_2.c(builder, this.creationTimestamp, "}");
    }
}
