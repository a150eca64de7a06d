/*
 * Sends print data on the I/O executor: type "bluetooth" writes to the paired device, "usb" to the
 * printer's bulk OUT endpoint. The reply goes through a MainThreadResult so it reaches the caller
 * on the main thread; any failure gives the dispatcher's PRINTER error.
 */
package unnamed;

import vn.renmetia.fnb_manager.MainActivity;

public final class SendTask implements Runnable {
    public final String type;
    public final MainActivity activity;
    public final String address;
    public final byte[] data;
    public final MainThreadResult result;

    public SendTask(String type, MainActivity activity, String address, byte[] data, MainThreadResult result) {
        this.type = type;
        this.activity = activity;
        this.address = address;
        this.data = data;
        this.result = result;
    }

    @Override
    public final void run() {
        MainThreadResult reply = new MainThreadResult(this.result);
        try {
            if (this.type.equals("bluetooth")) {
                this.activity.sendBluetoothData(this.address, this.data);
            } else if (this.type.equals("usb")) {
                this.activity.sendUsbData(this.address, this.data);
            } else {
                reply.onError("TYPE", "Không hỗ trợ", null);
                return;
            }
            reply.onSuccess(null);
        } catch (Exception e) {
            reply.onError("PRINTER", "Không thể truy cập máy in; kiểm tra quyền và kết nối", null);
        }
    }
}
