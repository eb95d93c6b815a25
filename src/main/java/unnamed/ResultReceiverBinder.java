package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.os.IResultReceiver;

/**
 * Base class for receiving a callback result from a remote {@link IResultReceiver}.
 */
public abstract class ResultReceiverBinder extends Binder implements IResultReceiver {
    public ResultReceiverBinder() {
        // Registering the descriptor lets queryLocalInterface return this object directly for
        // in-process callers.
        attachInterface(this, "android.support.v4.os.IResultReceiver");
    }

    /**
     * Cast a Binder object into an IResultReceiver interface, generating the
     * library's proxy if needed.
     *
     * @return An IResultReceiver interface to the given Binder.
     */
    public static IResultReceiver asInterface(IBinder obj) {
        if (obj == null) {
            // A null binder yields null instead of a proxy.
            return null;
        }
        IInterface iface = obj.queryLocalInterface("android.support.v4.os.IResultReceiver");
        // In-process callers get the object itself; only a remote binder is wrapped in the
        // library's proxy.
        if (iface != null && iface instanceof IResultReceiver) {
            return (IResultReceiver) iface;
        }
        return IResultReceiver.Stub.asInterface(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case TRANSACTION_send: {
                // Rejects a parcel written for a different interface descriptor.
                data.enforceInterface("android.support.v4.os.IResultReceiver");
                int resultCode = data.readInt();
                Bundle resultData;
                // The sender writes an int flag: nonzero means a Bundle follows, zero means null.
                if (data.readInt() != 0) {
                    resultData = Bundle.CREATOR.createFromParcel(data);
                } else {
                    resultData = null;
                }
                send(resultCode, resultData);
                return true;
            }
            case Binder.INTERFACE_TRANSACTION: {
                // Answers descriptor queries with the same string passed to attachInterface.
                reply.writeString("android.support.v4.os.IResultReceiver");
                return true;
            }
            default: {
                return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * The proxy side must send the same code, or calls fall through to super.onTransact.
     */
    private static final int TRANSACTION_send =
        (IBinder.FIRST_CALL_TRANSACTION + 0);
}
