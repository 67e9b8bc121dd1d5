package mrm.client;

import android.content.ComponentName;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.RemoteException;

import mrm.service.IVCILService;

public abstract class VCILServiceConnection extends ServiceConnectionBase {

    static final String TAG = "SDKv4 VCILServiceConn";

    IVCILService mVcilService = null;

    AsyncTask<Void, Void, Void> mAsyncWaitingSDKInit;

    final Object SYNCLOCK_SERVICE_CONNECTION_OP = new Object();

    //
    //  Constructor
    //
    public VCILServiceConnection() {
        super(TAG);
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // This is called when the connection with the service has been
        // established, giving us the service object we can use to
        // interact with the service.  We are communicating with our
        // service through an IDL interface, so get a client-side
        // representation of that from the raw service object.

        synchronized (SYNCLOCK_SERVICE_CONNECTION_OP) {
            log("onServiceConnected(). Service is connected.");

            final IVCILService vcilService = IVCILService.Stub.asInterface(service);
            mAsyncWaitingSDKInit = new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {

                    // Try checking if service is initialized or not.
                    // Check within 5 secs. That's already enough time to know if service works or not !
                    int waitTimeout = 5; // in seconds
                    int waitTime = 0;
                    boolean srvInitialized = false;

                    try {
                        // At most 5 checks with a 1 s wait after each failed one, so the wait is
                        // roughly 5 s at worst.
                        for (waitTime=0; waitTime<waitTimeout; waitTime++) {

                            // The lock is taken anew on each pass, so onServiceDisconnected can
                            // get in between checks and cancel the task.
                            synchronized (SYNCLOCK_SERVICE_CONNECTION_OP) {

                                // A cancelled task stops checking at once and leaves
                                // srvInitialized false.
                                if (!isCancelled() && vcilService != null) {

                                    // The result is kept in srvInitialized so the timeout log
                                    // after the loop knows whether any check succeeded.
                                    if (srvInitialized = vcilService.vcil_is_service_initialized()) {
                                        log("Confirm service initialized. Service is working now !");
                                        break; // Okay. Good !

                                    } else {
                                        log("Service is not initialized. Re-check after 1 sec ...");
                                        SYNCLOCK_SERVICE_CONNECTION_OP.wait(1*1000); // Re-check after 1 sec, with the lock released !
                                    }

                                } else {
                                    break;
                                }

                            }
                        }

                    } catch (RemoteException | InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (!srvInitialized) {
                        log("Re-check timeout. Service is not initialized ...");
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    synchronized (SYNCLOCK_SERVICE_CONNECTION_OP) {
                        // This still runs after a timeout, so subclasses are told the service is
                        // connected even if it never reported being initialized. AsyncTask skips
                        // onPostExecute for a cancelled task, and the check repeats that under the
                        // lock.
                        if (!isCancelled() && vcilService != null) {
                            log("Going to trigger on_service_connected() !!");
                            // The binder is handed to the client before the subclass callback, so
                            // on_service_connected can already use it.
                            mServiceClient.setServiceBinder(vcilService);
                            on_service_connected();
                        }
                    }
                }
            };
            mAsyncWaitingSDKInit.execute();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        // This is called when the connection with the service has been
        // unexpectedly disconnected -- that is, its process crashed.

        synchronized (SYNCLOCK_SERVICE_CONNECTION_OP) {
            log("onServiceDisconnected(). Service is disconnected ...");
            // Cancelling stops a pending on_service_connected from firing after this disconnect.
            mAsyncWaitingSDKInit.cancel(true);
            mVcilService = null;
            // The binder is released before the subclass is told, so it cannot be used from
            // on_service_disconnected.
            mServiceClient.releaseServiceBinder();
            on_service_disconnected();
        }
    }

    //
    //  Subclass should declare what will be handled when service is connected or disconnected
    //
    @Override
    abstract public void on_service_connected();
    @Override
    abstract public void on_service_disconnected();
}
