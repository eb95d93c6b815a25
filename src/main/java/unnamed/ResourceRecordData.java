/*
 * An immutable ResourceRecord holding the id, name, MIME type and byte array it is given.
 */
package unnamed;

public final class ResourceRecordData implements ResourceRecord {
  private final int id;
  private final String name;
  private final String mimeType;
  private final byte[] bytes;

  /**
   * Name-only records get id -1, an empty MIME type and null bytes.
   */
  public ResourceRecordData(String name) {
    this(name, "");
  }

  private ResourceRecordData(String name, String mimeType) {
    this(-1, name, mimeType, (byte[]) null);
  }

  public ResourceRecordData(int id, String name, String mimeType, byte[] bytes) {
    this.id = id;
    this.name = name;
    this.mimeType = mimeType;
    this.bytes = bytes;
  }

  @Override
  public final String getName() {
    return this.name;
  }

  @Override
  public final String getMimeType() {
    return this.mimeType;
  }

  @Override
  public final int getId() {
    return this.id;
  }

  @Override
  public final byte[] getBytes() {
    // Returns the stored array itself, so callers share it.
    return this.bytes;
  }
}
