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
public class IVCPServiceClientTest {
    final Application app = RuntimeEnvironment.getApplication();
    final IVCPServiceClient client = new IVCPServiceClient(app);

    static class Connection extends IVCPServiceConnection {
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
        assertEquals(270532612, client.ivcp_get_version(new byte[16]));
        assertEquals(270532612, client.ivcp_watchdog_set_time(10));
    }

    @Test
    public void refusedBindLeavesClientUnconnected() {
        shadowOf(app).declareActionUnbindable("mrm.service.action.BindIVCPService");
        Connection conn = new Connection();
        assertNotEquals(0, client.ivcp_bind_service(conn));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(client.ivcp_is_service_connected());
        assertEquals(0, conn.connected);
        assertEquals(270532612, client.ivcp_unbind_service());
    }

    @Test
    public void unbindNeverBoundReturnsNotConnected() {
        assertEquals(270532612, client.ivcp_unbind_service());
    }
}
