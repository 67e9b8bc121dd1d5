package mrm.define.VCIL;

parcelable VCIL_J1708_MESSAGE;
