/*
 * Carries a single DownloadBase reference, fixed when the holder is built.
 */
package unnamed;

public class ModelHolder
{
    public final DownloadBase model;
    
    public ModelHolder(DownloadBase dumpclass)
    {
        model = dumpclass;
    }
}
