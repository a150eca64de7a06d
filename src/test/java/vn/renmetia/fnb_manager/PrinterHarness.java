/*
 * Plays the Dart side and the devices for the printer channel under Robolectric: starts
 * MainActivity, makes paired Bluetooth devices and attached USB printers present, grants or
 * withholds permissions, sends method calls over the registered channel and collects the replies
 * and the bytes each device received. Classes using it run with
 * {@code @Config(shadows = PrinterHarness.RecordingUsbConnection.class)}.
 */
package vn.renmetia.fnb_manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import unnamed.EnvelopeCodec;
import unnamed.MethodCall;

public final class PrinterHarness {
    /**
     * Channel name that send addresses.
     */
    public static final String CHANNEL = "vn.renmetia.fnb_manager/printer";

    /** Records what the app writes to a USB bulk endpoint, as the printer would receive it. */
    @Implements(UsbDeviceConnection.class)
    public static final class RecordingUsbConnection extends ShadowUsbDeviceConnection {
        /**
         * One static buffer for every connection, so call moves its contents out and resets it
         * after each USB send; every access locks on it because writes may come from a thread
         * other than the test's.
         */
        static final ByteArrayOutputStream sent = new ByteArrayOutputStream();

        @Implementation
        @Override
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
            synchronized (sent) {
                sent.write(buffer, offset, length);
            }
            // Reports the whole length as transferred.
            return length;
        }
    }

    /** One decoded reply: a value, an error envelope, or empty (not implemented). */
    public static final class Reply {
        /**
         * Set once the app's reply callback runs, whether or not it carries a value.
         */
        public boolean arrived;
        public boolean empty;
        public Object value;
        public EnvelopeCodec.ErrorEnvelope error;

        @Override
        public String toString() {
            // An error takes precedence, then empty, then the value.
            if (this.error != null) {
                return "error " + this.error.code + ": " + this.error.getMessage();
            }
            return this.empty ? "not implemented" : "success " + this.value;
        }
    }

    public final EnvelopeCodec codec = new EnvelopeCodec();
    public final Application application = RuntimeEnvironment.getApplication();
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    /**
     * Bytes collected per address across calls, kept in first-arrival order.
     */
    public final Map<String, ByteArrayOutputStream> received = new LinkedHashMap();
    /**
     * Set handed to the adapter as its bonded devices; addBluetoothDevice fills it and
     * openSocketSink searches it.
     */
    private final Set<BluetoothDevice> bonded = new HashSet();

    public PrinterHarness() {
        // The adapter state and the BLE feature are set before setup creates the activity, so the
        // activity sees them from its start.
        BluetoothAdapter adapter = this.application.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(this.bonded);
        shadowOf(this.application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // setup takes the activity through create, start and resume.
        this.controller = Robolectric.buildActivity(MainActivity.class).setup();
        this.activity = this.controller.get();
    }

    public final BluetoothDevice addBluetoothDevice(String address, String name) {
        // The name may be null.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        this.bonded.add(device);
        return device;
    }

    /** A USB printer: vendor, product, one printer-class interface with a bulk OUT endpoint. */
    public final UsbDevice addUsbPrinter(String deviceName, int vendorId, int productId, boolean permitted) {
        // Interface class 7 is the USB printer class; endpoint address 0x01 has the direction bit
        // clear, so it is OUT, attribute 2 makes it bulk, and its maximum packet is 512 bytes.
        UsbInterface printer = new UsbInterface(0, 0, "printer", 7, 1, 2);
        printer.setEndpoints(new Parcelable[]{new UsbEndpoint(0x01, 2, 512, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "config", 0x80, 50);
        configuration.setInterfaces(new Parcelable[]{printer});
        // UsbDevice has no public constructor in the SDK, so it is built reflectively, with a null
        // proxy as serial reader and all trailing flags false.
        UsbDevice device = ReflectionHelpers.callConstructor(UsbDevice.class,
                ClassParameter.from(String.class, deviceName), ClassParameter.from(int.class, vendorId),
                ClassParameter.from(int.class, productId), ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
                ClassParameter.from(String.class, "maker"), ClassParameter.from(String.class, "printer"),
                ClassParameter.from(String.class, "1.0"),
                ClassParameter.from(UsbConfiguration[].class, new UsbConfiguration[]{configuration}),
                ClassParameter.from(IUsbSerialReader.class, ReflectionHelpers.createNullProxy(IUsbSerialReader.class)),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false));
        // permitted decides whether the USB manager already reports permission for the device.
        shadowOf(usbManager()).addOrUpdateUsbDevice(device, permitted);
        return device;
    }

    public final UsbManager usbManager() {
        return (UsbManager) this.application.getSystemService(UsbManager.class);
    }

    public final void setPermissions(boolean granted, String... permissions) {
        if (granted) {
            shadowOf(this.application).grantPermissions(permissions);
        } else {
            shadowOf(this.application).denyPermissions(permissions);
        }
    }

    /** The system's answer to the activity's last runtime permission request, as the dialog returns it. */
    public final void answerPermissionRequest(boolean granted, String... permissions) {
        // Permission state is set first so checks made while handling the result see the same
        // answer; every permission gets the same result code.
        setPermissions(granted, permissions);
        int[] results = new int[permissions.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Takes the request the activity started for a result and answers it with RESULT_OK plus
        // the names and result codes; with no request pending there is nothing to answer.
        Intent request = shadowOf(this.activity).getNextStartedActivityForResult().intent;
        shadowOf(this.activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** The system's USB permission broadcast after the user answered the dialog. */
    public final void answerUsbPermission(UsbDevice device, boolean granted) {
        // A grant is stored in the manager before the broadcast so later checks see it; a denial
        // leaves the earlier state.
        if (granted) {
            shadowOf(usbManager()).addOrUpdateUsbDevice(device, true);
        }
        // Uses the action the activity registered its receiver for and restricts delivery to this
        // app's package.
        Intent intent = new Intent(this.activity.usbPermissionAction).setPackage(this.application.getPackageName())
                .putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted);
        this.application.sendBroadcast(intent);
        // Runs the main looper so the broadcast reaches the receiver before this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends one call without waiting; the returned reply fills in when the app answers. */
    public final Reply send(String method, Map arguments) {
        Reply reply = new Reply();
        // A null envelope means no handler answered the method; otherwise decoding either yields
        // the value or throws the error envelope.
        this.activity.messenger.send(CHANNEL, this.codec.encodeMethodCall(new MethodCall(method, arguments)), envelope -> {
            reply.arrived = true;
            if (envelope == null) {
                reply.empty = true;
                return;
            }
            try {
                reply.value = this.codec.decodeEnvelope(envelope);
            } catch (EnvelopeCodec.ErrorEnvelope e) {
                reply.error = e;
            }
        });
        // Only work on the main looper runs here, so a reply that waits on a dialog or a
        // background thread is returned still pending.
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    /** Sends one call; a send is waited for while the devices take in what they receive. */
    public final Reply call(String method, Map arguments) throws IOException, InterruptedException {
        InputStream socketSink = null;
        Object address = arguments == null ? null : arguments.get("address");
        // For a Bluetooth send the socket sink must exist before the call, so the app's writes
        // land where they can be read.
        if ("send".equals(method) && "bluetooth".equals(arguments.get("type"))) {
            socketSink = openSocketSink((String) address);
        }
        Reply reply = send(method, arguments);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        long deadline = System.currentTimeMillis() + 10000;
        // Only send is waited for: each pass drains the socket and runs the main looper, and stops
        // on arrival or after 10 seconds, sleeping 1 ms between passes.
        while ("send".equals(method)) {
            drain(socketSink, bytes);
            shadowOf(Looper.getMainLooper()).idle();
            if (reply.arrived || System.currentTimeMillis() > deadline) {
                break;
            }
            Thread.sleep(1);
        }
        // One more drain catches bytes written just before the reply arrived.
        drain(socketSink, bytes);
        if ("send".equals(method) && "usb".equals(arguments.get("type"))) {
            // USB bytes are taken from the shared buffer and cleared so the next send starts
            // empty.
            synchronized (RecordingUsbConnection.sent) {
                RecordingUsbConnection.sent.writeTo(bytes);
                RecordingUsbConnection.sent.reset();
            }
        }
        // Appends to what the address already received; calls that delivered nothing add no entry.
        if (bytes.size() > 0) {
            this.received.computeIfAbsent((String) address, key -> new ByteArrayOutputStream()).write(bytes.toByteArray());
        }
        return reply;
    }

    /** Robolectric keeps one RFCOMM socket for all devices: a fresh one is made for each send. */
    private InputStream openSocketSink(String address) throws IOException {
        // Clears Robolectric's shared socket state so this send gets a fresh socket.
        ShadowBluetoothDevice.reset();
        for (BluetoothDevice device : this.bonded) {
            // The sink is made only for a paired address while the activity holds the connect
            // permission; otherwise null, and nothing is recorded.
            if (device.getAddress().equals(address) && this.activity.hasBluetoothConnectPermission()) {
                // The UUID is the standard Serial Port Profile UUID.
                return shadowOf(device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).getOutputStreamSink();
            }
        }
        return null;
    }

    private static void drain(InputStream sink, ByteArrayOutputStream bytes) throws IOException {
        // Reads only what is available, so it never blocks, and writes just the count read
        // returned.
        while (sink != null && sink.available() > 0) {
            byte[] chunk = new byte[sink.available()];
            bytes.write(chunk, 0, sink.read(chunk));
        }
    }
}
