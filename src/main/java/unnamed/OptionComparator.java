/*
 * Orders DisplayItems for a list, using the Resources captured by of() to resolve titles.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Comparator;

public final class OptionComparator implements Comparator
{

    // Folders sort before other items; items of the same kind sort by title.
    @Override
    public final int compare(Object first, Object second)
    {
        DisplayItem firstItem = (DisplayItem)first;
        DisplayItem secondItem = (DisplayItem)second;
        String firstTitle = firstItem.getTitle(resources);
        String secondTitle = secondItem.getTitle(resources);
        boolean firstIsFolder = firstItem.getType() == FileType.FOLDER;
        boolean secondIsFolder = secondItem.getType() == FileType.FOLDER;
        // Example: a folder titled "b" against a file titled "a" returns -1, so the folder comes
        // first despite its title.
        if (firstIsFolder != secondIsFolder)
        {
            if (firstIsFolder)
            {
                return -1;
            } else
            {
                return 1;
            }
        } else
        {
            // String.compareTo compares UTF-16 code units and is case-sensitive: "Zeta" sorts
            // before "alpha" because 'Z' (90) is below 'a' (97).
            return firstTitle.compareTo(secondTitle);
        }
    }

    private final Resources resources;

    private OptionComparator(Resources resources)
    {
        this.resources = resources;
    }

    public static OptionComparator of(Resources resources)
    {
        return new OptionComparator(resources);
    }
}
