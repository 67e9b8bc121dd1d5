package mrm.service;

import android.os.Bundle;
import mrm.define.SDP.SDP_KEYS_VALUE;
import mrm.client.ISDPServiceClientCallback;

interface ISDPService {
    int sdp_registerCallback(int eventID, ISDPServiceClientCallback cb, in Bundle defaultCallbackCookie);
    int sdp_unregisterCallback(int eventID, ISDPServiceClientCallback cb);
    int sdp_updateCallback(int eventID, ISDPServiceClientCallback cb, in Bundle updatedCallbackCookie);
    int sdp_toggle_debug_log(boolean isDebugEnabled);
    boolean sdp_is_service_initialized();
    int sdp_get_version(out byte[] version);
    int sdp_get_platform_name(out byte[] name);
    int sdp_firmware_get_version(out byte[] version);
    int sdp_firmware_load_default();
    int sdp_firmware_save_default();
    int sdp_firmware_reset();
    int sdp_backlight_get_level_range(out byte[] max, out byte[] min);
    int sdp_backlight_set_level_range(byte max, byte min);
    int sdp_backlight_get_max_level_range(out byte[] max, out byte[] min);
    int sdp_backlight_get_level(out byte[] level);
    int sdp_backlight_set_level(byte level);
    int sdp_backlight_get_brightness(byte level, out byte[] per);
    int sdp_backlight_set_brightness(byte level, byte per);
    int sdp_hotkey_read(out SDP_KEYS_VALUE keys);
    int sdp_hotkey_get_number(out int[] counter);
    int sdp_hotkey_get_brightness(out byte[] brightness);
    int sdp_hotkey_set_brightness(byte brightness);
    int sdp_hotkey_set_event_handler();
    int sdp_speaker_enable();
    int sdp_speaker_disable();
    int sdp_speaker_get_status(out boolean[] status);
    int sdp_usb_enable();
    int sdp_usb_disable();
    int sdp_usb_get_status(out boolean[] status);
    int sdp_sensor_get_lux(out int[] lux);
}
