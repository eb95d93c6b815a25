/*
 * Accepts dump names that match the pattern and have a try count of three or less. For example,
 * x.dmp.try3 passes and x.dmp.try4 does not; a name without .try counts as zero tries.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DumpFileFilter implements FilenameFilter {
    final CrashDumps owner;
    final Pattern pattern;

    DumpFileFilter(CrashDumps owner, Pattern pattern) {
        this.owner = owner;
        this.pattern = pattern;
    }

    @Override
    public final boolean accept(File dir, String filename) {
        Matcher matcher = pattern.matcher(filename);
        int tryCount = CrashDumps.getTryIndex(filename);
        if (matcher.find() && tryCount <= 3) {
            return true;
        }
        return false;
    }
}
