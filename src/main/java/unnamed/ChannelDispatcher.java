/*
 * Routes callbacks from several plugin channels through one object: the constructor fixes an
 * integer kind and a target, and each interface method casts the target to the type its branch
 * expects, then either forwards to a static helper or handles the value itself. accept, onReply
 * and test switch on kind, while apply, handle and onMethodCall ignore it and always treat the
 * target as one fixed type. onReply turns channel replies into success or failure results for
 * webview instance callbacks, or into a key-event handled flag. onMethodCall serves printer calls
 * for an activity target: it checks permissions and pairing, lists Bluetooth or USB printers, and
 * hands print data to a background executor. A kind and target that do not match fail with a
 * ClassCastException at the first call.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.util.Log;

import com.signify.hue.flutterreactiveble.ble.DeviceConnector;
import com.signify.hue.flutterreactiveble.channelhandlers.BleStatusHandler;
import com.signify.hue.flutterreactiveble.channelhandlers.CharNotificationHandler;
import com.signify.hue.flutterreactiveble.channelhandlers.DeviceConnectionHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Result;
import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

import vn.renmetia.fnb_manager.MainActivity;

/**
 * Shared callback object; {@code kind} selects which behaviour each interface method runs.
 */
public final class ChannelDispatcher implements Consumer, ReplyCallback, Mapper, MessageHandler, MethodCallHandler, Predicate {
    /**
     * Selects the branch in accept, onReply and test. Any value without its own case takes that
     * switch's default branch, so a wrong kind is not rejected but routed there.
     */
    public final int kind;
    /**
     * The object the chosen branch works on. Its runtime type must match what that branch casts it
     * to (for example a MainActivity for onMethodCall), or the cast throws.
     */
    public final Object target;

    /**
     * Both fields are final, so one instance keeps a single behaviour for its whole lifetime.
     */
    public ChannelDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        // Kinds 1 to 9 and 13 forward obj unchanged to a static helper along with the cast target.
        // Every other kind, for example 10 or 14, reaches the default and forwards to
        // DeviceConnector.s with the target as a ConnectionTarget.
        switch (kind) {
            case 1:
                BleStatusHandler.e((StatusState) target, obj);
                return;
            case 2:
                BleStatusHandler.d((StatusState) target, obj);
                return;
            case 3:
                CharNotificationHandler.b((NotificationState) target, obj);
                return;
            case 4:
                CharNotificationHandler.c((NotificationState) target, obj);
                return;
            case 5:
                // Fan-out: the target is a set of subscribers, and each one is notified once per
                // accepted value. obj is cast to Event first, so a non-null value of another type
                // throws before any subscriber runs. An empty set makes the call do nothing.
                Set set = (Set) target;
                Event event = (Event) obj;
                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    ((Subscriber) iterator.next()).onEvent();
                }
                return;
            case 6:
                DeviceConnectionHandler.a((HandlerState) target, obj);
                return;
            case 7:
                DeviceConnector.r((DeviceState) target, obj);
                return;
            case 8:
                DeviceConnector.a((DeviceState) target, obj);
                return;
            case 9:
                DeviceConnector.k((ConnectionTarget) target, obj);
                return;
            case 13:
                DeviceConnector.w((ConnectionTarget) target, obj);
                return;
            default:
                DeviceConnector.s((ConnectionTarget) target, obj);
                return;
        }
    }

    /**
     * Ignores kind. It always treats the target as a ConnectRequest and returns whatever stream
     * DeviceConnector.p builds from it and the input.
     */
    @Override
    public final EventStream apply(Input input) {
        return DeviceConnector.p((ConnectRequest) this.target, input);
    }

    /**
     * Answers one incoming channel message: it reads an instance identifier, asks the host API to
     * release it, and replies with a list in the channel's envelope format. kind plays no part
     * here.
     */
    @Override
    public void handle(Object obj, MessageReply reply) {
        List list;
        PigeonApi pigeonApi = (PigeonApi) this.target;
        // getClass acts as a null check. A null message throws NullPointerException here, outside
        // the try, so the exception propagates instead of becoming an error reply.
        obj.getClass();
        // The message must be a list whose first element is non-null and a Long. Another numeric
        // type such as Integer fails the cast below, which is also outside the try.
        Object identifier = ((List) obj).get(0);
        identifier.getClass();
        long longValue = (Long) identifier;
        try {
            ((HostApi) pigeonApi.binding.api).release(new ReleaseRequest(pigeonApi), longValue);
            // The success envelope is a one-element list holding null, e.g. [null].
            list = Lists.singleton(null);
        } catch (Throwable th) {
            // Failures become a three-element list, and a PigeonError keeps its own code, message
            // and details in that order.
            if (th instanceof PigeonError) {
                PigeonError error = (PigeonError) th;
                list = ArrayUtils.asList(new Object[]{error.code, error.message, error.details});
            } else {
                // Any other throwable is described by its simple class name, its toString, and one
                // text joining its cause and stack trace. For example, an IllegalStateException
                // yields "IllegalStateException" as the first entry.
                list = ArrayUtils.asList(new String[]{th.getClass().getSimpleName(), th.toString(),
                        StringConcat.concat("Cause: ", th.getCause(), ", Stacktrace: ", Log.getStackTraceString(th))});
            }
        }
        // Both branches of the try assign list, so every call that gets past the argument reads
        // sends exactly one reply.
        reply.reply(list);
    }

    /**
     * Interprets a reply that comes back over a channel. Every branch except kind 16 applies the
     * same envelope rule, and the branches differ only in the channel named in the
     * connection-error message.
     */
    @Override
    public final void onReply(Object obj) {
        boolean handled;
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Envelope rule, shared by kinds 0, 19 to 24, 26 to 28 and the default. A non-list
            // reply means the channel could not be reached and yields a channel-error failure. A
            // list of at most one element counts as success, and a longer list is read as code,
            // message and details.
            case 0: {
                RemovalCallback callback = (RemovalCallback) target;
                if (!(obj instanceof List)) {
                    PigeonError error = new PigeonError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference'.", "");
                    // The failure is wrapped as a boxed Kotlin Result, so the callback receives a
                    // failed Result rather than a thrown exception.
                    callback.invoke(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    return;
                } else if (((List) obj).size() <= 1) {
                    callback.invoke(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                } else {
                    // The error path needs at least three elements, since index 2 is read. Code
                    // and message must be non-null strings, because getClass throws on null, while
                    // details may be null.
                    Object code = ((List) obj).get(0);
                    code.getClass();
                    Object message = ((List) obj).get(1);
                    message.getClass();
                    Object details = ((List) obj).get(2);
                    PigeonError error = new PigeonError((String) code, (String) message, (String) details);
                    callback.invoke(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    return;
                }
            }
            // Kind 16 is two levels deep: the target is another ChannelDispatcher, and that
            // dispatcher's own target is the key-event callback, which always receives a boolean.
            case 16: {
                ChannelDispatcher dispatcher = (ChannelDispatcher) target;
                // A null reply counts as not handled.
                if (obj == null) {
                    handled = false;
                } else {
                    try {
                        // The reply must be a JSONObject. A missing "handled" key, or a value that
                        // cannot be read as a boolean, raises JSONException, which is logged and
                        // also treated as not handled.
                        handled = ((JSONObject) obj).getBoolean("handled");
                    } catch (JSONException e) {
                        Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
                        handled = false;
                    }
                }
                ((KeyEventCallback) dispatcher.target).onHandled(handled);
                return;
            }
            // Same envelope rule as kind 0; only the channel in the connection-error text differs,
            // here the one for AndroidMessage instances.
            case 19: {
                NewInstanceCallback callback = (NewInstanceCallback) target;
                if (!(obj instanceof List)) {
                    PigeonError error = new PigeonError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.AndroidMessage.pigeon_newInstance'.", "");
                    callback.invoke(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    return;
                } else if (((List) obj).size() <= 1) {
                    callback.invoke(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                } else {
                    Object code = ((List) obj).get(0);
                    code.getClass();
                    Object message = ((List) obj).get(1);
                    message.getClass();
                    Object details = ((List) obj).get(2);
                    PigeonError error = new PigeonError((String) code, (String) message, (String) details);
                    callback.invoke(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    return;
                }
            }
            case 20: {
                NewInstanceCallback callback = (NewInstanceCallback) target;
                if (!(obj instanceof List)) {
                    PigeonError error = new PigeonError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.Certificate.pigeon_newInstance'.", "");
                    callback.invoke(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    return;
                } else if (((List) obj).size() <= 1) {
                    callback.invoke(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                } else {
                    Object code = ((List) obj).get(0);
                    code.getClass();
                    Object message = ((List) obj).get(1);
                    message.getClass();
                    Object details = ((List) obj).get(2);
                    PigeonError error = new PigeonError((String) code, (String) message, (String) details);
                    callback.invoke(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    return;
                }
            }
            case 21: {
                NewInstanceCallback callback = (NewInstanceCallback) target;
                if (!(obj instanceof List)) {
                    PigeonError error = new PigeonError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.pigeon_newInstance'.", "");
                    callback.invoke(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    return;
                } else if (((List) obj).size() <= 1) {
                    callback.invoke(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                } else {
                    Object code = ((List) obj).get(0);
                    code.getClass();
                    Object message = ((List) obj).get(1);
                    message.getClass();
                    Object details = ((List) obj).get(2);
                    PigeonError error = new PigeonError((String) code, (String) message, (String) details);
                    callback.invoke(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    return;
                }
            }
            case 22: {
                NewInstanceCallback callback = (NewInstanceCallback) target;
                if (!(obj instanceof List)) {
                    PigeonError error = new PigeonError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ConsoleMessage.pigeon_newInstance'.", "");
                    callback.invoke(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    return;
                } else if (((List) obj).size() <= 1) {
                    callback.invoke(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                } else {
                    Object code = ((List) obj).get(0);
                    code.getClass();
                    Object message = ((List) obj).get(1);
                    message.getClass();
                    Object details = ((List) obj).get(2);
                    PigeonError error = new PigeonError((String) code, (String) message, (String) details);
                    callback.invoke(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    return;
                }
            }
            case 23: {
                NewInstanceCallback callback = (NewInstanceCallback) target;
                if (!(obj instanceof List)) {
                    PigeonError error = new PigeonError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CookieManager.pigeon_newInstance'.", "");
                    callback.invoke(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    return;
                } else if (((List) obj).size() <= 1) {
                    callback.invoke(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                } else {
                    Object code = ((List) obj).get(0);
                    code.getClass();
                    Object message = ((List) obj).get(1);
                    message.getClass();
                    Object details = ((List) obj).get(2);
                    PigeonError error = new PigeonError((String) code, (String) message, (String) details);
                    callback.invoke(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    return;
                }
            }
            case 24: {
                NewInstanceCallback callback = (NewInstanceCallback) target;
                if (!(obj instanceof List)) {
                    PigeonError error = new PigeonError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CustomViewCallback.pigeon_newInstance'.", "");
                    callback.invoke(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    return;
                } else if (((List) obj).size() <= 1) {
                    callback.invoke(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                } else {
                    Object code = ((List) obj).get(0);
                    code.getClass();
                    Object message = ((List) obj).get(1);
                    message.getClass();
                    Object details = ((List) obj).get(2);
                    PigeonError error = new PigeonError((String) code, (String) message, (String) details);
                    callback.invoke(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    return;
                }
            }
            case 26: {
                NewInstanceCallback callback = (NewInstanceCallback) target;
                if (!(obj instanceof List)) {
                    PigeonError error = new PigeonError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.FileChooserParams.pigeon_newInstance'.", "");
                    callback.invoke(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    return;
                } else if (((List) obj).size() <= 1) {
                    callback.invoke(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                } else {
                    Object code = ((List) obj).get(0);
                    code.getClass();
                    Object message = ((List) obj).get(1);
                    message.getClass();
                    Object details = ((List) obj).get(2);
                    PigeonError error = new PigeonError((String) code, (String) message, (String) details);
                    callback.invoke(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    return;
                }
            }
            case 27: {
                NewInstanceCallback callback = (NewInstanceCallback) target;
                if (!(obj instanceof List)) {
                    PigeonError error = new PigeonError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.pigeon_newInstance'.", "");
                    callback.invoke(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    return;
                } else if (((List) obj).size() <= 1) {
                    callback.invoke(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                } else {
                    Object code = ((List) obj).get(0);
                    code.getClass();
                    Object message = ((List) obj).get(1);
                    message.getClass();
                    Object details = ((List) obj).get(2);
                    PigeonError error = new PigeonError((String) code, (String) message, (String) details);
                    callback.invoke(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    return;
                }
            }
            case 28: {
                NewInstanceCallback callback = (NewInstanceCallback) target;
                if (!(obj instanceof List)) {
                    PigeonError error = new PigeonError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.GeolocationPermissionsCallback.pigeon_newInstance'.", "");
                    callback.invoke(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    return;
                } else if (((List) obj).size() <= 1) {
                    callback.invoke(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                } else {
                    Object code = ((List) obj).get(0);
                    code.getClass();
                    Object message = ((List) obj).get(1);
                    message.getClass();
                    Object details = ((List) obj).get(2);
                    PigeonError error = new PigeonError((String) code, (String) message, (String) details);
                    callback.invoke(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    return;
                }
            }
            // The default covers every kind not listed above, such as 17, 18 or 25, and names the
            // HttpAuthHandler channel on connection errors.
            default: {
                NewInstanceCallback callback = (NewInstanceCallback) target;
                if (!(obj instanceof List)) {
                    PigeonError error = new PigeonError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.HttpAuthHandler.pigeon_newInstance'.", "");
                    callback.invoke(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    return;
                } else if (((List) obj).size() <= 1) {
                    callback.invoke(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                } else {
                    Object code = ((List) obj).get(0);
                    code.getClass();
                    Object message = ((List) obj).get(1);
                    message.getClass();
                    Object details = ((List) obj).get(2);
                    PigeonError error = new PigeonError((String) code, (String) message, (String) details);
                    callback.invoke(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    return;
                }
            }
        }
    }

    /**
     * Serves printer method calls for the activity target and ignores kind. The arguments type and
     * address default to empty strings when absent. The result is always cast to MainThreadResult,
     * so the caller must pass that type.
     */
    @Override
    public final void onMethodCall(MethodCall methodCall, MethodResult result) {
        MainActivity mainActivity = (MainActivity) this.target;
        LazyValue lazy = mainActivity.bluetoothAdapterLazy;
        // A null call throws here, before the try, and is never reported through the result.
        methodCall.getClass();
        // Any exception inside the try is caught at the end and reported as the single generic
        // PRINTER error. This includes the IllegalArgumentExceptions thrown for bad print data and
        // failed argument casts, so callers never see the specific message.
        try {
            String type = (String) methodCall.argument("type");
            if (type == null) {
                type = "";
            }
            String address = (String) methodCall.argument("address");
            if (address == null) {
                address = "";
            }
            String method = methodCall.method;
            // Standard string switch: the hash code picks a candidate name and equals confirms it.
            // A name that only shares a hash code breaks out, as does any unknown name, and both
            // end in onSuccessEmpty.
            switch (method.hashCode()) {
                case -1289287980:
                    if (method.equals("prepareBle")) {
                        // A device without BLE hardware fails here, before any permission is
                        // checked.
                        if (!mainActivity.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")) {
                            ((MainThreadResult) result).onError("BLE", "Thiết bị không hỗ trợ Bluetooth LE", null);
                            return;
                        }
                        String[] requiredPermissions = MainActivity.requiredPermissions();
                        int length = requiredPermissions.length;
                        boolean granted = true;
                        // The loop stops at the first permission not granted. An empty permission
                        // list leaves granted true.
                        for (int i = 0; i < length; i++) {
                            if (mainActivity.checkSelfPermission(requiredPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                                granted = false;
                                break;
                            }
                        }
                        if (granted) {
                            ((MainThreadResult) result).onSuccess(Boolean.valueOf(Build.VERSION.SDK_INT < Build.VERSION_CODES.S));
                            return;
                        } else if (mainActivity.pendingBlePermissionResult == null && mainActivity.pendingBluetoothResult == null) {
                            mainActivity.pendingBlePermissionResult = (MainThreadResult) result;
                            mainActivity.requestPermissions(MainActivity.requiredPermissions(), 43);
                            return;
                        } else {
                            ((MainThreadResult) result).onError("BUSY", "Đang hỏi quyền", null);
                            return;
                        }
                    }
                    break;
                case -318370553:
                    if (method.equals("prepare")) {
                        // Bluetooth preparation only checks and never requests permission. A
                        // missing connect permission, a null adapter and no bonded device with a
                        // matching address all end in the same BT error.
                        if (type.equals("bluetooth")) {
                            if (mainActivity.hasBluetoothConnectPermission()) {
                                BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) lazy.get();
                                boolean paired = false;
                                if (bluetoothAdapter != null) {
                                    Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
                                    if (bondedDevices != null && !bondedDevices.isEmpty()) {
                                        Iterator<BluetoothDevice> iterator = bondedDevices.iterator();
                                        // Scans every bonded device without stopping early; a
                                        // single match is enough.
                                        while (iterator.hasNext()) {
                                            BluetoothDevice next = iterator.next();
                                            if (ObjectChecks.areEqual(next.getAddress(), address)) {
                                                paired = true;
                                            }
                                        }
                                    }
                                }
                                if (paired) {
                                    ((MainThreadResult) result).onSuccess(null);
                                    return;
                                }
                            }
                            ((MainThreadResult) result).onError("BT", "Thiết bị chưa ghép nối", null);
                            return;
                        } else if (type.equals("usb")) {
                            // The result is passed on to requestUsbPermission, so this branch
                            // sends no reply itself.
                            mainActivity.requestUsbPermission(address, (MainThreadResult) result);
                            return;
                        } else {
                            ((MainThreadResult) result).onError("TYPE", "Không hỗ trợ", null);
                            return;
                        }
                    }
                    break;
                case 3322014:
                    if (method.equals("list")) {
                        if (type.equals("bluetooth")) {
                            // Unlike prepare, list requests BLUETOOTH_CONNECT when it is missing.
                            // It uses request code 41 and the same single-outstanding-request rule
                            // as prepareBle.
                            if (!mainActivity.hasBluetoothConnectPermission()) {
                                if (mainActivity.pendingBluetoothResult != null || mainActivity.pendingBlePermissionResult != null) {
                                    ((MainThreadResult) result).onError("BUSY", "Đang hỏi quyền", null);
                                    return;
                                } else {
                                    mainActivity.pendingBluetoothResult = (MainThreadResult) result;
                                    mainActivity.requestPermissions(new String[]{"android.permission.BLUETOOTH_CONNECT"}, 41);
                                    return;
                                }
                            } else {
                                ((MainThreadResult) result).onSuccess(mainActivity.listPairedDevices());
                                return;
                            }
                        } else if (type.equals("usb")) {
                            // USB listing keeps only attached devices for which
                            // findPrinterInterface returns non-null, then maps each one to an
                            // address and name pair.
                            Iterable values = mainActivity.getUsbManager().getDeviceList().values();
                            values.getClass();
                            ArrayList printers = new ArrayList();
                            Iterator deviceIterator = values.iterator();
                            while (true) {
                                if (deviceIterator.hasNext()) {
                                    Object next = deviceIterator.next();
                                    UsbDevice usbDevice = (UsbDevice) next;
                                    usbDevice.getClass();
                                    if (MainActivity.findPrinterInterface(usbDevice) != null) {
                                        printers.add(next);
                                    }
                                } else {
                                    ArrayList entries = new ArrayList(CollectionSizes.sizeOrDefault(printers));
                                    Iterator printerIterator = printers.iterator();
                                    while (printerIterator.hasNext()) {
                                        UsbDevice printer = (UsbDevice) printerIterator.next();
                                        // The address is the device name, and the label joins the
                                        // decimal vendor and product IDs. For example, vendor 1208
                                        // and product 514 on /dev/bus/usb/001/002 give "USB
                                        // 1208:514 (/dev/bus/usb/001/002)".
                                        entries.add(MapBuilders.mapOf(new KeyValuePair("address", printer.getDeviceName()), new KeyValuePair("name", "USB " + printer.getVendorId() + ':' + printer.getProductId() + " (" + printer.getDeviceName() + ')')));
                                    }
                                    ((MainThreadResult) result).onSuccess(entries);
                                    return;
                                }
                            }
                        } else {
                            ((MainThreadResult) result).onError("TYPE", "Không hỗ trợ", null);
                            return;
                        }
                    }
                    break;
                case 3526536:
                    if (method.equals("send")) {
                        byte[] data = (byte[]) methodCall.argument("data");
                        if (data != null) {
                            // Accepted sizes are 1 to 2,000,000 bytes. Data of 0 or 2,000,001
                            // bytes throws here, and the catch turns that into the PRINTER error.
                            if (data.length == 0 || data.length > 2000000) {
                                throw new IllegalArgumentException("Phiếu không hợp lệ");
                            }
                            // Sending runs on the I/O executor, and the result goes to the task,
                            // so this thread returns at once and the task replies.
                            mainActivity.ioExecutor.execute(new SendTask(type, mainActivity, address, data, (MainThreadResult) result));
                            return;
                        }
                        // A missing data argument also ends in the PRINTER error through the
                        // catch.
                        throw new IllegalArgumentException("Thiếu dữ liệu");
                    }
                    break;
                case 94627080:
                    if (method.equals("check")) {
                        // check is stricter than prepare: the adapter must also be enabled before
                        // the bonded devices are scanned.
                        if (type.equals("bluetooth")) {
                            if (mainActivity.hasBluetoothConnectPermission()) {
                                BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) lazy.get();
                                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                                    // The adapter is fetched from lazy a second time; the scan
                                    // that follows matches the one in prepare.
                                    BluetoothAdapter enabledAdapter = (BluetoothAdapter) lazy.get();
                                    boolean paired = false;
                                    if (enabledAdapter != null) {
                                        Set<BluetoothDevice> bondedDevices = enabledAdapter.getBondedDevices();
                                        if (bondedDevices != null && !bondedDevices.isEmpty()) {
                                            Iterator<BluetoothDevice> iterator = bondedDevices.iterator();
                                            while (iterator.hasNext()) {
                                                BluetoothDevice next = iterator.next();
                                                if (ObjectChecks.areEqual(next.getAddress(), address)) {
                                                    paired = true;
                                                }
                                            }
                                        }
                                    }
                                    if (paired) {
                                        ((MainThreadResult) result).onSuccess(null);
                                        return;
                                    }
                                }
                            }
                            ((MainThreadResult) result).onError("BT", "Bluetooth chưa sẵn sàng", null);
                            return;
                        } else if (type.equals("usb")) {
                            // The USB check only asks UsbManager whether permission is held for
                            // the device found by address. Any exception from that lookup is
                            // reported as the PRINTER error.
                            UsbDevice usbDevice = mainActivity.findUsbDevice(address);
                            if (!mainActivity.getUsbManager().hasPermission(usbDevice)) {
                                ((MainThreadResult) result).onError("USB", "USB chưa có quyền", null);
                                return;
                            }
                            ((MainThreadResult) result).onSuccess(null);
                            return;
                        } else {
                            ((MainThreadResult) result).onError("TYPE", "Không hỗ trợ", null);
                            return;
                        }
                    }
                    break;
            }
            ((MainThreadResult) result).onSuccessEmpty();
        } catch (Exception e) {
            ((MainThreadResult) result).onError("PRINTER", "Không thể truy cập máy in; kiểm tra quyền và kết nối", null);
        }
    }

    /**
     * Kinds 11 and 12 forward to DeviceConnector filters with the target as a ScanFilter. Any
     * other kind calls equals on the candidate with the target as argument, so obj must be a
     * non-null Candidate.
     */
    @Override
    public final boolean test(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 11:
                return DeviceConnector.b((ScanFilter) target, obj);
            case 12:
                return DeviceConnector.A((ScanFilter) target, obj);
            default:
                Target expected = (Target) target;
                return ((Candidate) obj).equals(expected);
        }
    }
}
