/*
 * Immutable set of three source-control strings, each possibly null, with value equality, hashing
 * and a readable text form.
 */
package unnamed;

public final class ScmInfo {
    public static final k54 Companion = new k54();
    public final String connection;
    public final String developerConnection;
    public final String url;

    public ScmInfo(String connection, String developerConnection, String url) {
        this.connection = connection;
        this.developerConnection = developerConnection;
        this.url = url;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScmInfo)) {
            return false;
        }
        ScmInfo scmInfo = (ScmInfo) other;
        // All three fields must match under xt1.o, checked in the order connection,
        // developerConnection, url.
        if (!xt1.o(this.connection, scmInfo.connection)) {
            return false;
        }
        if (!xt1.o(this.developerConnection, scmInfo.developerConnection)) {
            return false;
        }
        if (!xt1.o(this.url, scmInfo.url)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String value = this.connection;
        // Each field joins with a factor of 31 and null counts as 0, so three null fields hash to
        // 0.
        int result = (value == null ? 0 : value.hashCode()) * 31;
        value = this.developerConnection;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        value = this.url;
        return result + (value == null ? 0 : value.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Scm(connection=");
        builder.append(this.connection);
        builder.append(", developerConnection=");
        builder.append(this.developerConnection);
        builder.append(", url=");
        // ServiceFactory.n appends the url and ")" to finish the text.
        return ServiceFactory.n(builder, this.url, ")");
    }
}
