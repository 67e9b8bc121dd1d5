/*
 * Wraps a bound binder interface to an on-device service in plain int-returning Java calls
 * covering firmware, power management, alarms, watchdog, peripherals, digital I/O, battery, speed
 * counter, storage, cradle, pressure and G-sensor controls, and hotkeys. ivcp_bind_service must
 * run first: it starts the service, links the connection object and requests the bind, and until a
 * binder is held most calls return 270532612 without contacting the service. Each wrapper then
 * rejects null output holders, forwards to the binder, passes the service status through and maps
 * a RemoteException to 270532613. The G-sensor alarm adds a binder callback that relays service
 * events to a client Handler, steered by a shared cookie Bundle.
 */
package mrm.client;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import java.util.Date;

import mrm.define.IVCP.IVCP_ALARM_REAL_TIME;
import mrm.define.IVCP.IVCP_ALARM_WAKEUP_TIME;
import mrm.define.IVCP.IVCP_GSENSOR_VALUE;
import mrm.define.IVCP.IVCP_PM_IGNITION_TIMESTAMP;
import mrm.service.IIVCPService;

/**
 * Takes its binder, context, logging and bind and unbind steps from ServiceClientBase; this class
 * casts that binder to IIVCPService and adds one method per remote operation.
 */
public class IVCPServiceClient extends ServiceClientBase {
    /**
     * Log tag handed to the base class at construction, so base-class log lines from this client
     * carry it.
     */
    final static String TAG = "SDKv4 " + IVCPServiceClient.class.getSimpleName();
    /**
     * Action used for the bind request in ivcp_bind_service; it is a different action from the one
     * on the start intent, so starting and binding reach the service as two separate requests.
     */
    String bindingIntentAction = "mrm.service.action.BindIVCPService";

    final Object SYNCLOCK_CLIENT_OP = new Object();

    /**
     * The context goes to the base class; ivcp_bind_service later starts the service through
     * getCurrentClientContext().
     */
    public IVCPServiceClient(Context ctx) {
        super(TAG, ctx);
    }

    /**
     * Casts whatever binder the base class holds. A null result is the only signal this class uses
     * for not connected, and ivcp_is_service_connected is built on it.
     */
    public IIVCPService getIVCPServiceBinder() {
        return (IIVCPService) getServiceBinder();
    }


    // Client-side handler that receives the G-sensor alarm event.
    Handler             mEventHandlerGsensorAlarm  = null;

    // Cookie sent to the service to enable or disable the individual callbacks.
    private Bundle mCallbackCookie = new Bundle();

    /**
     * @brief EventCallback (or called Listener)
     *
     * Binder callback registered at the service; it forwards the service's
     * events to the handlers set by the client.
     * */
    private IIVCPServiceClientCallback mCallback = new IIVCPServiceClientCallback.Stub() {
        // Called by the service when the G-sensor alarm fires. The Handler set through
        // ivcp_gsensor_set_alarm_event_handler receives an empty message, so the client sees it in
        // handleMessage with msg.what equal to 0.
        @Override
        public int onGsensorAlarm() throws RemoteException {
            // Message code sent to the client handler; it has the same value as the event ID that
            // ivcp_gsensor_set_alarm_event_handler registers for this callback.
            int eventID = 0;

            // This method runs on a binder thread. sendEmptyMessage moves the work onto the
            // handler's own Looper thread. The field is read once, so a handler cleared meanwhile
            // cannot turn null between the check and the send.
            Handler eventHandler = mEventHandlerGsensorAlarm;
            if(eventHandler != null) {
                eventHandler.sendEmptyMessage(eventID);
            } else {
                // An event that arrives before a handler is stored, or after one is cleared, ends
                // here and is only logged.
                log("Client's handler for event GsensorAlarm is NOT SET.  Do nothing.  ");
            }
            // The service receives 0 both when a message was queued and when no handler was set;
            // the result of sendEmptyMessage is not used.
            return 0;
        }
    };

    /**
     * Registers mCallback with the service for one event ID, passing the cookie that tells the
     * service which callback methods to call. The public G-sensor methods call this first and
     * decide from its status whether to go on. A missing binder yields 270532609 here, not the
     * 270532612 the public wrappers use, and callers that forward this status hand that code to
     * the client.
     */
    int registerCallback(int eventID, Bundle defaultCallbackCookie) {
        // Logged before any check, so a call made while unbound still leaves a log line.
        log(String.format("registerCallback( %d ) is called! ", eventID));
        int ret;
        try {
            // mCallback is set at construction and never reassigned in this class, so in practice
            // only the binder test decides this branch.
            if(getIVCPServiceBinder() == null || mCallback == null) {
                return 270532609;
            }
            // The service's 32-bit status is returned whole.
            ret = getIVCPServiceBinder().ivcp_registerCallback(eventID, mCallback, defaultCallbackCookie);
        } catch (RemoteException e) {
            e.printStackTrace();
            // A failed transaction, such as one against a dead service process
            // (DeadObjectException is a RemoteException), becomes 270532613, the same code the
            // public wrappers return.
            ret = 270532613;
        }
        return ret;
    }

    /**
     * Removes mCallback for one event ID. It passes the same binder object that registerCallback
     * passed, which holds because there is one mCallback per client instance. Used both for
     * explicit unsetting and to roll back a registration when the later service call fails.
     */
    int unregisterCallback(int eventID) {
        log(String.format("unregisterCallback( %d ) is called! ", eventID));
        int ret;
        try {
            if(getIVCPServiceBinder() == null || mCallback == null) {
                // Same missing-binder code as registerCallback, so rollback calls made while
                // unbound return 270532609, which the rollback callers ignore.
                return 270532609;
            }
            ret = getIVCPServiceBinder().ivcp_unregisterCallback(eventID, mCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
            ret = 270532613;
        }

        return ret;
    }

    /**
     * Sends a new cookie for an already registered callback without registering again;
     * ivcp_gsensor_wait_alarm_event uses it to switch delivery of the alarm event on or off.
     * Unlike the two helpers above, it logs nothing.
     */
    int updateCallbackCookie(int eventID, Bundle updatedCallbackCookie) {
        int ret;
        try {
            if(getIVCPServiceBinder() == null || mCallback == null) {
                return 270532609;
            }
            ret = getIVCPServiceBinder().ivcp_updateCallback(eventID, mCallback, updatedCallbackCookie);
        } catch (RemoteException e) {
            e.printStackTrace();
            ret = 270532613;
        }

        return ret;
    }

    /**
     * Connected means only that the base class holds a non-null binder; nothing here probes
     * whether the remote process is still alive, so a later call can still end in 270532613 rather
     * than 270532612.
     */
    public boolean ivcp_is_service_connected() {
        if(getIVCPServiceBinder() != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Switches the service's debug logging; no local state changes, and the service's status is
     * returned as is.
     */
    public int ivcp_toggle_debug_log(boolean status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_toggle_debug_log(status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Unlike the other getters, the answer comes back as the binder's boolean return value, is
     * written into status[0] here, and the method returns 0 itself. status needs at least one
     * element; an empty array makes the write throw ArrayIndexOutOfBoundsException, which the
     * RemoteException handler does not catch.
     */
    public int ivcp_is_service_initialized(boolean[] status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        // The connection test runs before the argument test, so an unbound client passing null
        // gets 270532612, not 270532609.
        if(status == null) {
            return 270532609;
        }
        try {
            status[0] = getIVCPServiceBinder().ivcp_is_service_initialized();
            return 0;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Starts the service, links the connection object and this client, and requests the bind. If a
     * binder is already held it returns 270532611 without sending any intent. conn is used right
     * after the start intent is sent, so it must be non-null. The return value is whatever the
     * base class bindService reports.
     */
    public int ivcp_bind_service(IVCPServiceConnection conn) {
        log("ivcp_bind_service() is called");
        if (ivcp_is_service_connected()) {
            log("Service is already connected. Do nothing.");
            return 270532611;
        }

        // Start the service if it's not started.
        Intent startIntent = new Intent();
        // Class name plus package make this an explicit intent; Android requires explicit intents
        // for starting and binding services.
        startIntent.setClassName("mrm.service", "mrm.service.IVCPService");
        startIntent.setAction("mrm.service.action.StartIVCPService");
        startIntent.setPackage("mrm.service");
        // From Android O on, background service starts are restricted, so startForegroundService
        // is used; that API expects the started service to call startForeground shortly after it
        // starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getCurrentClientContext().startForegroundService(startIntent);
        } else {
            getCurrentClientContext().startService(startIntent);

        }

        // Both links are set before the bind is requested, so the connection object already refers
        // to this client when the base class bind runs.
        conn.setCurrentServiceClient(this);
        this.setCurrentServiceConnection(conn);
        return super.bindService(this.bindingIntentAction);
    }

    /**
     * Delegates to the base class without a connection check of its own, so the base class decides
     * what unbinding an unbound client returns; non-zero results are logged in hex and returned
     * unchanged.
     */
    public int ivcp_unbind_service() {
        log("ivcp_unbind_service() is called");
        int ret = super.unbindService();
        if (ret != 0) {
            log(String.format("ivcp_unbind_service() ERROR. ret = 0x%08X", ret));
        }

        return ret;
    }

    //============================================================= 
    // Functions for General
    //=============================================================
    public int ivcp_get_version(byte[] version) {
        // General functions. The version comes back only through the caller's byte buffer, since
        // the int is a status; only null is rejected here, not a short length.
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(version == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_get_version(version);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Same shape as ivcp_get_version: name must be non-null, and the service status is passed
     * through unchanged.
     */
    public int ivcp_get_platform_name(byte[] name) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(name == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_get_platform_name(name);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * The serial number comes back through the caller's buffer; a zero-length array passes the
     * null check and is left to the service.
     */
    public int ivcp_get_device_serial_number(byte[] serial_number) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(serial_number == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_get_device_serial_number(serial_number);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Firmware version read; like the other buffer getters, the connection test comes before the
     * null test.
     */
    public int ivcp_firmware_get_version(byte[] version) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(version == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_firmware_get_version(version);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Reads the bootloader version into the given buffer, with checks in the fixed order
     * connected, non-null, remote call.
     */
    public int ivcp_firmware_get_bootloader_version(byte[] version) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(version == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_firmware_get_bootloader_version(version);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Takes no arguments, so only the connection test guards it; what loading defaults changes is
     * decided by the service.
     */
    public int ivcp_firmware_load_default() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_firmware_load_default();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Counterpart of ivcp_firmware_load_default. If the transaction throws, the caller gets
     * 270532613 and cannot tell from it whether the save took place.
     */
    public int ivcp_firmware_save_default() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_firmware_save_default();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    //============================================================= 
    // Functions for PowerManagement
    //=============================================================
    public int ivcp_pm_get_shutdown_mask(int mask, boolean[] status) {
        // Power-management functions. mask selects what to query and is not range-checked here;
        // only the status array is tested for null.
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(status == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_get_shutdown_mask(mask, status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Sets or clears the entry chosen by mask; any int is forwarded, so mask validation is left to
     * the service.
     */
    public int ivcp_pm_set_shutdown_mask(int mask, boolean status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_set_shutdown_mask(mask, status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Enable and disable are separate calls rather than one flag;
     * ivcp_pm_get_force_shutdown_status reads the state back.
     */
    public int ivcp_pm_force_shutdown_enable() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_force_shutdown_enable();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Mirror of ivcp_pm_force_shutdown_enable with the same error mapping.
     */
    public int ivcp_pm_force_shutdown_disable() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_force_shutdown_disable();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * The force-shutdown state arrives through status; the int result carries only the status
     * code.
     */
    public int ivcp_pm_get_force_shutdown_status(boolean[] status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(status == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_get_force_shutdown_status(status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * The delay comes back through the second array; second is the only hint of its unit in this
     * class.
     */
    public int ivcp_pm_get_force_shutdown_delay(int[] second) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(second == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_get_force_shutdown_delay(second);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * The delay is forwarded as given; negative or very large values reach the service unchanged.
     */
    public int ivcp_pm_set_force_shutdown_delay(int second) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_set_force_shutdown_delay(second);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Requests power-off in one remote call; nothing here waits for or checks the outcome beyond
     * the returned status.
     */
    public int ivcp_pm_power_off() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_power_off();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Ignition state read: 270532612 when unbound, 270532609 for a null array, otherwise the
     * service status.
     */
    public int ivcp_pm_get_ignition_status(boolean[] status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(status == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_get_ignition_status(status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Power status read into a boolean array, with the same check order as the other getters.
     */
    public int ivcp_pm_get_power_status(boolean[] status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(status == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_get_power_status(status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * The voltage reading arrives in the float array, while the return value carries only the
     * status.
     */
    public int ivcp_pm_get_voltage(float[] voltage) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(voltage == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_get_voltage(voltage);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * event_type selects which delay to read and is forwarded unchecked; only second is tested for
     * null.
     */
    public int ivcp_pm_get_event_delay(int event_type, int[] second) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(second == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_get_event_delay(event_type, second);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Pairs with ivcp_pm_get_event_delay and takes the same event_type values; neither argument is
     * checked locally.
     */
    public int ivcp_pm_set_event_delay(int event_type, int second) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_set_event_delay(event_type, second);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * mode is one byte, passed straight to the service, which owns the meaning of each mode.
     */
    public int ivcp_pm_set_power_mode(byte mode) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_set_power_mode(mode);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Reads the mode into a byte array, the same type ivcp_pm_set_power_mode takes, so a value
     * read can be written back unchanged.
     */
    public int ivcp_pm_get_power_mode(byte[] mode) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(mode == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_get_power_mode(mode);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Alive-mode flag read into status, returning the service status.
     */
    public int ivcp_pm_get_alive_mode(boolean[] status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(status == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_get_alive_mode(status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Writes the alive-mode flag that ivcp_pm_get_alive_mode reads back.
     */
    public int ivcp_pm_set_alive_mode(boolean status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_set_alive_mode(status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * At-mode flag read; a null array is refused before the remote call.
     */
    public int ivcp_pm_get_at_mode(boolean[] status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(status == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_get_at_mode(status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Writes the at-mode flag, which ivcp_pm_get_at_mode reads back.
     */
    public int ivcp_pm_set_at_mode(boolean status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_set_at_mode(status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * source receives an int code for the last wake-up; this class does not interpret it.
     */
    public int ivcp_pm_get_last_wakeup_source(int[] source) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(source == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_get_last_wakeup_source(source);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Enables ignition wake-up; ivcp_pm_get_ignition_wakeup_status reports the state.
     */
    public int ivcp_pm_ignition_wakeup_enable() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_ignition_wakeup_enable();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Disables ignition wake-up with the usual error mapping.
     */
    public int ivcp_pm_ignition_wakeup_disable() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_ignition_wakeup_disable();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Ignition wake-up state read into status.
     */
    public int ivcp_pm_get_ignition_wakeup_status(boolean[] status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(status == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_get_ignition_wakeup_status(status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Three output arrays. If any one is null the method returns 270532609 before contacting the
     * service, so no partial read occurs.
     */
    public int ivcp_pm_get_lvp_range(float[] min, float[] max, float[] def) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(min == null || max == null || def == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_get_lvp_range(min, max, def);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * No arguments, so the connection test is the only local guard.
     */
    public int ivcp_pm_reset_lvp_threshold() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_reset_lvp_threshold();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Pre-boot protection state read into status.
     */
    public int ivcp_pm_lvp_preboot_get_status(boolean[] status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(status == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_lvp_preboot_get_status(status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Turns pre-boot protection on; ivcp_pm_lvp_preboot_get_status reads it back.
     */
    public int ivcp_pm_lvp_preboot_enable() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_lvp_preboot_enable();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Turns pre-boot protection off.
     */
    public int ivcp_pm_lvp_preboot_disable() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_lvp_preboot_disable();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Post-boot protection state read into status.
     */
    public int ivcp_pm_lvp_postboot_get_status(boolean[] status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(status == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_lvp_postboot_get_status(status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Turns post-boot protection on; ivcp_pm_lvp_postboot_get_status reads it back.
     */
    public int ivcp_pm_lvp_postboot_enable() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_lvp_postboot_enable();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Turns post-boot protection off.
     */
    public int ivcp_pm_lvp_postboot_disable() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_lvp_postboot_disable();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * The pre-boot threshold comes back in the float array; ivcp_pm_get_lvp_range reports the
     * limits the service gives for it.
     */
    public int ivcp_pm_get_lvp_preboot_threshold(float[] voltage) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(voltage == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_get_lvp_preboot_threshold(voltage);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * The threshold is forwarded without comparing it with the range from ivcp_pm_get_lvp_range;
     * the service decides whether to accept it.
     */
    public int ivcp_pm_set_lvp_preboot_threshold(float voltage) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_set_lvp_preboot_threshold(voltage);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * The post-boot threshold comes back in the float array.
     */
    public int ivcp_pm_get_lvp_postboot_threshold(float[] voltage) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(voltage == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_get_lvp_postboot_threshold(voltage);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Writes the post-boot threshold as given; any range check happens in the service.
     */
    public int ivcp_pm_set_lvp_postboot_threshold(float voltage) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_set_lvp_postboot_threshold(voltage);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Date.getTime() gives milliseconds since the epoch, so a Date 2.5 seconds after the epoch
     * reaches the service as 2500. A null Date throws NullPointerException, which the
     * RemoteException handler does not catch.
     */
    public int ivcp_pm_init_ignition_log_time(Date timestamp) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_init_ignition_log_time(timestamp.getTime());
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Reads up to size log entries. Two scratch arrays of length size go to the service and are
     * then copied into log, so log needs at least size non-null entries whose timestamp fields are
     * non-null. return_number is handed straight to the service for the entry count.
     */
    public int ivcp_pm_read_ignition_log(int size, IVCP_PM_IGNITION_TIMESTAMP[] log, int[] return_number) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            // A negative size throws NegativeArraySizeException here, which the RemoteException
            // handler does not catch.
            long[] timestamp = new long[size];
            int[]  eventtype = new int[size];
            int ret = getIVCPServiceBinder().ivcp_pm_read_ignition_log(size, timestamp, eventtype, return_number);
            // The copy runs after the call and even when ret is non-zero. Slots the service left
            // untouched keep the scratch arrays' zeros, giving a Date at the epoch and event type
            // 0.
            for (int i = 0; i < size; i++) {
                // The service reports seconds; Date expects milliseconds.
                log[i].timestamp.setTime(timestamp[i]*1000);
                log[i].event_type = eventtype[i];
            }
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Clears the log in the service; the log objects held by the caller are not touched.
     */
    public int ivcp_pm_clear_ignition_log() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_pm_clear_ignition_log();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    //============================================================= 
    // Functions for Alarm
    //=============================================================
    public int ivcp_alarm_get_wakeup_status(boolean[] status) {
        // Alarm functions. Whether alarm wake-up is enabled arrives through status.
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(status == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_alarm_get_wakeup_status(status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Enables alarm wake-up; the wake-up time itself is set with ivcp_alarm_set_wakeup_time.
     */
    public int ivcp_alarm_wakeup_enable() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_alarm_wakeup_enable();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Disables alarm wake-up; the stored wake-up time is not touched by this client.
     */
    public int ivcp_alarm_wakeup_disable() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_alarm_wakeup_disable();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * realTime is a holder object from mrm.define that the service call fills; it is null-checked
     * like the arrays.
     */
    public int ivcp_alarm_get_real_time(IVCP_ALARM_REAL_TIME realTime) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(realTime == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_alarm_get_real_time(realTime);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Same holder type as the getter, here carrying the values to write; their fields are not
     * checked here.
     */
    public int ivcp_alarm_set_real_time(IVCP_ALARM_REAL_TIME realTime) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(realTime == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_alarm_set_real_time(realTime);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * The wake-up time is read into the caller's IVCP_ALARM_WAKEUP_TIME holder.
     */
    public int ivcp_alarm_get_wakeup_time(IVCP_ALARM_WAKEUP_TIME alarmWakeupTime) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(alarmWakeupTime == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_alarm_get_wakeup_time(alarmWakeupTime);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Writes the wake-up time from the holder; a null holder returns 270532609 before any remote
     * call.
     */
    public int ivcp_alarm_set_wakeup_time(IVCP_ALARM_WAKEUP_TIME alarmWakeupTime) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(alarmWakeupTime == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_alarm_set_wakeup_time(alarmWakeupTime);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * The mode comes back as an int code in the mode array.
     */
    public int ivcp_alarm_get_wakeup_mode(int[] mode) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(mode == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_alarm_get_wakeup_mode(mode);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Writes the mode code; the value set here is what ivcp_alarm_get_wakeup_mode returns.
     */
    public int ivcp_alarm_set_wakeup_mode(int mode) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_alarm_set_wakeup_mode(mode);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    //============================================================= 
    // Functions for Watchdog
    //=============================================================
    public int ivcp_watchdog_enable() {
        // Watchdog functions. Enabling is a bare remote call; the timeout is set separately with
        // ivcp_watchdog_set_time.
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_watchdog_enable();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Disables the watchdog with the usual error mapping.
     */
    public int ivcp_watchdog_disable() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_watchdog_disable();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * The configured time comes back in the second array.
     */
    public int ivcp_watchdog_get_time(int[] second) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(second == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_watchdog_get_time(second);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * The time is forwarded unchecked; zero or negative values reach the service as they are.
     */
    public int ivcp_watchdog_set_time(int second) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_watchdog_set_time(second);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * A separate remote call from ivcp_watchdog_get_time, so the two values come from different
     * reads in the service.
     */
    public int ivcp_watchdog_get_current_time(int[] second) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(second == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_watchdog_get_current_time(second);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Takes no arguments; each call makes one remote call and returns its status.
     */
    public int ivcp_watchdog_trigger() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_watchdog_trigger();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    //============================================================= 
    // Functions for PeripheralControl
    //=============================================================
    public int ivcp_peripheral_control_available(int controlType, boolean[] supported) {
        // Peripheral control functions. controlType is forwarded unchanged; supported receives the
        // service's answer for that control.
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(supported == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_peripheral_control_available(controlType, supported);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * powerID picks the peripheral; it is not checked here.
     */
    public int ivcp_peripheral_power_on(int powerID) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_peripheral_power_on(powerID);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Counterpart of ivcp_peripheral_power_on for the same powerID values.
     */
    public int ivcp_peripheral_power_off(int powerID) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_peripheral_power_off(powerID);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * The power state of powerID arrives through status.
     */
    public int ivcp_peripheral_get_power_status(int powerID, boolean[] status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(status == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_peripheral_get_power_status(powerID, status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Enables wake-up from this peripheral; ivcp_peripheral_get_wwan_wakeup_status reads it back.
     */
    public int ivcp_peripheral_wwan_wakeup_enable() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_peripheral_wwan_wakeup_enable();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Disables the same wake-up source.
     */
    public int ivcp_peripheral_wwan_wakeup_disable() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_peripheral_wwan_wakeup_disable();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Wake-up state read into status.
     */
    public int ivcp_peripheral_get_wwan_wakeup_status(boolean[] status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(status == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_peripheral_get_wwan_wakeup_status(status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * The selected ID comes back in simID.
     */
    public int ivcp_peripheral_get_sim(int[] simID) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(simID == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_peripheral_get_sim(simID);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Forwards the chosen ID; the service decides which values are valid.
     */
    public int ivcp_peripheral_set_sim(int simID) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_peripheral_set_sim(simID);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Turns the automatic feature on; ivcp_peripheral_get_auto_rearview_status reads it back.
     */
    public int ivcp_peripheral_auto_rearview_enable() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_peripheral_auto_rearview_enable();
            // The service's status is returned as is; no local flag records the state.
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Turns the automatic feature off.
     */
    public int ivcp_peripheral_auto_rearview_disable() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_peripheral_auto_rearview_disable();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * State read into status.
     */
    public int ivcp_peripheral_get_auto_rearview_status(boolean[] status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(status == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_peripheral_get_auto_rearview_status(status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * The selected id comes back in the id array.
     */
    public int ivcp_peripheral_get_rearview(int[] id) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(id == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_peripheral_get_rearview(id);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Forwards the id unchanged.
     */
    public int ivcp_peripheral_set_rearview(int id) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_peripheral_set_rearview(id);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Both out arrays must be non-null; if either is null the method returns 269484033, not the
     * 270532609 most getters here use.
     */
    public int ivcp_peripheral_get_comport_mode(int[] mode, boolean[] terminationStatus) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(mode == null || terminationStatus == null) {
            return 269484033;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_peripheral_get_comport_mode(mode, terminationStatus);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Mode and termination flag travel together in one remote call, matching the pair the getter
     * above returns.
     */
    public int ivcp_peripheral_set_comport_mode(int mode, boolean terminationStatus) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_peripheral_set_comport_mode(mode, terminationStatus);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * status is a byte array here, not boolean, so the service can report more than two states.
     */
    public int ivcp_peripheral_get_gps_antenna_status(byte[] status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(status == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_peripheral_get_gps_antenna_status(status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Enables the setting; ivcp_peripheral_get_gps_lna_status reads it back.
     */
    public int ivcp_peripheral_gps_lna_enable() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_peripheral_gps_lna_enable();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Disables the same setting.
     */
    public int ivcp_peripheral_gps_lna_disable() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_peripheral_gps_lna_disable();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * State read into status.
     */
    public int ivcp_peripheral_get_gps_lna_status(boolean[] status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(status == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_peripheral_get_gps_lna_status(status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Enables termination; ivcp_peripheral_get_can_termination_status reads it back.
     */
    public int ivcp_peripheral_can_termination_enable() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_peripheral_can_termination_enable();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Disables termination.
     */
    public int ivcp_peripheral_can_termination_disable() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_peripheral_can_termination_disable();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Termination state read into status.
     */
    public int ivcp_peripheral_get_can_termination_status(boolean[] status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(status == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_peripheral_get_can_termination_status(status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * type picks the audio path; a null status returns 269484033, the same code as
     * ivcp_peripheral_get_comport_mode.
     */
    public int ivcp_peripheral_get_audio(int type, boolean[] status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(status == null) {
            return 269484033;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_peripheral_get_audio(type, status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Sets the state of the path chosen by type; neither argument is checked here.
     */
    public int ivcp_peripheral_set_audio(int type, boolean status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_peripheral_set_audio(type, status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    //============================================================= 
    // functions for DIO
    //=============================================================
    public int ivcp_dio_get_input_number(byte[] number) {
        // Digital I/O functions. The input count comes back in a byte array.
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(number == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_dio_get_input_number(number);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * The output count comes back in a byte array, like the input count.
     */
    public int ivcp_dio_get_output_number(byte[] number) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(number == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_dio_get_output_number(number);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Wake-up state of input id arrives through status; id is not range-checked here.
     */
    public int ivcp_dio_get_di_wakeup_status(int id, boolean[] status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(status == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_dio_get_di_wakeup_status(id, status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Enables wake-up from input id.
     */
    public int ivcp_dio_di_wakeup_enable(int id) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_dio_di_wakeup_enable(id);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Disables wake-up from input id.
     */
    public int ivcp_dio_di_wakeup_disable(int id) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_dio_di_wakeup_disable(id);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Level of input id arrives through status.
     */
    public int ivcp_dio_read_input(int id, boolean[] status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(status == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_dio_read_input(id, status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Reads inputs in one call into an int array instead of one boolean per pin; how pins map into
     * it is set by the service.
     */
    public int ivcp_dio_read_input_multiple(int[] status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(status == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_dio_read_input_multiple(status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Drives output id to the given level; id is forwarded unchecked.
     */
    public int ivcp_dio_write_output(int id, boolean status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_dio_write_output(id, status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Reads back the level of output id, the value ivcp_dio_write_output set.
     */
    public int ivcp_dio_read_output(int id, boolean[] status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(status == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_dio_read_output(id, status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * The input type comes back as an int code.
     */
    public int ivcp_dio_get_input_type(int[] type) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(type == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_dio_get_input_type(type);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Writes the input type code that ivcp_dio_get_input_type returns.
     */
    public int ivcp_dio_set_input_type(int type) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_dio_set_input_type(type);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * The reference voltage comes back in a float array.
     */
    public int ivcp_dio_get_reference_voltage(float[] voltage) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(voltage == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_dio_get_reference_voltage(voltage);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Forwards the voltage unchanged; range checks are left to the service.
     */
    public int ivcp_dio_set_reference_voltage(float voltage) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_dio_set_reference_voltage(voltage);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Per-pin variant of ivcp_dio_get_input_type, reading the type of pin id.
     */
    public int ivcp_dio_get_pin_input_type(int id, int[] type) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(type == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_dio_get_pin_input_type(id, type);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Per-pin variant of ivcp_dio_set_input_type for pin id.
     */
    public int ivcp_dio_set_pin_input_type(int id, int type) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_dio_set_pin_input_type(id, type);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    //============================================================= 
    // functions for Battery
    //=============================================================
    public int ivcp_battery_get_status(boolean[] status) {
        // Battery functions. Battery state arrives through status.
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(status == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_battery_get_status(status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * The threshold comes back in a float array.
     */
    public int ivcp_battery_get_start_charge_threshold(float[] voltage) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(voltage == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_battery_get_start_charge_threshold(voltage);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Writes the threshold unchecked.
     */
    public int ivcp_battery_set_start_charge_threshold(float voltage) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_battery_set_start_charge_threshold(voltage);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * The state of charge comes back in percentage.
     */
    public int ivcp_battery_get_state_of_charge(int[] percentage) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(percentage == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_battery_get_state_of_charge(percentage);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * The estimate comes back in the minute array.
     */
    public int ivcp_battery_get_time_to_empty(int[] minute) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(minute == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_battery_get_time_to_empty(minute);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * The temperature comes back in a float array.
     */
    public int ivcp_battery_get_temperature(float[] temperature) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(temperature == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_battery_get_temperature(temperature);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * The voltage comes back as an int in mV.
     */
    public int ivcp_battery_get_voltage(int[] mV) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(mV == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_battery_get_voltage(mV);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * The current comes back as an int in mA.
     */
    public int ivcp_battery_get_average_current(int[] mA) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(mA == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_battery_get_average_current(mA);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    //============================================================= 
    // functions for SpeedCounter
    //=============================================================
    public int ivcp_speedcounter_get_counter(int[] counter) {
        // Speed counter functions. The count comes back in counter.
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(counter == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_speedcounter_get_counter(counter);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Resets the count in the service.
     */
    public int ivcp_speedcounter_reset_counter() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_speedcounter_reset_counter();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * One remote call both reads and resets, so there is no client-side gap between the two steps,
     * unlike calling ivcp_speedcounter_get_counter and then ivcp_speedcounter_reset_counter.
     */
    public int ivcp_speedcounter_get_and_reset_counter(int[] counter) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(counter == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_speedcounter_get_and_reset_counter(counter);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * The threshold comes back in a float array.
     */
    public int ivcp_speedcounter_get_threshold(float[] voltage) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(voltage == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_speedcounter_get_threshold(voltage);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Writes the threshold unchecked.
     */
    public int ivcp_speedcounter_set_threshold(float voltage) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_speedcounter_set_threshold(voltage);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    //============================================================= 
    // Functions for Storage
    //=============================================================
    public int ivcp_storage_get_size(int[] bytes) {
        // Storage functions. The storage size comes back in bytes.
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(bytes == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_storage_get_size(bytes);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * data and readbyte must both be non-null. size is passed apart from data and not compared
     * with data.length here; readbyte receives the count the service reports.
     */
    public int ivcp_storage_read(int address, byte[] data, int size, int[] readbyte) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(data == null || readbyte == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_storage_read(address, data, size, readbyte);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Same checks as ivcp_storage_read; writebyte receives the count the service reports.
     */
    public int ivcp_storage_write(int address, byte[] data, int size, int[] writebyte) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(data == null || writebyte == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_storage_write(address, data, size, writebyte);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Single-byte read at address into data.
     */
    public int ivcp_storage_read_byte(int address, byte[] data) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(data == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_storage_read_byte(address, data);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Single-byte write; address and value are forwarded as they are.
     */
    public int ivcp_storage_write_byte(int address, byte data) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_storage_write_byte(address, data);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    //============================================================= 
    // Functions for Cradle
    //=============================================================
    public int ivcp_cradle_set_detach_event() {
        // Cradle functions. Issues the detach event in one remote call.
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_cradle_set_detach_event();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Issues the attach event, the counterpart of ivcp_cradle_set_detach_event.
     */
    public int ivcp_cradle_set_attach_event() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_cradle_set_attach_event();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Cradle state read into status.
     */
    public int ivcp_cradle_get_status(boolean[] status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(status == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_cradle_get_status(status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Brightness is forwarded without a range check.
     */
    public int ivcp_cradle_set_led_brightness(int brightness) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_cradle_set_led_brightness(brightness);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Reads back the brightness set by ivcp_cradle_set_led_brightness.
     */
    public int ivcp_cradle_get_led_brightness(int[] brightness) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(brightness == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_cradle_get_led_brightness(brightness);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Maps key id to keycode in the service.
     */
    public int ivcp_cradle_set_keycode_us(int id, int keycode) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_cradle_set_keycode_us(id, keycode);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Reads the keycode for key id; keycode must be non-null.
     */
    public int ivcp_cradle_get_keycode_us(int id, int[] keycode) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(keycode == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_cradle_get_keycode_us(id, keycode);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Same pattern as ivcp_cradle_set_keycode_us, for the other keycode table.
     */
    public int ivcp_cradle_set_keycode_hid(int id, int keycode) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_cradle_set_keycode_hid(id, keycode);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Reads from the same table that ivcp_cradle_set_keycode_hid writes.
     */
    public int ivcp_cradle_get_keycode_hid(int id, int[] keycode) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(keycode == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_cradle_get_keycode_hid(id, keycode);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    //============================================================= 
    // Functions for PSensor
    //=============================================================
    public int ivcp_psensor_available(boolean[] supported) {
        // Pressure-sensor functions. Whether the sensor exists arrives through supported.
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(supported == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_psensor_available(supported);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Enables the sensor; ivcp_psensor_get_status reads the state.
     */
    public int ivcp_psensor_enable() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_psensor_enable();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Disables the sensor.
     */
    public int ivcp_psensor_disable() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_psensor_disable();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Sensor state read into status.
     */
    public int ivcp_psensor_get_status(boolean[] status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(status == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_psensor_get_status(status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * The reading comes back as an int in mbar.
     */
    public int ivcp_psensor_get_pressure(int[] mbar) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(mbar == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_psensor_get_pressure(mbar);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    //============================================================= 
    // Functions for GSensor
    //=============================================================
    public int ivcp_gsensor_available(boolean[] supported) {
        // G-sensor functions. Whether the sensor exists arrives through supported.
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(supported == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_gsensor_available(supported);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Enables the sensor.
     */
    public int ivcp_gsensor_enable() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_gsensor_enable();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Disables the sensor.
     */
    public int ivcp_gsensor_disable() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_gsensor_disable();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Sensor state read into status.
     */
    public int ivcp_gsensor_get_status(boolean[] status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(status == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_gsensor_get_status(status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Fills the caller's IVCP_GSENSOR_VALUE holder with a reading.
     */
    public int ivcp_gsensor_read(IVCP_GSENSOR_VALUE value) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(value == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_gsensor_read(value);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * The resolution comes back as an int code.
     */
    public int ivcp_gsensor_get_resolution(int[] res) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(res == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_gsensor_get_resolution(res);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Writes the resolution code that ivcp_gsensor_get_resolution returns.
     */
    public int ivcp_gsensor_set_resolution(int res) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_gsensor_set_resolution(res);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Enables wake-up from the sensor.
     */
    public int ivcp_gsensor_wakeup_enable() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_gsensor_wakeup_enable();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Disables wake-up from the sensor.
     */
    public int ivcp_gsensor_wakeup_disable() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_gsensor_wakeup_disable();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Wake-up state read into status.
     */
    public int ivcp_gsensor_get_wakeup_status(boolean[] status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(status == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_gsensor_get_wakeup_status(status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * The wake-up threshold comes back in mg.
     */
    public int ivcp_gsensor_get_wakeup_threshold(int[] mg) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(mg == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_gsensor_get_wakeup_threshold(mg);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Writes the wake-up threshold unchecked.
     */
    public int ivcp_gsensor_set_wakeup_threshold(int mg) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_gsensor_set_wakeup_threshold(mg);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Stores handler as the target of alarm events in three steps: enable the callback in the
     * shared cookie, register mCallback for event 0, then ask the service to arm the alarm event.
     * If the service step fails, the registration is rolled back and the handler is not stored.
     * For example, a service result of 268435462 still counts as success here, so the handler is
     * stored and 268435462 is returned.
     */
    public int ivcp_gsensor_set_alarm_event_handler(Handler handler) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(handler == null) {
            return 270532609;
        }
        try {
            log( "Registering EventCallback(IVCP_EVENT_ID_GSENSOR_ALARM)");
            // The cookie flag stays true even if a later step fails; ivcp_gsensor_wait_alarm_event
            // rewrites it.
            mCallbackCookie.putBoolean("IVCP_EnableCallback_onGsensorAlarm", true);
            // Event ID 0 is the G-sensor alarm event.
            int ret = registerCallback(0, mCallbackCookie);
            // A failed registration is returned as is, which includes registerCallback's own
            // 270532609 and 270532613 codes.
            if(ret != 0) {
                return ret;
            }
            // Called only after registration succeeded, so the service can reach mCallback as soon
            // as it arms the event.
            ret = getIVCPServiceBinder().ivcp_gsensor_set_alarm_event_handler();
            // Any other non-zero result undoes the registration; the status of that rollback is
            // ignored and the service's code is returned.
            if(ret != 0 && ret != 268435462) {
                unregisterCallback(0);
            } else {
                // The handler is stored after registration, so an alarm arriving in between finds
                // no handler and is only logged in onGsensorAlarm.
                mEventHandlerGsensorAlarm = handler;
            }
            return  ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            // The transaction failed after registration, so the callback is removed before
            // returning 270532613.
            unregisterCallback(0);
            return 270532613;
        }
    }


    /**
     * Unregisters mCallback for event 0 and only on success forgets the handler; if unregistering
     * fails, the handler stays set and keeps receiving any events the service still sends.
     */
    public int ivcp_gsensor_unset_alarm_event_handler() {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        log("Unregistering EventCallback(IVCP_EVENT_ID_GSENSOR_ALARM)");
        int ret = unregisterCallback(0);
        if(ret != 0) {
            return ret;
        }
        if(ret == 0) {
            // Cleared only after the service accepted the unregistration, so the handler and the
            // registration go away together.
            mEventHandlerGsensorAlarm = null;
        }
        return ret;
    }
    /**
     * Toggles delivery without unregistering: the shared cookie flag is set to status and pushed
     * with updateCallbackCookie. It has no try block because updateCallbackCookie already maps
     * RemoteException to 270532613.
     */
    public int ivcp_gsensor_wait_alarm_event(boolean status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        // The same Bundle that ivcp_gsensor_set_alarm_event_handler filled, so the value written
        // here is also what a later registration sends.
        mCallbackCookie.putBoolean("IVCP_EnableCallback_onGsensorAlarm", status);
        int ret = updateCallbackCookie(0, mCallbackCookie);
        return ret;
    }
    /**
     * Alarm state read into status.
     */
    public int ivcp_gsensor_get_alarm(boolean[] status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(status == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_gsensor_get_alarm(status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Writes the alarm flag; this is separate from whether the client's callback is registered.
     */
    public int ivcp_gsensor_set_alarm(boolean status) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_gsensor_set_alarm(status);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * The alarm threshold comes back in mg.
     */
    public int ivcp_gsensor_get_alarm_threshold(int[] mg) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(mg == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_gsensor_get_alarm_threshold(mg);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Writes the alarm threshold unchecked.
     */
    public int ivcp_gsensor_set_alarm_threshold(int mg) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_gsensor_set_alarm_threshold(mg);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Fills the caller's holder with the data the service keeps for the alarm.
     */
    public int ivcp_gsensor_get_alarm_data(IVCP_GSENSOR_VALUE value) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(value == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_gsensor_get_alarm_data(value);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Fills the caller's holder with the current offset.
     */
    public int ivcp_gsensor_get_offset(IVCP_GSENSOR_VALUE offset) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(offset == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_gsensor_get_offset(offset);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Sends the offset from the holder; a null holder returns 270532609.
     */
    public int ivcp_gsensor_set_offset(IVCP_GSENSOR_VALUE offset) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        if(offset == null) {
            return 270532609;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_gsensor_set_offset(offset);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    //============================================================= 
    // Functions for HotKey
    //=============================================================
    public int ivcp_hotkey_set_keycode(int hotkeyId, int keycode) {
        // Hotkey functions. Maps hotkeyId to keycode in the service; neither value is checked
        // here.
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_hotkey_set_keycode(hotkeyId, keycode);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Reads the keycode for hotkeyId into the caller's array.
     */
    public int ivcp_hotkey_get_keycode(int hotkeyId, int[] keycode) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_hotkey_get_keycode(hotkeyId, keycode);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Writes the brightness as given.
     */
    public int ivcp_hotkey_set_brightness(int brightness) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_hotkey_set_brightness(brightness);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

    /**
     * Reads the brightness into the caller's array.
     */
    public int ivcp_hotkey_get_brightness(int[] brightness) {
        if(!ivcp_is_service_connected()) {
            return 270532612;
        }
        try {
            int ret = getIVCPServiceBinder().ivcp_hotkey_get_brightness(brightness);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 270532613;
        }
    }

}
