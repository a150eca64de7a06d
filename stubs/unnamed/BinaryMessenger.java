/*
 * Stand-in for the Flutter embedding's binary messenger: routes an encoded message to the handler
 * registered under its channel name; a message for an unknown channel gets the empty reply.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class BinaryMessenger {
    public final Map<String, IncomingCallHandler> handlers = new HashMap();

    public final void setMessageHandler(String channel, IncomingCallHandler handler) {
        this.handlers.put(channel, handler);
    }

    public final void send(String channel, byte[] message, BinaryReply reply) {
        IncomingCallHandler handler = this.handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
            return;
        }
        handler.onMessage(message, reply);
    }
}
