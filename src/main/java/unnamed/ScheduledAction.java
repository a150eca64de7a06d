/*
 * Delayed action run by the activity's scheduler; kind 4 is the send watchdog, which closes the
 * Bluetooth socket so a connect or write that hangs fails.
 */
package unnamed;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;

public final class ScheduledAction implements Runnable {
    public final int kind;
    public final Object target;

    public ScheduledAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.kind == 4) {
            try {
                ((BluetoothSocket) this.target).close();
            } catch (IOException e) {
                Log.w("ScheduledAction", "Closing the timed-out socket failed", e);
            }
        }
    }
}
