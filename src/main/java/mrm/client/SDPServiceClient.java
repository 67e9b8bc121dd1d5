package mrm.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import mrm.define.SDP.SDP_KEYS_VALUE;
import mrm.service.ISDPService;

/**
 * Thin client for the SDP service: every call checks the binder, then forwards it. Codes used:
 * 270532612 when not connected, 270532609 for a null argument or missing binder, 270532613 when
 * the remote call throws, 270532611 when already bound, 0 on success.
 */
public class SDPServiceClient extends ServiceClientBase {
	final static String TAG = "SDKv4 SDPServiceClient";
	
	/**
	 * Action used by the base class when binding; starting the service uses a separate action.
	 */
	String bindingIntentAction = "mrm.service.action.BindSDPService";
	
	final Object SYNCLOCK_CLIENT_OP = new Object();
	
	public SDPServiceClient(Context ctx) {
		super(TAG, ctx);
	}
	
    public ISDPService getSDPServiceBinder() {
    	// Returns null while unbound; every connection check here depends on that null.
    	return ((ISDPService) getServiceBinder());	// casting base class object to device platform-specific object
    }
    	
	/***** Callback Cookie Object ***/
	private Bundle mCallbackCookie = new Bundle();
	
    /**
     * Host Service -> Client Activity callback handler
     */
	Handler mEventHandlerHotkeyStatusChanged = null;
    /**
     * Binder callback from the service; runs on a binder thread, so work is passed to the
     * handler's thread as a Message.
     */
    private ISDPServiceClientCallback mCallback = new ISDPServiceClientCallback.Stub() {

        @Override
        public int onHotkeyStatusChanged(SDP_KEYS_VALUE sdpKeysValueObj) throws RemoteException {
        	// Check if Event Handler has been assigned to receive notification for this callback.
        	// The field is read once, so a handler cleared meanwhile cannot turn null after the check.
        	Handler eventHandler = mEventHandlerHotkeyStatusChanged;
        	if (eventHandler==null) {
        		// Returns 0 even when no handler is set, so the service sees the event as
        		// delivered.
        		log("mEventHandlerHotkeyStatusChanged is NOT SET.  Do nothing.  ");
        		return 0;
        	}
        	
        	// Create message object to copy data & perform data-type marshalling
        	SDP_KEYS_VALUE tempSdpKeysValueObj = new SDP_KEYS_VALUE();
        	// The handler gets its own copy, not the object passed into the callback.
        	tempSdpKeysValueObj.copyFrom(sdpKeysValueObj); // copy 'sdpKeysValueObj' into the object handed to the handler
        	Message tempMsg=eventHandler.obtainMessage(); // create new message and assigned it with interested EVENT HANDLER 
        	// what is always 0; receivers should read only obj, an SDP_KEYS_VALUE.
        	tempMsg.what=0; // we don't need to differentiate event handler -> indicate it   
        	tempMsg.obj=tempSdpKeysValueObj;
        	
            // Send the message to the User callback handler
        	tempMsg.sendToTarget();
        	
            // The service receives 0 for every delivered event.
            return 0;
        }
    }; // mCallback object
    
    /**
     * Register SDP Service Client Activity's Callback  
     * @param eventID the event ID the Client Activity is registering
     * @param defaultCallbackCookie default Callback Cookie
     * @return operation status code   
     */
    int registerCallback(int eventID, Bundle defaultCallbackCookie) {
    	// Returns 270532609 without a binder and 270532613 if the remote call throws; otherwise
    	// the service's own code.
    	log(String.format("registerCallback( %d ) is called! ", eventID) );
    	try {
    		if ((getSDPServiceBinder() == null) || (mCallback == null))
    			return 270532609;
    		else
    			return getSDPServiceBinder().sdp_registerCallback(eventID, mCallback, defaultCallbackCookie);
    	} catch ( RemoteException e ) {
    		e.printStackTrace();
    		return 270532613;
    	}
    }

    /**
     * Unregister SDP Service Client Activity's Callback  
     * @param eventID the event ID the Client Activity is registering
     * @return operation status code   
     */
    int unregisterCallback(int eventID) {
    	// Same codes as registerCallback; the same mCallback instance must be passed that was
    	// registered.
    	log(String.format("unregisterCallback( %d ) is called! ", eventID) );
    	try {
    		if ((getSDPServiceBinder() == null) || (mCallback == null))
    			return 270532609;
    		else
    			return getSDPServiceBinder().sdp_unregisterCallback(eventID, mCallback);
    	} catch ( RemoteException e ) {
    		e.printStackTrace();
    		return 270532613;
    	}
    }	
    
    /**
     * Update the callback cookie (settings) of the one Event ID that is specified by Client Application 
     * @param eventID the event ID the Client Activity is registering
     * @param updatedCallbackCookie the cookie just updated
     * @return operation status code   
     */
    int updateCallbackCookie(int eventID, Bundle updatedCallbackCookie) {
    	// Sends the whole shared mCallbackCookie again, so every key set on it so far is sent.
    	try {
    		if ((getSDPServiceBinder() == null) || (mCallback == null))
    			return 270532609;
    		else
    			return getSDPServiceBinder().sdp_updateCallback(eventID, mCallback, updatedCallbackCookie);
    	} catch ( RemoteException e ) {
    		e.printStackTrace();
    		return 270532613;
    	}
    }		
	
	/********************** GENERIC FUNCTIONS ************************/
	/**
	 * Get SDP Service connection status for debugging Application Activity 
	 * @return true - Connected; false - Disconnected
	 */
	public boolean sdp_is_service_connected() {
		// Connected means a binder is held, which only happens after the initialization wait in
		// the connection class.
		if (getSDPServiceBinder() != null)
			return true;
		else
			return false;
	}
	
	/**
	 * Enable/disable SDP Debug log messages
	 * @param isDebugEnabled true-enabled; false-disabled
	 * @return status code
	 */
	public int sdp_toggle_debug_log(boolean isDebugEnabled) {
		// Not connected returns 270532612 before any remote call.
		if (sdp_is_service_connected() == false) {
			return 270532612;
		}				
		
		try {
			return getSDPServiceBinder().sdp_toggle_debug_log(isDebugEnabled);
		} catch ( RemoteException e ) {
			e.printStackTrace();
			return 270532613;
		}
	}
	
	/**
	 * Check if SDP Service & device initialization has been completed
	 * @param status Output result 
	 * @return status code
	 */
	public int sdp_is_service_initialized(boolean[] status) {
		if ( sdp_is_service_connected() == false)
			return 270532612;
		
		// Result goes into status[0]; the array must have at least one element.
		if (status == null)
			return 270532609;
		
		try {
			status[0] = getSDPServiceBinder().sdp_is_service_initialized();
			return 0;
		} catch ( RemoteException e ) {
			e.printStackTrace();
			return 270532613;
		}
	}	

	// SDK APIs for SDP Platform
    /**
     * Starts the SDP Service and binds the Client Activity to it
     * @param conn SDP Service Connection Object that will be assigned to Client Activity. 
     * @return status code 
     */
    
    public int sdp_bind_service(SDPServiceConnection conn) {
    	// Order matters: start, then register the connection, then bind.
    	log("sdp_bind_service() is called");
    	
		if (sdp_is_service_connected() == true) {
			log("Service is already connected. Do nothing.");
		    // Returned before any start or bind, so the service is never bound twice by this
		    // client.
		    return 270532611; // shouldn't bind service twice
		}    
		
		// Explicitly assign ComponentName with Host Service PackageName + ClassName
		Intent startIntent = new Intent();
		startIntent.setClassName("mrm.service", "mrm.service.SDPService");
		// Action for starting service
		startIntent.setAction("mrm.service.action.StartSDPService");
		startIntent.setPackage("mrm.service");

		// Starting before binding keeps the service running after this client unbinds.
		getCurrentClientContext().startService(startIntent);
		
		// Register connection for receiving Service Binding status changed
		conn.setCurrentServiceClient(this);
		// Must be set before bindService so the connect callbacks reach this client.
		setCurrentServiceConnection(conn);

    	return super.bindService(bindingIntentAction);	
    }
    
    public int sdp_unbind_service() {
    	log("sdp_unbind_service() is called");
    	// Nonzero codes are logged in hex and returned unchanged.
    	int ret = super.unbindService();
    	
    	if (ret != 0)
    		log(String.format("sdp_unbind_service() ERROR. ret = 0x%08X", ret));

    	return ret;
    }
	
    public int sdp_get_version(byte[] version) {
		if ( sdp_is_service_connected() == false)
			return 270532612;
		
		// The service fills the caller's array; only null is rejected here, not length.
		if (version == null)
			return 270532609;
		
		try {
			return getSDPServiceBinder().sdp_get_version(version);
		} catch ( RemoteException e ) {
			e.printStackTrace();
			return 270532613;
		} // catch ( RemoteException e ) 
    }    
    
    public int sdp_get_platform_name(byte[] name) {
		if ( sdp_is_service_connected() == false)
			return 270532612;
		
		if (name == null)
			return 270532609;
		
		try {
			return getSDPServiceBinder().sdp_get_platform_name(name);
		} catch ( RemoteException e ) {
			e.printStackTrace();
			return 270532613;
		} // catch ( RemoteException e ) 
    }    
    
    public int sdp_firmware_get_version(byte[] version) {
    	if ( sdp_is_service_connected() == false)
			return 270532612;
		
		if (version == null)
			return 270532609;
		
		try {
			return getSDPServiceBinder().sdp_firmware_get_version(version);
		} catch ( RemoteException e ) {
			e.printStackTrace();
			return 270532613;
		} // catch ( RemoteException e ) 
    }
    
    public int sdp_firmware_load_default() {
    	if ( sdp_is_service_connected() == false)
			return 270532612;
						
		try {
			return getSDPServiceBinder().sdp_firmware_load_default();
		} catch ( RemoteException e ) {
			e.printStackTrace();
			return 270532613;
		} // catch ( RemoteException e ) 
    }
    
    public int sdp_firmware_save_default() {
    	if ( sdp_is_service_connected() == false)
			return 270532612;
						
		try {
			return getSDPServiceBinder().sdp_firmware_save_default();
		} catch ( RemoteException e ) {
			e.printStackTrace();
			return 270532613;
		} // catch ( RemoteException e ) 
    }
    
    public int sdp_firmware_reset() {
    	if ( sdp_is_service_connected() == false)
			return 270532612;
						
		try {
			return getSDPServiceBinder().sdp_firmware_reset();
		} catch ( RemoteException e ) {
			e.printStackTrace();
			return 270532613;
		} // catch ( RemoteException e ) 
    }
    
    public int sdp_backlight_get_level_range(byte[] max, byte[] min) {
    	if ( sdp_is_service_connected() == false)
			return 270532612;
		
		if ((max == null) || (min == null))
			return 270532609;
		
		try {
			return getSDPServiceBinder().sdp_backlight_get_level_range(max, min);
		} catch ( RemoteException e ) {
			e.printStackTrace();
			return 270532613;
		} // catch ( RemoteException e ) 
    }    
    
    public int sdp_backlight_set_level_range(byte max, byte min) {
    	if ( sdp_is_service_connected() == false)
			return 270532612;
								
		try {
			return getSDPServiceBinder().sdp_backlight_set_level_range(max, min);
		} catch ( RemoteException e ) {
			e.printStackTrace();
			return 270532613;
		} // catch ( RemoteException e ) 
    }
    
    public int sdp_backlight_get_max_level_range(byte[] max, byte[] min) {
    	if ( sdp_is_service_connected() == false)
			return 270532612;
				
    	if ((max == null) || (min == null))
    		return 270532609;
			
		try {
			return getSDPServiceBinder().sdp_backlight_get_max_level_range(max, min);
		} catch ( RemoteException e ) {
			e.printStackTrace();
			return 270532613;
		} // catch ( RemoteException e ) 
    }    
    
    public int sdp_backlight_get_level(byte[] level) {
    	if ( sdp_is_service_connected() == false)
			return 270532612;
		
		if (level == null)
			return 270532609;
		
		try {
			return getSDPServiceBinder().sdp_backlight_get_level(level);
		} catch ( RemoteException e ) {
			e.printStackTrace();
			return 270532613;
		} // catch ( RemoteException e ) 
    }    
    
    public int sdp_backlight_set_level(byte level) {
    	if ( sdp_is_service_connected() == false)
			return 270532612;
						
		try {
			return getSDPServiceBinder().sdp_backlight_set_level(level);
		} catch ( RemoteException e ) {
			e.printStackTrace();
			return 270532613;
		} // catch ( RemoteException e ) 
    }
    
    public int sdp_backlight_get_brightness(byte level , byte[] per) {
    	if ( sdp_is_service_connected() == false)
			return 270532612;
						
		if (per == null)
			return 270532609;
		
		try {
			return getSDPServiceBinder().sdp_backlight_get_brightness(level, per);
		} catch ( RemoteException e ) {
			e.printStackTrace();
			return 270532613;
		} // catch ( RemoteException e ) 
    }        
    
    public int sdp_backlight_set_brightness(byte level , byte per) {
    	if ( sdp_is_service_connected() == false)
			return 270532612;
						
		try {
			return getSDPServiceBinder().sdp_backlight_set_brightness(level, per);
		} catch ( RemoteException e ) {
			e.printStackTrace();
			return 270532613;
		} // catch ( RemoteException e ) 
    }    
    
    public int sdp_hotkey_read(SDP_KEYS_VALUE keys) {
    	if ( sdp_is_service_connected() == false)
			return 270532612;
		
		if (keys == null)
			return 270532609;
		
		try {
			return getSDPServiceBinder().sdp_hotkey_read(keys);
		} catch ( RemoteException e ) {
			e.printStackTrace();
			return 270532613;
		} // catch ( RemoteException e ) 
    }    
    
    public int sdp_hotkey_get_number(int[] counter) {
    	if ( sdp_is_service_connected() == false)
			return 270532612;
		
		if (counter == null)
			return 270532609;
		
		try {
			return getSDPServiceBinder().sdp_hotkey_get_number(counter);
		} catch ( RemoteException e ) {
			e.printStackTrace();
			return 270532613;
		} // catch ( RemoteException e ) 
    }        
    
    public int sdp_hotkey_get_brightness(byte[] brightness) {
    	if ( sdp_is_service_connected() == false)
			return 270532612;
						
		if (brightness == null)
			return 270532609;
		
		try {
			return getSDPServiceBinder().sdp_hotkey_get_brightness(brightness);
		} catch ( RemoteException e ) {
			e.printStackTrace();
			return 270532613;
		} // catch ( RemoteException e ) 
    }      
    
    public int sdp_hotkey_set_brightness(byte brightness) {
    	if ( sdp_is_service_connected() == false)
			return 270532612;
						
		try {
			return getSDPServiceBinder().sdp_hotkey_set_brightness(brightness);
		} catch ( RemoteException e ) {
			e.printStackTrace();
			return 270532613;
		} // catch ( RemoteException e ) 
    }    
   
    /**
     * SDP Platform-specific hotkey event handling API 
     * When setting event handler, EventID + the corresponding Callback Cookie need to be assigned correctly; 
     * the callback is registered with hotkey notification disabled in its cookie.
     * @param handler the handler that receives hotkey status messages
     * @return status code
     */
    public int sdp_hotkey_set_event_handler(Handler handler) {
    	if ( sdp_is_service_connected() == false)
			return 270532612;
						
		if (handler == null)
			return 270532609;
		
		try {
		    // callback to receive updates on button pressed states.
		
			log("Registering EventCallback(SDP_EVENT_ID_HOTKEY_STATUS_CHANGED)");
		    // Registers with hotkey notification off; sdp_hotkey_enable_handler turns it on.
		    mCallbackCookie.putBoolean("SDP_EnableCallback_onHotkeyPressStatusChanged", false);
		    // Event ID 0 is used for the hotkey callback throughout this class.
		    int registerResult = registerCallback(0, mCallbackCookie);
		    if (registerResult != 0)
		    	return registerResult;			
			
		    // Trigger SDP Platform-specific API
			int ret=getSDPServiceBinder().sdp_hotkey_set_event_handler();
			// Assign received Client Activity event handler if SDP device HW is SUCCESSFULLY set  
			if (ret==0)
				mEventHandlerHotkeyStatusChanged=handler;
			// Else, unregister callbacks	
			else
				unregisterCallback(0);
			// On failure the handler stays unset and the callback is unregistered, ignoring that
			// unregister's result.
			return ret;			
		} catch ( RemoteException e ) {
			e.printStackTrace();
			unregisterCallback(0);
			return 270532613;
		} // catch ( RemoteException e ) 
    }     
    
    public int sdp_hotkey_clear_event_handler() {
    	if ( sdp_is_service_connected() == false)
			return 270532612;

    	log("Unregistering EventCallback(SDP_EVENT_ID_HOTKEY_STATUS_CHANGED)");
    	// The handler is kept if unregistering fails.
    	int unregisterResult = unregisterCallback(0);
    	if (unregisterResult != 0)
    		return unregisterResult;
    	// Remove the associated handler   	
    	mEventHandlerHotkeyStatusChanged=null;
    	return 0;
    }
    
    public int sdp_hotkey_enable_handler() {
    	// No connection check here; without a binder the result is 270532609 from
    	// updateCallbackCookie.
    	log("Enabling EventCallback(SDP_EVENT_ID_HOTKEY_STATUS_CHANGED)");
	    // Mutates the shared cookie, so the flag stays set for later register or update calls.
	    mCallbackCookie.putBoolean("SDP_EnableCallback_onHotkeyPressStatusChanged", true);
    	int updateResult = updateCallbackCookie(0,mCallbackCookie);
    	return updateResult;    	
    }
    
    public int sdp_hotkey_disable_handler() {
    	log("Disabling EventCallback(SDP_EVENT_ID_HOTKEY_STATUS_CHANGED)");
    	// Keeps hotkey registration but turns notifications off through the cookie.
    	mCallbackCookie.putBoolean("SDP_EnableCallback_onHotkeyPressStatusChanged", false);
    	int updateResult = updateCallbackCookie(0,mCallbackCookie);
    	return updateResult;    	
    }
    
    public int sdp_speaker_enable() {
 	   	if ( sdp_is_service_connected() == false)
			return 270532612;

		try {
			return getSDPServiceBinder().sdp_speaker_enable();
		} catch ( RemoteException e ) {
			e.printStackTrace();
			return 270532613;
		} // catch ( RemoteException e ) 
	}
    
    public int sdp_speaker_disable() {
  	   	if ( sdp_is_service_connected() == false)
			return 270532612;

 		try {
 			return getSDPServiceBinder().sdp_speaker_disable();
 		} catch ( RemoteException e ) {
 			e.printStackTrace();
 			return 270532613;
 		} // catch ( RemoteException e ) 
 	}

    public int sdp_speaker_get_status(boolean[] status) {
    	if ( sdp_is_service_connected() == false)
			return 270532612;
 		
    	if (status == null)
   			return 270532609;
    	
 		try {
 			return getSDPServiceBinder().sdp_speaker_get_status(status);
 		} catch ( RemoteException e ) {
 			e.printStackTrace();
 			return 270532613;
 		} // catch ( RemoteException e ) 
 	}    
    
    public int sdp_usb_enable() {
 	   	if ( sdp_is_service_connected() == false)
			return 270532612;

		try {
			return getSDPServiceBinder().sdp_usb_enable();
		} catch ( RemoteException e ) {
			e.printStackTrace();
			return 270532613;
		} // catch ( RemoteException e ) 
	}
    
    public int sdp_usb_disable() {
  	   	if ( sdp_is_service_connected() == false)
			return 270532612;

 		try {
 			return getSDPServiceBinder().sdp_usb_disable();
 		} catch ( RemoteException e ) {
 			e.printStackTrace();
 			return 270532613;
 		} // catch ( RemoteException e ) 
 	}

    public int sdp_usb_get_status(boolean[] status) {
    	if ( sdp_is_service_connected() == false)
			return 270532612;
 		
    	if (status == null)
   			return 270532609;
    	
 		try {
 			return getSDPServiceBinder().sdp_usb_get_status(status);
 		} catch ( RemoteException e ) {
 			e.printStackTrace();
 			return 270532613;
 		} // catch ( RemoteException e ) 
 	}     
    
    public int sdp_sensor_get_lux(int[] lux) {
    	if ( sdp_is_service_connected() == false)
			return 270532612;
 		
    	if (lux == null)
   			return 270532609;
    	
 		try {
 			return getSDPServiceBinder().sdp_sensor_get_lux(lux);
 		} catch ( RemoteException e ) {
 			e.printStackTrace();
 			return 270532613;
 		} // catch ( RemoteException e ) 
 	}     
    
}
