package mrm.define.IVCP;

parcelable IVCP_ALARM_WAKEUP_TIME;
