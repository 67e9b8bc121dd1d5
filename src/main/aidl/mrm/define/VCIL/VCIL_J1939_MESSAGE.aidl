package mrm.define.VCIL;

parcelable VCIL_J1939_MESSAGE;
