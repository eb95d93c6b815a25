/*
 * Serves the home-page-cards route as JSON containing the card list and the stored ad provider
 * setting.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HomePageCardsApi {
    final CardList cardList;

    HomePageCardsApi(CardList cardList1) {
        cardList = cardList1;
    }

    @Route(path = "home-page-cards")
    public final Response handleHomePageCards(Request request) {
        JSONObject json = new JSONObject();
        try {
            json.put("cards", cardsToJson());
            // Defaults to -1 when no ad_provider value is stored. A JSONException is swallowed,
            // and whatever was built so far is still returned.
            json.put("ad-provider", AppServices.getPreferences(PrefKey.HOME_PAGE_CARDS).getInt("ad_provider", -1));
        } catch (JSONException e) {
        }
        return Response.ofJson(json.toString());
    }

    /**
     * Builds a flat array of seven values per card, in list order: id, type id, type name,
     * version, enabled, visible, and the data passed through IoUtils.encodeBytes. Two cards give
     * 14 entries.
     */
    private JSONArray cardsToJson() {
        JSONArray array = new JSONArray();
        int cardCount = cardList.cards.size();
        for (int i = 0; i < cardCount; i++) {
            Card card = (Card) cardList.cards.get(i);
            array.put(card.id);
            array.put(card.cardType.id);
            array.put(card.cardType.name());
            array.put(card.version);
            array.put(card.enabled);
            array.put(card.visible);
            array.put(IoUtils.encodeBytes(card.data));
        }

        return array;
    }
}
