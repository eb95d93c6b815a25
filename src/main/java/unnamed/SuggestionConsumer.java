/*
 * Callback through which a suggestion source hands back its result list.
 */
package unnamed;

import java.util.List;

public interface SuggestionConsumer {

    void accept(List sugestions);
}
