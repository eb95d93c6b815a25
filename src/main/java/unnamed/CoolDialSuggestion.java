/*
 * Holds one suggestion's display name, id and chosen image, plus a size that only code in the same
 * package, such as ImageDescriptor, reads.
 */
package unnamed;

public class CoolDialSuggestion {
    public static final String TAG = CoolDialSuggestion.class.getSimpleName();

    final int width;
    final int height;
    public final String name;
    public final SuggestionImage image;
    public final String id;

    public CoolDialSuggestion(int width, int height, String name, SuggestionImage image, String id){
        this.width = width;
        this.height = height;
        this.name = name;
        this.image = image;
        this.id = id;
    }

    public final SuggestionImage getImage() {
        return this.image;
    }

    @Override
    public String toString(){
        return TAG + ": name = " + name;
    }
}
