/*
 * Receives a load's body, status, MIME type, flat header pairs and charset, or else an error
 * message.
 */
package unnamed;

interface ResponseListener
{

    public abstract void onData(byte abyte0[], int i, String s, String as[], String s1);

    public abstract void onError(String s);
}
