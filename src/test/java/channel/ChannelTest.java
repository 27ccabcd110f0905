/*
 * Tests ConflatedChannel, BufferedChannel and UnlimitedChannel through offer, pollValue,
 * receiveSuspend and close, and the text of Closed. Each channel takes a handler for elements that
 * are dropped, or null. receiver appends every Outcome it is resumed with to got, so a test sees
 * whether and how a suspended receive ended.
 */
package channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.coroutines.Resumable;
import app.intrinsics.CoroutineIntrinsics;
import app.result.Outcome;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.internal.UndeliveredElementException;

import kotlin.Unit;

import org.junit.Test;

public class ChannelTest {
    private final List<Outcome<?>> got = new ArrayList<>();
    private final Resumable<Object> receiver = got::add;

    @Test
    public void conflatedKeepsLatestAndHandsReplacedToHandler() {
        List<Object> undelivered = new ArrayList<>();
        ConflatedChannel<String> channel = new ConflatedChannel<>(e -> {
            undelivered.add(e);
            return Unit.INSTANCE;
        });
        assertEquals(true, channel.offer("a"));
        assertEquals(true, channel.offer("b"));
        // Offering "b" replaces "a", which goes to the handler; both offers still return true.
        assertEquals(List.of("a"), undelivered);
        assertEquals("b", channel.pollValue());
        assertNull(channel.pollValue());
    }

    @Test
    public void conflatedFailingHandlerThrowsAfterNewValueIsStored() {
        RuntimeException boom = new RuntimeException("boom");
        ConflatedChannel<String> channel = new ConflatedChannel<>(e -> {
            throw boom;
        });
        channel.offer("a");
        // The handler's exception comes wrapped in UndeliveredElementException, yet "b" has
        // already replaced "a" by then.
        Throwable t = assertThrows(Throwable.class, () -> channel.offer("b"));
        assertTrue(t instanceof UndeliveredElementException);
        assertSame(boom, t.getCause());
        assertEquals("b", channel.pollValue());
    }

    @Test
    public void conflatedWaitingReceiverGetsOfferAtOnce() {
        ConflatedChannel<String> channel = new ConflatedChannel<>(null);
        assertSame(CoroutineIntrinsics.getSuspendedMarker(), channel.receiveSuspend(receiver));
        // The offer goes straight to the suspended receiver, so nothing stays stored and pollValue
        // gives null.
        assertEquals(true, channel.offer("a"));
        assertEquals("a", got.get(0).getOrThrow());
        assertNull(channel.pollValue());
    }

    @Test
    public void bufferedQueuesEveryElementInOrder() {
        BufferedChannel<Integer> channel = new BufferedChannel<>(null);
        for (int i = 1; i <= 3; i++) assertEquals(true, channel.offer(i));
        assertEquals(1, channel.pollValue());
        // With 2 queued, receiveSuspend returns it at once instead of the suspended marker, and
        // got stays empty.
        assertEquals(2, channel.receiveSuspend(receiver));
        assertEquals(3, channel.pollValue());
        assertNull(channel.pollValue());
        assertTrue(got.isEmpty());
    }

    @Test
    public void unlimitedOfferReachesWaitingReceiverOnly() {
        UnlimitedChannel<String> channel = new UnlimitedChannel<>(null);
        // With no receiver waiting the offer is refused and "lost" is not kept, as the receive
        // below suspends.
        assertEquals(false, channel.offer("lost"));
        assertSame(CoroutineIntrinsics.getSuspendedMarker(), channel.receiveSuspend(receiver));
        assertEquals(true, channel.offer("a"));
        assertEquals("a", got.get(0).getOrThrow());
        assertNull(channel.pollValue());
    }

    @Test
    public void closeWithCauseFailsOffersAfterQueuedElements() {
        IllegalArgumentException cause = new IllegalArgumentException("gone");
        BufferedChannel<String> channel = new BufferedChannel<>(null);
        channel.offer("a");
        assertTrue(channel.close(cause));
        // Only the first close counts: the second gives false and the first cause stays.
        assertFalse(channel.close(null));
        assertSame(cause, assertThrows(Throwable.class, () -> channel.offer("b")));
        // Elements queued before close are still given out; only after them does pollValue throw
        // the cause.
        assertEquals("a", channel.pollValue());
        assertSame(cause, assertThrows(Throwable.class, channel::pollValue));
        ConflatedChannel<String> conflated = new ConflatedChannel<>(null);
        conflated.close(cause);
        assertSame(cause, assertThrows(Throwable.class, () -> conflated.offer("b")));
    }

    @Test
    public void closeWithoutCauseResumesWaitingReceivers() {
        UnlimitedChannel<String> channel = new UnlimitedChannel<>(null);
        channel.receiveSuspend(receiver);
        channel.close(null);
        // Closing without a cause resumes the waiting receiver with a ClosedReceiveException.
        assertTrue(assertThrows(Throwable.class, () -> got.get(0).getOrThrow()) instanceof ClosedReceiveException);
        Throwable first = assertThrows(Throwable.class, channel::pollValue);
        assertTrue(first instanceof ClosedReceiveException);
        // Each receive on the closed channel throws a new exception instance, and it throws rather
        // than resuming, as got.size() staying 1 shows.
        assertNotSame(first, assertThrows(Throwable.class, () -> channel.receiveSuspend(receiver)));
        assertTrue(assertThrows(Throwable.class, () -> channel.offer("a")) instanceof ClosedSendException);
        assertEquals(1, got.size());
    }

    @Test
    public void closedToStringNamesAddressAndCause() {
        Closed<String> closed = new Closed<>(new IllegalStateException("x"));
        String hex = Integer.toHexString(System.identityHashCode(closed));
        // The text is "Closed@", the identity hash in hex, then the cause's own toString in
        // brackets, here java.lang.IllegalStateException: x.
        assertEquals("Closed@" + hex + "[java.lang.IllegalStateException: x]", closed.toString());
    }

}
