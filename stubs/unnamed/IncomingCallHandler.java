/*
 * Stand-in for the Flutter embedding's incoming method-call handler: decodes a message with the
 * channel's codec and hands the call to the handler with a result that answers the reply.
 */
package unnamed;

public final class IncomingCallHandler {
    public final Object methodChannel;
    public final MethodCallHandler handler;

    public IncomingCallHandler(CallChannel methodChannel, MethodCallHandler handler) {
        this.methodChannel = methodChannel;
        this.handler = handler;
    }

    public final void onMessage(byte[] message, BinaryReply binaryReply) {
        MethodCall call = ((EnvelopeCodec) ((CallChannel) this.methodChannel).codec).decodeMethodCall(message);
        this.handler.onMethodCall(call, new MainThreadResult(1, this, binaryReply));
    }
}
