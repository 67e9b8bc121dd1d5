/*
 * Stand-in for the SDP service of the device-service app (package mrm.service), which this
 * machine lacks; it is not that app. It keeps the device's state in memory: what a set, enable or
 * disable call stores, the matching get or status call returns, and the values the hardware would
 * measure are public fields a test may change. It answers through the binder's transaction path,
 * as the real service in its own process does.
 */
package mrm.service;

import static mrm.service.IVCPService.copy;
import static mrm.service.IVCPService.parcel;
import static mrm.service.IVCPService.remote;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

import mrm.client.ISDPServiceClientCallback;
import mrm.define.SDP.SDP_KEYS_VALUE;

public class SDPService extends ISDPService.Stub {
    // Readings of the hardware.
    public boolean initialized = true;
    public byte maxLevelRangeMax = 10, maxLevelRangeMin = 0;
    public int hotkeyNumber = 4, lux = 300;
    public SDP_KEYS_VALUE keys = new SDP_KEYS_VALUE();

    // Settings, kept as set.
    byte levelRangeMax = 10, levelRangeMin = 0, level, hotkeyBrightness;
    boolean speaker, usb;
    final Map<Byte, Byte> brightnessPerLevel = new HashMap<>();

    // Callbacks per event id, and whether their cookie enables them.
    public final Map<Integer, ISDPServiceClientCallback> callbacks = new HashMap<>();
    final Map<Integer, Boolean> callbackEnabled = new HashMap<>();

    /** A hot key changes: the new states reach the client while its callback for event 0 is enabled. */
    public void hotkeyEvent(int keys) throws RemoteException {
        this.keys.keys = keys;
        if (callbacks.containsKey(0) && callbackEnabled.get(0)) callbacks.get(0).onHotkeyStatusChanged(this.keys);
    }

    /**
     * Android's Binder gives back this object when the descriptor is its own, so callers in the
     * same process would skip the transaction path; returning null here sends even local callers
     * through transact.
     */
    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null; // so that clients reach the service through its Proxy
    }

    @Override public int sdp_registerCallback(int eventID, ISDPServiceClientCallback cb, Bundle cookie) {
        callbacks.put(eventID, ISDPServiceClientCallback.Stub.asInterface(remote(cb.asBinder())));
        return sdp_updateCallback(eventID, cb, cookie);
    }
    @Override public int sdp_unregisterCallback(int eventID, ISDPServiceClientCallback cb) { callbacks.remove(eventID); return 0; }
    @Override public int sdp_updateCallback(int eventID, ISDPServiceClientCallback cb, Bundle cookie) {
        callbackEnabled.put(eventID, cookie.getBoolean("SDP_EnableCallback_onHotkeyPressStatusChanged"));
        return 0;
    }
    @Override public int sdp_toggle_debug_log(boolean isDebugEnabled) { return 0; }
    @Override public boolean sdp_is_service_initialized() { return initialized; }
    @Override public int sdp_get_version(byte[] version) { return copy("SDP 4.0", version); }
    @Override public int sdp_get_platform_name(byte[] name) { return copy("STAND-IN", name); }
    @Override public int sdp_firmware_get_version(byte[] version) { return copy("FW 2.0", version); }
    @Override public int sdp_firmware_load_default() { return 0; }
    @Override public int sdp_firmware_save_default() { return 0; }
    @Override public int sdp_firmware_reset() { return 0; }

    @Override public int sdp_backlight_get_level_range(byte[] max, byte[] min) {
        max[0] = levelRangeMax;
        min[0] = levelRangeMin;
        return 0;
    }
    @Override public int sdp_backlight_set_level_range(byte max, byte min) {
        levelRangeMax = max;
        levelRangeMin = min;
        return 0;
    }
    @Override public int sdp_backlight_get_max_level_range(byte[] max, byte[] min) {
        max[0] = maxLevelRangeMax;
        min[0] = maxLevelRangeMin;
        return 0;
    }
    @Override public int sdp_backlight_get_level(byte[] level) { level[0] = this.level; return 0; }
    @Override public int sdp_backlight_set_level(byte level) { this.level = level; return 0; }
    @Override public int sdp_backlight_get_brightness(byte level, byte[] per) { per[0] = brightnessPerLevel.getOrDefault(level, (byte) 0); return 0; }
    @Override public int sdp_backlight_set_brightness(byte level, byte per) { brightnessPerLevel.put(level, per); return 0; }

    @Override public int sdp_hotkey_read(SDP_KEYS_VALUE keys) { keys.readFromParcel(parcel(this.keys)); return 0; }
    @Override public int sdp_hotkey_get_number(int[] counter) { counter[0] = hotkeyNumber; return 0; }
    @Override public int sdp_hotkey_get_brightness(byte[] brightness) { brightness[0] = hotkeyBrightness; return 0; }
    @Override public int sdp_hotkey_set_brightness(byte brightness) { hotkeyBrightness = brightness; return 0; }
    @Override public int sdp_hotkey_set_event_handler() { return 0; }

    @Override public int sdp_speaker_enable() { speaker = true; return 0; }
    @Override public int sdp_speaker_disable() { speaker = false; return 0; }
    @Override public int sdp_speaker_get_status(boolean[] status) { status[0] = speaker; return 0; }
    @Override public int sdp_usb_enable() { usb = true; return 0; }
    @Override public int sdp_usb_disable() { usb = false; return 0; }
    @Override public int sdp_usb_get_status(boolean[] status) { status[0] = usb; return 0; }
    @Override public int sdp_sensor_get_lux(int[] lux) { lux[0] = this.lux; return 0; }
}
