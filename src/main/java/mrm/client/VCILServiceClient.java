/*
 * Wraps the VCIL remote service binder in a client whose methods check the connection and
 * arguments, forward the call to the service, and turn a RemoteException into the error code
 * 270532613, so callers get an int result instead of a RemoteException. vcil_bind_service starts
 * the service explicitly and then binds through the base class. While the base class holds no
 * binder, the vcil_ protocol methods return 270532612 without calling the service. Event delivery
 * for the five protocols runs through one shared callback stub: a set_event_handler method
 * registers the stub for an event ID from 0 to 4, and the stub later posts an empty Message to the
 * Handler stored for that ID. One Bundle cookie is reused for every registration and every
 * wait_event toggle, and vcil_unbind_service unregisters all five IDs before unbinding.
 */
package mrm.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import java.util.List;

import mrm.define.MRM_CONSTANTS;
import mrm.define.VCIL.VCIL_CAN_ERROR_STATUS;
import mrm.define.VCIL.VCIL_CAN_MASK;
import mrm.define.VCIL.VCIL_CAN_MESSAGE;
import mrm.define.VCIL.VCIL_J1587_MESSAGE;
import mrm.define.VCIL.VCIL_J1708_MESSAGE;
import mrm.define.VCIL.VCIL_J1939_CONFIG;
import mrm.define.VCIL.VCIL_J1939_MESSAGE;
import mrm.define.VCIL.VCIL_OBD2_MESSAGE;
import mrm.service.IVCILService;

/**
 * Adds argument checks and per-protocol event routing on top of the binding kept by
 * ServiceClientBase. The client's own checks treat 0 as success, and any other value is passed
 * straight back to the caller.
 */
public class VCILServiceClient extends ServiceClientBase {

	final static String TAG  = "SDKv4 VCILServiceClient";
	/**
	 * Action handed to the base class's bindService by vcil_bind_service; the explicit start
	 * before it uses a separate start action.
	 */
	String bindingIntentAction = "mrm.service.action.BindVCILService";  
	
	final Object  SYNCLOCK_CLIENT_OP = new Object();

	//// Constructor  ////
	public VCILServiceClient(Context ctx) {
		super(TAG, ctx);
	}
	
	
	//// Interface to VCIL service  ////
	public IVCILService getVCILServiceBinder(){
		// Casts whatever binder the base class currently holds to the VCIL interface. A null
		// result means nothing is bound, and vcil_is_service_connected relies on that.
		return  (IVCILService) getServiceBinder();
	}

    //// EventCallback client  ////
	// Client's EventCallback implementation
    private Bundle mCallbackCookie = new Bundle();
	/**
	 * A single stub instance serves all five event types. The same object is passed to
	 * vcil_registerCallback, vcil_unregisterCallback and vcil_updateCallback, and the service
	 * tells the stub which type fired through eventID.
	 */
	private IVCILServiceClientCallback mCallback = new IVCILServiceClientCallback.Stub() {
        @Override
        public int onReceivedMsg(int eventID) throws RemoteException {

        	// Stays null for unknown IDs, and also for known IDs whose handler field the matching
        	// set_event_handler has not filled yet.
        	Handler eventHandler = null;
			// Each case matches the ID that the matching set_event_handler passes to
			// registerCallback. For example, ID 2 from the service reaches the Handler stored by
			// vcil_obd2_set_event_handler.
			switch(eventID) {
				case 0 :	// CAN
					eventHandler = mEventHandlerReceivedMsgCAN;
					break;
				case 1:	// J1939
					eventHandler = mEventHandlerReceivedMsgJ1939;
					break;
				case 2:	// OBD2
					eventHandler = mEventHandlerReceivedMsgOBD2;
					break;
				case 3:	// J1708
					eventHandler = mEventHandlerReceivedMsgJ1708;
					break;
				case 4:	// J1587
					eventHandler = mEventHandlerReceivedMsgJ1587;
					break;
				default:
					// The check below finds the ID unrecognised. Unknown IDs are dropped and never
					// reach any handler.
					eventHandler = null;
					break;
			}
        	
			//-- Check validity
			if ( eventID < 0 || eventID > 4 ) {
	        	// eventID is kept as the service sent it, so the log shows the unknown ID.
	        	log (String.format("Received message with unknown event ID( %d ). DO  nothing.", eventID));

	        	// Returns 0 even for an unknown ID, so the service gets the same result as for a
	        	// delivered event.
	        	return 0;
	        	
	        }
			
            //-- send message to client
			if ( eventHandler != null )
				eventHandler.sendEmptyMessage(eventID);
			else
				log ("Client's handler for event receivedMsg is NOT SET.  Do nothing.  ");
        	
            // Returns 0 whether or not a handler was set. sendEmptyMessage used the event ID as
            // Message.what, so a Handler shared by several protocols can still tell CAN (0) from
            // J1587 (4).
            return 0;
        }

   };
   
   /**
    * Registers mCallback with the service for one event ID and sends the cookie Bundle along.
    * Returns 270532609 when no binder is present, 270532613 on RemoteException, and otherwise the
    * service's own result. The set_event_handler methods stop at any non-zero result.
    */
   int registerCallback(int eventID, Bundle defaultCallbackCookie) {
	   log (String.format("registerCallback( %d ) is called! ", eventID));
	   int ret;
		
	   try {
		   // Checks for a binder before the remote call. A missing binder gets 270532609, the same
		   // code the public methods return for null arguments.
		   if ( getVCILServiceBinder() == null) return 270532609;
		   if ( mCallback == null) return 270532609;
		   
		   // The service's result is returned to the caller unchanged.
		   ret = getVCILServiceBinder().vcil_registerCallback(eventID, mCallback, defaultCallbackCookie);
		   
	   } catch (RemoteException e) {
		   e.printStackTrace();
		   ret = 270532613;
	   }
	   
	   return ret;
   }
   /**
    * Removes mCallback for one event ID. Callers are the unset methods, each set_event_handler
    * when it rolls back a failed enable, and vcil_unbind_service, which calls it once for each of
    * the five IDs.
    */
   int unregisterCallback(int eventID) {
	   
	   log (String.format("unregisterCallback( %d ) is called! ", eventID));
   	
	   int ret;
		
	   try {
		   // This package-private helper is reached from vcil_unbind_service, which does not check
		   // the connection first, so the binder check here is the only guard on that path.
		   if ( getVCILServiceBinder() == null) return 270532609;
		   if ( mCallback == null) return 270532609;
		   
		   ret = getVCILServiceBinder().vcil_unregisterCallback(eventID, mCallback);
		   
	   } catch (RemoteException e) {
		   e.printStackTrace();
		   ret = 270532613;
	   }
	   
	   return ret;
   }   
   
   /**
    * Re-sends the cookie Bundle for an event ID through vcil_updateCallback. Only the wait_event
    * methods call it, and they first change the cookie's VCIL_EnableCallback_onReceivedMsg flag.
    */
   int updateCallbackCookie(int eventID, Bundle updatedCallbackCookie) {
		int ret;
		 
		try {
			if ( getVCILServiceBinder() == null) return 270532609;
			if ( mCallback == null) return 270532609;
			
			ret = getVCILServiceBinder().vcil_updateCallback(eventID, mCallback, updatedCallbackCookie);
			
		} catch (RemoteException e) {
			e.printStackTrace();
			ret = 270532613;
		}
		
	  return ret;
   }
   
   
   //// Interfaces to VCIL service   ////
    
	//-- Service connection
	public int vcil_toggle_debug_log(boolean status){
		// Like most public methods here, returns 270532612 without touching the service when no
		// binder is present.
		if ( ! vcil_is_service_connected() ) return 270532612;

		int ret;
		try {
			ret = getVCILServiceBinder().vcil_toggle_debug_log(status);
			return ret;

		} catch (RemoteException e) {
			
			e.printStackTrace();
			
			return 270532613;
		}
		
	}
	
	/**
	 * Reports the service's initialization flag in status[0], while the method itself returns 0 on
	 * success, so the caller must read the array for the answer. status needs at least one
	 * element, or the assignment below throws ArrayIndexOutOfBoundsException.
	 */
	public int vcil_is_service_initialized(boolean[] status){
		if ( ! vcil_is_service_connected() ) return 270532612;
		if ( status == null ) return 270532609;

		try {
			status[0] = getVCILServiceBinder().vcil_is_service_initialized();
			
		} catch (RemoteException e) {
			
			e.printStackTrace();
			
			return 270532613;
		}
		
		return 0;
	}

	/**
	 * Connection is judged only by whether the base class currently holds a binder; the service
	 * itself is not contacted.
	 */
	public boolean vcil_is_service_connected() {
		if ( getVCILServiceBinder() == null) {
			return false;
		} else
			return true;

	}

	/**
	 * Returns 270532611 without starting or binding when a binder is already present. Otherwise it
	 * starts the service, links the connection, and returns whatever the base class's bindService
	 * returns.
	 */
	public int vcil_bind_service(VCILServiceConnection conn) {

		log("vcil_bind_service() is called");
		
		if ( vcil_is_service_connected() ) {
			log ("Service is already connected. Do nothing.");
			return 270532611;
		} 


		//- Start VCIL service explicitly, so that it keeps running even after its clients unbind.
		Intent startIntent = new Intent();
		// The explicit package and class name make the start intent target the service component
		// directly rather than relying on action resolution alone.
		startIntent.setClassName("mrm.service", "mrm.service.VCILService");
		startIntent.setAction("mrm.service.action.StartVCILService");
		getCurrentClientContext().startService(startIntent);
		
		// The connection is given this client, and is registered with the base class, before
		// bindService runs, so both links exist when binding begins.
		conn.setCurrentServiceClient(this);
		setCurrentServiceConnection(conn); 
		int ret = super.bindService(bindingIntentAction);

		return ret;
	}
	
	/**
	 * Unregisters event IDs 0 to 4 and then unbinds through the base class. The results of the
	 * five unregisterCallback calls do not affect the return value, which comes only from the base
	 * unbind.
	 */
	public int vcil_unbind_service() {
		log ("vcil_unbind_service() is called");
		
		//-- Unregister all callbacks (CAN, J1939, OBD2, J1708, J1587)
		unregisterCallback(0);
		unregisterCallback(1);
		unregisterCallback(2);
		unregisterCallback(3);	
		unregisterCallback(4);

		//-- Unbind service
		int ret = super.unbindService();
		
		// Hex formatting pads the code to eight digits; for example, 270532613 is logged as
		// 0x10200005.
		if ( ret != 0) {
			log (String.format("vcil_unbind_service() ERROR. ret = 0x%08X", ret));
		}
		
		return ret;
	}

	/**
	 * The caller supplies and sizes the byte array that the service fills. Only null is rejected
	 * here.
	 */
	public int vcil_get_version(byte[] version){

		if ( ! vcil_is_service_connected() ) return 270532612;
		if ( version == null ) return 270532609;
		
		int ret;
		
		try {
			ret = getVCILServiceBinder().vcil_get_version(version);
			
		} catch (RemoteException e) {
			
			e.printStackTrace();
			
			return 270532613;
		}
		
		return ret;
	}
	/**
	 * Sets the modes of two CAN ports and one J1708 port in one remote call. No range check is
	 * done here, so any int values reach the service.
	 */
	public int vcil_set_mode(int can_port0, int can_port1, int j1708_port0) {
		if ( ! vcil_is_service_connected() ) return 270532612;
		
		int ret;
		
		try {
			ret = getVCILServiceBinder().vcil_set_mode(can_port0, can_port1, j1708_port0);
						
		} catch (RemoteException e) {
			
			e.printStackTrace();
			
			return 270532613;
		}
		
		return ret;
	}
	
	/**
	 * Each one-element-style out-array receives one port's mode. All three must be non-null, and
	 * one null among them returns 270532609 before any remote call.
	 */
	public int vcil_get_mode(int[] can_port0, int[] can_port1, int[] j1708_port0){
		if ( ! vcil_is_service_connected() ) return 270532612;
		if ((can_port0 == null) || (can_port1 == null) || (j1708_port0 == null)){
			return 270532609;
		}

		int ret;
		
		try {
			ret = getVCILServiceBinder().vcil_get_mode(can_port0, can_port1, j1708_port0);
			
		} catch (RemoteException e) {
			
			e.printStackTrace();
			
			return 270532613;
		}

		return ret;
	}
	
	/**
	 * Fills the caller's byte array with the firmware version string from the service; only null
	 * is rejected.
	 */
	public int vcil_firmware_get_version(byte[] version){

		if ( ! vcil_is_service_connected() ) return 270532612;
		if ( version == null ) return 270532609;

		int ret;
		
		try {
			ret = getVCILServiceBinder().vcil_firmware_get_version(version);
			
		} catch (RemoteException e) {
			
			e.printStackTrace();
			
			return 270532613;
		}
		
		return ret;
	}
	
	/**
	 * Passes a firmware reset request through. Only the connection is checked, and the service's
	 * code is returned as is.
	 */
	public int vcil_firmware_reset() {
		
		if ( ! vcil_is_service_connected() ) return 270532612;

		int ret;
		
		try {
			ret = getVCILServiceBinder().vcil_firmware_reset();
			
		} catch (RemoteException e) {
			
			e.printStackTrace();
			
			return 270532613;
		}

		return ret;
	}

	/**
	 * Reads at most one CAN message into the caller-supplied object. Whether a message was
	 * available is reported only by the service's return code.
	 */
	public int vcil_can_read(VCIL_CAN_MESSAGE message) {
		if ( ! vcil_is_service_connected() ) return 270532612;
		if ( message == null ) return 270532609;

		int ret;

		try {
			ret = getVCILServiceBinder().vcil_can_read(message);

		} catch (RemoteException e) {

			e.printStackTrace();

			return 270532613;
		}

		return ret;
	}

	//// vcil_ReadMulti for CAN
	public int vcil_can_read_multi(List<VCIL_CAN_MESSAGE> messages, int desiredReadNum, int[] resultReadNum) {

		// messages and resultReadNum must be non-null. desiredReadNum goes to the service without
		// a range check, and the count actually read comes back in resultReadNum.
		if ( ! vcil_is_service_connected() ) return 270532612;

		if ( (messages == null) || (resultReadNum == null) ) return 270532609;
		
		int ret;

		try {
			ret = getVCILServiceBinder().vcil_can_read_multi(messages, desiredReadNum, resultReadNum);
			
		} catch (RemoteException e) {
			
			e.printStackTrace();
			
			return 270532613;
		}

		return ret;
	}	
	
	/**
	 * Validates the message shape locally, so a malformed CAN message never crosses the binder.
	 */
	public int vcil_can_write(VCIL_CAN_MESSAGE message) {

		if ( ! vcil_is_service_connected() ) return 270532612;
		if ( message == null ) return 270532609;
		if ( message.data == null ) return 270532609;
		// data must be exactly VCIL_MAX_CAN_DATA_SIZE long, and length must lie between 0 and that
		// size. With a full-size array, length 0 or the maximum passes, while -1 or the maximum
		// plus one returns 2, a different code from the 270532609 used for nulls.
		if ( message.data.length != MRM_CONSTANTS.VCIL_MAX_CAN_DATA_SIZE || message.length > MRM_CONSTANTS.VCIL_MAX_CAN_DATA_SIZE || message.length < 0  )  return 2;

		int ret;
		
		try {
			ret = getVCILServiceBinder().vcil_can_write(message);
			
		} catch (RemoteException e) {
			
			e.printStackTrace();
			
			return 270532613;
		}
		
		return ret;
	}

	/**
	 * Port and speed reach the service unvalidated; the service's result decides whether the speed
	 * was accepted.
	 */
	public int vcil_can_set_speed(byte port, int speed) {
		if ( ! vcil_is_service_connected() ) return 270532612;
		
		int ret;
		
		try {
			ret = getVCILServiceBinder().vcil_can_set_speed(port, speed);
			
		} catch (RemoteException e) {
			
			e.printStackTrace();
			
			return 270532613;
		}

		return ret;
	}
	
	/**
	 * Same as vcil_can_set_speed but uses the service's listen-mode variant, with the same
	 * pass-through of port and speed.
	 */
	public int vcil_can_set_speed_listen_mode(byte port, int speed) {
		if ( ! vcil_is_service_connected() ) return 270532612;
		
		int ret;
		
		try {
			ret = getVCILServiceBinder().vcil_can_set_speed_listen_mode(port, speed);
			
		} catch (RemoteException e) {
			
			e.printStackTrace();
			
			return 270532613;
		}

		return ret;
	}
	
	/**
	 * speed and mode are out-arrays that the service fills for the given port. Both must be
	 * non-null.
	 */
	public int vcil_can_get_speed(byte port, int[] speed, int[] mode){
		if ( ! vcil_is_service_connected() ) return 270532612;
		if ((speed == null) || (mode == null)){
			return 270532609;
		}
			
		int ret;
		
		try {
			
			ret = getVCILServiceBinder().vcil_can_get_speed(port, speed, mode);
			
		} catch (RemoteException e) {
			
			e.printStackTrace();
			
			return 270532613;
		}
		
		return ret;	
	}
	
	/**
	 * The service fills the caller's status object for the port. A null object returns 270532609
	 * before any remote call.
	 */
	public int vcil_can_get_bus_error_status(byte port, VCIL_CAN_ERROR_STATUS status) {

		if ( ! vcil_is_service_connected() ) return 270532612;
		if ( status == null ) return 270532609;
		
		int ret;
		
		try {
			
			ret = getVCILServiceBinder().vcil_can_get_bus_error_status(port, status);
			
		} catch (RemoteException e) {
			
			e.printStackTrace();
			
			return 270532613;
		}
		
		return ret;		
	}	

	/**
	 * The mask object is sent as given; only a null mask is rejected locally.
	 */
	public int vcil_can_set_mask(byte port, VCIL_CAN_MASK mask) {
		if ( ! vcil_is_service_connected() ) return 270532612;
		if ( mask == null ) return 270532609;
		
		int ret;
		
		try {
			
			ret = getVCILServiceBinder().vcil_can_set_mask(port, mask);
			
		} catch (RemoteException e) {
			
			e.printStackTrace();
			
			return 270532613;
		}
		
		return ret;		
	}

	/**
	 * The caller's mask object is filled by the service, so it must be allocated beforehand.
	 */
	public int vcil_can_get_mask(byte port, VCIL_CAN_MASK mask) {
		if ( ! vcil_is_service_connected() ) return 270532612;
		if ( mask == null ) return 270532609;
		
		int ret;
		
		try {
			
			ret = getVCILServiceBinder().vcil_can_get_mask(port, mask);
			
		} catch (RemoteException e) {
			
			e.printStackTrace();
			
			return 270532613;
		}
		
		return ret;		
	}
	
	/**
	 * Removes the mask in one bank of a port; port and bank are not range-checked here.
	 */
	public int vcil_can_remove_mask(byte port, byte bank) {
		if ( ! vcil_is_service_connected() ) return 270532612;
		
		int ret;
		
		try {
			
			ret = getVCILServiceBinder().vcil_can_remove_mask(port, bank);
			
		} catch (RemoteException e) {
			
			e.printStackTrace();
			
			return 270532613;
		}
		
		return ret;		
	}

	/**
	 * Resets the masks of one port through the service and returns its code.
	 */
	public int vcil_can_reset_mask(byte port) {
		if ( ! vcil_is_service_connected() ) return 270532612;
		
		int ret;
		
		try {
			
			ret = getVCILServiceBinder().vcil_can_reset_mask(port);
			
		} catch (RemoteException e) {
			
			e.printStackTrace();
			
			return 270532613;
		}
		
		return ret;		
	}
	
	/**
	 * Set only by vcil_can_set_event_handler after the service accepts the enable, cleared only
	 * when unregistering ID 0 succeeds, and read by mCallback when ID 0 arrives.
	 */
	Handler mEventHandlerReceivedMsgCAN = null;
	/**
	 * Two steps in order: register the shared callback for ID 0, then ask the service to enable
	 * CAN events. The Handler is kept only if the second step returns 0 or 268435462. On any other
	 * result, or a RemoteException, the registration is undone so no callback stays registered for
	 * ID 0.
	 */
	public int vcil_can_set_event_handler(Handler handler) {

		if ( ! vcil_is_service_connected() ) return 270532612;
		if ( handler == null ) return 270532609;
		
		try {
			log ("Registering EventCallback(VCIL_EVENT_CALLBACK_TYPE_ID_RECEIVED_MSG_CAN)");
			// Sets the flag back to true before registering, since the shared Bundle may still
			// hold false from an earlier wait_event call for any protocol.
			mCallbackCookie.putBoolean("VCIL_EnableCallback_onReceivedMsg", true);
			int registerResult = registerCallback(0, mCallbackCookie);
			if (registerResult != 0 )
				return registerResult;
			
			// Registration alone does not enable delivery; the service is also asked to turn on
			// CAN events.
			int ret = getVCILServiceBinder().vcil_can_set_event_handler();
			
			// 268435462 is treated like 0: the handler is kept, and that same code is returned to
			// the caller.
			if ( ret != 0
			  && ret != 268435462 ) {

				unregisterCallback(0);	// Remove EventCallback for failed case
				
			} else {
				// Stored only after both steps succeed, so a notification arriving between
				// registration and this assignment finds the field null and mCallback only logs
				// it.
				mEventHandlerReceivedMsgCAN = handler;
			}
			
			return ret;
			
		} catch (RemoteException e) {
			
			e.printStackTrace();
			
			// The RemoteException can only come from the enable call, because registerCallback
			// catches its own, so the registration made above is rolled back here.
			unregisterCallback(0);
			return 270532613;
		}
		
		
	}
	/**
	 * Clears the Handler only when unregistering succeeds. On a failed unregister the old Handler
	 * stays set and keeps receiving ID 0 messages.
	 */
	public int vcil_can_unset_event_handler() {
		
		if ( ! vcil_is_service_connected() ) return 270532612;

		log ("Unregistering EventCallback(VCIL_EVENT_CALLBACK_TYPE_ID_RECEIVED_MSG_CAN)");
    	int ret = unregisterCallback(0);
		
		if ( ret == 0 )
			mEventHandlerReceivedMsgCAN = null;

		return ret;
		
	}
	/**
	 * Puts status into the shared cookie's VCIL_EnableCallback_onReceivedMsg flag and re-sends the
	 * cookie for ID 0. Because the Bundle is shared, the value left here is also what the next
	 * update for any other ID sends, until a set_event_handler sets it back to true.
	 */
	public int vcil_can_wait_event(boolean status) {		
		
		if ( ! vcil_is_service_connected() ) return 270532612;
		
		
		mCallbackCookie.putBoolean("VCIL_EnableCallback_onReceivedMsg", status);
		int ret = updateCallbackCookie(0, mCallbackCookie);
		
		return ret;
		
	}

    /**
     * Reads one J1939 message into the caller's object; the checks match vcil_can_read.
     */
    public int vcil_j1939_read(VCIL_J1939_MESSAGE message) {

		if ( ! vcil_is_service_connected() ) return 270532612;
		if ( message == null ) return 270532609;
		
		int ret;
		
		try {
			ret = getVCILServiceBinder().vcil_j1939_read(message);
		
		} catch (RemoteException e) {
			
			e.printStackTrace();

			return 270532613;
		}
		
		return ret;	    	
    }

    //// vcil_ReadMulti for J1939
    public int vcil_j1939_read_multi(List<VCIL_J1939_MESSAGE> messages, int desiredReadNum, int[] resultReadNum) {   
        
    	// Same contract as the CAN multi-read: non-null list and count array, desiredReadNum
    	// unchecked, and the actual count returned in resultReadNum[0].
    	if ( ! vcil_is_service_connected() ) return 270532612;
    	
    	if ( (messages == null) || (resultReadNum == null) ) return 270532609;
		
		int ret;
		
		try {
			ret = getVCILServiceBinder().vcil_j1939_read_multi(messages, desiredReadNum, resultReadNum);

        } catch (RemoteException e) {
			
			e.printStackTrace();

			return 270532613;
		}
		
		return ret;	
        
    }

    public int vcil_j1939_write(VCIL_J1939_MESSAGE message) {
        
        if ( ! vcil_is_service_connected() ) return 270532612;
        if ( message == null ) return 270532609;
        if ( message.data == null ) return 270532609;
        // Same shape rule as CAN against VCIL_MAX_J1939_DATA_SIZE: the data array must be exactly
        // that size and length must lie between 0 and it, or 2 is returned.
        if ( message.data.length != MRM_CONSTANTS.VCIL_MAX_J1939_DATA_SIZE || message.length > MRM_CONSTANTS.VCIL_MAX_J1939_DATA_SIZE || message.length < 0  )  return 2;

        int ret;
        
        try {
            ret = getVCILServiceBinder().vcil_j1939_write(message);
            
        } catch (RemoteException e) {
            
            e.printStackTrace();
            
            return 270532613;
        }
        
        return ret;	
        
    }

    /**
     * Adds a PGN filter on one port; the PGN value is passed through without a local range check.
     */
    public int vcil_j1939_add_mask(byte port, int pgn) {
        if ( ! vcil_is_service_connected() ) return 270532612;
        
        int ret;
        
        try {
            
            ret = getVCILServiceBinder().vcil_j1939_add_mask(port, pgn);
            
        } catch (RemoteException e) {
            
            e.printStackTrace();
            
            return 270532613;
        }
        
        return ret;     

    }

    /**
     * The service writes the number of J1939 masks on the port into total; only null is rejected.
     */
    public int vcil_j1939_get_mask_number(byte port, int[] total) {
       if ( ! vcil_is_service_connected() ) return 270532612;
       if ((total == null) ) return 270532609;
        
        int ret;
        
        try {
            
            ret = getVCILServiceBinder().vcil_j1939_get_mask_number(port, total);
            
        } catch (RemoteException e) {
            
            e.printStackTrace();
            
            return 270532613;
        }
        
        return ret;     

    }
    /**
     * The caller sizes the pgn array, presumably from vcil_j1939_get_mask_number; this method
     * checks only for null.
     */
    public int vcil_j1939_get_all_mask(byte port, int[] pgn) {
       if ( ! vcil_is_service_connected() ) return 270532612;
       if ((pgn == null) ) return 270532609;
        
        int ret;
        
        try {
            
            ret = getVCILServiceBinder().vcil_j1939_get_all_mask(port, pgn);
            
        } catch (RemoteException e) {
            
            e.printStackTrace();
            
            return 270532613;
        }
        
        return ret;     

    }
    /**
     * Removes one PGN filter from a port; the service's code reports whether it existed.
     */
    public int vcil_j1939_remove_mask(byte port, int pgn) {
        
        if ( ! vcil_is_service_connected() ) return 270532612;
        
        int ret;
        
        try {
            
            ret = getVCILServiceBinder().vcil_j1939_remove_mask(port, pgn);
            
        } catch (RemoteException e) {
            
            e.printStackTrace();
            
            return 270532613;
        }
        
        return ret;     

    }

    /**
     * Clears every J1939 filter on one port in a single remote call.
     */
    public int vcil_j1939_remove_all_mask(byte port) {
	    if ( ! vcil_is_service_connected() ) return 270532612;
	        
        int ret;
        
        try {
            
            ret = getVCILServiceBinder().vcil_j1939_remove_all_mask(port);
            
        } catch (RemoteException e) {
            
            e.printStackTrace();
            
            return 270532613;
        }
        
        return ret;     
    }
	/**
	 * The config object is sent to the service as given; only null is rejected locally.
	 */
	public int vcil_j1939_set_config(byte port, VCIL_J1939_CONFIG config) {
		if ( ! vcil_is_service_connected() ) return 270532612;
		if ( config == null ) return 270532609;	

		int ret;
		
		try {
			ret = getVCILServiceBinder().vcil_j1939_set_config(port, config);
			
		} catch (RemoteException e) {
			
			e.printStackTrace();

			return 270532613;
		}
		
		return ret;	
	}	

	/**
	 * The service fills the caller's config object for the port, so it must be allocated
	 * beforehand.
	 */
	public int vcil_j1939_get_config(byte port, VCIL_J1939_CONFIG config) {
		if ( ! vcil_is_service_connected() ) return 270532612;
		if ( config == null ) return 270532609;	

		int ret;
		
		try {
			ret = getVCILServiceBinder().vcil_j1939_get_config(port, config);
			
		} catch (RemoteException e) {
			
			e.printStackTrace();

			return 270532613;
		}
		
		return ret;	
	}		

	/**
	 * Holds the J1939 Handler that mCallback uses for ID 1. The same set and clear rules apply as
	 * for the CAN field.
	 */
	Handler mEventHandlerReceivedMsgJ1939 = null;
	/**
	 * Same two-step registration as the CAN version, with ID 1 and the service's J1939 enable
	 * call, including the rollback on failure and the extra accepted code 268435462.
	 */
	public int vcil_j1939_set_event_handler(Handler handler) {
		
		if ( ! vcil_is_service_connected() ) return 270532612;
		if ( handler == null ) return 270532609;
		
		try {
			log ("Registering EventCallback(VCIL_EVENT_CALLBACK_TYPE_ID_RECEIVED_MSG_J1939)");
			mCallbackCookie.putBoolean("VCIL_EnableCallback_onReceivedMsg", true);
			int registerResult = registerCallback(1, mCallbackCookie);
			if (registerResult != 0 )
				return registerResult;
			
			int ret = getVCILServiceBinder().vcil_j1939_set_event_handler();
			
			if ( ret != 0
			  && ret != 268435462 ) {

				unregisterCallback(1);	// Remove EventCallback for failed case
				
			} else {
				mEventHandlerReceivedMsgJ1939 = handler;
			}
			
			return ret;
			
		} catch (RemoteException e) {
			
			e.printStackTrace();
			
			unregisterCallback(1);
			return 270532613;
		}

	}
	/**
	 * The Handler is cleared only if unregistering ID 1 returns 0.
	 */
	public int vcil_j1939_unset_event_handler() {
		if ( ! vcil_is_service_connected() ) return 270532612;
		
		log ("Unregistering EventCallback(VCIL_EVENT_CALLBACK_TYPE_ID_RECEIVED_MSG_J1939)");
    	int ret = unregisterCallback(1);
		
		if ( ret == 0 )
			mEventHandlerReceivedMsgJ1939 = null;
		
		return ret;
		
	}
	/**
	 * Flips the shared cookie's flag and sends it for ID 1. This also changes the value later sent
	 * for the other IDs.
	 */
	public int vcil_j1939_wait_event(boolean status) {
		if ( ! vcil_is_service_connected() ) return 270532612;
		
		
		mCallbackCookie.putBoolean("VCIL_EnableCallback_onReceivedMsg", status);
		int ret = updateCallbackCookie(1, mCallbackCookie);
		
		return ret;
		
	}	
 

    /**
     * Reads one OBD2 message into the caller's object, with the same null and connection checks as
     * the other reads.
     */
    public int vcil_obd2_read(VCIL_OBD2_MESSAGE message) {

		if ( ! vcil_is_service_connected() ) return 270532612;
		if ( message == null ) return 270532609;
		
		int ret;
		
		try {
			ret = getVCILServiceBinder().vcil_obd2_read(message);
		
		} catch (RemoteException e) {
			
			e.printStackTrace();

			return 270532613;
		}
		
		return ret;	        	
    }

    //// vcil_ReadMulti for OBD2
    public int vcil_obd2_read_multi(List<VCIL_OBD2_MESSAGE> messages, int desiredReadNum, int[] resultReadNum) {   

    	// Non-null list and count array are required; desiredReadNum is passed through without a
    	// local check.
    	if ( ! vcil_is_service_connected() ) return 270532612;
    	
    	if ( (messages == null) || (resultReadNum == null) ) return 270532609;
		
		int ret;
		
		try {
			ret = getVCILServiceBinder().vcil_obd2_read_multi(messages, desiredReadNum, resultReadNum);

        } catch (RemoteException e) {
			
			e.printStackTrace();

			return 270532613;
		}
		
		return ret;	
        
    }

    public int vcil_obd2_write(VCIL_OBD2_MESSAGE message) {
        
        if ( ! vcil_is_service_connected() ) return 270532612;
        if ( message == null ) return 270532609;
        if ( message.data == null ) return 270532609;
        // The data array must be exactly VCIL_MAX_OBD2_DATA_SIZE long, and length must lie between
        // 0 and that size; otherwise 2 is returned before the remote call.
        if ( message.data.length != MRM_CONSTANTS.VCIL_MAX_OBD2_DATA_SIZE || message.length > MRM_CONSTANTS.VCIL_MAX_OBD2_DATA_SIZE || message.length < 0  )  return 2;

        int ret;
        
        try {
            ret = getVCILServiceBinder().vcil_obd2_write(message);
            
        } catch (RemoteException e) {
            
            e.printStackTrace();
            
            return 270532613;
        }
        
        return ret;	
        
    }


    /**
     * Adds a PID filter on a port; pid is an int and is not range-checked here.
     */
    public int vcil_obd2_add_mask(byte port, int pid) {
        if ( ! vcil_is_service_connected() ) return 270532612;
                
        int ret;
        
        try {
            
            ret = getVCILServiceBinder().vcil_obd2_add_mask(port, pid);
            
        } catch (RemoteException e) {
            
            e.printStackTrace();
            
            return 270532613;
        }
        
        return ret;     

    }

    /**
     * Count of OBD2 masks on the port, written by the service into total.
     */
    public int vcil_obd2_get_mask_number(byte port, int[] total) {
        if ( ! vcil_is_service_connected() ) return 270532612;
        if ((total == null) ) return 270532609;
        
        int ret;
        
        try {
            
            ret = getVCILServiceBinder().vcil_obd2_get_mask_number(port, total);
            
        } catch (RemoteException e) {
            
            e.printStackTrace();
            
            return 270532613;
        }
        
        return ret;     

    }
    /**
     * The caller-sized pid array is filled by the service; only null is rejected.
     */
    public int vcil_obd2_get_all_mask(byte port, int[] pid) {
        if ( ! vcil_is_service_connected() ) return 270532612;
        if ((pid == null) ) return 270532609;
        
        int ret;
        
        try {
            
            ret = getVCILServiceBinder().vcil_obd2_get_all_mask(port, pid);
            
        } catch (RemoteException e) {
            
            e.printStackTrace();
            
            return 270532613;
        }
        
        return ret;     

    }
    /**
     * Removes one PID filter from a port and returns the service's code.
     */
    public int vcil_obd2_remove_mask(byte port, int pid) {
        
        if ( ! vcil_is_service_connected() ) return 270532612;
        
        int ret;
        
        try {
            
            ret = getVCILServiceBinder().vcil_obd2_remove_mask(port, pid);
            
        } catch (RemoteException e) {
            
            e.printStackTrace();
            
            return 270532613;
        }
        
        return ret;     

    }

    /**
     * Clears every OBD2 filter on one port.
     */
    public int vcil_obd2_remove_all_mask(byte port) {
	    if ( ! vcil_is_service_connected() ) return 270532612;
	        
        int ret;
        
        try {
            
            ret = getVCILServiceBinder().vcil_obd2_remove_all_mask(port);
            
        } catch (RemoteException e) {
            
            e.printStackTrace();
            
            return 270532613;
        }
        
        return ret;     
    }
	
	/**
	 * Holds the OBD2 Handler that mCallback uses for ID 2.
	 */
	Handler mEventHandlerReceivedMsgOBD2 = null;
	/**
	 * Same register-then-enable sequence with ID 2, keeping the Handler only on 0 or 268435462 and
	 * unregistering ID 2 otherwise.
	 */
	public int vcil_obd2_set_event_handler(Handler handler) {
		
		if ( ! vcil_is_service_connected() ) return 270532612;
		if ( handler == null ) return 270532609;
		
		try {
			log ("Registering EventCallback(VCIL_EVENT_CALLBACK_TYPE_ID_RECEIVED_MSG_Obd2)");
			mCallbackCookie.putBoolean("VCIL_EnableCallback_onReceivedMsg", true);
			int registerResult = registerCallback(2, mCallbackCookie);
			if (registerResult != 0 )
				return registerResult;
			
			int ret = getVCILServiceBinder().vcil_obd2_set_event_handler();
			
			if ( ret != 0
			  && ret != 268435462 ) {

				unregisterCallback(2);	// Remove EventCallback for failed case
				
			} else {
				mEventHandlerReceivedMsgOBD2 = handler;
			}
			
			return ret;
			
		} catch (RemoteException e) {
			
			e.printStackTrace();
			
			unregisterCallback(2);
			return 270532613;
		}

	}
	/**
	 * Clears the OBD2 Handler only after ID 2 is unregistered successfully.
	 */
	public int vcil_obd2_unset_event_handler() {
		if ( ! vcil_is_service_connected() ) return 270532612;
		
		log ("Unregistering EventCallback(VCIL_EVENT_CALLBACK_TYPE_ID_RECEIVED_MSG_Obd2)");
    	int ret = unregisterCallback(2);
		
		if ( ret == 0 )
			mEventHandlerReceivedMsgOBD2 = null;

		return ret;
		
	}
	/**
	 * Updates the shared cookie flag and re-sends it for ID 2.
	 */
	public int vcil_obd2_wait_event(boolean status) {
		if ( ! vcil_is_service_connected() ) return 270532612;
		
		
		mCallbackCookie.putBoolean("VCIL_EnableCallback_onReceivedMsg", status);
		int ret = updateCallbackCookie(2, mCallbackCookie);
		
		return ret;
		
	}	 

    /**
     * Reads one J1708 message. The J1708 calls take no port argument, unlike the CAN, J1939 and
     * OBD2 calls.
     */
    public int vcil_j1708_read(VCIL_J1708_MESSAGE message) {

		if ( ! vcil_is_service_connected() ) return 270532612;
		if ( message == null ) return 270532609;
		
		int ret;
		
		try {
			ret = getVCILServiceBinder().vcil_j1708_read(message);
		
		} catch (RemoteException e) {
			
			e.printStackTrace();

			return 270532613;
		}
		
		return ret;	        	
    }

    //// vcil_ReadMulti for J1708
    public int vcil_j1708_read_multi(List<VCIL_J1708_MESSAGE> messages, int desiredReadNum, int[] resultReadNum) {   

    	// Non-null list and count array are required, as with the other multi-reads.
    	if ( ! vcil_is_service_connected() ) return 270532612;
    	
    	if ( (messages == null) || (resultReadNum == null) ) return 270532609;
		
		int ret;
		
		try {
			ret = getVCILServiceBinder().vcil_j1708_read_multi(messages, desiredReadNum, resultReadNum);

        } catch (RemoteException e) {
			
			e.printStackTrace();

			return 270532613;
		}
		
		return ret;	
        
    }

    public int vcil_j1708_write(VCIL_J1708_MESSAGE message) {
        
        if ( ! vcil_is_service_connected() ) return 270532612;
        if ( message == null ) return 270532609;
        if ( message.data == null ) return 270532609;
        // The data array must be exactly VCIL_MAX_J1708_DATA_SIZE long, and length must lie
        // between 0 and that size; otherwise 2 is returned.
        if ( message.data.length != MRM_CONSTANTS.VCIL_MAX_J1708_DATA_SIZE || message.length > MRM_CONSTANTS.VCIL_MAX_J1708_DATA_SIZE || message.length < 0  )  return 2;

        int ret;
        
        try {
            ret = getVCILServiceBinder().vcil_j1708_write(message);
            
        } catch (RemoteException e) {
            
            e.printStackTrace();
            
            return 270532613;
        }
        
        return ret;	
        
    }

    /**
     * Filters by a single byte mid, with no port; any byte value is passed through.
     */
    public int vcil_j1708_add_mask(byte mid) {
        if ( ! vcil_is_service_connected() ) return 270532612;
                
        int ret;
        
        try {
            
            ret = getVCILServiceBinder().vcil_j1708_add_mask(mid);
            
        } catch (RemoteException e) {
            
            e.printStackTrace();
            
            return 270532613;
        }
        
        return ret;     

    }

    /**
     * The service writes the J1708 mask count into total.
     */
    public int vcil_j1708_get_mask_number(int[] total) {
        if ( ! vcil_is_service_connected() ) return 270532612;
        if ((total == null) ) return 270532609;
        
        int ret;
        
        try {
            
            ret = getVCILServiceBinder().vcil_j1708_get_mask_number(total);
            
        } catch (RemoteException e) {
            
            e.printStackTrace();
            
            return 270532613;
        }
        
        return ret;     

    }
    /**
     * J1708 masks come back as bytes in the caller's array, matching the byte mid used by add and
     * remove.
     */
    public int vcil_j1708_get_all_mask(byte[] mid) {
        if ( ! vcil_is_service_connected() ) return 270532612;
        if ((mid == null) ) return 270532609;
        
        int ret;
        
        try {
            
            ret = getVCILServiceBinder().vcil_j1708_get_all_mask(mid);
            
        } catch (RemoteException e) {
            
            e.printStackTrace();
            
            return 270532613;
        }
        
        return ret;     

    }
    /**
     * Removes one mid filter and returns the service's code.
     */
    public int vcil_j1708_remove_mask(byte mid) {
        
        if ( ! vcil_is_service_connected() ) return 270532612;
        
        int ret;
        
        try {
            
            ret = getVCILServiceBinder().vcil_j1708_remove_mask(mid);
            
        } catch (RemoteException e) {
            
            e.printStackTrace();
            
            return 270532613;
        }
        
        return ret;     

    }

    /**
     * Clears all J1708 filters; there is no port to choose.
     */
    public int vcil_j1708_remove_all_mask() {
	    if ( ! vcil_is_service_connected() ) return 270532612;
	        
        int ret;
        
        try {
            
            ret = getVCILServiceBinder().vcil_j1708_remove_all_mask();
            
        } catch (RemoteException e) {
            
            e.printStackTrace();
            
            return 270532613;
        }
        
        return ret;     
    }
	
	/**
	 * Holds the J1708 Handler that mCallback uses for ID 3.
	 */
	Handler mEventHandlerReceivedMsgJ1708 = null;
	/**
	 * Same register-then-enable sequence with ID 3, including the rollback when the enable fails
	 * or throws.
	 */
	public int vcil_j1708_set_event_handler(Handler handler) {
		
		if ( ! vcil_is_service_connected() ) return 270532612;
		if ( handler == null ) return 270532609;
		
		try {
			log ("Registering EventCallback(VCIL_EVENT_CALLBACK_TYPE_ID_RECEIVED_MSG_J1708)");
			mCallbackCookie.putBoolean("VCIL_EnableCallback_onReceivedMsg", true);
			int registerResult = registerCallback(3, mCallbackCookie);
			if (registerResult != 0 )
				return registerResult;
			
			int ret = getVCILServiceBinder().vcil_j1708_set_event_handler();
			
			if ( ret != 0
			  && ret != 268435462 ) {

				unregisterCallback(3);	// Remove EventCallback for failed case
				
			} else {
				mEventHandlerReceivedMsgJ1708 = handler;
			}
			
			return ret;
			
		} catch (RemoteException e) {
			
			e.printStackTrace();
			
			unregisterCallback(3);
			return 270532613;
		}

	}
	/**
	 * Clears the J1708 Handler only after ID 3 is unregistered successfully.
	 */
	public int vcil_j1708_unset_event_handler() {
		if ( ! vcil_is_service_connected() ) return 270532612;
		
		log ("Unregistering EventCallback(VCIL_EVENT_CALLBACK_TYPE_ID_RECEIVED_MSG_J1708)");
    	int ret = unregisterCallback(3);
		
		if ( ret == 0 )
			mEventHandlerReceivedMsgJ1708 = null;

		return ret;
		
	}
	/**
	 * Updates the shared cookie flag and re-sends it for ID 3.
	 */
	public int vcil_j1708_wait_event(boolean status) {
		if ( ! vcil_is_service_connected() ) return 270532612;
		
		
		mCallbackCookie.putBoolean("VCIL_EnableCallback_onReceivedMsg", status);
		int ret = updateCallbackCookie(3, mCallbackCookie);
		
		return ret;
		
	}

    /**
     * Reads one J1587 message; like J1708, there is no port argument.
     */
    public int vcil_j1587_read(VCIL_J1587_MESSAGE message) {

		if ( ! vcil_is_service_connected() ) return 270532612;
		if ( message == null ) return 270532609;
		
		int ret;
		
		try {
			ret = getVCILServiceBinder().vcil_j1587_read(message);
		
		} catch (RemoteException e) {
			
			e.printStackTrace();

			return 270532613;
		}
		
		return ret;	        	
    }

    //// vcil_ReadMulti for J1587
    public int vcil_j1587_read_multi(List<VCIL_J1587_MESSAGE> messages, int desiredReadNum, int[] resultReadNum) {   

    	// Non-null list and count array are required; desiredReadNum is not checked locally.
    	if ( ! vcil_is_service_connected() ) return 270532612;
    	
    	if ( (messages == null) || (resultReadNum == null) ) return 270532609;
		
		int ret;
		
		try {
			ret = getVCILServiceBinder().vcil_j1587_read_multi(messages, desiredReadNum, resultReadNum);

        } catch (RemoteException e) {
			
			e.printStackTrace();

			return 270532613;
		}
		
		return ret;	
        
    }

    public int vcil_j1587_write(VCIL_J1587_MESSAGE message) {
        
        if ( ! vcil_is_service_connected() ) return 270532612;
        if ( message == null ) return 270532609;
        if ( message.data == null ) return 270532609;
        // The data array must be exactly VCIL_MAX_J1587_DATA_SIZE long, and length must lie
        // between 0 and that size; otherwise 2 is returned.
        if ( message.data.length != MRM_CONSTANTS.VCIL_MAX_J1587_DATA_SIZE || message.length > MRM_CONSTANTS.VCIL_MAX_J1587_DATA_SIZE || message.length < 0  )  return 2;

        int ret;
        
        try {
            ret = getVCILServiceBinder().vcil_j1587_write(message);
            
        } catch (RemoteException e) {
            
            e.printStackTrace();
            
            return 270532613;
        }
        
        return ret;	
        
    }
    
    /**
     * J1587 filters use an int pid and no port, unlike the byte mid of J1708.
     */
    public int vcil_j1587_add_mask(int pid) {
        if ( ! vcil_is_service_connected() ) return 270532612;
                
        int ret;
        
        try {
            
            ret = getVCILServiceBinder().vcil_j1587_add_mask(pid);
            
        } catch (RemoteException e) {
            
            e.printStackTrace();
            
            return 270532613;
        }
        
        return ret;     

    }
    
    /**
     * The service writes the J1587 mask count into total.
     */
    public int vcil_j1587_get_mask_number(int[] total) {
        if ( ! vcil_is_service_connected() ) return 270532612;
        if ((total == null) ) return 270532609;
        
        int ret;
        
        try {
            
            ret = getVCILServiceBinder().vcil_j1587_get_mask_number(total);
            
        } catch (RemoteException e) {
            
            e.printStackTrace();
            
            return 270532613;
        }
        
        return ret;     

    }
    
    /**
     * The caller-sized int array receives the pids; only null is rejected.
     */
    public int vcil_j1587_get_all_mask(int[] pid) {
        if ( ! vcil_is_service_connected() ) return 270532612;
        if ((pid == null) ) return 270532609;
        
        int ret;
        
        try {
            
            ret = getVCILServiceBinder().vcil_j1587_get_all_mask(pid);
            
        } catch (RemoteException e) {
            
            e.printStackTrace();
            
            return 270532613;
        }
        
        return ret;     

    }
    
    /**
     * Removes one pid filter and returns the service's code.
     */
    public int vcil_j1587_remove_mask(int pid) {
        
        if ( ! vcil_is_service_connected() ) return 270532612;
        
        int ret;
        
        try {
            
            ret = getVCILServiceBinder().vcil_j1587_remove_mask(pid);
            
        } catch (RemoteException e) {
            
            e.printStackTrace();
            
            return 270532613;
        }
        
        return ret;     

    }

    /**
     * Clears all J1587 filters in one remote call.
     */
    public int vcil_j1587_remove_all_mask() {
	    if ( ! vcil_is_service_connected() ) return 270532612;
	        
        int ret;
        
        try {
            
            ret = getVCILServiceBinder().vcil_j1587_remove_all_mask();
            
        } catch (RemoteException e) {
            
            e.printStackTrace();
            
            return 270532613;
        }
        
        return ret;     
    }
	
	/**
	 * Holds the J1587 Handler that mCallback uses for ID 4, the highest ID the stub accepts.
	 */
	Handler mEventHandlerReceivedMsgJ1587 = null;
	/**
	 * Same register-then-enable sequence with ID 4, keeping the Handler only on 0 or 268435462.
	 */
	public int vcil_j1587_set_event_handler(Handler handler) {
		
		if ( ! vcil_is_service_connected() ) return 270532612;
		if ( handler == null ) return 270532609;
		
		try {
			log ("Registering EventCallback(VCIL_EVENT_CALLBACK_TYPE_ID_RECEIVED_MSG_J1587)");
			mCallbackCookie.putBoolean("VCIL_EnableCallback_onReceivedMsg", true);
			int registerResult = registerCallback(4, mCallbackCookie);
			if (registerResult != 0 )
				return registerResult;
			
			int ret = getVCILServiceBinder().vcil_j1587_set_event_handler();
			
			if ( ret != 0
			  && ret != 268435462 ) {

				unregisterCallback(4);	// Remove EventCallback for failed case
				
			} else {
				mEventHandlerReceivedMsgJ1587 = handler;
			}
			
			return ret;
			
		} catch (RemoteException e) {
			
			e.printStackTrace();
			
			unregisterCallback(4);
			return 270532613;
		}

	}
	
	/**
	 * Clears the J1587 Handler only after ID 4 is unregistered successfully.
	 */
	public int vcil_j1587_unset_event_handler() {
		if ( ! vcil_is_service_connected() ) return 270532612;
		
		log ("Unregistering EventCallback(VCIL_EVENT_CALLBACK_TYPE_ID_RECEIVED_MSG_J1587)");
    	int ret = unregisterCallback(4);
		
		if ( ret == 0 )
			mEventHandlerReceivedMsgJ1587 = null;

		return ret;
		
	}
	
	/**
	 * Updates the shared cookie flag and re-sends it for ID 4, leaving the same value in the
	 * Bundle for later updates of the other IDs.
	 */
	public int vcil_j1587_wait_event(boolean status) {
		if ( ! vcil_is_service_connected() ) return 270532612;
		
		
		mCallbackCookie.putBoolean("VCIL_EnableCallback_onReceivedMsg", status);
		int ret = updateCallbackCookie(4, mCallbackCookie);
		
		return ret;
		
	}

}
