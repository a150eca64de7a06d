/*
 * Drives MainActivity's printer method channel end to end under Robolectric through
 * PrinterHarness, with a fresh harness and activity for each test. Each test sets up paired
 * Bluetooth devices, attached USB printers and permissions, then makes list, prepare, prepareBle,
 * check or send calls and checks the reply value or error code. Calls that must wait for a
 * permission dialog or a USB grant go through send, which returns a reply still pending, and are
 * finished by answering the request through the harness.
 */
package vn.renmetia.fnb_manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrinterHarness.RecordingUsbConnection.class)
public class PrinterChannelTest {
    private static final String CONNECT = "android.permission.BLUETOOTH_CONNECT";
    private static final String SCAN = "android.permission.BLUETOOTH_SCAN";
    private static final String USB_NAME = "/dev/bus/usb/001/002";

    private final PrinterHarness harness = new PrinterHarness();

    /**
     * Takes keys and values alternately, so callers pass an even count; raw types match the
     * untyped maps the channel carries.
     */
    private static Map args(Object... pairs) {
        Map map = new java.util.HashMap();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Byte i is i times 31 truncated; because 31 is odd the pattern repeats only every 256 bytes,
     * e.g. i = 9 gives 279, stored as 23.
     */
    private static byte[] receipt(int size) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) (i * 31);
        }
        return data;
    }

    /**
     * The reply's string form is the failure message, so a wrong code shows what did arrive.
     */
    private void assertError(String code, PrinterHarness.Reply reply) {
        assertTrue(reply.toString(), reply.arrived && reply.error != null);
        assertEquals(code, reply.error.code);
    }

    @Test
    public void theManifestStartsMainActivityWithTheChannel() {
        String launcher = harness.application.getPackageManager().getLaunchIntentForPackage("vn.renmetia.fnb_manager").getComponent().getClassName();
        assertEquals(MainActivity.class.getName(), launcher);
        // The channel handler is registered during activity setup, before any call is sent.
        assertTrue(harness.activity.messenger.handlers.containsKey(PrinterHarness.CHANNEL));
    }

    @Test
    public void listBluetoothGivesPairedDevicesWithNameFallingBackToAddress() throws Exception {
        harness.setPermissions(true, CONNECT);
        harness.addBluetoothDevice("00:11:22:33:44:55", "Kitchen");
        harness.addBluetoothDevice("66:77:88:99:AA:BB", null);
        List list = (List) harness.call("list", args("type", "bluetooth")).value;
        assertEquals(2, list.size());
        assertTrue(list.contains(args("address", "00:11:22:33:44:55", "name", "Kitchen")));
        assertTrue(list.contains(args("address", "66:77:88:99:AA:BB", "name", "66:77:88:99:AA:BB")));
    }

    @Test
    public void listBluetoothWithoutPermissionAsksOnceAndAnswersFromTheResult() throws Exception {
        harness.setPermissions(false, CONNECT);
        harness.addBluetoothDevice("00:11:22:33:44:55", "Kitchen");
        PrinterHarness.Reply waiting = harness.send("list", args("type", "bluetooth"));
        assertFalse(waiting.arrived);
        // The list call waits on the permission request made with code 41; while it waits, every
        // other call, prepareBle included, is answered BUSY at once.
        assertEquals(41, shadowOf(harness.activity).getLastRequestedPermission().requestCode);
        assertError("BUSY", harness.call("list", args("type", "bluetooth")));
        assertError("BUSY", harness.call("prepareBle", null));
        harness.answerPermissionRequest(true, CONNECT);
        // After the grant the pending reply is filled with the one paired device.
        assertEquals(1, ((List) waiting.value).size());
    }

    @Test
    public void listBluetoothDeniedAnswersPermission() throws Exception {
        harness.setPermissions(false, CONNECT);
        PrinterHarness.Reply waiting = harness.send("list", args("type", "bluetooth"));
        harness.answerPermissionRequest(false, CONNECT);
        assertError("PERMISSION", waiting);
    }

    @Test
    public void listUsbGivesOnlyPrinters() throws Exception {
        // The printer has no USB permission yet is still listed, named from its vendor and product
        // ids and its device path.
        harness.addUsbPrinter(USB_NAME, 1208, 514, false);
        List list = (List) harness.call("list", args("type", "usb")).value;
        assertEquals(List.of(args("address", USB_NAME, "name", "USB 1208:514 (" + USB_NAME + ")")), list);
    }

    @Test
    public void prepareBluetoothNeedsAPairedAddress() throws Exception {
        harness.setPermissions(true, CONNECT);
        harness.addBluetoothDevice("00:11:22:33:44:55", "Kitchen");
        PrinterHarness.Reply paired = harness.call("prepare", args("type", "bluetooth", "address", "00:11:22:33:44:55"));
        // A paired address gives a success with a value; an unpaired one gives BT and an unknown
        // type gives TYPE.
        assertTrue(paired.arrived && paired.error == null && !paired.empty);
        assertError("BT", harness.call("prepare", args("type", "bluetooth", "address", "01:02:03:04:05:06")));
        assertError("TYPE", harness.call("prepare", args("type", "wifi")));
    }

    @Test
    public void prepareUsbAsksThroughTheReceiverAndAnswersTheGrantOnce() throws Exception {
        UsbDevice printer = harness.addUsbPrinter(USB_NAME, 1208, 514, false);
        PrinterHarness.Reply waiting = harness.send("prepare", args("type", "usb", "address", USB_NAME));
        assertFalse(waiting.arrived);
        // A second prepare while the USB grant is pending is refused with BUSY.
        assertError("BUSY", harness.call("prepare", args("type", "usb", "address", USB_NAME)));
        harness.answerUsbPermission(printer, true);
        assertTrue(waiting.arrived && waiting.error == null);
        // Answering the grant clears the receiver, so the later denying broadcast finds nothing
        // waiting and the reply keeps its success.
        assertNull(harness.activity.usbPermissionReceiver);
        harness.answerUsbPermission(printer, false);
        assertNull(waiting.error);
        // The grant recorded in the USB manager lets check pass afterwards.
        assertTrue(harness.call("check", args("type", "usb", "address", USB_NAME)).error == null);
    }

    @Test
    public void prepareUsbDeniedAnswersTheUsbError() throws Exception {
        UsbDevice printer = harness.addUsbPrinter(USB_NAME, 1208, 514, false);
        PrinterHarness.Reply waiting = harness.send("prepare", args("type", "usb", "address", USB_NAME));
        harness.answerUsbPermission(printer, false);
        assertError("USB", waiting);
        assertNull(harness.activity.usbPermissionReceiver);
        // A denial leaves the device without permission, so check reports USB too.
        assertError("USB", harness.call("check", args("type", "usb", "address", USB_NAME)));
    }

    @Test
    public void destroyUnregistersTheWaitingReceiverAndStopsTheExecutors() {
        harness.addUsbPrinter(USB_NAME, 1208, 514, false);
        harness.send("prepare", args("type", "usb", "address", USB_NAME));
        // Tears the activity down while a USB prepare is still pending.
        harness.controller.pause().stop().destroy();
        assertNull(harness.activity.usbPermissionReceiver);
        assertTrue(shadowOf(harness.application).getRegisteredReceivers().isEmpty());
        assertTrue(harness.activity.ioExecutor.isShutdown() && harness.activity.scheduler.isShutdown());
    }

    @Test
    public void prepareBleAnswersBySdkOrAsksWithCode43() throws Exception {
        harness.setPermissions(true, CONNECT, SCAN);
        // With both permissions held the call answers false at once.
        assertEquals(false, harness.call("prepareBle", null).value);
        // Only SCAN is revoked while CONNECT stays granted; the request then goes out with code
        // 43.
        harness.setPermissions(false, SCAN);
        PrinterHarness.Reply waiting = harness.send("prepareBle", null);
        assertEquals(43, shadowOf(harness.activity).getLastRequestedPermission().requestCode);
        harness.answerPermissionRequest(false, SCAN);
        assertError("PERMISSION", waiting);
        // After a denial the next call asks again rather than reusing the earlier answer.
        waiting = harness.send("prepareBle", null);
        assertFalse(waiting.toString(), waiting.arrived);
        harness.answerPermissionRequest(true, SCAN);
        assertEquals(false, waiting.value);
        // Without the Bluetooth LE feature the call fails with BLE.
        shadowOf(harness.application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        assertError("BLE", harness.call("prepareBle", null));
    }

    @Test
    public void checkBluetoothNeedsAnEnabledAdapterAndPairing() throws Exception {
        harness.setPermissions(true, CONNECT);
        harness.addBluetoothDevice("00:11:22:33:44:55", "Kitchen");
        assertNull(harness.call("check", args("type", "bluetooth", "address", "00:11:22:33:44:55")).error);
        // An unpaired address fails check with BT, and an unknown USB path with PRINTER.
        assertError("BT", harness.call("check", args("type", "bluetooth", "address", "01:02:03:04:05:06")));
        assertError("PRINTER", harness.call("check", args("type", "usb", "address", "/dev/none")));
    }

    @Test
    public void sendBluetoothDeliversEveryByte() throws Exception {
        harness.setPermissions(true, CONNECT);
        harness.addBluetoothDevice("00:11:22:33:44:55", "Kitchen");
        // 10000 bytes, so the full receipt must arrive intact and in order.
        byte[] data = receipt(10000);
        PrinterHarness.Reply reply = harness.call("send", args("type", "bluetooth", "address", "00:11:22:33:44:55", "data", data));
        assertTrue(reply.toString(), reply.arrived && reply.error == null);
        assertArrayEquals(data, harness.received.get("00:11:22:33:44:55").toByteArray());
        // Sending to an unpaired address fails with PRINTER, not with the BT that check gives.
        assertError("PRINTER", harness.call("send", args("type", "bluetooth", "address", "01:02:03:04:05:06", "data", data)));
    }

    @Test
    public void sendUsbDeliversEveryByte() throws Exception {
        // The printer is added with permission already granted, so the send needs no dialog.
        harness.addUsbPrinter(USB_NAME, 1208, 514, true);
        byte[] data = receipt(10000);
        PrinterHarness.Reply reply = harness.call("send", args("type", "usb", "address", USB_NAME, "data", data));
        assertTrue(reply.toString(), reply.arrived && reply.error == null);
        assertArrayEquals(data, harness.received.get(USB_NAME).toByteArray());
    }

    @Test
    public void sendRefusesEmptyOrMissingDataAndOtherTypes() throws Exception {
        // Empty and missing data both fail with PRINTER; an unknown type fails with TYPE for both
        // send and list.
        assertError("PRINTER", harness.call("send", args("type", "usb", "address", USB_NAME, "data", new byte[0])));
        assertError("PRINTER", harness.call("send", args("type", "usb", "address", USB_NAME)));
        assertError("TYPE", harness.call("send", args("type", "wifi", "data", new byte[]{1})));
        assertError("TYPE", harness.call("list", args("type", "wifi")));
    }

    @Test
    public void unknownMethodIsNotImplemented() throws Exception {
        // An unknown method gets a null envelope, which the harness marks as empty.
        assertTrue(harness.call("print", null).empty);
    }
}
