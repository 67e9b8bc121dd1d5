/*
 * Declares SDP_KEYS_VALUE, the Parcelable that carries the hot-key state as one int bitmask, sent
 * and received as a single int.
 */
package mrm.define;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Data types of the SDP service.
 */
public class SDP {

    /**
     * States of the hot keys: bit n is set while hot key n is pressed.
     */
    public static class SDP_KEYS_VALUE implements Parcelable {
        public int keys;

        public SDP_KEYS_VALUE() {
        }

        /**
         * Copies the bitmask in place. For example, keys 0b101 means hot keys 0 and 2 are pressed.
         * other must not be null.
         */
        public void copyFrom(SDP_KEYS_VALUE other) {
            keys = other.keys;
        }

        public static final Creator<SDP_KEYS_VALUE> CREATOR = new Creator<SDP_KEYS_VALUE>() {
            @Override
            public SDP_KEYS_VALUE createFromParcel(Parcel in) {
                SDP_KEYS_VALUE keysValue = new SDP_KEYS_VALUE();
                keysValue.readFromParcel(in);
                return keysValue;
            }

            @Override
            public SDP_KEYS_VALUE[] newArray(int size) {
                return new SDP_KEYS_VALUE[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(keys);
        }

        public void readFromParcel(Parcel in) {
            keys = in.readInt();
        }
    }
}
