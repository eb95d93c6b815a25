/*
 * Finds and lists crash dump files kept in a crash_dumps subfolder of a given directory, and
 * manages the .tryN suffix that counts upload attempts. Dump names end in .dmp or .infodmp plus
 * optional digits. listDumps keeps those with at most three tries and sorts them newest first with
 * AGE_COMPARATOR.
 */
package unnamed;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Pattern;

public final class CrashDumps {
    public static final Pattern DUMP_PATTERN = Pattern.compile("\\.(info)?dmp([0-9]*)$\\z");
    /**
     * Also accepts a trailing .try followed by one digit, so retried dumps are listed too; for
     * example abc.dmp123.try2 matches.
     */
    public static final Pattern DUMP_TRY_PATTERN = Pattern.compile("\\.(info)?dmp([0-9]*)(\\.try[0-9])?\\z");
    public static Comparator AGE_COMPARATOR = new FileAgeComparator();

    private final File dir;

    public CrashDumps(File cacheDir) {
        if (cacheDir == null) {
            throw new NullPointerException("Specified dir cannot be null.");
        }
        if (!cacheDir.isDirectory()) {
            throw new IllegalArgumentException(cacheDir.getAbsolutePath() + " is not a directory.");
        }
        this.dir = cacheDir;
    }

    public static String renameToNextTry(File file) {
        String path = file.getPath();
        int tryCount = getTryIndex(path);
        // A path with no try count gets .try1 appended. Otherwise the counted suffix is replaced,
        // so x.dmp.try2 becomes x.dmp.try3. The method returns null when the rename fails.
        String newPath = tryCount > 0
                ? path.replaceAll(".try" + tryCount, ".try" + (tryCount + 1))
                : (path + ".try1");
        File newFile = new File(newPath);
        return file.renameTo(newFile) ? newPath : null;
    }

    public static int getTryIndex(String path) {
        int infoTry = 0;
        // Takes the single character after the last .try as the count. It returns 0 when there is
        // no .try, when nothing follows it, or when that character is not a digit.
        int pos = path.lastIndexOf(".try");
        if (pos >= 0) {
            pos += ".try".length();
            if (pos < path.length()) {
                String ch = path.substring(pos, pos + 1);
                try {
                    infoTry = Integer.parseInt(ch);
                } catch (NumberFormatException ignore) { }
            }
        }
        return infoTry;
    }

    public static boolean isInfoDump(String path) {
        return path.contains(".infodmp");
    }

    public final File getDumpFile(String fileName) {
        return new File(getDumpsDir(), fileName);
    }

    public final File getDumpsDir() {
        return new File(dir, "crash_dumps");
    }

    public final File[] listDumps() {
        File[] files = listDumpsMatching(DUMP_TRY_PATTERN);
        Arrays.sort(files, AGE_COMPARATOR);
        return files;
    }

    public final File[] listDumpsMatching(Pattern mainPattern) {
        File dumpsDir = getDumpsDir();
        // Gives an empty array when the dumps folder is absent or is not a directory, so callers
        // can read length without checking for that case.
        return dumpsDir.exists()
                ? dumpsDir.isDirectory()
                ? dumpsDir.listFiles(new DumpFileFilter(this, mainPattern))
                : new File[0]
                : new File[0];
    }
}
