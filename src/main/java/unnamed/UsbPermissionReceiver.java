/*
 * Waits for the USB permission broadcast of one device. The first broadcast for that device answers
 * the waiting result, success when granted and the USB error when denied, then the receiver
 * unregisters itself and clears the activity's field so a new request may start.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import vn.renmetia.fnb_manager.MainActivity;

public final class UsbPermissionReceiver extends BroadcastReceiver {
    public final MainActivity activity;
    public final UsbDevice device;
    public MainThreadResult result;

    public UsbPermissionReceiver(MainActivity activity, UsbDevice device, MainThreadResult result) {
        this.activity = activity;
        this.device = device;
        this.result = result;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        UsbDevice granted = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        MainThreadResult waiting = this.result;
        if (waiting == null || granted == null || !ObjectChecks.areEqual(granted.getDeviceName(), this.device.getDeviceName())) {
            return;
        }
        this.result = null;
        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
            waiting.onSuccess(null);
        } else {
            waiting.onError("USB", "USB chưa có quyền", null);
        }
        this.activity.unregisterReceiver(this);
        if (this.activity.usbPermissionReceiver == this) {
            this.activity.usbPermissionReceiver = null;
        }
    }
}
