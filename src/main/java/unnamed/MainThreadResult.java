/*
 * Routes MethodResult callbacks to one of three targets chosen by kind: re-posting to the main
 * looper, answering a binary reply through an envelope codec, or recording restoration bytes. The
 * one-argument constructor always builds kind 0 around another MainThreadResult, while the
 * three-argument constructor lets callers pick any kind. Each callback reads kind once and
 * switches on it, so what channel and payload hold depends entirely on kind.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

// Kind 0 forwards each result to the wrapped result on the main thread, kind 1 encodes the
// result as a binary reply, kind 2 stores restoration data.
public final class MainThreadResult implements MethodResult {

    public final int kind;
    public final Object channel;
    public final Object payload;

    /**
     * Captures a Handler on the main looper at construction, so callbacks made on any thread are
     * later run there against the wrapped result.
     */
    public MainThreadResult(MainThreadResult payload) {
        this.kind = 0;
        this.channel = new Handler(Looper.getMainLooper());
        this.payload = payload;
    }

    private final void doNothing() {
    }

    @Override
    public final void onError(String code, String message, Object details) {
        int kind = this.kind;
        Object channel = this.channel;
        switch (kind) {
            case 0:
                ((Handler) channel).post(new NotifyErrorRunnable(this, code, message, details, 0));
                break;
            case 1:
                ((BinaryReply) this.payload).reply(((EnvelopeCodec) ((CallChannel) ((IncomingCallHandler) channel).methodChannel).codec).encodeErrorEnvelope(code, message, details));
                break;
            default:
                // Other kinds only log the failure and store nothing.
                Log.e("RestorationChannel", "Error " + code + " while sending restoration data to framework: " + message);
                break;
        }
    }

    @Override
    public final void onSuccess(Object result) {
        int kind = this.kind;
        Object payload = this.payload;
        Object channel = this.channel;
        switch (kind) {
            case 0:
                ((Handler) channel).post(new NotifySuccessRunnable(0, this, result));
                break;
            case 1:
                ((BinaryReply) payload).reply(((EnvelopeCodec) ((CallChannel) ((IncomingCallHandler) channel).methodChannel).codec).encodeSuccessEnvelope(result));
                break;
            default:
                RestorationState restorationState = (RestorationState) channel;
                // The value written into the RestorationState passed as channel is the byte array
                // captured as payload at construction.
                restorationState.data = (byte[]) payload;
                break;
        }
    }

    @Override
    public final void onSuccessEmpty() {
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                ((Handler) this.channel).post(new NotifyEmptyRunnable((MainThreadResult) payload, 0));
                break;
            case 1:
                ((BinaryReply) payload).reply(null);
                break;
            default:
                break;
        }
    }

    public MainThreadResult(int kind, Object channel, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.channel = channel;
    }
}
