package unnamed;

/**
 * What BookmarkPicker hands its callback: the folder picked.
 */
public final class BookmarkResult {
    public final BookmarkFolder value;

    public BookmarkResult(BookmarkFolder value) {
        this.value = value;
    }
}
