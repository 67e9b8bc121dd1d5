/*
 * Checks IVCPServiceClient against an IVCPService object bound through Robolectric. Each test
 * calls bind, which registers the service for the client's bind Intent through Host.serve, expects
 * a bind status of 0, and idles the main looper until the Connection has counted a connect. bind
 * returns the service, so a test can set its state or raise events on it directly and then read
 * the result through the client. The shared one-element arrays serve as out parameters for the
 * getters, and events records msg.what of each message the Handler receives. The later tests pin
 * the status codes for calls before connecting, refused or repeated binds, null outputs, remote
 * failures, disconnects and callback registration results.
 */
package mrm.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mrm.define.IVCP.IVCP_ALARM_REAL_TIME;
import mrm.define.IVCP.IVCP_ALARM_WAKEUP_TIME;
import mrm.define.IVCP.IVCP_GSENSOR_VALUE;
import mrm.define.IVCP.IVCP_PM_IGNITION_TIMESTAMP;
import mrm.service.IVCPService;

@RunWith(RobolectricTestRunner.class)
public class IVCPServiceClientTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test method, so each test gets a fresh client,
     * Connection and set of arrays.
     */
    final IVCPServiceClient client = new IVCPServiceClient(app);
    final Connection conn = new Connection();
    /**
     * One-element out parameters: each getter writes index 0, and the tests reuse the same arrays
     * across calls.
     */
    final boolean[] bool = new boolean[1];
    final int[] num = new int[1];
    final float[] real = new float[1];
    final byte[] octet = new byte[1];
    final List<Integer> events = new ArrayList<>();
    /**
     * events.add returns true, so every message counts as handled. Messages are handled only when
     * the main looper is idled.
     */
    final Handler handler = new Handler(Looper.getMainLooper(), msg -> events.add(msg.what));

    /**
     * Counts callbacks instead of printing, so tests can check that a connect happened exactly
     * once or not at all.
     */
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

    /**
     * If the connect does not arrive within the roughly three seconds Host.idle allows, bind still
     * returns and the assertions that follow fail.
     */
    IVCPService bind(IVCPService service) {
        Host.serve("mrm.service.action.BindIVCPService", "mrm.service.IVCPService", service);
        assertEquals(0, client.ivcp_bind_service(conn));
        Host.idle(() -> conn.connected > 0);
        return service;
    }

    /**
     * trim removes the zero padding after the text in a fixed buffer, for example IVCP 4.0
     * followed by zeros in 16 bytes.
     */
    static String text(byte[] buffer) {
        return new String(buffer).trim();
    }

    @Test
    public void bindConnectUnbind() {
        bind(new IVCPService());
        assertEquals(1, conn.connected);
        assertTrue(client.ivcp_is_service_connected());
        // The call returns a status and writes the initialized flag into bool[0].
        assertEquals(0, client.ivcp_is_service_initialized(bool));
        assertTrue(bool[0]);
        assertEquals(0, client.ivcp_toggle_debug_log(true));
        assertEquals(0, client.ivcp_unbind_service());
        assertFalse(client.ivcp_is_service_connected());
        // After unbind, calls return 270532612, the same value ServiceClientBase.unbindService
        // returns when nothing is bound.
        assertEquals(270532612, client.ivcp_get_version(new byte[16]));
    }

    @Test
    public void identityAndFirmware() {
        bind(new IVCPService());
        byte[] buffer = new byte[16];
        assertEquals(0, client.ivcp_get_version(buffer));
        assertEquals("IVCP 4.0", text(buffer));
        // Each query gets a fresh buffer so bytes left from a longer earlier value cannot survive
        // into the next text.
        buffer = new byte[16];
        assertEquals(0, client.ivcp_get_platform_name(buffer));
        assertEquals("STAND-IN", text(buffer));
        buffer = new byte[16];
        assertEquals(0, client.ivcp_get_device_serial_number(buffer));
        assertEquals("SN0001", text(buffer));
        buffer = new byte[16];
        assertEquals(0, client.ivcp_firmware_get_version(buffer));
        assertEquals("FW 1.0", text(buffer));
        buffer = new byte[16];
        assertEquals(0, client.ivcp_firmware_get_bootloader_version(buffer));
        assertEquals("BL 1.0", text(buffer));
        assertEquals(0, client.ivcp_firmware_load_default());
        assertEquals(0, client.ivcp_firmware_save_default());
    }

    @Test
    public void powerManagement() {
        IVCPService service = bind(new IVCPService());
        // Setting mask 4 and then reading mask 2 shows the masks are kept per index, not as one
        // shared flag.
        client.ivcp_pm_set_shutdown_mask(4, true);
        client.ivcp_pm_get_shutdown_mask(4, bool);
        assertTrue(bool[0]);
        client.ivcp_pm_get_shutdown_mask(2, bool);
        assertFalse(bool[0]);
        client.ivcp_pm_force_shutdown_enable();
        client.ivcp_pm_get_force_shutdown_status(bool);
        assertTrue(bool[0]);
        client.ivcp_pm_force_shutdown_disable();
        client.ivcp_pm_get_force_shutdown_status(bool);
        assertFalse(bool[0]);
        client.ivcp_pm_set_force_shutdown_delay(30);
        client.ivcp_pm_get_force_shutdown_delay(num);
        assertEquals(30, num[0]);
        // A new service object starts with ignition on, as the test expects.
        client.ivcp_pm_get_ignition_status(bool);
        assertTrue(bool[0]);
        // After power_off, the power status is expected to read false.
        assertEquals(0, client.ivcp_pm_power_off());
        client.ivcp_pm_get_power_status(bool);
        assertFalse(bool[0]);
        // 12.5 V is the default voltage the test expects. A delta of 0 demands the exact float.
        client.ivcp_pm_get_voltage(real);
        assertEquals(12.5f, real[0], 0);
        client.ivcp_pm_set_event_delay(1, 5);
        client.ivcp_pm_get_event_delay(1, num);
        assertEquals(5, num[0]);
        client.ivcp_pm_set_power_mode((byte) 2);
        client.ivcp_pm_get_power_mode(octet);
        assertEquals(2, octet[0]);
        client.ivcp_pm_set_alive_mode(true);
        client.ivcp_pm_get_alive_mode(bool);
        assertTrue(bool[0]);
        client.ivcp_pm_set_at_mode(true);
        client.ivcp_pm_get_at_mode(bool);
        assertTrue(bool[0]);
        // Setting lastWakeupSource on the service shows that the client passes the service's value
        // through unchanged.
        service.lastWakeupSource = 3;
        client.ivcp_pm_get_last_wakeup_source(num);
        assertEquals(3, num[0]);
        client.ivcp_pm_ignition_wakeup_enable();
        client.ivcp_pm_get_ignition_wakeup_status(bool);
        assertTrue(bool[0]);
        client.ivcp_pm_ignition_wakeup_disable();
        client.ivcp_pm_get_ignition_wakeup_status(bool);
        assertFalse(bool[0]);
    }

    @Test
    public void lowVoltageProtection() {
        bind(new IVCPService());
        float[] min = new float[1], max = new float[1], def = new float[1];
        // One call fills three out arrays with minimum 9, maximum 24 and default 11.5.
        assertEquals(0, client.ivcp_pm_get_lvp_range(min, max, def));
        assertEquals(9f, min[0], 0);
        assertEquals(24f, max[0], 0);
        assertEquals(11.5f, def[0], 0);
        client.ivcp_pm_set_lvp_preboot_threshold(10f);
        client.ivcp_pm_get_lvp_preboot_threshold(real);
        assertEquals(10f, real[0], 0);
        client.ivcp_pm_set_lvp_postboot_threshold(10.5f);
        client.ivcp_pm_get_lvp_postboot_threshold(real);
        assertEquals(10.5f, real[0], 0);
        // The postboot threshold was set to 10.5. After the reset it is expected back at 11.5, the
        // default from get_lvp_range.
        client.ivcp_pm_reset_lvp_threshold();
        client.ivcp_pm_get_lvp_postboot_threshold(real);
        assertEquals(11.5f, real[0], 0);
        client.ivcp_pm_lvp_preboot_enable();
        client.ivcp_pm_lvp_preboot_get_status(bool);
        assertTrue(bool[0]);
        client.ivcp_pm_lvp_preboot_disable();
        client.ivcp_pm_lvp_preboot_get_status(bool);
        assertFalse(bool[0]);
        client.ivcp_pm_lvp_postboot_enable();
        client.ivcp_pm_lvp_postboot_get_status(bool);
        assertTrue(bool[0]);
        client.ivcp_pm_lvp_postboot_disable();
        client.ivcp_pm_lvp_postboot_get_status(bool);
        assertFalse(bool[0]);
    }

    // The service's seconds become Date milliseconds
    @Test
    public void ignitionLog() {
        IVCPService service = bind(new IVCPService());
        // Sets the log's time origin to 1700000000000 ms. The first event is expected at that
        // origin and the second 5000 ms later.
        assertEquals(0, client.ivcp_pm_init_ignition_log_time(new Date(1700000000000L)));
        service.ignitionEvent(1);
        // idleFor advances Robolectric's main-looper clock by 5 seconds. The expected
        // 1700000005000 for the second entry relies on the service timing events by that clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        service.ignitionEvent(0);
        IVCP_PM_IGNITION_TIMESTAMP[] log = {new IVCP_PM_IGNITION_TIMESTAMP(), new IVCP_PM_IGNITION_TIMESTAMP()};
        // Asks for at most 2 entries into the two prepared slots. num[0] receives the number of
        // entries actually returned.
        assertEquals(0, client.ivcp_pm_read_ignition_log(2, log, num));
        assertEquals(2, num[0]);
        assertEquals(1700000000000L, log[0].timestamp.getTime());
        assertEquals(1, log[0].event_type);
        assertEquals(1700000005000L, log[1].timestamp.getTime());
        assertEquals(0, log[1].event_type);
        assertEquals(0, client.ivcp_pm_clear_ignition_log());
        client.ivcp_pm_read_ignition_log(2, log, num);
        // After the clear, the same read is expected to report no entries.
        assertEquals(0, num[0]);
    }

    @Test
    public void alarmClock() {
        bind(new IVCPService());
        // Date and time fields make the round trip through IVCP_ALARM_REAL_TIME's Parcel layout
        // and must come back field for field.
        IVCP_ALARM_REAL_TIME time = new IVCP_ALARM_REAL_TIME();
        time.year = 2026;
        time.month = 12;
        time.day = 12;
        time.hour = 8;
        time.minute = 30;
        time.second = 15;
        assertEquals(0, client.ivcp_alarm_set_real_time(time));
        IVCP_ALARM_REAL_TIME read = new IVCP_ALARM_REAL_TIME();
        assertEquals(0, client.ivcp_alarm_get_real_time(read));
        // Comparing as arrays checks all six fields, in order, in a single assertion.
        assertArrayEquals(new int[] {2026, 12, 12, 8, 30, 15},
                new int[] {read.year, read.month, read.day, read.hour, read.minute, read.second});
        IVCP_ALARM_WAKEUP_TIME wakeup = new IVCP_ALARM_WAKEUP_TIME();
        wakeup.hour = 6;
        wakeup.minute = 45;
        wakeup.second = 30;
        assertEquals(0, client.ivcp_alarm_set_wakeup_time(wakeup));
        IVCP_ALARM_WAKEUP_TIME readWakeup = new IVCP_ALARM_WAKEUP_TIME();
        assertEquals(0, client.ivcp_alarm_get_wakeup_time(readWakeup));
        // The wakeup time makes the same round trip with three fields.
        assertArrayEquals(new int[] {6, 45, 30}, new int[] {readWakeup.hour, readWakeup.minute, readWakeup.second});
        client.ivcp_alarm_set_wakeup_mode(2);
        client.ivcp_alarm_get_wakeup_mode(num);
        assertEquals(2, num[0]);
        client.ivcp_alarm_wakeup_enable();
        client.ivcp_alarm_get_wakeup_status(bool);
        assertTrue(bool[0]);
        client.ivcp_alarm_wakeup_disable();
        client.ivcp_alarm_get_wakeup_status(bool);
        assertFalse(bool[0]);
    }

    @Test
    public void watchdog() {
        bind(new IVCPService());
        assertEquals(0, client.ivcp_watchdog_enable());
        client.ivcp_watchdog_set_time(60);
        client.ivcp_watchdog_get_time(num);
        assertEquals(60, num[0]);
        // The current count is expected to read 0 before a trigger and 60 after it, the configured
        // time.
        client.ivcp_watchdog_get_current_time(num);
        assertEquals(0, num[0]);
        assertEquals(0, client.ivcp_watchdog_trigger());
        client.ivcp_watchdog_get_current_time(num);
        assertEquals(60, num[0]);
        assertEquals(0, client.ivcp_watchdog_disable());
    }

    @Test
    public void peripherals() {
        IVCPService service = bind(new IVCPService());
        // Peripheral 1 is expected to report control as available by default.
        client.ivcp_peripheral_control_available(1, bool);
        assertTrue(bool[0]);
        client.ivcp_peripheral_power_on(2);
        client.ivcp_peripheral_get_power_status(2, bool);
        assertTrue(bool[0]);
        client.ivcp_peripheral_power_off(2);
        client.ivcp_peripheral_get_power_status(2, bool);
        assertFalse(bool[0]);
        client.ivcp_peripheral_wwan_wakeup_enable();
        client.ivcp_peripheral_get_wwan_wakeup_status(bool);
        assertTrue(bool[0]);
        client.ivcp_peripheral_wwan_wakeup_disable();
        client.ivcp_peripheral_get_wwan_wakeup_status(bool);
        assertFalse(bool[0]);
        client.ivcp_peripheral_set_sim(1);
        client.ivcp_peripheral_get_sim(num);
        assertEquals(1, num[0]);
        client.ivcp_peripheral_auto_rearview_enable();
        client.ivcp_peripheral_get_auto_rearview_status(bool);
        assertTrue(bool[0]);
        client.ivcp_peripheral_auto_rearview_disable();
        client.ivcp_peripheral_get_auto_rearview_status(bool);
        assertFalse(bool[0]);
        client.ivcp_peripheral_set_rearview(3);
        client.ivcp_peripheral_get_rearview(num);
        assertEquals(3, num[0]);
        // Comport mode sets a number and a flag together, and the get fills num[0] and bool[0] in
        // one call.
        client.ivcp_peripheral_set_comport_mode(2, true);
        assertEquals(0, client.ivcp_peripheral_get_comport_mode(num, bool));
        assertEquals(2, num[0]);
        assertTrue(bool[0]);
        // gpsAntennaStatus is set directly on the service and comes back through a byte out
        // parameter.
        service.gpsAntennaStatus = 2;
        client.ivcp_peripheral_get_gps_antenna_status(octet);
        assertEquals(2, octet[0]);
        client.ivcp_peripheral_gps_lna_enable();
        client.ivcp_peripheral_get_gps_lna_status(bool);
        assertTrue(bool[0]);
        client.ivcp_peripheral_gps_lna_disable();
        client.ivcp_peripheral_get_gps_lna_status(bool);
        assertFalse(bool[0]);
        client.ivcp_peripheral_can_termination_enable();
        client.ivcp_peripheral_get_can_termination_status(bool);
        assertTrue(bool[0]);
        client.ivcp_peripheral_can_termination_disable();
        client.ivcp_peripheral_get_can_termination_status(bool);
        assertFalse(bool[0]);
        client.ivcp_peripheral_set_audio(1, true);
        assertEquals(0, client.ivcp_peripheral_get_audio(1, bool));
        assertTrue(bool[0]);
    }

    @Test
    public void digitalIO() {
        IVCPService service = bind(new IVCPService());
        // The service object is expected to report four inputs and four outputs.
        client.ivcp_dio_get_input_number(octet);
        assertEquals(4, octet[0]);
        client.ivcp_dio_get_output_number(octet);
        assertEquals(4, octet[0]);
        client.ivcp_dio_di_wakeup_enable(2);
        client.ivcp_dio_get_di_wakeup_status(2, bool);
        assertTrue(bool[0]);
        client.ivcp_dio_di_wakeup_disable(2);
        client.ivcp_dio_get_di_wakeup_status(2, bool);
        assertFalse(bool[0]);
        // 0b101 has bits 0 and 2 set, so input 2 reads true and input 1 false, and the multiple
        // read returns the whole mask, 5.
        service.inputs = 0b101;
        client.ivcp_dio_read_input(2, bool);
        assertTrue(bool[0]);
        client.ivcp_dio_read_input(1, bool);
        assertFalse(bool[0]);
        client.ivcp_dio_read_input_multiple(num);
        assertEquals(0b101, num[0]);
        // The output written on pin 3 is expected to read back from the output side.
        client.ivcp_dio_write_output(3, true);
        client.ivcp_dio_read_output(3, bool);
        assertTrue(bool[0]);
        client.ivcp_dio_set_input_type(1);
        client.ivcp_dio_get_input_type(num);
        assertEquals(1, num[0]);
        client.ivcp_dio_set_reference_voltage(5f);
        client.ivcp_dio_get_reference_voltage(real);
        assertEquals(5f, real[0], 0);
        client.ivcp_dio_set_pin_input_type(2, 1);
        client.ivcp_dio_get_pin_input_type(2, num);
        assertEquals(1, num[0]);
    }

    @Test
    public void battery() {
        // Apart from stateOfCharge, which is set below, the checked values are the service
        // object's fixed defaults: 90, 25.0, 3900 and -150.
        IVCPService service = bind(new IVCPService());
        client.ivcp_battery_get_status(bool);
        assertTrue(bool[0]);
        client.ivcp_battery_set_start_charge_threshold(3.6f);
        client.ivcp_battery_get_start_charge_threshold(real);
        assertEquals(3.6f, real[0], 0);
        service.stateOfCharge = 55;
        client.ivcp_battery_get_state_of_charge(num);
        assertEquals(55, num[0]);
        client.ivcp_battery_get_time_to_empty(num);
        assertEquals(90, num[0]);
        client.ivcp_battery_get_temperature(real);
        assertEquals(25f, real[0], 0);
        client.ivcp_battery_get_voltage(num);
        assertEquals(3900, num[0]);
        client.ivcp_battery_get_average_current(num);
        assertEquals(-150, num[0]);
    }

    @Test
    public void speedCounter() {
        IVCPService service = bind(new IVCPService());
        service.speedCounter = 42;
        client.ivcp_speedcounter_get_counter(num);
        assertEquals(42, num[0]);
        // get_and_reset is expected to return the count of 42 and then leave the counter at 0.
        assertEquals(0, client.ivcp_speedcounter_get_and_reset_counter(num));
        assertEquals(42, num[0]);
        client.ivcp_speedcounter_get_counter(num);
        assertEquals(0, num[0]);
        service.speedCounter = 7;
        // reset_counter zeroes a counter of 7 without returning it.
        assertEquals(0, client.ivcp_speedcounter_reset_counter());
        client.ivcp_speedcounter_get_counter(num);
        assertEquals(0, num[0]);
        client.ivcp_speedcounter_set_threshold(2.5f);
        client.ivcp_speedcounter_get_threshold(real);
        assertEquals(2.5f, real[0], 0);
    }

    @Test
    public void storage() {
        bind(new IVCPService());
        client.ivcp_storage_get_size(num);
        assertEquals(256, num[0]);
        // Writes 3 bytes at offset 10 of the 256-byte storage. num[0] reports the bytes written,
        // and after the read, the bytes read.
        assertEquals(0, client.ivcp_storage_write(10, new byte[] {1, 2, 3}, 3, num));
        assertEquals(3, num[0]);
        byte[] data = new byte[3];
        assertEquals(0, client.ivcp_storage_read(10, data, 3, num));
        assertArrayEquals(new byte[] {1, 2, 3}, data);
        assertEquals(3, num[0]);
        // Single-byte access uses offset 20, so it cannot overlap the block at offsets 10 to 12.
        client.ivcp_storage_write_byte(20, (byte) 9);
        client.ivcp_storage_read_byte(20, octet);
        assertEquals(9, octet[0]);
    }

    @Test
    public void cradle() {
        bind(new IVCPService());
        // Attach and detach events are expected to flip the cradle status between true and false.
        client.ivcp_cradle_set_attach_event();
        client.ivcp_cradle_get_status(bool);
        assertTrue(bool[0]);
        client.ivcp_cradle_set_detach_event();
        client.ivcp_cradle_get_status(bool);
        assertFalse(bool[0]);
        client.ivcp_cradle_set_led_brightness(7);
        client.ivcp_cradle_get_led_brightness(num);
        assertEquals(7, num[0]);
        // Keycodes are set per key index, with separate tables for US and HID codes.
        client.ivcp_cradle_set_keycode_us(1, 65);
        client.ivcp_cradle_get_keycode_us(1, num);
        assertEquals(65, num[0]);
        client.ivcp_cradle_set_keycode_hid(1, 4);
        client.ivcp_cradle_get_keycode_hid(1, num);
        assertEquals(4, num[0]);
    }

    @Test
    public void pressureSensor() {
        bind(new IVCPService());
        client.ivcp_psensor_available(bool);
        assertTrue(bool[0]);
        client.ivcp_psensor_enable();
        client.ivcp_psensor_get_status(bool);
        assertTrue(bool[0]);
        client.ivcp_psensor_disable();
        client.ivcp_psensor_get_status(bool);
        assertFalse(bool[0]);
        // 1013 is the pressure the service object is expected to report by default.
        client.ivcp_psensor_get_pressure(num);
        assertEquals(1013, num[0]);
    }

    @Test
    public void gsensor() {
        IVCPService service = bind(new IVCPService());
        client.ivcp_gsensor_available(bool);
        assertTrue(bool[0]);
        client.ivcp_gsensor_enable();
        client.ivcp_gsensor_get_status(bool);
        assertTrue(bool[0]);
        client.ivcp_gsensor_disable();
        client.ivcp_gsensor_get_status(bool);
        assertFalse(bool[0]);
        // The z value is set on the service and comes back to the client through
        // IVCP_GSENSOR_VALUE's Parcel layout.
        service.gsensorValue.z = 1000;
        IVCP_GSENSOR_VALUE value = new IVCP_GSENSOR_VALUE();
        assertEquals(0, client.ivcp_gsensor_read(value));
        assertEquals(1000, value.z);
        client.ivcp_gsensor_set_resolution(2);
        client.ivcp_gsensor_get_resolution(num);
        assertEquals(2, num[0]);
        client.ivcp_gsensor_wakeup_enable();
        client.ivcp_gsensor_get_wakeup_status(bool);
        assertTrue(bool[0]);
        client.ivcp_gsensor_wakeup_disable();
        client.ivcp_gsensor_get_wakeup_status(bool);
        assertFalse(bool[0]);
        client.ivcp_gsensor_set_wakeup_threshold(300);
        client.ivcp_gsensor_get_wakeup_threshold(num);
        assertEquals(300, num[0]);
        client.ivcp_gsensor_set_alarm(true);
        client.ivcp_gsensor_get_alarm(bool);
        assertTrue(bool[0]);
        client.ivcp_gsensor_set_alarm_threshold(500);
        client.ivcp_gsensor_get_alarm_threshold(num);
        assertEquals(500, num[0]);
        // The same value object is reused for the alarm data; only x is checked.
        service.alarmData.x = -20;
        assertEquals(0, client.ivcp_gsensor_get_alarm_data(value));
        assertEquals(-20, value.x);
        IVCP_GSENSOR_VALUE offset = new IVCP_GSENSOR_VALUE();
        offset.y = 12;
        // Only y is set on the offset. The test checks that it survives the set-then-get round
        // trip.
        assertEquals(0, client.ivcp_gsensor_set_offset(offset));
        IVCP_GSENSOR_VALUE readOffset = new IVCP_GSENSOR_VALUE();
        assertEquals(0, client.ivcp_gsensor_get_offset(readOffset));
        assertEquals(12, readOffset.y);
    }

    @Test
    public void gsensorAlarmEvent() throws RemoteException {
        IVCPService service = bind(new IVCPService());
        // Registration returns 0, and each alarm after it is expected to post a message with what
        // 0 to handler.
        assertEquals(0, client.ivcp_gsensor_set_alarm_event_handler(handler));
        service.gsensorAlarmEvent();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0), events);
        // After wait_alarm_event(false), a second alarm is expected to post nothing, so events
        // keeps its single entry.
        assertEquals(0, client.ivcp_gsensor_wait_alarm_event(false));
        service.gsensorAlarmEvent();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertEquals(0, client.ivcp_gsensor_unset_alarm_event_handler());
        // Unsetting the handler is expected to leave the service with no registered callbacks.
        assertTrue(service.callbacks.isEmpty());
    }

    @Test
    public void hotKeys() {
        bind(new IVCPService());
        // Hot-key keycodes are kept per index; key 1 is expected to read back 131.
        client.ivcp_hotkey_set_keycode(1, 131);
        client.ivcp_hotkey_get_keycode(1, num);
        assertEquals(131, num[0]);
        client.ivcp_hotkey_set_brightness(6);
        client.ivcp_hotkey_get_brightness(num);
        assertEquals(6, num[0]);
    }

    // Error paths and branches

    @Test
    public void callBeforeConnectedReturnsNotConnected() {
        // With no bind at all, both a buffer query and a setter return 270532612.
        assertEquals(270532612, client.ivcp_get_version(new byte[16]));
        assertEquals(270532612, client.ivcp_watchdog_set_time(10));
    }

    @Test
    public void refusedBindLeavesClientUnconnected() {
        // Makes Robolectric refuse bindService for this action. Per ServiceClientBase.bindService,
        // the client then returns a non-zero status and drops its connection, so the later unbind
        // returns 270532612.
        shadowOf(app).declareActionUnbindable("mrm.service.action.BindIVCPService");
        assertNotEquals(0, client.ivcp_bind_service(conn));
        // Idling shows that no late connect arrives after a refused bind.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(client.ivcp_is_service_connected());
        assertEquals(0, conn.connected);
        assertEquals(270532612, client.ivcp_unbind_service());
    }

    @Test
    public void unbindNeverBoundReturnsNotConnected() {
        // With no connection ever set, unbind returns 270532612.
        assertEquals(270532612, client.ivcp_unbind_service());
    }

    @Test
    public void nullOutputs() {
        bind(new IVCPService());
        // A null buffer or value object gives 270532609, while a null among several out arrays
        // gives 269484033. The test pins both codes.
        assertEquals(270532609, client.ivcp_get_version(null));
        assertEquals(270532609, client.ivcp_gsensor_read(null));
        assertEquals(269484033, client.ivcp_peripheral_get_comport_mode(null, bool));
        assertEquals(269484033, client.ivcp_peripheral_get_comport_mode(num, null));
        assertEquals(269484033, client.ivcp_peripheral_get_audio(1, null));
    }

    @Test
    public void remoteExceptionReturns270532613() {
        // dead is an array so the anonymous subclass can read a flag the test flips only after the
        // bind has succeeded.
        boolean[] dead = {false};
        bind(new IVCPService() {
            @Override
            public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // DeadObjectException is a RemoteException. Once onTransact throws it, the
                // client's calls are expected to return 270532613.
                if (dead[0]) throw new DeadObjectException();
                return super.onTransact(code, data, reply, flags);
            }
        });
        dead[0] = true;
        assertEquals(270532613, client.ivcp_watchdog_set_time(10));
        assertEquals(270532613, client.ivcp_get_version(new byte[16]));
    }

    @Test
    public void secondBindIsRefused() {
        bind(new IVCPService());
        // A second bind while connected returns 270532611 and leaves the first connection in
        // place.
        assertEquals(270532611, client.ivcp_bind_service(new Connection()));
        assertTrue(client.ivcp_is_service_connected());
    }

    @Test
    public void disconnectReleasesBinder() {
        bind(new IVCPService());
        // Calls the framework callback directly with a null ComponentName. The Connection counts
        // one disconnect and the client drops its binder.
        conn.onServiceDisconnected(null);
        assertEquals(1, conn.disconnected);
        assertFalse(client.ivcp_is_service_connected());
        assertEquals(270532612, client.ivcp_get_version(new byte[16]));
    }

    @Test
    public void connectsWhenServiceInitializesOnLaterCheck() {
        // The first initialized check returns false and the second true. A connect is still
        // expected, so the client has to check again after the first false answer.
        bind(new IVCPService() {
            int checks;

            @Override
            public boolean ivcp_is_service_initialized() {
                return ++checks > 1;
            }
        });
        assertEquals(1, conn.connected);
        assertTrue(client.ivcp_is_service_connected());
    }

    @Test
    public void disconnectBeforeInitializedCancelsConnect() {
        IVCPService service = new IVCPService();
        // With initialized false the connect stays pending, and the disconnect arrives first.
        // Setting initialized to true afterwards must not produce a late connect.
        service.initialized = false;
        Host.serve("mrm.service.action.BindIVCPService", "mrm.service.IVCPService", service);
        assertEquals(0, client.ivcp_bind_service(conn));
        shadowOf(Looper.getMainLooper()).idle();
        conn.onServiceDisconnected(null);
        service.initialized = true;
        // done is always false, so the looper runs for the full three seconds or so, giving any
        // pending check time to fire.
        Host.idle(() -> false);
        assertEquals(0, conn.connected);
        assertFalse(client.ivcp_is_service_connected());
    }

    @Test
    public void registerCallbackKeepsWholeStatus() throws RemoteException {
        // registerCallback returns 0x10000. The client is expected to pass back the full value,
        // not a part of it, and to keep no alarm handler.
        bind(new IVCPService() {
            @Override
            public int ivcp_registerCallback(int eventID, IIVCPServiceClientCallback cb, Bundle cookie) {
                return 0x10000;
            }
        });
        assertEquals(0x10000, client.ivcp_gsensor_set_alarm_event_handler(handler));
        assertEquals(null, client.mEventHandlerGsensorAlarm);
    }

    @Test
    public void setAlarmEventHandlerResults() throws RemoteException {
        // result is an array so the test can change what the overridden method returns between
        // calls.
        int[] result = {5};
        IVCPService service = bind(new IVCPService() {
            @Override
            public int ivcp_gsensor_set_alarm_event_handler() {
                return result[0];
            }
        });
        // Status 5 comes back unchanged, with no callback registered on the service and no handler
        // kept by the client.
        assertEquals(5, client.ivcp_gsensor_set_alarm_event_handler(handler));
        assertTrue(service.callbacks.isEmpty());
        assertEquals(null, client.mEventHandlerGsensorAlarm);

        // 268435462 also comes back unchanged, but this time the handler is registered, so the
        // next alarm reaches events.
        result[0] = 268435462;
        assertEquals(268435462, client.ivcp_gsensor_set_alarm_event_handler(handler));
        service.gsensorAlarmEvent();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0), events);
    }
}
