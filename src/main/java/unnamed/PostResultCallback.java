/*
 * Completion hooks for a POST request, one for success and one for failure; neither receives a
 * response body.
 */
package unnamed;

public interface PostResultCallback {
   void onSuccess();

   void onFailure();
}
