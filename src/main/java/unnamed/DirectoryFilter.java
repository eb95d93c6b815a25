/*
 * Accepts entries that are directories, not hidden, and both readable and writable.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class DirectoryFilter implements FilenameFilter {

  @Override
  public boolean accept(File dir, String name) {
    File file = new File(dir, name);
    return file.isDirectory() && FileUtils2.isUsableFile(file);
  }
}
