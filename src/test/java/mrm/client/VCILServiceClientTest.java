/*
 * Robolectric tests drive VCILServiceClient against an in-process VCILService, covering binding,
 * port mode and firmware calls, and write, read, multi-read, mask and event handling for the CAN,
 * J1939, OBD2, J1708 and J1587 buses. Each test binds through the bind helper, then either calls
 * client methods and reads results from output arrays or objects, or changes the service object's
 * fields directly. A write puts a message in the service's queue for that bus, and if that bus has
 * an event handler, a message whose what identifies the bus is posted to the main-looper Handler,
 * which idle() drains. Error-path tests pin the results for missing connections, null or wrongly
 * sized data, failing transactions, a second bind, unknown event ids and nonzero
 * handler-registration results.
 */
package mrm.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mrm.define.VCIL.VCIL_CAN_ERROR_STATUS;
import mrm.define.VCIL.VCIL_CAN_MASK;
import mrm.define.VCIL.VCIL_CAN_MESSAGE;
import mrm.define.VCIL.VCIL_J1587_MESSAGE;
import mrm.define.VCIL.VCIL_J1708_MESSAGE;
import mrm.define.VCIL.VCIL_J1939_CONFIG;
import mrm.define.VCIL.VCIL_J1939_MESSAGE;
import mrm.define.VCIL.VCIL_OBD2_MESSAGE;
import mrm.service.VCILService;

@RunWith(RobolectricTestRunner.class)
public class VCILServiceClientTest {
    final Application app = RuntimeEnvironment.getApplication();
    final VCILServiceClient client = new VCILServiceClient(app);
    final Connection conn = new Connection();
    /**
     * A shared one-element output array that holds counts, mode values and mask numbers, reused
     * across calls in a test.
     */
    final int[] num = new int[1];
    final List<Integer> events = new ArrayList<>();
    /**
     * Only msg.what is recorded, so unlike the SDP test no message copy is needed; the value
     * identifies the bus: 0 CAN, 1 J1939, 2 OBD2, 3 J1708, 4 J1587, as the tests assert.
     */
    final Handler handler = new Handler(Looper.getMainLooper(), msg -> events.add(msg.what));

    static class Connection extends VCILServiceConnection {
        int connected;

        @Override
        public void on_service_connected() {
            connected++;
        }

        @Override
        public void on_service_disconnected() {
        }
    }

    /**
     * Hands the service object to Host.serve under the bind action and class name, checks that
     * vcil_bind_service returns 0 and waits through Host.idle until on_service_connected has run,
     * then returns the object so tests can reach its fields.
     */
    VCILService bind(VCILService service) {
        Host.serve("mrm.service.action.BindVCILService", "mrm.service.VCILService", service);
        assertEquals(0, client.vcil_bind_service(conn));
        Host.idle(() -> conn.connected > 0);
        return service;
    }

    /**
     * Builds a CAN message whose length equals the number of payload bytes, copied into the
     * message's own data array; the payload must not be longer than that array, or arraycopy
     * throws. For example, canMessage(0x123, 1, 2, 3) gives length 3 and data {1, 2, 3, 0, 0, 0,
     * 0, 0}.
     */
    static VCIL_CAN_MESSAGE canMessage(int id, byte... data) {
        VCIL_CAN_MESSAGE message = new VCIL_CAN_MESSAGE();
        message.id = id;
        message.length = data.length;
        System.arraycopy(data, 0, message.data, 0, data.length);
        return message;
    }

    /**
     * Delivers every message already posted to the paused main looper so the Handler has run
     * before events is checked.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Unbinding unregisters the five bus callbacks
    @Test
    public void bindConnectUnbind() {
        VCILService service = bind(new VCILService());
        assertEquals(1, conn.connected);
        assertTrue(client.vcil_is_service_connected());
        boolean[] status = new boolean[1];
        assertEquals(0, client.vcil_is_service_initialized(status));
        assertTrue(status[0]);
        assertEquals(0, client.vcil_toggle_debug_log(true));
        client.vcil_can_set_event_handler(handler);
        client.vcil_j1939_set_event_handler(handler);
        client.vcil_obd2_set_event_handler(handler);
        client.vcil_j1708_set_event_handler(handler);
        client.vcil_j1587_set_event_handler(handler);
        // Each bus handler registers one callback with the service, five in all, and unbinding
        // must remove every one of them.
        assertEquals(5, service.callbacks.size());
        assertEquals(0, client.vcil_unbind_service());
        assertTrue(service.callbacks.isEmpty());
        assertFalse(client.vcil_is_service_connected());
    }

    @Test
    public void portsAndFirmware() {
        bind(new VCILService());
        assertEquals(0, client.vcil_set_mode(1, 2, 3));
        int[] port1 = new int[1], j1708 = new int[1];
        assertEquals(0, client.vcil_get_mode(num, port1, j1708));
        // The three mode values come back in the order they were set.
        assertArrayEquals(new int[] {1, 2, 3}, new int[] {num[0], port1[0], j1708[0]});
        byte[] buffer = new byte[16];
        assertEquals(0, client.vcil_get_version(buffer));
        assertEquals("VCIL 4.0", new String(buffer).trim());
        buffer = new byte[16];
        assertEquals(0, client.vcil_firmware_get_version(buffer));
        assertEquals("FW 3.0", new String(buffer).trim());
        client.vcil_j1587_add_mask(84);
        assertEquals(0, client.vcil_firmware_reset());
        // A firmware reset clears the J1587 mask added just before, so its count falls from 1 to
        // 0.
        client.vcil_j1587_get_mask_number(num);
        assertEquals(0, num[0]);
    }

    @Test
    public void can() {
        VCILService service = bind(new VCILService());
        assertEquals(0, client.vcil_can_write(canMessage(0x123, (byte) 1, (byte) 2, (byte) 3)));
        VCIL_CAN_MESSAGE read = new VCIL_CAN_MESSAGE();
        assertEquals(0, client.vcil_can_read(read));
        assertEquals(0x123, read.id);
        assertEquals(3, read.length);
        // Bytes beyond length stay zero in the 8-byte data array that comes back.
        assertArrayEquals(new byte[] {1, 2, 3, 0, 0, 0, 0, 0}, read.data);
        // The queue is empty once its only message has been read, so a second read fails with a
        // nonzero result.
        assertNotEquals(0, client.vcil_can_read(read));
        client.vcil_can_write(canMessage(1));
        client.vcil_can_write(canMessage(2));
        client.vcil_can_write(canMessage(3));
        List<VCIL_CAN_MESSAGE> messages = new ArrayList<>();
        // Reading at most 2 of 3 queued messages returns them in write order, ids 1 then 2, and
        // sets num to 2; the third stays queued.
        assertEquals(0, client.vcil_can_read_multi(messages, 2, num));
        assertEquals(2, num[0]);
        assertEquals(2, messages.get(1).id);

        int[] speed = new int[1], mode = new int[1];
        client.vcil_can_set_speed((byte) 0, 500000);
        client.vcil_can_set_speed_listen_mode((byte) 1, 250000);
        assertEquals(0, client.vcil_can_get_speed((byte) 0, speed, mode));
        // Mode is 0 for a plain speed setting and 1 after vcil_can_set_speed_listen_mode, kept per
        // channel.
        assertArrayEquals(new int[] {500000, 0}, new int[] {speed[0], mode[0]});
        client.vcil_can_get_speed((byte) 1, speed, mode);
        assertArrayEquals(new int[] {250000, 1}, new int[] {speed[0], mode[0]});

        service.canErrorStatus[1].rx_error_counter = 96;
        VCIL_CAN_ERROR_STATUS errors = new VCIL_CAN_ERROR_STATUS();
        assertEquals(0, client.vcil_can_get_bus_error_status((byte) 1, errors));
        assertEquals(96, errors.rx_error_counter);

        VCIL_CAN_MASK mask = new VCIL_CAN_MASK();
        mask.bank = 2;
        mask.id = 0x100;
        mask.mask = 0x700;
        assertEquals(0, client.vcil_can_set_mask((byte) 0, mask));
        VCIL_CAN_MASK readMask = new VCIL_CAN_MASK();
        readMask.bank = 2;
        // The bank on the mask passed in chooses which stored mask is read back into its id and
        // mask fields.
        assertEquals(0, client.vcil_can_get_mask((byte) 0, readMask));
        assertArrayEquals(new int[] {0x100, 0x700}, new int[] {readMask.id, readMask.mask});
        assertEquals(0, client.vcil_can_remove_mask((byte) 0, (byte) 2));
        readMask = new VCIL_CAN_MASK();
        readMask.bank = 2;
        client.vcil_can_get_mask((byte) 0, readMask);
        // Once removed, bank 2 reads back a zero mask.
        assertEquals(0, readMask.mask);
        client.vcil_can_set_mask((byte) 0, mask);
        // Resetting clears every mask on channel 0, including the one set again just before.
        assertEquals(0, client.vcil_can_reset_mask((byte) 0));
        client.vcil_can_get_mask((byte) 0, readMask);
        assertEquals(0, readMask.mask);
    }

    @Test
    public void canReceiveEvent() {
        VCILService service = bind(new VCILService());
        assertEquals(0, client.vcil_can_set_event_handler(handler));
        client.vcil_can_write(canMessage(7));
        idle();
        assertEquals(List.of(0), events);
        // After vcil_can_wait_event(false), a further CAN write posts no event, so the list keeps
        // its single entry.
        assertEquals(0, client.vcil_can_wait_event(false));
        client.vcil_can_write(canMessage(8));
        idle();
        assertEquals(1, events.size());
        assertEquals(0, client.vcil_can_unset_event_handler());
        assertTrue(service.callbacks.isEmpty());
    }

    @Test
    public void j1939() {
        bind(new VCILService());
        client.vcil_j1939_set_event_handler(handler);
        VCIL_J1939_MESSAGE message = new VCIL_J1939_MESSAGE();
        message.port = 1;
        message.pgn = 61444;
        message.length = 1;
        message.data[0] = 42;
        assertEquals(0, client.vcil_j1939_write(message));
        idle();
        assertEquals(List.of(1), events);
        VCIL_J1939_MESSAGE read = new VCIL_J1939_MESSAGE();
        assertEquals(0, client.vcil_j1939_read(read));
        // The J1939 read returns the port, PGN, length and first data byte exactly as written.
        assertArrayEquals(new int[] {1, 61444, 1, 42}, new int[] {read.port, read.pgn, read.length, read.data[0]});
        client.vcil_j1939_write(message);
        List<VCIL_J1939_MESSAGE> messages = new ArrayList<>();
        assertEquals(0, client.vcil_j1939_read_multi(messages, 5, num));
        assertEquals(1, num[0]);
        assertEquals(61444, messages.get(0).pgn);

        client.vcil_j1939_add_mask((byte) 0, 61444);
        client.vcil_j1939_add_mask((byte) 0, 65265);
        client.vcil_j1939_get_mask_number((byte) 0, num);
        assertEquals(2, num[0]);
        int[] pgns = new int[2];
        assertEquals(0, client.vcil_j1939_get_all_mask((byte) 0, pgns));
        // get_all_mask fills the array in the order the masks were added.
        assertArrayEquals(new int[] {61444, 65265}, pgns);
        client.vcil_j1939_remove_mask((byte) 0, 61444);
        client.vcil_j1939_get_mask_number((byte) 0, num);
        assertEquals(1, num[0]);
        client.vcil_j1939_remove_all_mask((byte) 0);
        client.vcil_j1939_get_mask_number((byte) 0, num);
        assertEquals(0, num[0]);

        VCIL_J1939_CONFIG config = new VCIL_J1939_CONFIG();
        config.source_address = 0x80;
        assertEquals(0, client.vcil_j1939_set_config((byte) 0, config));
        VCIL_J1939_CONFIG readConfig = new VCIL_J1939_CONFIG();
        assertEquals(0, client.vcil_j1939_get_config((byte) 0, readConfig));
        assertEquals(0x80, readConfig.source_address);
    }

    @Test
    public void obd2() {
        bind(new VCILService());
        client.vcil_obd2_set_event_handler(handler);
        VCIL_OBD2_MESSAGE message = new VCIL_OBD2_MESSAGE();
        message.pid = 0x0C;
        message.length = 2;
        message.data[1] = 9;
        assertEquals(0, client.vcil_obd2_write(message));
        idle();
        assertEquals(List.of(2), events);
        VCIL_OBD2_MESSAGE read = new VCIL_OBD2_MESSAGE();
        assertEquals(0, client.vcil_obd2_read(read));
        assertArrayEquals(new int[] {0x0C, 2, 9}, new int[] {read.pid, read.length, read.data[1]});
        client.vcil_obd2_write(message);
        List<VCIL_OBD2_MESSAGE> messages = new ArrayList<>();
        assertEquals(0, client.vcil_obd2_read_multi(messages, 5, num));
        assertEquals(1, num[0]);

        client.vcil_obd2_add_mask((byte) 0, 0x0C);
        client.vcil_obd2_add_mask((byte) 0, 0x0D);
        client.vcil_obd2_get_mask_number((byte) 0, num);
        assertEquals(2, num[0]);
        int[] pids = new int[2];
        assertEquals(0, client.vcil_obd2_get_all_mask((byte) 0, pids));
        assertArrayEquals(new int[] {0x0C, 0x0D}, pids);
        client.vcil_obd2_remove_mask((byte) 0, 0x0C);
        client.vcil_obd2_get_mask_number((byte) 0, num);
        assertEquals(1, num[0]);
        client.vcil_obd2_remove_all_mask((byte) 0);
        client.vcil_obd2_get_mask_number((byte) 0, num);
        assertEquals(0, num[0]);
    }

    @Test
    public void j1708() {
        bind(new VCILService());
        client.vcil_j1708_set_event_handler(handler);
        VCIL_J1708_MESSAGE message = new VCIL_J1708_MESSAGE();
        // (byte) 128 is -128 in Java, so the expected array holds -128, which matches read.mid
        // once it is widened to int.
        message.mid = (byte) 128;
        message.length = 3;
        message.data[2] = 5;
        assertEquals(0, client.vcil_j1708_write(message));
        idle();
        assertEquals(List.of(3), events);
        VCIL_J1708_MESSAGE read = new VCIL_J1708_MESSAGE();
        assertEquals(0, client.vcil_j1708_read(read));
        assertArrayEquals(new int[] {(byte) 128, 3, 5}, new int[] {read.mid, read.length, read.data[2]});
        client.vcil_j1708_write(message);
        List<VCIL_J1708_MESSAGE> messages = new ArrayList<>();
        assertEquals(0, client.vcil_j1708_read_multi(messages, 5, num));
        assertEquals(1, num[0]);

        client.vcil_j1708_add_mask((byte) 128);
        client.vcil_j1708_add_mask((byte) 136);
        client.vcil_j1708_get_mask_number(num);
        assertEquals(2, num[0]);
        byte[] mids = new byte[2];
        // Mask MIDs come back as raw bytes, again in insertion order, (byte) 128 before (byte)
        // 136.
        assertEquals(0, client.vcil_j1708_get_all_mask(mids));
        assertArrayEquals(new byte[] {(byte) 128, (byte) 136}, mids);
        client.vcil_j1708_remove_mask((byte) 128);
        client.vcil_j1708_get_mask_number(num);
        assertEquals(1, num[0]);
        client.vcil_j1708_remove_all_mask();
        client.vcil_j1708_get_mask_number(num);
        assertEquals(0, num[0]);
    }

    @Test
    public void j1587() {
        bind(new VCILService());
        client.vcil_j1587_set_event_handler(handler);
        VCIL_J1587_MESSAGE message = new VCIL_J1587_MESSAGE();
        message.pid = 190;
        message.length = 2;
        message.data[0] = 17;
        assertEquals(0, client.vcil_j1587_write(message));
        idle();
        assertEquals(List.of(4), events);
        VCIL_J1587_MESSAGE read = new VCIL_J1587_MESSAGE();
        assertEquals(0, client.vcil_j1587_read(read));
        assertArrayEquals(new int[] {190, 2, 17}, new int[] {read.pid, read.length, read.data[0]});
        client.vcil_j1587_write(message);
        List<VCIL_J1587_MESSAGE> messages = new ArrayList<>();
        assertEquals(0, client.vcil_j1587_read_multi(messages, 5, num));
        assertEquals(1, num[0]);

        client.vcil_j1587_add_mask(190);
        client.vcil_j1587_add_mask(84);
        client.vcil_j1587_get_mask_number(num);
        assertEquals(2, num[0]);
        int[] pids = new int[2];
        assertEquals(0, client.vcil_j1587_get_all_mask(pids));
        assertArrayEquals(new int[] {190, 84}, pids);
        client.vcil_j1587_remove_mask(190);
        client.vcil_j1587_get_mask_number(num);
        assertEquals(1, num[0]);
        client.vcil_j1587_remove_all_mask();
        client.vcil_j1587_get_mask_number(num);
        assertEquals(0, num[0]);
    }

    // Error paths and branches

    @Test
    public void callBeforeConnectedReturnsNotConnected() {
        // 270532612 is the result whenever no service is connected.
        assertEquals(270532612, client.vcil_get_version(new byte[16]));
        assertEquals(270532612, client.vcil_set_mode(1, 1, 1));
    }

    @Test
    public void refusedBindLeavesClientUnconnected() {
        // Robolectric's bindService now fails for this action, so the bind returns nonzero and
        // conn is never called back.
        shadowOf(app).declareActionUnbindable("mrm.service.action.BindVCILService");
        assertNotEquals(0, client.vcil_bind_service(conn));
        idle();
        assertFalse(client.vcil_is_service_connected());
        assertEquals(0, conn.connected);
        assertEquals(270532612, client.vcil_unbind_service());
    }

    @Test
    public void unbindNeverBoundReturnsNotConnected() {
        assertEquals(270532612, client.vcil_unbind_service());
    }

    @Test
    public void nullOutputs() {
        bind(new VCILService());
        // 270532609 is returned for a null message, a null count array or a message whose data
        // array is null.
        assertEquals(270532609, client.vcil_can_read(null));
        assertEquals(270532609, client.vcil_can_read_multi(new ArrayList<>(), 1, null));
        VCIL_CAN_MESSAGE message = canMessage(1);
        message.data = null;
        assertEquals(270532609, client.vcil_can_write(message));
    }

    @Test
    public void remoteExceptionReturns270532613() {
        boolean[] dead = {false};
        // Binding succeeds while the flag is false; after it is set, each transaction throws
        // DeadObjectException, and both a write and a handler registration return 270532613.
        bind(new VCILService() {
            @Override
            public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (dead[0]) throw new DeadObjectException();
                return super.onTransact(code, data, reply, flags);
            }
        });
        dead[0] = true;
        assertEquals(270532613, client.vcil_can_write(canMessage(1)));
        assertEquals(270532613, client.vcil_can_set_event_handler(handler));
    }

    @Test
    public void secondBindIsRefused() {
        bind(new VCILService());
        // A second bind while connected returns 270532611 and keeps the first connection.
        assertEquals(270532611, client.vcil_bind_service(new Connection()));
        assertTrue(client.vcil_is_service_connected());
    }

    /**
     * A CAN data array of 3 bytes, a CAN length of 9 and a J1708 data array of 8 bytes are each
     * rejected with 2. The following reads return VCILService.NO_MESSAGE, showing none of those
     * writes reached a service queue.
     */
    @Test
    public void wrongDataSizeReturns2WithoutReachingService() {
        bind(new VCILService());
        VCIL_CAN_MESSAGE message = canMessage(1);
        message.data = new byte[3];
        assertEquals(2, client.vcil_can_write(message));
        message = canMessage(1);
        message.length = 9;
        assertEquals(2, client.vcil_can_write(message));
        VCIL_J1708_MESSAGE j1708 = new VCIL_J1708_MESSAGE();
        j1708.data = new byte[8];
        assertEquals(2, client.vcil_j1708_write(j1708));
        assertEquals(VCILService.NO_MESSAGE, client.vcil_can_read(new VCIL_CAN_MESSAGE()));
        assertEquals(VCILService.NO_MESSAGE, client.vcil_j1708_read(new VCIL_J1708_MESSAGE()));
    }

    @Test
    public void unknownEventIdReachesNoHandler() throws RemoteException {
        VCILService service = bind(new VCILService());
        client.vcil_can_set_event_handler(handler);
        client.vcil_j1587_set_event_handler(handler);
        // Calling the first registered callback with id 9, which matches no bus, returns 0 yet
        // posts nothing to either handler.
        assertEquals(0, service.callbacks.get(0).onReceivedMsg(9));
        idle();
        assertTrue(events.isEmpty());
    }

    @Test
    public void setEventHandlerResults() {
        int[] result = {5};
        VCILService service = bind(new VCILService() {
            @Override
            public int vcil_can_set_event_handler() {
                // Reads the result from a one-element array so the test can change what the
                // service returns between calls.
                return result[0];
            }
        });
        assertEquals(5, client.vcil_can_set_event_handler(handler));
        // With a result of 5 the client removes its callback from the service and clears its CAN
        // handler.
        assertTrue(service.callbacks.isEmpty());
        assertNull(client.mEventHandlerReceivedMsgCAN);

        // 268435462 is nonzero too, but the client passes it back and keeps the handler: the CAN
        // write that follows still posts event 0.
        result[0] = 268435462;
        assertEquals(268435462, client.vcil_can_set_event_handler(handler));
        client.vcil_can_write(canMessage(1));
        idle();
        assertEquals(List.of(0), events);
    }
}
