/*
 * Stand-in for the VCIL service of the device-service app (package mrm.service), which this
 * machine lacks; it is not that app. It keeps the device's state in memory: what a set, add or
 * write call stores, the matching get or read call returns, and the values the hardware would
 * measure are public fields a test may change. A written message comes back on its own bus
 * (loopback). It answers through the binder's transaction path, as the real service in its own
 * process does.
 */
package mrm.service;

import static mrm.service.IVCPService.copy;
import static mrm.service.IVCPService.parcel;
import static mrm.service.IVCPService.remote;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mrm.client.IVCILServiceClientCallback;
import mrm.define.VCIL.VCIL_CAN_ERROR_STATUS;
import mrm.define.VCIL.VCIL_CAN_MASK;
import mrm.define.VCIL.VCIL_CAN_MESSAGE;
import mrm.define.VCIL.VCIL_J1587_MESSAGE;
import mrm.define.VCIL.VCIL_J1708_MESSAGE;
import mrm.define.VCIL.VCIL_J1939_CONFIG;
import mrm.define.VCIL.VCIL_J1939_MESSAGE;
import mrm.define.VCIL.VCIL_OBD2_MESSAGE;

public class VCILService extends IVCILService.Stub {
    // What a read returns when no message is queued.
    public static final int NO_MESSAGE = 1;

    // Readings of the hardware: the error counters of CAN ports 0 and 1.
    public boolean initialized = true;
    public VCIL_CAN_ERROR_STATUS[] canErrorStatus = {new VCIL_CAN_ERROR_STATUS(), new VCIL_CAN_ERROR_STATUS()};

    // Settings, kept as set.
    int canPort0Mode, canPort1Mode, j1708Port0Mode;
    final Map<Byte, int[]> canSpeeds = new HashMap<>(); // port: {speed, mode}, mode 1 is listen mode
    final Map<Integer, VCIL_CAN_MASK> canMasks = new HashMap<>(); // port << 8 | bank
    final Map<Byte, VCIL_J1939_CONFIG> j1939Configs = new HashMap<>();
    final Map<String, List<Integer>> masks = new HashMap<>(); // mask list per bus and port

    // Receive queue of each bus.
    final ArrayDeque<VCIL_CAN_MESSAGE> can = new ArrayDeque<>();
    final ArrayDeque<VCIL_J1939_MESSAGE> j1939 = new ArrayDeque<>();
    final ArrayDeque<VCIL_OBD2_MESSAGE> obd2 = new ArrayDeque<>();
    final ArrayDeque<VCIL_J1708_MESSAGE> j1708 = new ArrayDeque<>();
    final ArrayDeque<VCIL_J1587_MESSAGE> j1587 = new ArrayDeque<>();

    // Callbacks per event id, and whether their cookie enables them.
    public final Map<Integer, IVCILServiceClientCallback> callbacks = new HashMap<>();
    final Map<Integer, Boolean> callbackEnabled = new HashMap<>();

    /** A message was received on the bus of eventID: the client hears of it while its callback is enabled. */
    int received(int eventID) throws RemoteException {
        if (callbacks.containsKey(eventID) && callbackEnabled.get(eventID)) callbacks.get(eventID).onReceivedMsg(eventID);
        return 0;
    }

    static <T> int readMulti(ArrayDeque<T> queue, List<T> messages, int desiredReadNum, int[] resultReadNum) {
        for (resultReadNum[0] = 0; resultReadNum[0] < desiredReadNum && !queue.isEmpty(); resultReadNum[0]++) {
            messages.add(queue.poll());
        }
        return 0;
    }

    List<Integer> masks(String bus) {
        return masks.computeIfAbsent(bus, key -> new ArrayList<>());
    }

    static void toArray(List<Integer> list, int[] array) {
        for (int i = 0; i < list.size(); i++) array[i] = list.get(i);
    }

    /**
     * Android's Binder returns the interface attached by the generated Stub whenever the
     * descriptor matches, so Stub.asInterface would hand callers this object directly; returning
     * null for every descriptor makes asInterface always build a Proxy, so each call is marshalled
     * through transact and onTransact.
     */
    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null; // so that clients reach the service through its Proxy
    }

    @Override public int vcil_registerCallback(int eventID, IVCILServiceClientCallback cb, Bundle cookie) {
        callbacks.put(eventID, IVCILServiceClientCallback.Stub.asInterface(remote(cb.asBinder())));
        return vcil_updateCallback(eventID, cb, cookie);
    }
    @Override public int vcil_unregisterCallback(int eventID, IVCILServiceClientCallback cb) { callbacks.remove(eventID); return 0; }
    @Override public int vcil_updateCallback(int eventID, IVCILServiceClientCallback cb, Bundle cookie) {
        callbackEnabled.put(eventID, cookie.getBoolean("VCIL_EnableCallback_onReceivedMsg"));
        return 0;
    }
    @Override public int vcil_toggle_debug_log(boolean status) { return 0; }
    @Override public boolean vcil_is_service_initialized() { return initialized; }
    @Override public int vcil_get_version(byte[] version) { return copy("VCIL 4.0", version); }
    @Override public int vcil_set_mode(int can_port0, int can_port1, int j1708_port0) {
        canPort0Mode = can_port0;
        canPort1Mode = can_port1;
        j1708Port0Mode = j1708_port0;
        return 0;
    }
    @Override public int vcil_get_mode(int[] can_port0, int[] can_port1, int[] j1708_port0) {
        can_port0[0] = canPort0Mode;
        can_port1[0] = canPort1Mode;
        j1708_port0[0] = j1708Port0Mode;
        return 0;
    }
    @Override public int vcil_firmware_get_version(byte[] version) { return copy("FW 3.0", version); }
    @Override public int vcil_firmware_reset() {
        canMasks.clear();
        masks.clear();
        return 0;
    }

    @Override public int vcil_can_read(VCIL_CAN_MESSAGE message) {
        if (can.isEmpty()) return NO_MESSAGE;
        message.readFromParcel(parcel(can.poll()));
        return 0;
    }
    @Override public int vcil_can_read_multi(List<VCIL_CAN_MESSAGE> messages, int desiredReadNum, int[] resultReadNum) {
        return readMulti(can, messages, desiredReadNum, resultReadNum);
    }
    @Override public int vcil_can_write(VCIL_CAN_MESSAGE message) throws RemoteException { can.add(message); return received(0); }
    @Override public int vcil_can_set_speed(byte port, int speed) { canSpeeds.put(port, new int[] {speed, 0}); return 0; }
    @Override public int vcil_can_set_speed_listen_mode(byte port, int speed) { canSpeeds.put(port, new int[] {speed, 1}); return 0; }
    @Override public int vcil_can_get_speed(byte port, int[] speed, int[] mode) {
        int[] speedAndMode = canSpeeds.getOrDefault(port, new int[2]);
        speed[0] = speedAndMode[0];
        mode[0] = speedAndMode[1];
        return 0;
    }
    @Override public int vcil_can_get_bus_error_status(byte port, VCIL_CAN_ERROR_STATUS status) {
        status.readFromParcel(parcel(canErrorStatus[port]));
        return 0;
    }
    @Override public int vcil_can_set_mask(byte port, VCIL_CAN_MASK mask) { canMasks.put(port << 8 | mask.bank, mask); return 0; }
    @Override public int vcil_can_get_mask(byte port, VCIL_CAN_MASK mask) {
        mask.readFromParcel(parcel(canMasks.getOrDefault(port << 8 | mask.bank, mask)));
        return 0;
    }
    @Override public int vcil_can_remove_mask(byte port, byte bank) { canMasks.remove(port << 8 | bank); return 0; }
    @Override public int vcil_can_reset_mask(byte port) { canMasks.keySet().removeIf(key -> key >> 8 == port); return 0; }
    @Override public int vcil_can_set_event_handler() { return 0; }

    @Override public int vcil_j1939_read(VCIL_J1939_MESSAGE message) {
        if (j1939.isEmpty()) return NO_MESSAGE;
        message.readFromParcel(parcel(j1939.poll()));
        return 0;
    }
    @Override public int vcil_j1939_read_multi(List<VCIL_J1939_MESSAGE> messages, int desiredReadNum, int[] resultReadNum) {
        return readMulti(j1939, messages, desiredReadNum, resultReadNum);
    }
    @Override public int vcil_j1939_write(VCIL_J1939_MESSAGE message) throws RemoteException { j1939.add(message); return received(1); }
    @Override public int vcil_j1939_add_mask(byte port, int pgn) { masks("j1939 " + port).add(pgn); return 0; }
    @Override public int vcil_j1939_get_mask_number(byte port, int[] total) { total[0] = masks("j1939 " + port).size(); return 0; }
    @Override public int vcil_j1939_get_all_mask(byte port, int[] pgn) { toArray(masks("j1939 " + port), pgn); return 0; }
    @Override public int vcil_j1939_remove_mask(byte port, int pgn) { masks("j1939 " + port).remove((Integer) pgn); return 0; }
    @Override public int vcil_j1939_remove_all_mask(byte port) { masks("j1939 " + port).clear(); return 0; }
    @Override public int vcil_j1939_set_config(byte port, VCIL_J1939_CONFIG config) { j1939Configs.put(port, config); return 0; }
    @Override public int vcil_j1939_get_config(byte port, VCIL_J1939_CONFIG config) {
        config.readFromParcel(parcel(j1939Configs.getOrDefault(port, config)));
        return 0;
    }
    @Override public int vcil_j1939_set_event_handler() { return 0; }

    @Override public int vcil_obd2_read(VCIL_OBD2_MESSAGE message) {
        if (obd2.isEmpty()) return NO_MESSAGE;
        message.readFromParcel(parcel(obd2.poll()));
        return 0;
    }
    @Override public int vcil_obd2_read_multi(List<VCIL_OBD2_MESSAGE> messages, int desiredReadNum, int[] resultReadNum) {
        return readMulti(obd2, messages, desiredReadNum, resultReadNum);
    }
    @Override public int vcil_obd2_write(VCIL_OBD2_MESSAGE message) throws RemoteException { obd2.add(message); return received(2); }
    @Override public int vcil_obd2_add_mask(byte port, int pid) { masks("obd2 " + port).add(pid); return 0; }
    @Override public int vcil_obd2_get_mask_number(byte port, int[] total) { total[0] = masks("obd2 " + port).size(); return 0; }
    @Override public int vcil_obd2_get_all_mask(byte port, int[] pid) { toArray(masks("obd2 " + port), pid); return 0; }
    @Override public int vcil_obd2_remove_mask(byte port, int pid) { masks("obd2 " + port).remove((Integer) pid); return 0; }
    @Override public int vcil_obd2_remove_all_mask(byte port) { masks("obd2 " + port).clear(); return 0; }
    @Override public int vcil_obd2_set_event_handler() { return 0; }

    @Override public int vcil_j1708_read(VCIL_J1708_MESSAGE message) {
        if (j1708.isEmpty()) return NO_MESSAGE;
        message.readFromParcel(parcel(j1708.poll()));
        return 0;
    }
    @Override public int vcil_j1708_read_multi(List<VCIL_J1708_MESSAGE> messages, int desiredReadNum, int[] resultReadNum) {
        return readMulti(j1708, messages, desiredReadNum, resultReadNum);
    }
    @Override public int vcil_j1708_write(VCIL_J1708_MESSAGE message) throws RemoteException { j1708.add(message); return received(3); }
    @Override public int vcil_j1708_add_mask(byte mid) { masks("j1708").add((int) mid); return 0; }
    @Override public int vcil_j1708_get_mask_number(int[] total) { total[0] = masks("j1708").size(); return 0; }
    @Override public int vcil_j1708_get_all_mask(byte[] mid) {
        for (int i = 0; i < masks("j1708").size(); i++) mid[i] = (byte) (int) masks("j1708").get(i);
        return 0;
    }
    @Override public int vcil_j1708_remove_mask(byte mid) { masks("j1708").remove((Integer) (int) mid); return 0; }
    @Override public int vcil_j1708_remove_all_mask() { masks("j1708").clear(); return 0; }
    @Override public int vcil_j1708_set_event_handler() { return 0; }

    @Override public int vcil_j1587_read(VCIL_J1587_MESSAGE message) {
        if (j1587.isEmpty()) return NO_MESSAGE;
        message.readFromParcel(parcel(j1587.poll()));
        return 0;
    }
    @Override public int vcil_j1587_read_multi(List<VCIL_J1587_MESSAGE> messages, int desiredReadNum, int[] resultReadNum) {
        return readMulti(j1587, messages, desiredReadNum, resultReadNum);
    }
    @Override public int vcil_j1587_write(VCIL_J1587_MESSAGE message) throws RemoteException { j1587.add(message); return received(4); }
    @Override public int vcil_j1587_add_mask(int pid) { masks("j1587").add(pid); return 0; }
    @Override public int vcil_j1587_get_mask_number(int[] total) { total[0] = masks("j1587").size(); return 0; }
    @Override public int vcil_j1587_get_all_mask(int[] pid) { toArray(masks("j1587"), pid); return 0; }
    @Override public int vcil_j1587_remove_mask(int pid) { masks("j1587").remove((Integer) pid); return 0; }
    @Override public int vcil_j1587_remove_all_mask() { masks("j1587").clear(); return 0; }
    @Override public int vcil_j1587_set_event_handler() { return 0; }
}
