/*
 * Stand-in for the IVCP service of the device-service app (package mrm.service), which this
 * machine lacks; it is not that app. It keeps the device's state in memory: what a set, enable,
 * disable or write call stores, the matching get, status or read call returns, and the values the
 * hardware would measure are public fields a test may change. It answers through the binder's
 * transaction path, as the real service in its own process does.
 */
package mrm.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mrm.client.IIVCPServiceClientCallback;
import mrm.define.IVCP.IVCP_ALARM_REAL_TIME;
import mrm.define.IVCP.IVCP_ALARM_WAKEUP_TIME;
import mrm.define.IVCP.IVCP_GSENSOR_VALUE;

/**
 * Most getters write their result into element 0 of the array the caller passes, and each
 * int-returning call answers 0. Structured values go out by writing the stored object to a parcel
 * and reading it back into the caller's object, while their setters keep the caller's object
 * itself. A registered callback is wrapped by remote, so gsensorAlarmEvent reaches it through
 * binder transactions, and only while the callback for event 0 exists and its cookie's flag was
 * true. Ignition log times add the elapsed time since ivcp_pm_init_ignition_log_time to the
 * timestamp it was given, divided by 1000.
 */
public class IVCPService extends IIVCPService.Stub {
    // Readings of the hardware.
    public boolean initialized = true, ignition = true, power = true, batteryStatus = true;
    public boolean controlAvailable = true, psensorAvailable = true, gsensorAvailable = true;
    public float voltage = 12.5f, lvpMin = 9f, lvpMax = 24f, lvpDefault = 11.5f, batteryTemperature = 25f;
    public int lastWakeupSource = 1, stateOfCharge = 80, timeToEmpty = 90, batteryMilliVolt = 3900;
    public int batteryMilliAmp = -150, pressure = 1013, watchdogCurrentTime, speedCounter;
    public byte gpsAntennaStatus = 1, inputNumber = 4, outputNumber = 4;
    public int inputs; // bit n is digital input n
    public IVCP_GSENSOR_VALUE gsensorValue = new IVCP_GSENSOR_VALUE(), alarmData = new IVCP_GSENSOR_VALUE();
    public byte[] storage = new byte[256];

    // Settings, kept as set.
    int shutdownMask, forceShutdownDelay, alarmWakeupMode, watchdogTime, sim, rearview, comportMode;
    int inputTypes, outputs, cradleLedBrightness, gsensorResolution, wakeupThreshold, alarmThreshold, hotkeyBrightness;
    boolean forceShutdown, aliveMode, atMode, ignitionWakeup, lvpPreboot, lvpPostboot, alarmWakeup, watchdog;
    boolean wwanWakeup, autoRearview, comportTermination, gpsLna, canTermination, cradle, psensor, gsensor;
    boolean gsensorWakeup, gsensorAlarm;
    byte powerMode;
    float lvpPrebootThreshold = 11.5f, lvpPostbootThreshold = 11.5f, referenceVoltage, startChargeThreshold, speedThreshold;
    IVCP_ALARM_REAL_TIME realTime = new IVCP_ALARM_REAL_TIME();
    IVCP_ALARM_WAKEUP_TIME wakeupTime = new IVCP_ALARM_WAKEUP_TIME();
    IVCP_GSENSOR_VALUE gsensorOffset = new IVCP_GSENSOR_VALUE();
    final Map<Integer, Integer> eventDelays = new HashMap<>(), pinInputTypes = new HashMap<>();
    final Map<Integer, Integer> keycodesUs = new HashMap<>(), keycodesHid = new HashMap<>(), hotkeyKeycodes = new HashMap<>();
    final Set<Integer> poweredOn = new HashSet<>(), audioOn = new HashSet<>(), diWakeup = new HashSet<>();

    // Ignition log: entries of {seconds, event type}, stamped from the time the log was started at.
    final List<long[]> ignitionLog = new ArrayList<>();
    long ignitionLogStart, ignitionLogStartElapsed;

    // Callbacks per event id, and whether their cookie enables them.
    public final Map<Integer, IIVCPServiceClientCallback> callbacks = new HashMap<>();
    final Map<Integer, Boolean> callbackEnabled = new HashMap<>();

    /** The ignition key: logs the event at the time of the log's clock. */
    public void ignitionEvent(int eventType) {
        long now = ignitionLogStart + SystemClock.elapsedRealtime() - ignitionLogStartElapsed;
        ignitionLog.add(new long[] {now / 1000, eventType});
    }

    /** The G-sensor alarm: reaches the client while its callback for event 0 is enabled. */
    public void gsensorAlarmEvent() throws RemoteException {
        if (callbacks.containsKey(0) && callbackEnabled.get(0)) callbacks.get(0).onGsensorAlarm();
    }

    /** The client's binder as another process sees it: each call goes through its transactions. */
    static IBinder remote(IBinder binder) {
        return new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return null;
            }

            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return binder.transact(code, data, reply, flags);
            }
        };
    }

    /** A parcel holding p, ready to be read into another object. */
    static Parcel parcel(Parcelable p) {
        Parcel parcel = Parcel.obtain();
        p.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    static int copy(String s, byte[] buffer) {
        byte[] bytes = s.getBytes();
        System.arraycopy(bytes, 0, buffer, 0, Math.min(bytes.length, buffer.length));
        return 0;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null; // so that clients reach the service through its Proxy
    }

    @Override public int ivcp_registerCallback(int eventID, IIVCPServiceClientCallback cb, Bundle cookie) {
        callbacks.put(eventID, IIVCPServiceClientCallback.Stub.asInterface(remote(cb.asBinder())));
        return ivcp_updateCallback(eventID, cb, cookie);
    }
    @Override public int ivcp_unregisterCallback(int eventID, IIVCPServiceClientCallback cb) { callbacks.remove(eventID); return 0; }
    @Override public int ivcp_updateCallback(int eventID, IIVCPServiceClientCallback cb, Bundle cookie) {
        callbackEnabled.put(eventID, cookie.getBoolean("IVCP_EnableCallback_onGsensorAlarm"));
        return 0;
    }
    @Override public int ivcp_toggle_debug_log(boolean status) { return 0; }
    @Override public boolean ivcp_is_service_initialized() { return initialized; }
    @Override public int ivcp_get_version(byte[] version) { return copy("IVCP 4.0", version); }
    @Override public int ivcp_get_platform_name(byte[] name) { return copy("STAND-IN", name); }
    @Override public int ivcp_get_device_serial_number(byte[] serial_number) { return copy("SN0001", serial_number); }
    @Override public int ivcp_firmware_get_version(byte[] version) { return copy("FW 1.0", version); }
    @Override public int ivcp_firmware_get_bootloader_version(byte[] version) { return copy("BL 1.0", version); }
    @Override public int ivcp_firmware_load_default() { return 0; }
    @Override public int ivcp_firmware_save_default() { return 0; }

    @Override public int ivcp_pm_get_shutdown_mask(int mask, boolean[] status) { status[0] = (shutdownMask & mask) != 0; return 0; }
    @Override public int ivcp_pm_set_shutdown_mask(int mask, boolean status) {
        shutdownMask = status ? shutdownMask | mask : shutdownMask & ~mask;
        return 0;
    }
    @Override public int ivcp_pm_force_shutdown_enable() { forceShutdown = true; return 0; }
    @Override public int ivcp_pm_force_shutdown_disable() { forceShutdown = false; return 0; }
    @Override public int ivcp_pm_get_force_shutdown_status(boolean[] status) { status[0] = forceShutdown; return 0; }
    @Override public int ivcp_pm_get_force_shutdown_delay(int[] second) { second[0] = forceShutdownDelay; return 0; }
    @Override public int ivcp_pm_set_force_shutdown_delay(int second) { forceShutdownDelay = second; return 0; }
    @Override public int ivcp_pm_power_off() { power = false; return 0; }
    @Override public int ivcp_pm_get_ignition_status(boolean[] status) { status[0] = ignition; return 0; }
    @Override public int ivcp_pm_get_power_status(boolean[] status) { status[0] = power; return 0; }
    @Override public int ivcp_pm_get_voltage(float[] voltage) { voltage[0] = this.voltage; return 0; }
    @Override public int ivcp_pm_get_event_delay(int event_type, int[] second) { second[0] = eventDelays.getOrDefault(event_type, 0); return 0; }
    @Override public int ivcp_pm_set_event_delay(int event_type, int second) { eventDelays.put(event_type, second); return 0; }
    @Override public int ivcp_pm_set_power_mode(byte mode) { powerMode = mode; return 0; }
    @Override public int ivcp_pm_get_power_mode(byte[] mode) { mode[0] = powerMode; return 0; }
    @Override public int ivcp_pm_get_alive_mode(boolean[] status) { status[0] = aliveMode; return 0; }
    @Override public int ivcp_pm_set_alive_mode(boolean status) { aliveMode = status; return 0; }
    @Override public int ivcp_pm_get_at_mode(boolean[] status) { status[0] = atMode; return 0; }
    @Override public int ivcp_pm_set_at_mode(boolean status) { atMode = status; return 0; }
    @Override public int ivcp_pm_get_last_wakeup_source(int[] source) { source[0] = lastWakeupSource; return 0; }
    @Override public int ivcp_pm_ignition_wakeup_enable() { ignitionWakeup = true; return 0; }
    @Override public int ivcp_pm_ignition_wakeup_disable() { ignitionWakeup = false; return 0; }
    @Override public int ivcp_pm_get_ignition_wakeup_status(boolean[] status) { status[0] = ignitionWakeup; return 0; }

    @Override public int ivcp_pm_get_lvp_range(float[] min, float[] max, float[] def) {
        min[0] = lvpMin;
        max[0] = lvpMax;
        def[0] = lvpDefault;
        return 0;
    }
    @Override public int ivcp_pm_reset_lvp_threshold() { lvpPrebootThreshold = lvpPostbootThreshold = lvpDefault; return 0; }
    @Override public int ivcp_pm_lvp_preboot_get_status(boolean[] status) { status[0] = lvpPreboot; return 0; }
    @Override public int ivcp_pm_lvp_preboot_enable() { lvpPreboot = true; return 0; }
    @Override public int ivcp_pm_lvp_preboot_disable() { lvpPreboot = false; return 0; }
    @Override public int ivcp_pm_lvp_postboot_get_status(boolean[] status) { status[0] = lvpPostboot; return 0; }
    @Override public int ivcp_pm_lvp_postboot_enable() { lvpPostboot = true; return 0; }
    @Override public int ivcp_pm_lvp_postboot_disable() { lvpPostboot = false; return 0; }
    @Override public int ivcp_pm_get_lvp_preboot_threshold(float[] voltage) { voltage[0] = lvpPrebootThreshold; return 0; }
    @Override public int ivcp_pm_set_lvp_preboot_threshold(float voltage) { lvpPrebootThreshold = voltage; return 0; }
    @Override public int ivcp_pm_get_lvp_postboot_threshold(float[] voltage) { voltage[0] = lvpPostbootThreshold; return 0; }
    @Override public int ivcp_pm_set_lvp_postboot_threshold(float voltage) { lvpPostbootThreshold = voltage; return 0; }

    @Override public int ivcp_pm_init_ignition_log_time(long timestamp) {
        ignitionLogStart = timestamp;
        ignitionLogStartElapsed = SystemClock.elapsedRealtime();
        return 0;
    }
    @Override public int ivcp_pm_read_ignition_log(int size, long[] timestamp, int[] eventtype, int[] return_number) {
        return_number[0] = Math.min(size, ignitionLog.size());
        for (int i = 0; i < return_number[0]; i++) {
            timestamp[i] = ignitionLog.get(i)[0];
            eventtype[i] = (int) ignitionLog.get(i)[1];
        }
        return 0;
    }
    @Override public int ivcp_pm_clear_ignition_log() { ignitionLog.clear(); return 0; }

    @Override public int ivcp_alarm_get_wakeup_status(boolean[] status) { status[0] = alarmWakeup; return 0; }
    @Override public int ivcp_alarm_wakeup_enable() { alarmWakeup = true; return 0; }
    @Override public int ivcp_alarm_wakeup_disable() { alarmWakeup = false; return 0; }
    @Override public int ivcp_alarm_get_real_time(IVCP_ALARM_REAL_TIME realTime) { realTime.readFromParcel(parcel(this.realTime)); return 0; }
    @Override public int ivcp_alarm_set_real_time(IVCP_ALARM_REAL_TIME realTime) { this.realTime = realTime; return 0; }
    @Override public int ivcp_alarm_get_wakeup_time(IVCP_ALARM_WAKEUP_TIME alarmWakeupTime) { alarmWakeupTime.readFromParcel(parcel(wakeupTime)); return 0; }
    @Override public int ivcp_alarm_set_wakeup_time(IVCP_ALARM_WAKEUP_TIME alarmWakeupTime) { wakeupTime = alarmWakeupTime; return 0; }
    @Override public int ivcp_alarm_get_wakeup_mode(int[] mode) { mode[0] = alarmWakeupMode; return 0; }
    @Override public int ivcp_alarm_set_wakeup_mode(int mode) { alarmWakeupMode = mode; return 0; }

    @Override public int ivcp_watchdog_enable() { watchdog = true; return 0; }
    @Override public int ivcp_watchdog_disable() { watchdog = false; return 0; }
    @Override public int ivcp_watchdog_get_time(int[] second) { second[0] = watchdogTime; return 0; }
    @Override public int ivcp_watchdog_set_time(int second) { watchdogTime = second; return 0; }
    @Override public int ivcp_watchdog_get_current_time(int[] second) { second[0] = watchdogCurrentTime; return 0; }
    @Override public int ivcp_watchdog_trigger() { watchdogCurrentTime = watchdogTime; return 0; }

    @Override public int ivcp_peripheral_control_available(int controlType, boolean[] supported) { supported[0] = controlAvailable; return 0; }
    @Override public int ivcp_peripheral_power_on(int powerID) { poweredOn.add(powerID); return 0; }
    @Override public int ivcp_peripheral_power_off(int powerID) { poweredOn.remove(powerID); return 0; }
    @Override public int ivcp_peripheral_get_power_status(int powerID, boolean[] status) { status[0] = poweredOn.contains(powerID); return 0; }
    @Override public int ivcp_peripheral_wwan_wakeup_enable() { wwanWakeup = true; return 0; }
    @Override public int ivcp_peripheral_wwan_wakeup_disable() { wwanWakeup = false; return 0; }
    @Override public int ivcp_peripheral_get_wwan_wakeup_status(boolean[] status) { status[0] = wwanWakeup; return 0; }
    @Override public int ivcp_peripheral_get_sim(int[] simID) { simID[0] = sim; return 0; }
    @Override public int ivcp_peripheral_set_sim(int simID) { sim = simID; return 0; }
    @Override public int ivcp_peripheral_auto_rearview_enable() { autoRearview = true; return 0; }
    @Override public int ivcp_peripheral_auto_rearview_disable() { autoRearview = false; return 0; }
    @Override public int ivcp_peripheral_get_auto_rearview_status(boolean[] status) { status[0] = autoRearview; return 0; }
    @Override public int ivcp_peripheral_get_rearview(int[] id) { id[0] = rearview; return 0; }
    @Override public int ivcp_peripheral_set_rearview(int id) { rearview = id; return 0; }
    @Override public int ivcp_peripheral_get_comport_mode(int[] mode, boolean[] terminationStatus) {
        mode[0] = comportMode;
        terminationStatus[0] = comportTermination;
        return 0;
    }
    @Override public int ivcp_peripheral_set_comport_mode(int mode, boolean terminationStatus) {
        comportMode = mode;
        comportTermination = terminationStatus;
        return 0;
    }
    @Override public int ivcp_peripheral_get_gps_antenna_status(byte[] status) { status[0] = gpsAntennaStatus; return 0; }
    @Override public int ivcp_peripheral_gps_lna_enable() { gpsLna = true; return 0; }
    @Override public int ivcp_peripheral_gps_lna_disable() { gpsLna = false; return 0; }
    @Override public int ivcp_peripheral_get_gps_lna_status(boolean[] status) { status[0] = gpsLna; return 0; }
    @Override public int ivcp_peripheral_can_termination_enable() { canTermination = true; return 0; }
    @Override public int ivcp_peripheral_can_termination_disable() { canTermination = false; return 0; }
    @Override public int ivcp_peripheral_get_can_termination_status(boolean[] status) { status[0] = canTermination; return 0; }
    @Override public int ivcp_peripheral_get_audio(int type, boolean[] status) { status[0] = audioOn.contains(type); return 0; }
    @Override public int ivcp_peripheral_set_audio(int type, boolean status) {
        if (status) audioOn.add(type); else audioOn.remove(type);
        return 0;
    }

    @Override public int ivcp_dio_get_input_number(byte[] number) { number[0] = inputNumber; return 0; }
    @Override public int ivcp_dio_get_output_number(byte[] number) { number[0] = outputNumber; return 0; }
    @Override public int ivcp_dio_get_di_wakeup_status(int id, boolean[] status) { status[0] = diWakeup.contains(id); return 0; }
    @Override public int ivcp_dio_di_wakeup_enable(int id) { diWakeup.add(id); return 0; }
    @Override public int ivcp_dio_di_wakeup_disable(int id) { diWakeup.remove(id); return 0; }
    @Override public int ivcp_dio_read_input(int id, boolean[] status) { status[0] = (inputs >> id & 1) != 0; return 0; }
    @Override public int ivcp_dio_read_input_multiple(int[] status) { status[0] = inputs; return 0; }
    @Override public int ivcp_dio_write_output(int id, boolean status) {
        outputs = status ? outputs | 1 << id : outputs & ~(1 << id);
        return 0;
    }
    @Override public int ivcp_dio_read_output(int id, boolean[] status) { status[0] = (outputs >> id & 1) != 0; return 0; }
    @Override public int ivcp_dio_get_input_type(int[] type) { type[0] = inputTypes; return 0; }
    @Override public int ivcp_dio_set_input_type(int type) { inputTypes = type; return 0; }
    @Override public int ivcp_dio_get_reference_voltage(float[] voltage) { voltage[0] = referenceVoltage; return 0; }
    @Override public int ivcp_dio_set_reference_voltage(float voltage) { referenceVoltage = voltage; return 0; }
    @Override public int ivcp_dio_get_pin_input_type(int id, int[] type) { type[0] = pinInputTypes.getOrDefault(id, 0); return 0; }
    @Override public int ivcp_dio_set_pin_input_type(int id, int type) { pinInputTypes.put(id, type); return 0; }

    @Override public int ivcp_battery_get_status(boolean[] status) { status[0] = batteryStatus; return 0; }
    @Override public int ivcp_battery_get_start_charge_threshold(float[] voltage) { voltage[0] = startChargeThreshold; return 0; }
    @Override public int ivcp_battery_set_start_charge_threshold(float voltage) { startChargeThreshold = voltage; return 0; }
    @Override public int ivcp_battery_get_state_of_charge(int[] percentage) { percentage[0] = stateOfCharge; return 0; }
    @Override public int ivcp_battery_get_time_to_empty(int[] minute) { minute[0] = timeToEmpty; return 0; }
    @Override public int ivcp_battery_get_temperature(float[] temperature) { temperature[0] = batteryTemperature; return 0; }
    @Override public int ivcp_battery_get_voltage(int[] mV) { mV[0] = batteryMilliVolt; return 0; }
    @Override public int ivcp_battery_get_average_current(int[] mA) { mA[0] = batteryMilliAmp; return 0; }

    @Override public int ivcp_speedcounter_get_counter(int[] counter) { counter[0] = speedCounter; return 0; }
    @Override public int ivcp_speedcounter_reset_counter() { speedCounter = 0; return 0; }
    @Override public int ivcp_speedcounter_get_and_reset_counter(int[] counter) {
        counter[0] = speedCounter;
        speedCounter = 0;
        return 0;
    }
    @Override public int ivcp_speedcounter_get_threshold(float[] voltage) { voltage[0] = speedThreshold; return 0; }
    @Override public int ivcp_speedcounter_set_threshold(float voltage) { speedThreshold = voltage; return 0; }

    @Override public int ivcp_storage_get_size(int[] bytes) { bytes[0] = storage.length; return 0; }
    @Override public int ivcp_storage_read(int address, byte[] data, int size, int[] readbyte) {
        System.arraycopy(storage, address, data, 0, size);
        readbyte[0] = size;
        return 0;
    }
    @Override public int ivcp_storage_write(int address, byte[] data, int size, int[] writebyte) {
        System.arraycopy(data, 0, storage, address, size);
        writebyte[0] = size;
        return 0;
    }
    @Override public int ivcp_storage_read_byte(int address, byte[] data) { data[0] = storage[address]; return 0; }
    @Override public int ivcp_storage_write_byte(int address, byte data) { storage[address] = data; return 0; }

    @Override public int ivcp_cradle_set_detach_event() { cradle = false; return 0; }
    @Override public int ivcp_cradle_set_attach_event() { cradle = true; return 0; }
    @Override public int ivcp_cradle_get_status(boolean[] status) { status[0] = cradle; return 0; }
    @Override public int ivcp_cradle_set_led_brightness(int brightness) { cradleLedBrightness = brightness; return 0; }
    @Override public int ivcp_cradle_get_led_brightness(int[] brightness) { brightness[0] = cradleLedBrightness; return 0; }
    @Override public int ivcp_cradle_set_keycode_us(int id, int keycode) { keycodesUs.put(id, keycode); return 0; }
    @Override public int ivcp_cradle_get_keycode_us(int id, int[] keycode) { keycode[0] = keycodesUs.getOrDefault(id, 0); return 0; }
    @Override public int ivcp_cradle_set_keycode_hid(int id, int keycode) { keycodesHid.put(id, keycode); return 0; }
    @Override public int ivcp_cradle_get_keycode_hid(int id, int[] keycode) { keycode[0] = keycodesHid.getOrDefault(id, 0); return 0; }

    @Override public int ivcp_psensor_available(boolean[] supported) { supported[0] = psensorAvailable; return 0; }
    @Override public int ivcp_psensor_enable() { psensor = true; return 0; }
    @Override public int ivcp_psensor_disable() { psensor = false; return 0; }
    @Override public int ivcp_psensor_get_status(boolean[] status) { status[0] = psensor; return 0; }
    @Override public int ivcp_psensor_get_pressure(int[] mbar) { mbar[0] = pressure; return 0; }

    @Override public int ivcp_gsensor_available(boolean[] supported) { supported[0] = gsensorAvailable; return 0; }
    @Override public int ivcp_gsensor_enable() { gsensor = true; return 0; }
    @Override public int ivcp_gsensor_disable() { gsensor = false; return 0; }
    @Override public int ivcp_gsensor_get_status(boolean[] status) { status[0] = gsensor; return 0; }
    @Override public int ivcp_gsensor_read(IVCP_GSENSOR_VALUE value) { value.readFromParcel(parcel(gsensorValue)); return 0; }
    @Override public int ivcp_gsensor_get_resolution(int[] res) { res[0] = gsensorResolution; return 0; }
    @Override public int ivcp_gsensor_set_resolution(int res) { gsensorResolution = res; return 0; }
    @Override public int ivcp_gsensor_wakeup_enable() { gsensorWakeup = true; return 0; }
    @Override public int ivcp_gsensor_wakeup_disable() { gsensorWakeup = false; return 0; }
    @Override public int ivcp_gsensor_get_wakeup_status(boolean[] status) { status[0] = gsensorWakeup; return 0; }
    @Override public int ivcp_gsensor_get_wakeup_threshold(int[] mg) { mg[0] = wakeupThreshold; return 0; }
    @Override public int ivcp_gsensor_set_wakeup_threshold(int mg) { wakeupThreshold = mg; return 0; }
    @Override public int ivcp_gsensor_set_alarm_event_handler() { return 0; }
    @Override public int ivcp_gsensor_get_alarm(boolean[] status) { status[0] = gsensorAlarm; return 0; }
    @Override public int ivcp_gsensor_set_alarm(boolean status) { gsensorAlarm = status; return 0; }
    @Override public int ivcp_gsensor_get_alarm_threshold(int[] mg) { mg[0] = alarmThreshold; return 0; }
    @Override public int ivcp_gsensor_set_alarm_threshold(int mg) { alarmThreshold = mg; return 0; }
    @Override public int ivcp_gsensor_get_alarm_data(IVCP_GSENSOR_VALUE value) { value.readFromParcel(parcel(alarmData)); return 0; }
    @Override public int ivcp_gsensor_get_offset(IVCP_GSENSOR_VALUE offset) { offset.readFromParcel(parcel(gsensorOffset)); return 0; }
    @Override public int ivcp_gsensor_set_offset(IVCP_GSENSOR_VALUE offset) { gsensorOffset = offset; return 0; }

    @Override public int ivcp_hotkey_set_keycode(int hotkeyId, int keycode) { hotkeyKeycodes.put(hotkeyId, keycode); return 0; }
    @Override public int ivcp_hotkey_get_keycode(int hotkeyId, int[] keycode) { keycode[0] = hotkeyKeycodes.getOrDefault(hotkeyId, 0); return 0; }
    @Override public int ivcp_hotkey_set_brightness(int brightness) { hotkeyBrightness = brightness; return 0; }
    @Override public int ivcp_hotkey_get_brightness(int[] brightness) { brightness[0] = hotkeyBrightness; return 0; }
}
