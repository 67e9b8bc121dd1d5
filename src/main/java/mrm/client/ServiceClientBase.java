package mrm.client;

import android.content.Context;
import android.content.Intent;
import android.os.IInterface;
import android.util.Log;

/**
 * Base class of the service clients: it keeps the client's Context, the current connection and
 * the service binder that the connection hands over once the service is initialized.
 */
public abstract class ServiceClientBase {
    /**
     * Log tag used by log().
     */
    final String mTag;

    private final Context mContext;
    private ServiceConnectionBase mServiceConnection = null;
    private IInterface mServiceBinder = null;

    public ServiceClientBase(String tag, Context ctx) {
        mTag = tag;
        mContext = ctx;
    }

    void log(String msg) {
        Log.d(mTag, msg);
    }

    /**
     * Null until the connection reports the service initialized, and again after a disconnect or
     * an unbind.
     */
    public IInterface getServiceBinder() {
        return mServiceBinder;
    }

    void setServiceBinder(IInterface binder) {
        mServiceBinder = binder;
    }

    void releaseServiceBinder() {
        mServiceBinder = null;
    }

    Context getCurrentClientContext() {
        return mContext;
    }

    /**
     * bindService hands this connection to Context.bindService, so it has to be set before
     * bindService is called.
     */
    void setCurrentServiceConnection(ServiceConnectionBase conn) {
        mServiceConnection = conn;
    }

    /**
     * Binds the current connection to the service of package mrm.service that answers action.
     * Returns 0 when the system accepts the bind and 270532610 when it refuses it.
     */
    int bindService(String action) {
        Intent bindIntent = new Intent(action);
        bindIntent.setPackage("mrm.service");
        // True only means the system accepted the request; the connection itself is reported later
        // on the main thread.
        if (mContext.bindService(bindIntent, mServiceConnection, Context.BIND_AUTO_CREATE)) {
            return 0;
        }
        log("bindService() is refused by the system");
        // Nothing stays bound, so a later unbind reports 270532612.
        mServiceConnection = null;
        return 270532610;
    }

    /**
     * Returns 270532612 when nothing is bound, else 0.
     */
    int unbindService() {
        // No connection here means the client was never bound, the bind was refused, or it has
        // already been unbound.
        if (mServiceConnection == null) {
            return 270532612;
        }
        // Android reports no disconnect for an unbind the client asks for, so the binder is
        // released here as well. Calls after this return 270532612.
        mContext.unbindService(mServiceConnection);
        mServiceConnection = null;
        releaseServiceBinder();
        return 0;
    }
}
