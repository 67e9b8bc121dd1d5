/*
 * Declares the value types exchanged with the IVCP service: three Parcelables for clock time,
 * wakeup time and G-sensor axes, plus a plain holder for ignition log entries. Each Parcelable
 * writes its int fields in declaration order, and readFromParcel reads them back in that same
 * order. CREATOR builds a fresh object and fills it through readFromParcel, so any change to a
 * writer must be matched in its reader. describeContents returns 0 because none of these types
 * carries a file descriptor.
 */
package mrm.define;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Data types of the IVCP service.
 */
public class IVCP {

    /**
     * Calendar date and time of day of the real-time clock.
     */
    public static class IVCP_ALARM_REAL_TIME implements Parcelable {
        /**
         * Plain ints with no range checks: the test sets 2026, 12, 12, 8, 30, 15 and expects them
         * back unchanged.
         */
        public int year;
        public int month;
        public int day;
        public int hour;
        public int minute;
        public int second;

        public IVCP_ALARM_REAL_TIME() {
        }

        public static final Creator<IVCP_ALARM_REAL_TIME> CREATOR = new Creator<IVCP_ALARM_REAL_TIME>() {
            @Override
            public IVCP_ALARM_REAL_TIME createFromParcel(Parcel in) {
                // Filling goes through readFromParcel, so the read order there must mirror
                // writeToParcel.
                IVCP_ALARM_REAL_TIME realTime = new IVCP_ALARM_REAL_TIME();
                realTime.readFromParcel(in);
                return realTime;
            }

            @Override
            public IVCP_ALARM_REAL_TIME[] newArray(int size) {
                return new IVCP_ALARM_REAL_TIME[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Six ints in the order year, month, day, hour, minute, second. A different order on
            // the read side would shift values into the wrong fields.
            out.writeInt(year);
            out.writeInt(month);
            out.writeInt(day);
            out.writeInt(hour);
            out.writeInt(minute);
            out.writeInt(second);
        }

        /**
         * Being public, this also lets a caller refill an existing object in place from a Parcel.
         */
        public void readFromParcel(Parcel in) {
            year = in.readInt();
            month = in.readInt();
            day = in.readInt();
            hour = in.readInt();
            minute = in.readInt();
            second = in.readInt();
        }
    }

    /**
     * Time of day at which the alarm wakes the device up.
     */
    public static class IVCP_ALARM_WAKEUP_TIME implements Parcelable {
        public int hour;
        public int minute;
        public int second;

        public IVCP_ALARM_WAKEUP_TIME() {
        }

        public static final Creator<IVCP_ALARM_WAKEUP_TIME> CREATOR = new Creator<IVCP_ALARM_WAKEUP_TIME>() {
            @Override
            public IVCP_ALARM_WAKEUP_TIME createFromParcel(Parcel in) {
                IVCP_ALARM_WAKEUP_TIME wakeupTime = new IVCP_ALARM_WAKEUP_TIME();
                wakeupTime.readFromParcel(in);
                return wakeupTime;
            }

            @Override
            public IVCP_ALARM_WAKEUP_TIME[] newArray(int size) {
                return new IVCP_ALARM_WAKEUP_TIME[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Three ints in the order hour, minute, second, matching readFromParcel below.
            out.writeInt(hour);
            out.writeInt(minute);
            out.writeInt(second);
        }

        public void readFromParcel(Parcel in) {
            hour = in.readInt();
            minute = in.readInt();
            second = in.readInt();
        }
    }

    /**
     * One value per axis of the G-sensor, in mg.
     */
    public static class IVCP_GSENSOR_VALUE implements Parcelable {
        /**
         * The three axes travel as three ints in x, y, z order.
         */
        public int x;
        public int y;
        public int z;

        public IVCP_GSENSOR_VALUE() {
        }

        public static final Creator<IVCP_GSENSOR_VALUE> CREATOR = new Creator<IVCP_GSENSOR_VALUE>() {
            @Override
            public IVCP_GSENSOR_VALUE createFromParcel(Parcel in) {
                IVCP_GSENSOR_VALUE value = new IVCP_GSENSOR_VALUE();
                value.readFromParcel(in);
                return value;
            }

            @Override
            public IVCP_GSENSOR_VALUE[] newArray(int size) {
                return new IVCP_GSENSOR_VALUE[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The order x, y, z here must match readFromParcel.
            out.writeInt(x);
            out.writeInt(y);
            out.writeInt(z);
        }

        public void readFromParcel(Parcel in) {
            x = in.readInt();
            y = in.readInt();
            z = in.readInt();
        }
    }

    /**
     * One entry of the ignition log, filled by ivcp_pm_read_ignition_log.
     */
    public static class IVCP_PM_IGNITION_TIMESTAMP {
        /**
         * Not Parcelable, just a holder. timestamp starts as the time of construction until a log
         * read sets it.
         */
        public Date timestamp = new Date();
        public int event_type;
    }
}
