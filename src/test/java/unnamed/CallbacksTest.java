/*
 * Robolectric tests of the callback adapters: MainThreadResult, which either answers a wrapped
 * result on the main looper or stores restoration bytes, and ChannelDispatcher, whose kind number
 * chooses which callback role it plays. Each test builds the target a dispatcher or result wraps,
 * drives it, and checks what reached the seen list or the recording callback. JUnit makes a fresh
 * instance for each test, so seen always starts empty and its order follows the calls each test
 * makes.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import kotlin.Result;
import kotlin.Unit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallbacksTest {
    private final EnvelopeCodec codec = new EnvelopeCodec();
    private final List<Object> seen = new ArrayList<>();

    /** A kind 1 result as the embedding makes it for an incoming call, decoding what it replies. */
    private MainThreadResult channelResult() {
        IncomingCallHandler handler = new IncomingCallHandler(new CallChannel(new BinaryMessenger(), "c", codec), null);
        // The reply records decoded success values, the word empty for a null reply, and error
        // envelopes flattened to code/message/details.
        return new MainThreadResult(1, handler, (BinaryReply) bytes -> {
            try {
                // A null byte reply is recorded as empty, which is what onSuccessEmpty must
                // produce in the first test.
                seen.add(bytes == null ? "empty" : codec.decodeEnvelope(bytes));
            } catch (EnvelopeCodec.ErrorEnvelope e) {
                // Flattening lets the test compare errors as strings: code E, message failed and
                // details 7 become E/failed/7.
                seen.add(e.code + "/" + e.getMessage() + "/" + e.details);
            }
        });
    }

    @Test
    public void kindZeroAnswersOnTheMainLooperThroughTheWrappedResult() throws Exception {
        // Kind 0 wraps the channel result and posts each reply to the main looper, whatever thread
        // calls it.
        MainThreadResult result = new MainThreadResult(channelResult());
        Thread worker = new Thread(() -> {
            result.onSuccess(List.of(1, "a"));
            result.onError("E", "failed", 7);
            result.onSuccessEmpty();
        });
        worker.start();
        worker.join();
        // Nothing has arrived although the worker has finished, because its three replies were
        // only posted.
        assertTrue(seen.isEmpty());
        // Idling the main looper runs the posted replies in the order they were posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(List.of(1, "a"), "E/failed/7", "empty"), seen);
    }

    @Test
    public void kindTwoStoresRestorationBytesAndOnlyLogsErrors() {
        RestorationState state = new RestorationState();
        byte[] bytes = {1, 2, 3};
        // An error for kind 2 leaves the restoration data unset.
        new MainThreadResult(2, state, bytes).onError("E", "lost", null);
        assertNull(state.data);
        // Success stores the bytes given to the constructor, not the null passed to onSuccess.
        new MainThreadResult(2, state, bytes).onSuccess(null);
        assertArrayEquals(bytes, state.data);
    }

    @Test
    public void keyEventReplyPassesTheHandledFlag() throws Exception {
        // A kind 16 dispatcher wraps a kind 0 dispatcher over the key event callback, which
        // appends each flag to seen.
        ChannelDispatcher responder = new ChannelDispatcher(16, new ChannelDispatcher(0, (KeyEventCallback) seen::add));
        responder.onReply(new JSONObject("{\"handled\":true}"));
        // A null reply, or one without a handled field, counts as not handled and gives false.
        responder.onReply(null);
        responder.onReply(new JSONObject("{\"other\":1}"));
        assertEquals(List.of(true, false, false), seen);
    }

    /**
     * One class implements both callback interfaces so the same recorder fits every kind in the
     * loop below; it keeps the value held inside the Result.
     */
    private static final class Callback implements RemovalCallback, NewInstanceCallback {
        Object value;

        @Override
        public void invoke(Object result) {
            value = ((Result) result).value;
        }
    }

    @Test
    public void pigeonRepliesGiveUnitOrTheErrorForEveryKind() {
        // Every listed kind is checked against the same three reply shapes.
        for (int kind : new int[]{0, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28}) {
            Callback callback = new Callback();
            ChannelDispatcher dispatcher = new ChannelDispatcher(kind, callback);
            // An empty list reply means success, delivered as Unit.
            dispatcher.onReply(List.of());
            assertSame(Unit.INSTANCE, callback.value);
            // A three-element list becomes a PigeonError with code, message and details in that
            // order.
            dispatcher.onReply(Arrays.asList("code", "message", null));
            PigeonError error = (PigeonError) ((Result.Failure) callback.value).exception;
            assertEquals("code message null", error.code + " " + error.message + " " + error.details);
            // A reply that isn't a list is a channel error whose message names the
            // webview_flutter_android package.
            dispatcher.onReply("not a list");
            error = (PigeonError) ((Result.Failure) callback.value).exception;
            assertEquals("channel-error", error.code);
            assertTrue(error.message, error.message.contains("webview_flutter_android"));
        }
    }

    @Test
    public void releaseDropsTheStrongReferenceAndRepliesNull() {
        InstanceManager manager = new InstanceManager();
        // Identifier 7 holds a strong reference that release must drop.
        manager.strongReferences.put(7L, "view");
        // A successful release replies with a one-element list holding null.
        new ChannelDispatcher(0, new PigeonApi(manager)).handle(List.of(7L), seen::add);
        assertEquals(List.of(Arrays.asList((Object) null)), seen);
        assertFalse(manager.strongReferences.containsKey(7L));
    }

    @Test
    public void releaseFailuresReplyWithThreeElements() {
        // Releasing identifier 8 from an empty manager fails; the reply lists the exception's
        // simple class name, its message, and details starting with the cause and stack trace.
        new ChannelDispatcher(0, new PigeonApi(new InstanceManager())).handle(List.of(8L), seen::add);
        List other = (List) seen.get(0);
        assertEquals("IllegalStateException", other.get(0));
        assertTrue((String) other.get(2), ((String) other.get(2)).startsWith("Cause: null, Stacktrace: "));
        // A host that throws PigeonError has its code, message and details passed through
        // unchanged.
        HostApi refusing = (request, identifier) -> {
            throw new PigeonError("gone", "no such view", "8");
        };
        new ChannelDispatcher(0, new PigeonApi(refusing)).handle(List.of(8L), seen::add);
        assertEquals(List.of("gone", "no such view", "8"), seen.get(1));
    }

    @Test
    public void reactiveBleCallbacksReachTheirHelpers() {
        for (int kind : new int[]{1, 2, 3, 4, 6, 7, 8, 9, 13, 14}) {
            // The kind picks which helper type the dispatcher calls; each helper records its route
            // and the value.
            Object target = kind <= 2 ? (StatusState) (route, value) -> seen.add(route + value)
                    : kind <= 4 ? (NotificationState) (route, value) -> seen.add(route + value)
                    : kind == 6 ? (HandlerState) (route, value) -> seen.add(route + value)
                    : kind <= 8 ? (DeviceState) (route, value) -> seen.add(route + value)
                    : (ConnectionTarget) (route, value) -> seen.add(route + value);
            new ChannelDispatcher(kind, target).accept(kind);
        }
        // The letter before each number is the route that kind passes to its helper.
        assertEquals(List.of("e1", "d2", "b3", "c4", "a6", "r7", "a8", "k9", "w13", "s14"), seen);

        Subscriber first = () -> seen.add("first");
        Subscriber second = () -> seen.add("second");
        // Kind 5 hands the event to every subscriber; the set has no order, so only membership and
        // count are checked.
        new ChannelDispatcher(5, Set.of(first, second)).accept(new Event() { });
        assertEquals(Set.of("first", "second"), Set.copyOf(seen.subList(10, 12)));
        assertEquals(12, seen.size());

        EventStream stream = new EventStream() { };
        Input input = new Input() { };
        // Kind 0 over a ConnectRequest applies it to the input and returns its stream.
        assertSame(stream, new ChannelDispatcher(0, (ConnectRequest) in -> in == input ? stream : null).apply(input));
        ScanFilter filter = (route, value) -> route.equals(value);
        // The filter is true only when route and value match, so kind 11 must pass route b and
        // kind 12 route A.
        assertTrue(new ChannelDispatcher(11, filter).test("b"));
        assertTrue(new ChannelDispatcher(12, filter).test("A"));
        final class Device implements Target, Candidate { }
        Device device = new Device();
        // Device keeps the default equals, so only the same instance passes and a second Device
        // fails.
        assertTrue(new ChannelDispatcher(0, device).test(device));
        assertFalse(new ChannelDispatcher(0, device).test(new Device()));
    }
}
