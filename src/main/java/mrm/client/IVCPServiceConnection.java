package mrm.client;

import android.content.ComponentName;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.RemoteException;

import mrm.service.IIVCPService;

/**
 * This class is base class for SDK Client Activity to bind IVCP Service
 * It defines what action the Client Activity should take if Service is being
 * Connected and Disconnected
 */
public abstract class IVCPServiceConnection extends ServiceConnectionBase {
	/**
	 * Log tag, also passed to the base class so its log lines carry the same prefix.
	 */
	final static String TAG = "SDKv4 IVCPServiceConn";
	
	// Service Object
	IIVCPService mIvcpService = null;
	
	/**
	 * Constructor 
	 */
	public IVCPServiceConnection() {
		super(TAG);
	}
	
	/**
	 * Replaced on every connect; onServiceDisconnected cancels whichever task is current.
	 */
	AsyncTask<Void, Void, Void> mAsyncWaitingSDKInit; // Async Task
	/**
	 * Guards the connect task, its completion step and the disconnect callback so they never
	 * interleave.
	 */
	final Object SYNCLOCK_SERVICE_CONNECTION_OP = new Object();

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		
		// Only builds and starts the wait task; the client binder is handed over later, in
		// onPostExecute.
		synchronized (SYNCLOCK_SERVICE_CONNECTION_OP) { 
			log("onServiceConnected(). Service is connected." );
			final IIVCPService ivcpService = IIVCPService.Stub.asInterface(service); 

	        mAsyncWaitingSDKInit = new AsyncTask<Void, Void, Void>() {

	            @Override
	            protected Void doInBackground(Void... params) {
	            	// Up to 5 checks, one second apart, so the wait ends after about 5 seconds.
	            	int waitTimeout = 5; // threshold for WAIT TIME OUT (UNIT: seconds)    
	            	int waitTime = 0; // elapsed wait time (UNIT: seconds)
	            	boolean srvInitialized = false;

					try {
		            	while (waitTime < waitTimeout) {
		            		// The one-second wait releases the lock, so a disconnect arriving
		            		// then gets in at once and cancels the task.
		            		synchronized (SYNCLOCK_SERVICE_CONNECTION_OP) {
		            			if ( (isCancelled() == false) && (ivcpService != null) ) {
									srvInitialized = ivcpService.ivcp_is_service_initialized(); // check if service-initialization is completed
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
		            				// Also leaves the loop when cancel(true) was called;
		            				// cancel(true) can also interrupt the wait, which lands in
		            				// the catch below.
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
	            		// Not reached if the task was cancelled, so a disconnect before the wait
	            		// ends stops on_service_connected.
	            		if ( (isCancelled() == false) && (ivcpService != null) ) {
	            			log("Going to trigger on_service_connected() !!");
	            			// The binder is set before the callback so client calls made inside
	            			// on_service_connected see a connected service.
	            			mServiceClient.setServiceBinder(ivcpService);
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
            // on_service_disconnected so client calls inside it see no service.
            mAsyncWaitingSDKInit.cancel(true); // stop the Async Task

            mIvcpService = null;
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
