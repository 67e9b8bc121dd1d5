package mrm.client;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Plays the host's part for the tests: hands a stand-in service to Robolectric for the Intent
 * that ServiceClientBase.bindService builds, and runs the main looper.
 */
final class Host {
    static void serve(String bindAction, String serviceClass, IBinder standIn) {
        // Must equal the Intent that ServiceClientBase.bindService builds: the action plus package
        // mrm.service.
        Intent intent = new Intent(bindAction).setPackage("mrm.service");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName("mrm.service", serviceClass), standIn);
    }

    /** Idles the main looper until done, for at most about three seconds. */
    static void idle(BooleanSupplier done) {
        // 300 rounds of 10 ms, about three seconds. On timeout it returns quietly, and the
        // caller's asserts report the failure.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Rethrown unchecked so callers need no throws clause.
                throw new AssertionError(e);
            }
        }
    }
}
