package mrm.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SDPServiceClientTest {
    final Application app = RuntimeEnvironment.getApplication();
    final SDPServiceClient client = new SDPServiceClient(app);

    static class Connection extends SDPServiceConnection {
        int connected, disconnected;

        @Override
        public void on_service_connected() {
            connected++;
        }

        @Override
        public void on_service_disconnected() {
            disconnected++;
        }
    }

    @Test
    public void callBeforeConnectedReturnsNotConnected() {
        assertEquals(270532612, client.sdp_get_version(new byte[16]));
        assertEquals(270532612, client.sdp_backlight_set_level((byte) 3));
    }

    @Test
    public void refusedBindLeavesClientUnconnected() {
        shadowOf(app).declareActionUnbindable("mrm.service.action.BindSDPService");
        Connection conn = new Connection();
        assertNotEquals(0, client.sdp_bind_service(conn));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(client.sdp_is_service_connected());
        assertEquals(0, conn.connected);
        assertEquals(270532612, client.sdp_unbind_service());
    }

    @Test
    public void unbindNeverBoundReturnsNotConnected() {
        assertEquals(270532612, client.sdp_unbind_service());
    }
}
