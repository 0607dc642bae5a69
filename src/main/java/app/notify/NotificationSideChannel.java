/*
 * Binder interface for sending a notification, given by package, id and tag, to another process.
 * The stub's asInterface turns an IBinder into this interface. It reuses a same-process object
 * when one is available and otherwise wraps the binder in a proxy that marshals each call into a
 * Parcel.
 */
package app.notify;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface NotificationSideChannel extends IInterface {
    public void notifyChannel(String pkg, int id, String tag, Notification notification) throws RemoteException;

    abstract class NotificationSideChannelStub extends Binder implements NotificationSideChannel {
        /**
         * A null binder yields null. queryLocalInterface returns a local object only when the
         * binder lives in this process, so remote binders get the proxy.
         */
        public static NotificationSideChannel asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("android.support.v4.app.INotificationSideChannel");
            if (iInterface != null && (iInterface instanceof NotificationSideChannel)) {
                return (NotificationSideChannel) iInterface;
            }
            return new NotificationSideChannelProxy(binder);
        }

        private static class NotificationSideChannelProxy implements NotificationSideChannel {
            private IBinder remote;

            NotificationSideChannelProxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void notifyChannel(String pkg, int id, String tag, Notification notification) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    // The token lets the receiver check the descriptor. The field order pkg, id,
                    // tag, notification must match what the receiving side reads.
                    data.writeInterfaceToken("android.support.v4.app.INotificationSideChannel");
                    data.writeString(pkg);
                    data.writeInt(id);
                    data.writeString(tag);
                    ParcelableWriter.writeParcelable(data, notification, 0);
                    // Code 1 selects the call. The null reply parcel and flag 1
                    // (IBinder.FLAG_ONEWAY) make it one-way, so this returns without waiting.
                    remote.transact(1, data, null, 1);
                } finally {
                    // Recycled in finally so the pooled Parcel is returned even when transact
                    // throws RemoteException.
                    data.recycle();
                }
            }
        }
    }

    class ParcelableWriter {
        // Writes a presence flag, then the parcelable itself when it is not null.
        private static <T extends Parcelable> void writeParcelable(Parcel dest, T t, int flags) {
            if (t != null) {
                dest.writeInt(1);
                t.writeToParcel(dest, flags);
                return;
            }
            dest.writeInt(0);
        }
    }
}
