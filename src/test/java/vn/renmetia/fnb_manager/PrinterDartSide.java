/*
 * The start command: plays the app's Dart side against MainActivity under Robolectric. Devices,
 * permissions and calls come from system properties (see README); it prints each reply and the
 * bytes each device received. Left out of the plain test run.
 */
package vn.renmetia.fnb_manager;

import android.hardware.usb.UsbDevice;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrinterHarness.RecordingUsbConnection.class)
public class PrinterDartSide {
    /**
     * Reads the property, trims it and splits it on commas or semicolons together with the spaces
     * around them, e.g. "a, b;c" gives a, b and c; unset or blank gives no items.
     */
    private static String[] list(String property) {
        String value = System.getProperty(property, "").trim();
        return value.isEmpty() ? new String[0] : value.split("\\s*[,;]\\s*");
    }

    @Test
    public void run() throws Exception {
        PrinterHarness harness = new PrinterHarness();
        // Each grant is a permission name without its android.permission. prefix, or the word usb,
        // which is not granted here but decides the USB dialog answer.
        List<String> grants = Arrays.asList(list("printer.grant"));
        for (String permission : grants) {
            if (!permission.equals("usb")) {
                harness.setPermissions(true, "android.permission." + permission);
            }
        }
        for (String device : list("printer.bt")) {
            // Limit 2 keeps any further = inside the name; with no name the device gets null.
            String[] parts = device.split("=", 2);
            harness.addBluetoothDevice(parts[0], parts.length > 1 ? parts[1] : null);
        }
        Map<String, UsbDevice> usb = new HashMap();
        for (String device : list("printer.usb")) {
            // Format is name=vendor:product, split on = or :, e.g.
            // "/dev/bus/usb/001/002=1208:514"; each device is kept by name to answer its USB
            // broadcast later.
            String[] parts = device.split("[=:]");
            usb.put(parts[0], harness.addUsbPrinter(parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), false));
        }
        for (String call : list("printer.calls")) {
            // Words are method, type, address and data; limit 4 lets the data keep its spaces, and
            // missing words leave type or address null.
            String[] words = call.split(" ", 4);
            Map arguments = new HashMap();
            arguments.put("type", words.length > 1 ? words[1] : null);
            arguments.put("address", words.length > 2 ? words[2] : null);
            if (words.length > 3) {
                arguments.put("data", words[3].getBytes(StandardCharsets.UTF_8));
            }
            PrinterHarness.Reply reply = harness.call(words[0], arguments);
            // The last request may date from an earlier call, so it is consulted only when this
            // reply is still pending and no USB receiver waits.
            ShadowActivity.PermissionsRequest asked = shadowOf(harness.activity).getLastRequestedPermission();
            if (!reply.arrived && harness.activity.usbPermissionReceiver != null) {
                System.out.println("  (USB dialog for " + words[2] + ": " + (grants.contains("usb") ? "allowed)" : "denied)"));
                harness.answerUsbPermission(usb.get(words[2]), grants.contains("usb"));
            } else if (!reply.arrived && asked != null) {
                // substring(19) drops the 19-character android.permission. prefix; the dialog is
                // allowed only if every requested name was granted.
                boolean granted = Arrays.stream(asked.requestedPermissions).allMatch(p -> grants.contains(p.substring(19)));
                System.out.println("  (permission dialog " + asked.requestCode + ": " + (granted ? "allowed)" : "denied)"));
                harness.answerPermissionRequest(granted, asked.requestedPermissions);
            }
            // Printed after any dialog is answered, so a reply that was waiting shows its final
            // outcome.
            System.out.println(call + " -> " + reply);
        }
        // Prints each device's collected bytes as space-separated hex, in the order devices first
        // received data.
        harness.received.forEach((address, bytes) -> System.out.println(address + " received " + bytes.size()
                + " bytes: " + HexFormat.ofDelimiter(" ").formatHex(bytes.toByteArray())));
    }
}
