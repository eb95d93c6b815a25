/*
 * Result callback for push requests; onSuccess gets the resolved signed URL, or null when the
 * response carried none.
 */
package unnamed;

interface PushCallback {

	void onSuccess(String signedUrl);

	void onError(String message);

}
