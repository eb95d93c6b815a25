/*
 * Kinds of user feedback events, each carrying a short code string in wireName.
 */
package unnamed;

public enum EventType {
    PreviewClick("c"),
    Rating("r"),
    FullArticleClick("f"),
    EnteringDiscover("1"),
    NotificationRejectedAtPopup("n1"),
    NotificationClickedAtPopup("n2"),
    NegativeUserResponse("n3"),
    PositiveUserResponse("n4");

    final String wireName;

    EventType(String wireName) {
        this.wireName = wireName;
    }
}
