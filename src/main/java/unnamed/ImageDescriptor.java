/*
 * Copies a suggestion's size and id together with its position in a list.
 */
package unnamed;

public class ImageDescriptor {
    public final int width;
    public final int height;
    public final String id;
    public final int position;

    public ImageDescriptor(CoolDialSuggestion suggestion, int position) {
        this.width = suggestion.width;
        this.height = suggestion.height;
        this.id = suggestion.id;
        this.position = position;
    }

}
