package unnamed;

import android.os.RemoteException;

interface ServiceCallback
{
    /**
     * May throw RemoteException, which callers must handle.
     */
    void execute(NotificationManagerStub notificationmanagerstub) throws RemoteException;
}
