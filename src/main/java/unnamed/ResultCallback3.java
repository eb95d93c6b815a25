package unnamed;

/**
 * Outcome-only callback used for POST requests; no response body is passed.
 */
public interface ResultCallback3 {
   void onSuccess();

   void onFailure();
}
