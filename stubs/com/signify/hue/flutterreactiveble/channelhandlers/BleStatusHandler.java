/*
 * Stand-in for the reactive BLE plug-in's status channel helpers: each hands the value on to the
 * state with its own name.
 */
package com.signify.hue.flutterreactiveble.channelhandlers;

import unnamed.StatusState;

public final class BleStatusHandler {
    public static void e(StatusState state, Object value) {
        state.accept("e", value);
    }

    public static void d(StatusState state, Object value) {
        state.accept("d", value);
    }
}
