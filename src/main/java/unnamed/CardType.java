/*
 * Card kinds, with the numeric ids stored in cards_settings.dat and sent by the home-page-cards
 * route. fromId maps an unknown id, such as 2, to INVALID, so changing an id changes how saved
 * files decode.
 */
package unnamed;

public enum CardType {
    INVALID(-1, false),
    SPEED_DIAL(0, false),
    NEWS(1, true),
    SPORT(3, false),
    RSS(5, false);
    public int id;
    private boolean defaultEnabled;
    private int spare;

    private CardType(int id1, boolean flag) {
        id = id1;
        defaultEnabled = flag;
        spare = 0;
    }

    public static CardType fromId(int id1) {
        CardType values[] = values();
        for(int i = 0; i < values.length; i++)
            if(values[i].id == id1)
                return values[i];

        return INVALID;
    }
}
