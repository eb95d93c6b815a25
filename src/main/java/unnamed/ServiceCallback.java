/*
 * One operation run against a side-channel binding; it may throw RemoteException.
 */
package unnamed;

import android.os.RemoteException;
import android.support.v4.app.INotificationSideChannel;

interface ServiceCallback
{
    void execute(INotificationSideChannel sideChannel) throws RemoteException;
}
