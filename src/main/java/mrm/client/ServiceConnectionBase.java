package mrm.client;

import android.content.ServiceConnection;
import android.util.Log;

/**
 * Base class of the service connections: the client that bound it receives the service binder
 * before on_service_connected and loses it before on_service_disconnected.
 */
public abstract class ServiceConnectionBase implements ServiceConnection {
    final String mTag;

    // The client this connection was bound for; set by the client's bind call.
    ServiceClientBase mServiceClient = null;

    public ServiceConnectionBase(String tag) {
        mTag = tag;
    }

    void log(String msg) {
        Log.d(mTag, msg);
    }

    /**
     * Set before the system can report the connection, so the callbacks can always find their
     * client.
     */
    void setCurrentServiceClient(ServiceClientBase client) {
        mServiceClient = client;
    }

    /**
     * By the time this runs, the client holds the binder and its calls reach the service.
     */
    public abstract void on_service_connected();

    public abstract void on_service_disconnected();
}
