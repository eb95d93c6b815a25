/*
 * Parameter names, each paired with a short key string; ArticleId maps to "a" and AggregatorId to
 * "ag".
 */
package unnamed;

enum ParamKey {
    ArticleId("a"),
    AggregatorId("ag"),
    CountryCode("c"),
    CategoryCode("g"),
    Kind("k"),
    LanguageCode("l"),
    Context("m"),
    PublisherId("p"),
    Rating("r"),
    ContentSourceId("s"),
    DateTime("t"),
    AdmarvelDistributorId("d");

    final String wireKey;

    ParamKey(String wireKey) {
        this.wireKey = wireKey;
    }
}
