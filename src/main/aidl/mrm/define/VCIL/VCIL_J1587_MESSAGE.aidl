package mrm.define.VCIL;

parcelable VCIL_J1587_MESSAGE;
