package mrm.define;

/**
 * Constants shared by the clients and the data classes.
 */
public class MRM_CONSTANTS {
    // Size of the data array of each bus message: a plain frame of the protocol.
    public static final int VCIL_MAX_CAN_DATA_SIZE   = 8;
    public static final int VCIL_MAX_J1939_DATA_SIZE = 8;
    public static final int VCIL_MAX_OBD2_DATA_SIZE  = 8;
    /**
     * J1708 and J1587 messages carry up to 21 bytes, compared with 8 for the three CAN-based
     * buses.
     */
    public static final int VCIL_MAX_J1708_DATA_SIZE = 21;
    public static final int VCIL_MAX_J1587_DATA_SIZE = 21;
}
