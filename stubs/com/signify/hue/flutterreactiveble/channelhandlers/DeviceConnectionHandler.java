/*
 * Stand-in for the reactive BLE plug-in's connection channel helper: hands the value on to the
 * state with its name.
 */
package com.signify.hue.flutterreactiveble.channelhandlers;

import unnamed.HandlerState;

public final class DeviceConnectionHandler {
    public static void a(HandlerState state, Object value) {
        state.accept("a", value);
    }
}
