/*
 * Stand-in for the reactive BLE plug-in's device connector helpers (the plug-in is not served):
 * each hands the value on to its target with its own name.
 */
package com.signify.hue.flutterreactiveble.ble;

import unnamed.ConnectRequest;
import unnamed.ConnectionTarget;
import unnamed.DeviceState;
import unnamed.EventStream;
import unnamed.Input;
import unnamed.ScanFilter;

public final class DeviceConnector {
    public static void r(DeviceState state, Object value) {
        state.accept("r", value);
    }

    public static void a(DeviceState state, Object value) {
        state.accept("a", value);
    }

    public static void k(ConnectionTarget target, Object value) {
        target.accept("k", value);
    }

    public static void w(ConnectionTarget target, Object value) {
        target.accept("w", value);
    }

    public static void s(ConnectionTarget target, Object value) {
        target.accept("s", value);
    }

    public static EventStream p(ConnectRequest request, Input input) {
        return request.apply(input);
    }

    public static boolean b(ScanFilter filter, Object value) {
        return filter.test("b", value);
    }

    public static boolean A(ScanFilter filter, Object value) {
        return filter.test("A", value);
    }
}
