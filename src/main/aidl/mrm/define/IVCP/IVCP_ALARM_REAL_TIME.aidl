package mrm.define.IVCP;

parcelable IVCP_ALARM_REAL_TIME;
