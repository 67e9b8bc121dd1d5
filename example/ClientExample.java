import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mrm.client.IVCPServiceClient;
import mrm.client.IVCPServiceConnection;
import mrm.client.SDPServiceClient;
import mrm.client.SDPServiceConnection;
import mrm.client.VCILServiceClient;
import mrm.client.VCILServiceConnection;
import mrm.define.SDP.SDP_KEYS_VALUE;
import mrm.define.VCIL.VCIL_CAN_MESSAGE;
import mrm.service.IVCPService;
import mrm.service.SDPService;
import mrm.service.VCILService;

/**
 * The library's example: what an app does with each client, printed as it goes. Run it with
 *
 *     mvn -B test -Dtest=ClientExample
 *
 * Robolectric plays Android, and the stand-ins in stubs/ play the device-service app.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ClientExample {
    /**
     * Robolectric's Application for this test. serve registers binders on its shadow and every
     * client is built on it, so each bind Intent resolves against that same registry.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shared event Handler prints msg.what and returns true to mark the message handled. It
     * runs only when the main looper is idled, never on its own.
     */
    final Handler printer = new Handler(Looper.getMainLooper(), msg -> {
        System.out.println("  the Handler got an event: what " + msg.what);
        return true;
    });

    // The host's part: the device-service app answers the bind Intent of a client.
    void serve(String bindAction, String serviceClass, IBinder standIn) {
        // The Intent must match what the client builds, the action plus package mrm.service, or
        // Robolectric will not hand out the given binder. The ComponentName is what the client's
        // connection receives on connect.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(bindAction).setPackage("mrm.service"),
                new ComponentName("mrm.service", serviceClass), standIn);
    }

    // The host's part: runs the main looper until done.
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Makes at most 300 rounds of idling plus a 10 ms sleep, about three seconds, and checks
        // done before each round. On timeout it returns without error, so the calls that follow
        // would meet an unconnected client.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            // Idling runs the main-looper work queued by the bind, such as delivering
            // onServiceConnected.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void ivcp() throws Exception {
        // Kept in a local so the test can later raise the G-sensor alarm on it directly.
        IVCPService device = new IVCPService();
        serve("mrm.service.action.BindIVCPService", "mrm.service.IVCPService", device);

        IVCPServiceClient ivcp = new IVCPServiceClient(app);
        // The callbacks only print. The test learns the connection state by polling
        // ivcp_is_service_connected instead.
        ivcp.ivcp_bind_service(new IVCPServiceConnection() {
            @Override
            public void on_service_connected() {
                System.out.println("IVCP service connected");
            }

            @Override
            public void on_service_disconnected() {
            }
        });
        // Before the connect is delivered the client holds no service binder, so calls made
        // earlier would fail.
        idleUntil(ivcp::ivcp_is_service_connected);

        // The service fills a fixed 32-byte buffer. String.trim strips every char up to space,
        // which removes the trailing zero bytes after the text.
        byte[] version = new byte[32];
        ivcp.ivcp_get_version(version);
        System.out.println("  version: " + new String(version).trim());
        ivcp.ivcp_watchdog_set_time(60);
        // A one-element array serves as the out parameter: the getter writes the value into
        // second[0].
        int[] second = new int[1];
        ivcp.ivcp_watchdog_get_time(second);
        System.out.println("  watchdog time set to 60, read back: " + second[0]);
        // With printer registered, the alarm below reaches the main looper as a message instead of
        // being lost.
        ivcp.ivcp_gsensor_set_alarm_event_handler(printer);
        System.out.println("  the G-sensor raises an alarm");
        device.gsensorAlarmEvent();
        // The alarm message is only posted. Idling runs printer, so its line is printed before the
        // unbind line.
        shadowOf(Looper.getMainLooper()).idle();
        // Prints the unbind status, 0 when a connection was still bound.
        System.out.println("  unbind: " + ivcp.ivcp_unbind_service());
    }

    @Test
    public void sdp() throws Exception {
        SDPService device = new SDPService();
        serve("mrm.service.action.BindSDPService", "mrm.service.SDPService", device);

        // This client is built on the same Application whose shadow serve configured, so its bind
        // finds the SDP binder.
        SDPServiceClient sdp = new SDPServiceClient(app);
        sdp.sdp_bind_service(new SDPServiceConnection() {
            @Override
            public void on_service_connected() {
                System.out.println("SDP service connected");
            }

            @Override
            public void on_service_disconnected() {
            }
        });
        // Waits for the connect, as in the IVCP test, before any backlight call.
        idleUntil(sdp::sdp_is_service_connected);

        // The level is passed as a byte and read back into level[0], so the printout should show
        // 7.
        sdp.sdp_backlight_set_level((byte) 7);
        byte[] level = new byte[1];
        sdp.sdp_backlight_get_level(level);
        System.out.println("  backlight level set to 7, read back: " + level[0]);
        // This Handler casts msg.obj to SDP_KEYS_VALUE, so it expects the hot-key message to carry
        // that object. toBinaryString shows each pressed key as a set bit.
        sdp.sdp_hotkey_set_event_handler(new Handler(Looper.getMainLooper(), msg -> {
            System.out.println("  the Handler got the hot keys: " + Integer.toBinaryString(((SDP_KEYS_VALUE) msg.obj).keys));
            return true;
        }));
        // The key event below is raised only after the handler is both set and enabled.
        sdp.sdp_hotkey_enable_handler();
        System.out.println("  hot keys 0 and 2 are pressed");
        // 0b101 sets bits 0 and 2, so the Handler prints 101 for hot keys 0 and 2.
        device.hotkeyEvent(0b101);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("  unbind: " + sdp.sdp_unbind_service());
    }

    @Test
    public void vcil() throws Exception {
        // The service object is not kept: the CAN event in this test comes from the write's
        // loopback, not from a direct call.
        serve("mrm.service.action.BindVCILService", "mrm.service.VCILService", new VCILService());

        VCILServiceClient vcil = new VCILServiceClient(app);
        vcil.vcil_bind_service(new VCILServiceConnection() {
            @Override
            public void on_service_connected() {
                System.out.println("VCIL service connected");
            }

            @Override
            public void on_service_disconnected() {
            }
        });
        idleUntil(vcil::vcil_is_service_connected);

        // Instead of taking the frame from msg, the CAN Handler fetches it itself through
        // vcil_can_read on the captured client, then prints id, length and the first byte.
        vcil.vcil_can_set_event_handler(new Handler(Looper.getMainLooper(), msg -> {
            VCIL_CAN_MESSAGE message = new VCIL_CAN_MESSAGE();
            vcil.vcil_can_read(message);
            System.out.printf("  the CAN Handler was told (what %d); read back: id 0x%X, %d bytes, first 0x%02X%n",
                    msg.what, message.id, message.length, message.data[0]);
            return true;
        }));
        // A frame with identifier 0x18F and length 2: only data[0] = 0xAB and data[1] = 0x01
        // count. The other six bytes of the eight-byte array stay zero.
        VCIL_CAN_MESSAGE message = new VCIL_CAN_MESSAGE();
        message.id = 0x18F;
        message.length = 2;
        message.data[0] = (byte) 0xAB;
        message.data[1] = 0x01;
        // Prints the write status. The loopback is what posts the CAN event handled below.
        System.out.println("  write CAN id 0x18F, 2 bytes (the bus loops it back): " + vcil.vcil_can_write(message));
        // Idling runs the CAN Handler, which should print id 0x18F, 2 bytes, first 0xAB for the
        // looped-back frame.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("  unbind: " + vcil.vcil_unbind_service());
    }
}
