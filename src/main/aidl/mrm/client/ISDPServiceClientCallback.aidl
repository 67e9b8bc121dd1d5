package mrm.client;

import mrm.define.SDP.SDP_KEYS_VALUE;

interface ISDPServiceClientCallback {
    int onHotkeyStatusChanged(in SDP_KEYS_VALUE keys);
}
