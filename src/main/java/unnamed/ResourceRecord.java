/*
 * A resource with an id, name, MIME type and raw bytes.
 */
package unnamed;

public interface ResourceRecord {
  int getId();

  String getName();

  String getMimeType();

  byte[] getBytes();
}
