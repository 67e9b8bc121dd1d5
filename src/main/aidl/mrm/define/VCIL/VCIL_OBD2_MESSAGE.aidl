package mrm.define.VCIL;

parcelable VCIL_OBD2_MESSAGE;
