/*
 * Stand-in for the Flutter embedding's method channel: a name on a messenger and the codec its
 * calls and replies use.
 */
package unnamed;

public final class CallChannel {
    public final BinaryMessenger messenger;
    public final String name;
    public final Object codec;

    public CallChannel(BinaryMessenger messenger, String name, EnvelopeCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public final void setMethodCallHandler(MethodCallHandler handler) {
        this.messenger.setMessageHandler(this.name, new IncomingCallHandler(this, handler));
    }
}
