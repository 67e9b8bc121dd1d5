/*
 * Declares the Parcelable types of the VCIL service: five bus message types, a CAN acceptance
 * mask, CAN error counters and a J1939 node config. Each message type pairs header fields with a
 * data array whose default size comes from MRM_CONSTANTS, and length tells how many of its bytes
 * count. writeToParcel writes the header fields and then the whole array with writeByteArray.
 * readFromParcel reads them in the same order and replaces data with createByteArray, so the
 * received array has the sender's array length rather than the constant's. CREATOR builds each
 * object through readFromParcel.
 */
package mrm.define;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Data types of the VCIL service.
 */
public class VCIL {

    /**
     * A CAN frame: port, identifier and up to VCIL_MAX_CAN_DATA_SIZE data bytes.
     */
    public static class VCIL_CAN_MESSAGE implements Parcelable {
        /**
         * port travels as a single byte, id and length as ints.
         */
        public byte port;
        public int id;
        public int length;
        /**
         * Eight bytes by default. length, not data.length, gives the bytes in use: length 2 with
         * data {0xAB, 0x01, 0, 0, 0, 0, 0, 0}. Nothing in this class checks length against the
         * array size.
         */
        public byte[] data = new byte[MRM_CONSTANTS.VCIL_MAX_CAN_DATA_SIZE];

        public VCIL_CAN_MESSAGE() {
        }

        public static final Creator<VCIL_CAN_MESSAGE> CREATOR = new Creator<VCIL_CAN_MESSAGE>() {
            @Override
            public VCIL_CAN_MESSAGE createFromParcel(Parcel in) {
                // The new object's default array is replaced by the one readFromParcel creates.
                VCIL_CAN_MESSAGE value = new VCIL_CAN_MESSAGE();
                value.readFromParcel(in);
                return value;
            }

            @Override
            public VCIL_CAN_MESSAGE[] newArray(int size) {
                return new VCIL_CAN_MESSAGE[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The order port, id, length, data must stay in step with readFromParcel.
            out.writeByte(port);
            out.writeInt(id);
            out.writeInt(length);
            // writeByteArray writes the array's length before its bytes, so all eight bytes travel
            // whatever length says.
            out.writeByteArray(data);
        }

        public void readFromParcel(Parcel in) {
            port = in.readByte();
            id = in.readInt();
            length = in.readInt();
            // createByteArray allocates a new array of the written length, replacing the default
            // one. An array written as null comes back as null.
            data = in.createByteArray();
        }
    }

    /**
     * A J1939 message: port, parameter group number and up to VCIL_MAX_J1939_DATA_SIZE data bytes.
     */
    public static class VCIL_J1939_MESSAGE implements Parcelable {
        /**
         * The layout matches VCIL_CAN_MESSAGE except that pgn takes the place of the identifier.
         */
        public byte port;
        public int pgn;
        public int length;
        /**
         * Eight bytes by default, from VCIL_MAX_J1939_DATA_SIZE. length says how many are in use.
         */
        public byte[] data = new byte[MRM_CONSTANTS.VCIL_MAX_J1939_DATA_SIZE];

        public VCIL_J1939_MESSAGE() {
        }

        public static final Creator<VCIL_J1939_MESSAGE> CREATOR = new Creator<VCIL_J1939_MESSAGE>() {
            @Override
            public VCIL_J1939_MESSAGE createFromParcel(Parcel in) {
                VCIL_J1939_MESSAGE value = new VCIL_J1939_MESSAGE();
                value.readFromParcel(in);
                return value;
            }

            @Override
            public VCIL_J1939_MESSAGE[] newArray(int size) {
                return new VCIL_J1939_MESSAGE[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The order port, pgn, length, data must match readFromParcel.
            out.writeByte(port);
            out.writeInt(pgn);
            out.writeInt(length);
            out.writeByteArray(data);
        }

        public void readFromParcel(Parcel in) {
            port = in.readByte();
            pgn = in.readInt();
            length = in.readInt();
            // As in the CAN message, the received array has the length the sender wrote, not
            // necessarily eight.
            data = in.createByteArray();
        }
    }

    /**
     * An OBD2 message: port, parameter id and up to VCIL_MAX_OBD2_DATA_SIZE data bytes.
     */
    public static class VCIL_OBD2_MESSAGE implements Parcelable {
        /**
         * port is a byte, pid and length are ints.
         */
        public byte port;
        public int pid;
        public int length;
        /**
         * Eight bytes by default, from VCIL_MAX_OBD2_DATA_SIZE.
         */
        public byte[] data = new byte[MRM_CONSTANTS.VCIL_MAX_OBD2_DATA_SIZE];

        public VCIL_OBD2_MESSAGE() {
        }

        public static final Creator<VCIL_OBD2_MESSAGE> CREATOR = new Creator<VCIL_OBD2_MESSAGE>() {
            @Override
            public VCIL_OBD2_MESSAGE createFromParcel(Parcel in) {
                VCIL_OBD2_MESSAGE value = new VCIL_OBD2_MESSAGE();
                value.readFromParcel(in);
                return value;
            }

            @Override
            public VCIL_OBD2_MESSAGE[] newArray(int size) {
                return new VCIL_OBD2_MESSAGE[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The order port, pid, length, data must match readFromParcel.
            out.writeByte(port);
            out.writeInt(pid);
            out.writeInt(length);
            out.writeByteArray(data);
        }

        public void readFromParcel(Parcel in) {
            port = in.readByte();
            pid = in.readInt();
            length = in.readInt();
            // The created array replaces the default one and keeps the sender's array length.
            data = in.createByteArray();
        }
    }

    /**
     * A J1708 message: message id and up to VCIL_MAX_J1708_DATA_SIZE data bytes.
     */
    public static class VCIL_J1708_MESSAGE implements Parcelable {
        /**
         * There is no port field. mid goes as a single byte, then length and data.
         */
        public byte mid;
        public int length;
        /**
         * 21 bytes by default, from VCIL_MAX_J1708_DATA_SIZE. length says how many are in use.
         */
        public byte[] data = new byte[MRM_CONSTANTS.VCIL_MAX_J1708_DATA_SIZE];

        public VCIL_J1708_MESSAGE() {
        }

        public static final Creator<VCIL_J1708_MESSAGE> CREATOR = new Creator<VCIL_J1708_MESSAGE>() {
            @Override
            public VCIL_J1708_MESSAGE createFromParcel(Parcel in) {
                VCIL_J1708_MESSAGE value = new VCIL_J1708_MESSAGE();
                value.readFromParcel(in);
                return value;
            }

            @Override
            public VCIL_J1708_MESSAGE[] newArray(int size) {
                return new VCIL_J1708_MESSAGE[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The order mid, length, data must match readFromParcel.
            out.writeByte(mid);
            out.writeInt(length);
            out.writeByteArray(data);
        }

        public void readFromParcel(Parcel in) {
            mid = in.readByte();
            length = in.readInt();
            data = in.createByteArray();
        }
    }

    /**
     * A J1587 message: parameter id and up to VCIL_MAX_J1587_DATA_SIZE data bytes.
     */
    public static class VCIL_J1587_MESSAGE implements Parcelable {
        /**
         * pid is an int here and there is no port. The data array defaults to 21 bytes from
         * VCIL_MAX_J1587_DATA_SIZE.
         */
        public int pid;
        public int length;
        public byte[] data = new byte[MRM_CONSTANTS.VCIL_MAX_J1587_DATA_SIZE];

        public VCIL_J1587_MESSAGE() {
        }

        public static final Creator<VCIL_J1587_MESSAGE> CREATOR = new Creator<VCIL_J1587_MESSAGE>() {
            @Override
            public VCIL_J1587_MESSAGE createFromParcel(Parcel in) {
                VCIL_J1587_MESSAGE value = new VCIL_J1587_MESSAGE();
                value.readFromParcel(in);
                return value;
            }

            @Override
            public VCIL_J1587_MESSAGE[] newArray(int size) {
                return new VCIL_J1587_MESSAGE[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The order pid, length, data must match readFromParcel.
            out.writeInt(pid);
            out.writeInt(length);
            out.writeByteArray(data);
        }

        public void readFromParcel(Parcel in) {
            pid = in.readInt();
            length = in.readInt();
            data = in.createByteArray();
        }
    }

    /**
     * A CAN acceptance mask of one bank: the identifier and the bits of it that must match.
     */
    public static class VCIL_CAN_MASK implements Parcelable {
        /**
         * bank travels as a byte, id and mask as ints.
         */
        public byte bank;
        public int id;
        public int mask;

        public VCIL_CAN_MASK() {
        }

        public static final Creator<VCIL_CAN_MASK> CREATOR = new Creator<VCIL_CAN_MASK>() {
            @Override
            public VCIL_CAN_MASK createFromParcel(Parcel in) {
                VCIL_CAN_MASK value = new VCIL_CAN_MASK();
                value.readFromParcel(in);
                return value;
            }

            @Override
            public VCIL_CAN_MASK[] newArray(int size) {
                return new VCIL_CAN_MASK[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The order bank, id, mask must match readFromParcel.
            out.writeByte(bank);
            out.writeInt(id);
            out.writeInt(mask);
        }

        public void readFromParcel(Parcel in) {
            bank = in.readByte();
            id = in.readInt();
            mask = in.readInt();
        }
    }

    /**
     * The error counters of a CAN port.
     */
    public static class VCIL_CAN_ERROR_STATUS implements Parcelable {
        /**
         * Two int counters, sent in the order transmit then receive.
         */
        public int tx_error_counter;
        public int rx_error_counter;

        public VCIL_CAN_ERROR_STATUS() {
        }

        public static final Creator<VCIL_CAN_ERROR_STATUS> CREATOR = new Creator<VCIL_CAN_ERROR_STATUS>() {
            @Override
            public VCIL_CAN_ERROR_STATUS createFromParcel(Parcel in) {
                VCIL_CAN_ERROR_STATUS value = new VCIL_CAN_ERROR_STATUS();
                value.readFromParcel(in);
                return value;
            }

            @Override
            public VCIL_CAN_ERROR_STATUS[] newArray(int size) {
                return new VCIL_CAN_ERROR_STATUS[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The same transmit-then-receive order is read back in readFromParcel.
            out.writeInt(tx_error_counter);
            out.writeInt(rx_error_counter);
        }

        public void readFromParcel(Parcel in) {
            tx_error_counter = in.readInt();
            rx_error_counter = in.readInt();
        }
    }

    /**
     * The J1939 settings of this node on a port.
     */
    public static class VCIL_J1939_CONFIG implements Parcelable {
        /**
         * The only setting carried is the source address, sent as one int.
         */
        public int source_address;

        public VCIL_J1939_CONFIG() {
        }

        public static final Creator<VCIL_J1939_CONFIG> CREATOR = new Creator<VCIL_J1939_CONFIG>() {
            @Override
            public VCIL_J1939_CONFIG createFromParcel(Parcel in) {
                VCIL_J1939_CONFIG value = new VCIL_J1939_CONFIG();
                value.readFromParcel(in);
                return value;
            }

            @Override
            public VCIL_J1939_CONFIG[] newArray(int size) {
                return new VCIL_J1939_CONFIG[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // A single int, so the reader reads exactly one int back.
            out.writeInt(source_address);
        }

        public void readFromParcel(Parcel in) {
            source_address = in.readInt();
        }
    }
}
