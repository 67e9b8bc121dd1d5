package mrm.define.VCIL;

parcelable VCIL_CAN_ERROR_STATUS;
