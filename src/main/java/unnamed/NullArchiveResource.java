/*
 * An archive resource that reports an empty URL and no data and ignores every field set on it.
 * WebArchiveReader uses it as a placeholder.
 */
package unnamed;

public final class NullArchiveResource extends ArchiveResource {

    @Override
    public final String getUrl() {
        return "";
    }

    @Override
    public final byte[] getData() {
        return null;
    }

    @Override
    public final void setField(String previousName, String text) {
    }
}
