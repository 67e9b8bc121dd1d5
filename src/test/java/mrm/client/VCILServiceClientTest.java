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
public class VCILServiceClientTest {
    final Application app = RuntimeEnvironment.getApplication();
    final VCILServiceClient client = new VCILServiceClient(app);

    static class Connection extends VCILServiceConnection {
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
        assertEquals(270532612, client.vcil_get_version(new byte[16]));
        assertEquals(270532612, client.vcil_set_mode(1, 1, 1));
    }

    @Test
    public void refusedBindLeavesClientUnconnected() {
        shadowOf(app).declareActionUnbindable("mrm.service.action.BindVCILService");
        Connection conn = new Connection();
        assertNotEquals(0, client.vcil_bind_service(conn));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(client.vcil_is_service_connected());
        assertEquals(0, conn.connected);
        assertEquals(270532612, client.vcil_unbind_service());
    }

    @Test
    public void unbindNeverBoundReturnsNotConnected() {
        assertEquals(270532612, client.vcil_unbind_service());
    }
}
