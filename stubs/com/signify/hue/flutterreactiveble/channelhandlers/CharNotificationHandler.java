/*
 * Stand-in for the reactive BLE plug-in's characteristic notification helpers: each hands the
 * value on to the state with its own name.
 */
package com.signify.hue.flutterreactiveble.channelhandlers;

import unnamed.NotificationState;

public final class CharNotificationHandler {
    public static void b(NotificationState state, Object value) {
        state.accept("b", value);
    }

    public static void c(NotificationState state, Object value) {
        state.accept("c", value);
    }
}
