package mrm.define.IVCP;

parcelable IVCP_GSENSOR_VALUE;
