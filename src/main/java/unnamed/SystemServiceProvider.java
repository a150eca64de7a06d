/*
 * Fetches a system service for LazyValue: kind 0 the UsbManager, kind 1 the Bluetooth adapter,
 * which is null on a device without Bluetooth.
 */
package unnamed;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import java.util.function.Supplier;

public final class SystemServiceProvider implements Supplier {
    public final Context context;
    public final int kind;

    public SystemServiceProvider(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        if (this.kind == 0) {
            return this.context.getSystemService(Context.USB_SERVICE);
        }
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }
}
