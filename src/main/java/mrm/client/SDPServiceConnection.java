package mrm.client;

import android.content.ComponentName;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.RemoteException;

import mrm.service.ISDPService;

/**
 * This class is base class for SDK Client Activity to bind SDP Service
 * It defines what action the Client Activity should take if Service is being
 * Connected and Disconnected
 */

public abstract class SDPServiceConnection extends ServiceConnectionBase {
	final static String TAG = "SDKv4 SDPServiceConn";
	
	// Service Object
	ISDPService mSdpService = null;
	
	/**
	 * Constructor 
	 */
	public SDPServiceConnection() {
		super(TAG);
	}
	
	AsyncTask<Void, Void, Void> mAsyncWaitingSDKInit; // Async Task
	final Object SYNCLOCK_SERVICE_CONNECTION_OP = new Object();
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		
		// Only builds and starts the wait task; the client binder is handed over later, in
		// onPostExecute.
		synchronized (SYNCLOCK_SERVICE_CONNECTION_OP) { 
			log("onServiceConnected(). Service is connected." );
			final ISDPService sdpService = ISDPService.Stub.asInterface(service); 

	        mAsyncWaitingSDKInit = new AsyncTask<Void, Void, Void>() {

	            @Override
	            protected Void doInBackground(Void... params) {
	            	// Up to 5 checks, one second apart, so the wait ends after about 5 seconds.
	            	int waitTimeout = 5; // threshold for WAIT TIME OUT (UNIT: seconds)    
	            	int waitTime = 0; // elapsed wait time (UNIT: seconds)
	            	boolean srvInitialized = false;

					try {
		            	while (waitTime < waitTimeout) {
		            		// The wait releases the lock, so a disconnect arriving then gets in
		            		// at once and cancels the task.
		            		synchronized (SYNCLOCK_SERVICE_CONNECTION_OP) {
		            			if ( (isCancelled() == false) && (sdpService != null) ) {
									srvInitialized = sdpService.sdp_is_service_initialized(); // check if service-initialization is completed
									if (srvInitialized) {
										log("Confirm service initialized. Service is working now !");
										break;
									}
									else {
										log("Service is not initialized. Re-check after 1 sec ..." );
										// Blocks the current Thread ( InterruptedException ), with the lock released
										SYNCLOCK_SERVICE_CONNECTION_OP.wait(1000); // wait for 1 seconds
									}
		            			}
		            			else {
		            				// Also leaves the loop after cancel(true); an interrupted
		            				// wait lands in the catch below.
		            				break; // async task is cancelled or accompanied-service is disconnected
		            			}           		
							} // synchronized		
							
		            		// Counts checks, not real time; each failed check adds one wait of
		            		// one second.
		            		waitTime ++;
		            	} // while
					} catch (RemoteException | InterruptedException e) {
						e.printStackTrace();
					} 

					// Timeout
					if (srvInitialized == false) {
						// Only logged; onPostExecute still runs and still reports the connection.
						log("Re-check timeout. Service is not initialized ...");
						// service initialization error. WARNING !!!
					}

					return null;
	            } // doInBackground()

	            @Override
	            protected void onPostExecute(Void aVoid) {
	            	synchronized (SYNCLOCK_SERVICE_CONNECTION_OP) {
	            		// Skipped after cancel, so a disconnect during the wait stops
	            		// on_service_connected.
	            		if ( (isCancelled() == false) && (sdpService != null) ) {
	            			log("Going to trigger on_service_connected() !!");
	            			// The binder is set before the callback so calls inside
	            			// on_service_connected see a connected service.
	            			mServiceClient.setServiceBinder(sdpService);
	            			on_service_connected();
	            		}
	            	} // synchronized
	            } // onPostExecute()
	        };

	        // Launch the Async Task
	        mAsyncWaitingSDKInit.execute();			
			
		} // synchronized (SYNCLOCK_SERVICE_CONNECTION_OP)
		
	} // onServiceConnected()
	
    @Override
    public void onServiceDisconnected(ComponentName name) {
		synchronized (SYNCLOCK_SERVICE_CONNECTION_OP) {
            log("onServiceDisconnected(). Service is disconnected ..." );

            // Cancelling stops a pending connect notice; the binder is released before
            // on_service_disconnected so calls inside it see no service.
            mAsyncWaitingSDKInit.cancel(true); // stop the Async Task

            mSdpService = null;
            mServiceClient.releaseServiceBinder();

            on_service_disconnected();
		}
    }	
	
	/**
	 * The abstract function is called after Service Connected
	 * By default, on_service_disconnected() will be triggered after Service disconnected
	 */
	public abstract void on_service_connected();
	
	/**
	 * The abstract function is called after Service disconnected
	 * By default, on_service_connected() will be triggered after Service Connected
	 */
	public abstract void on_service_disconnected();	
	
}
