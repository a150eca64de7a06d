/*
 * Activity that sends raw bytes to USB printer-class devices or to paired Bluetooth devices and
 * runs the permission requests both need. Results go back through MainThreadResult callbacks. A
 * callback waiting on a runtime permission prompt is parked in a pending field and answered at
 * most once in onRequestPermissionsResult. A USB permission request in progress is tracked through
 * the receiver field. The USB manager and Bluetooth adapter are fetched lazily from system
 * services. Both send methods block the calling thread until every byte is written or an error or
 * deadline stops them.
 */
package vn.renmetia.fnb_manager;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.BaseActivity;
import unnamed.BinaryMessenger;
import unnamed.CallChannel;
import unnamed.ChannelDispatcher;
import unnamed.CollectionSizes;
import unnamed.EmptyListHolder;
import unnamed.EnvelopeCodec;
import unnamed.ErrorHelper;
import unnamed.IntProgressionIterator;
import unnamed.IntSpan;
import unnamed.KeyValuePair;
import unnamed.LazyValue;
import unnamed.MainThreadResult;
import unnamed.MapBuilders;
import unnamed.ObjectChecks;
import unnamed.Ranges;
import unnamed.ReceiverCompat;
import unnamed.ScheduledAction;
import unnamed.SystemServiceProvider;
import unnamed.UsbPermissionReceiver;

public final class MainActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Single-thread scheduler that arms the 24-second watchdog in sendBluetoothData; it is shut
     * down in onDestroy.
     */
    public final ScheduledExecutorService scheduler;
    /**
     * Waits for the permission result with request code 43, which reads it and clears it to null
     * so it is answered once.
     */
    public MainThreadResult pendingBlePermissionResult;
    /**
     * Waits for request code 41; it is cleared the same way before answering.
     */
    public MainThreadResult pendingBluetoothResult;
    /**
     * Non-null while a USB permission request is registered; requestUsbPermission answers BUSY
     * while it is set.
     */
    public UsbPermissionReceiver usbPermissionReceiver;
    public final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
    /**
     * Resolved on first get(); the cast in getUsbManager shows this provider yields the
     * UsbManager.
     */
    public final LazyValue usbManagerLazy = new LazyValue(new SystemServiceProvider(this, 0));
    /**
     * Resolved on first get() and cast to BluetoothAdapter by the Bluetooth methods; the adapter
     * may be null.
     */
    public final LazyValue bluetoothAdapterLazy = new LazyValue(new SystemServiceProvider(this, 1));
    /**
     * Used for both the receiver's IntentFilter and the broadcast Intent, so the permission reply
     * reaches the registered receiver.
     */
    public final String usbPermissionAction = "vn.example.fnb_manager.USB_PERMISSION";

    public MainActivity() {
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * Registers the printer channel; every call on it is served by ChannelDispatcher.onMethodCall.
     */
    @Override // unnamed.BaseActivity
    public final void configureChannels(BinaryMessenger messenger) {
        new CallChannel(messenger, "vn.renmetia.fnb_manager/printer", new EnvelopeCodec()).setMethodCallHandler(new ChannelDispatcher(0, this));
    }

    public final boolean hasBluetoothConnectPermission() {
        // Below API 31 no runtime connect permission exists, so access counts as granted;
        // otherwise the check must return PERMISSION_GRANTED.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || checkSelfPermission("android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns one map per bonded device with "address" and "name" keys, or an empty list when
     * there is no adapter or the bonded set is null. A device without a name uses its address in
     * both entries.
     */
    public final List listPairedDevices() {
        BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) this.bluetoothAdapterLazy.get();
        Set<BluetoothDevice> bondedDevices = bluetoothAdapter != null ? bluetoothAdapter.getBondedDevices() : null;
        if (bondedDevices == null) {
            return EmptyListHolder.INSTANCE;
        }
        ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(bondedDevices));
        for (BluetoothDevice bluetoothDevice : bondedDevices) {
            KeyValuePair addressPair = new KeyValuePair("address", bluetoothDevice.getAddress());
            String name = bluetoothDevice.getName();
            if (name == null) {
                name = bluetoothDevice.getAddress();
            }
            arrayList.add(MapBuilders.mapOf(addressPair, new KeyValuePair("name", name)));
        }
        return arrayList;
    }

    public final UsbManager getUsbManager() {
        return (UsbManager) this.usbManagerLazy.get();
    }

    /**
     * Answers with success null at once when permission is already held. Otherwise it registers a
     * one-off receiver for the permission broadcast and asks the system, and the receiver holds
     * the result callback.
     */
    public final void requestUsbPermission(String deviceName, MainThreadResult result) {
        UsbDevice usbDevice = findUsbDevice(deviceName);
        if (getUsbManager().hasPermission(usbDevice)) {
            result.onSuccess(null);
            return;
        }
        // Only one USB permission request may be outstanding; a second caller gets a BUSY error
        // instead of replacing the first receiver.
        if (this.usbPermissionReceiver != null) {
            result.onError("BUSY", "Đang hỏi quyền USB", null);
            return;
        }
        UsbPermissionReceiver receiver = new UsbPermissionReceiver(this, usbDevice, result);
        this.usbPermissionReceiver = receiver;
        // From API 33 registration goes through ReceiverCompat instead of the plain
        // registerReceiver call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverCompat.register(this, receiver, new IntentFilter(this.usbPermissionAction));
        } else {
            registerReceiver(this.usbPermissionReceiver, new IntentFilter(this.usbPermissionAction));
        }
        // setPackage limits the permission broadcast to this app; 42 is the PendingIntent request
        // code.
        getUsbManager().requestPermission(usbDevice, PendingIntent.getBroadcast(this, 42, new Intent(this.usbPermissionAction).setPackage(getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * Finds the attached device whose name matches and that also has a printer interface with a
     * bulk OUT endpoint. If none matches, it calls ErrorHelper.invalidState and returns null.
     */
    public final UsbDevice findUsbDevice(String deviceName) {
        UsbDevice usbDevice;
        Iterator it = getUsbManager().getDeviceList().values().iterator();
        while (true) {
            if (!it.hasNext()) {
                usbDevice = null;
                break;
            }
            usbDevice = (UsbDevice) it.next();
            if (ObjectChecks.areEqual(usbDevice.getDeviceName(), deviceName) && findPrinterInterface(usbDevice) != null) {
                break;
            }
        }
        if (usbDevice != null) {
            return usbDevice;
        }
        ErrorHelper.invalidState("USB không kết nối");
        return null;
    }

    /**
     * Writes data to the printer's bulk OUT endpoint in chunks. It throws SecurityException
     * without USB permission and IllegalStateException when the interface cannot be opened or
     * claimed, a transfer fails, or the deadline passes. The connection is always released and
     * closed.
     */
    public final void sendUsbData(String deviceName, byte[] data) {
        UsbDevice usbDevice = findUsbDevice(deviceName);
        if (!getUsbManager().hasPermission(usbDevice)) {
            throw new SecurityException();
        }
        UsbInterface printerInterface = findPrinterInterface(usbDevice);
        if (printerInterface == null) {
            throw new IllegalStateException();
        }
        // Collects every endpoint of the printer interface so the first bulk OUT one can be
        // picked.
        IntSpan endpointRange = Ranges.until(printerInterface.getEndpointCount());
        ArrayList endpoints = new ArrayList(CollectionSizes.sizeOrDefault(endpointRange));
        IntProgressionIterator it = endpointRange.iterator();
        while (it.hasNext) {
            endpoints.add(printerInterface.getEndpoint(it.nextInt()));
        }
        UsbEndpoint bulkOutEndpoint = null;
        int i = 0;
        while (true) {
            if (i >= endpoints.size()) {
                break;
            }
            UsbEndpoint usbEndpoint = (UsbEndpoint) endpoints.get(i);
            i++;
            // Uses the same direction and type test as findPrinterInterface, so a device returned
            // by findUsbDevice normally has a match.
            if (usbEndpoint.getDirection() == UsbConstants.USB_DIR_OUT && usbEndpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                bulkOutEndpoint = usbEndpoint;
                break;
            }
        }
        if (bulkOutEndpoint == null) {
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
        UsbDeviceConnection connection = getUsbManager().openDevice(usbDevice);
        if (connection == null) {
            throw new IllegalStateException();
        }
        // Overall deadline of 24 seconds, that is 24,000,000,000 ns. It is checked only between
        // chunks, and each transfer also has its own 3000 ms timeout.
        long deadline = System.nanoTime() + 24000000000L;
        try {
            // The true argument forces the claim even if a kernel driver holds the interface.
            if (!connection.claimInterface(printerInterface, true)) {
                throw new IllegalStateException();
            }
            int offset = 0;
            while (offset < data.length) {
                if (System.nanoTime() > deadline) {
                    throw new IllegalStateException();
                }
                // Example: 10000 bytes go out as 4096, 4096 and 1808 when each transfer is
                // complete. A partial transfer advances offset only by the bytes actually sent.
                int chunkSize = Math.min(4096, data.length - offset);
                int transferred = connection.bulkTransfer(bulkOutEndpoint, data, offset, chunkSize, 3000);
                // Zero or a negative result, which bulkTransfer uses for an error, aborts the
                // whole send.
                if (transferred <= 0) {
                    throw new IllegalStateException();
                }
                offset += transferred;
            }
        } finally {
            // Runs on every exit, including exceptions, so the interface and connection never stay
            // open.
            connection.releaseInterface(printerInterface);
            connection.close();
        }
    }

    /**
     * Sends data to a bonded device over an RFCOMM socket. It throws SecurityException without the
     * connect permission and IllegalStateException when the adapter, the bonded set or the
     * matching device is missing.
     */
    public final void sendBluetoothData(String address, byte[] data) throws IOException {
        if (!hasBluetoothConnectPermission()) {
            throw new SecurityException();
        }
        BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) this.bluetoothAdapterLazy.get();
        BluetoothDevice bluetoothDevice = null;
        // Only bonded devices can be targeted; an address not in this set ends in
        // IllegalStateException below.
        Set<BluetoothDevice> bondedDevices = bluetoothAdapter != null ? bluetoothAdapter.getBondedDevices() : null;
        if (bondedDevices == null) {
            throw new IllegalStateException();
        }
        Iterator it = bondedDevices.iterator();
        while (true) {
            if (it.hasNext()) {
                BluetoothDevice bondedDevice = (BluetoothDevice) it.next();
                if (ObjectChecks.areEqual(bondedDevice.getAddress(), address)) {
                    bluetoothDevice = bondedDevice;
                    break;
                }
            } else {
                break;
            }
        }
        if (bluetoothDevice == null) {
            throw new IllegalStateException();
        }
        // The socket is created for the device using a fixed service UUID.
        BluetoothSocket socket = bluetoothDevice.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        // Runs ScheduledAction with the socket after 24 seconds, a watchdog for a connect or write
        // that hangs; the finally block cancels it once the send ends.
        Future futureSchedule = this.scheduler.schedule(new ScheduledAction(4, socket), 24L, TimeUnit.SECONDS);
        try {
            socket.connect();
            OutputStream outputStream = socket.getOutputStream();
            // The loop stops only when i equals lastChunkStart, so this value must be a multiple
            // of 4096 no greater than data.length - 1. For empty data it is below 0 and nothing is
            // written.
            int lastChunkStart = Ranges.lastElement(0, data.length - 1, 4096);
            if (lastChunkStart >= 0) {
                int i = 0;
                while (true) {
                    outputStream.write(data, i, Math.min(4096, data.length - i));
                    // Example: for 10000 bytes, with lastChunkStart at 8192, the writes are 4096,
                    // 4096 and 1808 bytes.
                    if (i == lastChunkStart) {
                        break;
                    } else {
                        i += 4096;
                    }
                }
            }
            outputStream.flush();
        } finally {
            // cancel(false) prevents the watchdog from running if it has not started but does not
            // interrupt it; the socket is closed on every exit.
            futureSchedule.cancel(false);
            socket.close();
        }
    }

    // Returns the first printer-class interface that has a bulk OUT endpoint.
    public static UsbInterface findPrinterInterface(UsbDevice usbDevice) {
        // Lists all interfaces first and then scans them in index order, so the lowest-index
        // qualifying interface wins.
        IntSpan interfaceRange = Ranges.until(usbDevice.getInterfaceCount());
        ArrayList interfaces = new ArrayList(CollectionSizes.sizeOrDefault(interfaceRange));
        IntProgressionIterator it = interfaceRange.iterator();
        while (it.hasNext) {
            interfaces.add(usbDevice.getInterface(it.nextInt()));
        }
        UsbInterface printerInterface = null;
        int i = 0;
        search:
        while (true) {
            if (i >= interfaces.size()) {
                break;
            }
            UsbInterface usbInterface = (UsbInterface) interfaces.get(i);
            i++;
            // Only printer-class interfaces are examined for a bulk OUT endpoint.
            if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                IntSpan endpointRange = Ranges.until(usbInterface.getEndpointCount());
                // Interfaces with zero endpoints are skipped.
                if (!((Object) endpointRange instanceof Collection) || !((Collection) (Object) endpointRange).isEmpty()) {
                    IntProgressionIterator it2 = endpointRange.iterator();
                    while (it2.hasNext) {
                        UsbEndpoint endpoint = usbInterface.getEndpoint(it2.nextInt());
                        if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT && endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                            printerInterface = usbInterface;
                            // The labeled break leaves both loops at the first match.
                            break search;
                        }
                    }
                }
            }
        }
        // Null when no interface qualifies; findUsbDevice then treats the device as unsuitable.
        return printerInterface;
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        // Unregisters only when a USB permission request is still registered, then clears the
        // field so nothing refers to the receiver after destruction.
        UsbPermissionReceiver receiver = this.usbPermissionReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        this.usbPermissionReceiver = null;
        // shutdown accepts no new tasks after this; a send still running is not interrupted.
        this.ioExecutor.shutdown();
        this.scheduler.shutdown();
        super.onDestroy();
    }

    @Override // android.app.Activity
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 43: every required permission must be granted; the first denial answers with an
        // error and skips the success reply.
        if (requestCode == 43) {
            MainThreadResult bleResult = this.pendingBlePermissionResult;
            this.pendingBlePermissionResult = null;
            boolean usesLocationPermissions = false;
            for (String permission : requiredPermissions()) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    if (bleResult != null) {
                        bleResult.onError("PERMISSION", "Chưa cấp quyền Bluetooth LE/vị trí trên Android cũ", null);
                        return;
                    }
                    return;
                }
            }
            // Success carries true only below API 31, where the required set is the two location
            // permissions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                usesLocationPermissions = true;
            }
            if (bleResult != null) {
                bleResult.onSuccess(Boolean.valueOf(usesLocationPermissions));
            }
        }
        // Code 41: on success the payload is the current paired-device list built by
        // listPairedDevices.
        if (requestCode == 41) {
            MainThreadResult bluetoothResult = this.pendingBluetoothResult;
            this.pendingBluetoothResult = null;
            if (hasBluetoothConnectPermission()) {
                if (bluetoothResult != null) {
                    bluetoothResult.onSuccess(listPairedDevices());
                }
            } else if (bluetoothResult != null) {
                bluetoothResult.onError("PERMISSION", "Chưa cấp quyền Bluetooth", null);
            }
        }
    }

    /**
     * API 31 and up needs the Bluetooth scan and connect permissions; older versions need fine and
     * coarse location instead.
     */
    public static String[] requiredPermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"} : new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    }
}
