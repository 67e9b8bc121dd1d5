package mrm.define.SDP;

parcelable SDP_KEYS_VALUE;
