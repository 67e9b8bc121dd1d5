/*
 * Robolectric tests drive SDPServiceClient against an in-process SDPService: each test binds
 * through the bind helper, calls the client's sdp_* methods and checks both the int result and the
 * values written into one-element output arrays. Success is 0, and the error-path tests pin the
 * distinct nonzero results for calls with no connection, for null outputs, for a failing remote
 * transaction and for a second bind. Hotkey events travel from the service object through a
 * callback the client registers, onto a main-looper Handler, so a test must idle the looper before
 * checking what arrived.
 */
package mrm.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mrm.define.SDP.SDP_KEYS_VALUE;
import mrm.service.SDPService;

@RunWith(RobolectricTestRunner.class)
public class SDPServiceClientTest {
    final Application app = RuntimeEnvironment.getApplication();
    final SDPServiceClient client = new SDPServiceClient(app);
    final Connection conn = new Connection();
    /**
     * One-element arrays serve as output parameters for the client's getters and are reused across
     * calls, so each assertion reads whatever the latest call wrote.
     */
    final boolean[] bool = new boolean[1];
    final byte[] max = new byte[1], min = new byte[1], octet = new byte[1];
    final List<Message> events = new ArrayList<>();
    /**
     * Robolectric keeps the main looper paused, so messages sent here arrive only when a test
     * idles it. Message.obtain copies each message because the looper recycles the original after
     * dispatch, which would clear what and obj before the assertions read them.
     */
    final Handler handler = new Handler(Looper.getMainLooper(), msg -> events.add(Message.obtain(msg)));

    /**
     * Counting on_service_connected calls lets bind wait for the connection and lets tests check
     * that it fired exactly once.
     */
    static class Connection extends SDPServiceConnection {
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
     * sdp_bind_service returns 0, then waits through Host.idle until on_service_connected has run.
     * It returns the same object so tests can change or inspect the service's state directly.
     */
    SDPService bind(SDPService service) {
        Host.serve("mrm.service.action.BindSDPService", "mrm.service.SDPService", service);
        assertEquals(0, client.sdp_bind_service(conn));
        Host.idle(() -> conn.connected > 0);
        return service;
    }

    @Test
    public void bindConnectUnbind() {
        bind(new SDPService());
        assertEquals(1, conn.connected);
        assertTrue(client.sdp_is_service_connected());
        assertEquals(0, client.sdp_is_service_initialized(bool));
        assertTrue(bool[0]);
        assertEquals(0, client.sdp_toggle_debug_log(true));
        assertEquals(0, client.sdp_unbind_service());
        assertFalse(client.sdp_is_service_connected());
    }

    @Test
    public void identityAndFirmware() {
        bind(new SDPService());
        byte[] buffer = new byte[16];
        assertEquals(0, client.sdp_get_version(buffer));
        assertEquals("SDP 4.0", new String(buffer).trim());
        buffer = new byte[16];
        assertEquals(0, client.sdp_get_platform_name(buffer));
        assertEquals("STAND-IN", new String(buffer).trim());
        buffer = new byte[16];
        assertEquals(0, client.sdp_firmware_get_version(buffer));
        assertEquals("FW 2.0", new String(buffer).trim());
        assertEquals(0, client.sdp_firmware_load_default());
        assertEquals(0, client.sdp_firmware_save_default());
        assertEquals(0, client.sdp_firmware_reset());
    }

    @Test
    public void backlight() {
        bind(new SDPService());
        assertEquals(0, client.sdp_backlight_set_level_range((byte) 8, (byte) 2));
        assertEquals(0, client.sdp_backlight_get_level_range(max, min));
        assertEquals(8, max[0]);
        assertEquals(2, min[0]);
        assertEquals(0, client.sdp_backlight_get_max_level_range(max, min));
        assertEquals(10, max[0]);
        assertEquals(0, min[0]);
        // These setters' results go unchecked; the test relies only on the getter reading back the
        // value that was set.
        client.sdp_backlight_set_level((byte) 5);
        client.sdp_backlight_get_level(octet);
        assertEquals(5, octet[0]);
        client.sdp_backlight_set_brightness((byte) 5, (byte) 70);
        // Brightness is stored per level: setting level 6 to 90 must leave level 5 at 70.
        client.sdp_backlight_set_brightness((byte) 6, (byte) 90);
        client.sdp_backlight_get_brightness((byte) 5, octet);
        assertEquals(70, octet[0]);
    }

    @Test
    public void hotKeys() {
        SDPService service = bind(new SDPService());
        // The bits are set on the service object directly, so the read must return them through
        // the client unchanged.
        service.keys.keys = 0b0110;
        SDP_KEYS_VALUE keys = new SDP_KEYS_VALUE();
        assertEquals(0, client.sdp_hotkey_read(keys));
        assertEquals(0b0110, keys.keys);
        int[] number = new int[1];
        client.sdp_hotkey_get_number(number);
        assertEquals(4, number[0]);
        client.sdp_hotkey_set_brightness((byte) 3);
        client.sdp_hotkey_get_brightness(octet);
        assertEquals(3, octet[0]);
    }

    // The Handler gets a copy, and nothing while disabled
    @Test
    public void hotkeyEvent() throws RemoteException {
        SDPService service = bind(new SDPService());
        assertEquals(0, client.sdp_hotkey_set_event_handler(handler));
        // A handler is set but not yet enabled, so this event must not reach events even after
        // idling.
        service.hotkeyEvent(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
        assertEquals(0, client.sdp_hotkey_enable_handler());
        service.hotkeyEvent(0b0101);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertEquals(0, events.get(0).what);
        SDP_KEYS_VALUE keys = (SDP_KEYS_VALUE) events.get(0).obj;
        assertEquals(0b0101, keys.keys);
        // The delivered keys object is a different instance from the service's own, so later
        // changes on the service side cannot alter an event already delivered.
        assertNotSame(service.keys, keys);
        assertEquals(0, client.sdp_hotkey_disable_handler());
        // After disabling, a further event adds nothing, so the count stays at 1.
        service.hotkeyEvent(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertEquals(0, client.sdp_hotkey_clear_event_handler());
        // Clearing the handler also removes the callback the client had registered with the
        // service.
        assertTrue(service.callbacks.isEmpty());
    }

    @Test
    public void speakerUsbLightSensor() {
        SDPService service = bind(new SDPService());
        client.sdp_speaker_enable();
        client.sdp_speaker_get_status(bool);
        assertTrue(bool[0]);
        client.sdp_speaker_disable();
        client.sdp_speaker_get_status(bool);
        assertFalse(bool[0]);
        client.sdp_usb_enable();
        client.sdp_usb_get_status(bool);
        assertTrue(bool[0]);
        client.sdp_usb_disable();
        client.sdp_usb_get_status(bool);
        assertFalse(bool[0]);
        service.lux = 1200;
        int[] lux = new int[1];
        assertEquals(0, client.sdp_sensor_get_lux(lux));
        assertEquals(1200, lux[0]);
    }

    // Error paths and branches

    @Test
    public void callBeforeConnectedReturnsNotConnected() {
        // 270532612 is the result whenever no service is connected, whether the call is a getter
        // or a setter.
        assertEquals(270532612, client.sdp_get_version(new byte[16]));
        assertEquals(270532612, client.sdp_backlight_set_level((byte) 3));
    }

    @Test
    public void refusedBindLeavesClientUnconnected() {
        // Robolectric's bindService now fails for this action, so the client never connects and
        // conn is never called back.
        shadowOf(app).declareActionUnbindable("mrm.service.action.BindSDPService");
        assertNotEquals(0, client.sdp_bind_service(conn));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(client.sdp_is_service_connected());
        assertEquals(0, conn.connected);
        // Unbinding after a failed bind gives the same no-connection result as calling before any
        // bind.
        assertEquals(270532612, client.sdp_unbind_service());
    }

    @Test
    public void unbindNeverBoundReturnsNotConnected() {
        assertEquals(270532612, client.sdp_unbind_service());
    }

    @Test
    public void nullOutputs() {
        bind(new SDPService());
        // 270532609 comes back when an output argument is null, even though the service is
        // connected.
        assertEquals(270532609, client.sdp_backlight_get_level_range(max, null));
        assertEquals(270532609, client.sdp_hotkey_read(null));
    }

    @Test
    public void remoteExceptionReturns270532613() {
        // The flag stays false during binding so the connection succeeds; setting it afterwards
        // makes every later transaction throw DeadObjectException, a RemoteException, which the
        // client turns into 270532613.
        boolean[] dead = {false};
        bind(new SDPService() {
            @Override
            public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (dead[0]) throw new DeadObjectException();
                return super.onTransact(code, data, reply, flags);
            }
        });
        dead[0] = true;
        assertEquals(270532613, client.sdp_backlight_set_level((byte) 3));
        assertEquals(270532613, client.sdp_hotkey_set_event_handler(handler));
    }

    @Test
    public void secondBindIsRefused() {
        bind(new SDPService());
        // A second bind while connected returns 270532611 and leaves the existing connection in
        // place.
        assertEquals(270532611, client.sdp_bind_service(new Connection()));
        assertTrue(client.sdp_is_service_connected());
    }

    @Test
    public void failingSetEventHandlerUnregisters() {
        SDPService service = bind(new SDPService() {
            @Override
            public int sdp_hotkey_set_event_handler() {
                return 5;
            }
        });
        // The service's nonzero result goes straight back to the caller, and the client then drops
        // its callback from the service and clears its stored handler.
        assertEquals(5, client.sdp_hotkey_set_event_handler(handler));
        assertTrue(service.callbacks.isEmpty());
        assertNull(client.mEventHandlerHotkeyStatusChanged);
    }
}
