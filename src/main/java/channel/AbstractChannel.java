/*
 * Implements the shared core of a coroutine channel over one linked queue, with every change made
 * under the head's monitor. A send first tries offerInternal to hand the element straight to a
 * queued receiver, and can fall back to sendBuffered. A receive calls pollInternal for a buffered
 * element. If it finds none, it parks its continuation with enqueueReceive until an offer or close
 * resumes it. close appends a Closed node that takeFirst never removes, so later offers, polls and
 * enqueues keep seeing it; receivers waiting at that moment are detached and resumed with the
 * close.
 */
package channel;

import java.util.ArrayList;
import java.util.List;

import app.coroutines.Resumable;
import app.intrinsics.CoroutineIntrinsics;
import app.result.Outcome;
import app.result.OutcomeFailures;

import coroutines.DebugStrings;
import coroutines.ResumeTokens;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

import kotlin.Unit;

/**
 * Base of the channels. One queue holds either waiting receivers (SendElement nodes) or buffered
 * elements (SendNode nodes), and a Closed node at its end once the channel is closed. The queue is
 * only touched while holding the monitor of its head.
 */
public abstract class AbstractChannel<E> implements SendChannel<E>, Receiver<E> {
    protected final Function1<? super E, Unit> onUndeliveredElement;
    /**
     * Sentinel head of the circular list; on an empty queue its next and previous nodes are
     * itself, which no node-type check matches.
     */
    private final LockFreeLinkedListNode queue = new LockFreeLinkedListNode();

    protected AbstractChannel(Function1<? super E, Unit> onUndeliveredElement) {
        this.onUndeliveredElement = onUndeliveredElement;
    }

    protected abstract boolean isBufferFull();

    protected abstract boolean isBufferEmpty();

    /**
     * Hands the element to the first waiting receiver. Returns OFFER_SUCCESS, the Closed node when
     * the channel is closed, or OFFER_FAILED when no receiver waits.
     */
    protected Object offerInternal(E element) {
        while (true) {
            // The node is already unlinked here, except a Closed node, which stays queued for
            // later callers.
            final Sender<E> receive = takeFirstSender();
            if (receive == null) return ChannelSymbols.OFFER_FAILED;
            final Symbol token = receive.tryResumeSendElement(element, null);
            // A null token means this receiver would not take the element; it has been dropped and
            // the loop tries the next one.
            if (token != null) {
                receive.deliver(element);
                return receive.takeResult();
            }
        }
    }

    /**
     * Puts the element at the end of the queue, unless a receiver or a Closed stands last: that
     * node is returned instead. Returns null once the element is queued.
     */
    protected final Sender<?> sendBuffered(E element) {
        synchronized (queue) {
            // Checking only the last node relies on the queue holding receivers or elements, not
            // both, with any Closed node at the end.
            final LockFreeLinkedListNode last = queue.getPrevNode();
            if (last instanceof Sender) return (Sender<?>) last;
            queue.addLast(new Buffered<>(element));
            return null;
        }
    }

    /**
     * Takes the first queued element. Returns its value, the Closed node when the channel is closed
     * and empty, or POLL_FAILED.
     */
    protected Object pollInternal() {
        while (true) {
            final SendNode send = takeFirst(SendNode.class);
            if (send == null) return ChannelSymbols.POLL_FAILED;
            // A node that refuses the resume is cancelled and skipped, and the loop tries the next
            // queued node.
            if (send.tryResumeSend(null) != null) {
                send.completeResumeSend();
                return send.getOfferResult();
            }
            send.onCancelled();
        }
    }

    /**
     * Queues the receiver, unless elements are buffered or the channel is closed.
     */
    protected boolean enqueueReceive(SendElement<? super E> receive) {
        synchronized (queue) {
            // The buffer check covers elements a subclass holds outside the queue, so a receiver
            // is not parked while one is available.
            if (queue.getPrevNode() instanceof SendNode || !isBufferEmpty()) return false;
            queue.addLast(receive);
            return true;
        }
    }

    /**
     * Removes and returns the first waiting receiver, or returns the Closed node without removing
     * it; null when the queue starts with neither.
     */
    @SuppressWarnings("unchecked")
    protected final Sender<E> takeFirstSender() {
        return (Sender<E>) takeFirst(Sender.class);
    }

    protected final Closed<?> getClosedForSend() {
        synchronized (queue) {
            final LockFreeLinkedListNode last = queue.getPrevNode();
            return last instanceof Closed ? (Closed<?>) last : null;
        }
    }

    protected String describeBuffer() {
        return "";
    }

    /**
     * True when the element was delivered or stored, false when there was no room; throws the send
     * exception when the channel is closed.
     */
    @Override
    public Object offer(E element) {
        final Object result = offerInternal(element);
        // sneakyThrow lets the stored exception leave as it is even if it is checked; the throw
        // keyword only satisfies the compiler.
        if (result instanceof Closed) throw sneakyThrow(((Closed<?>) result).getSendException());
        // The result is a boxed Boolean: OFFER_FAILED, meaning no receiver was waiting, gives
        // false.
        return result == ChannelSymbols.OFFER_SUCCESS;
    }

    /**
     * Adds a Closed node at the end of the queue and resumes the waiting receivers with it. False
     * when the channel was already closed.
     */
    @Override
    public boolean close(Throwable cause) {
        final Closed<E> closed = new Closed<>(cause);
        final List<SendElement<?>> waiting = new ArrayList<>();
        synchronized (queue) {
            // Closing twice keeps the first cause; the second call changes nothing.
            if (queue.getPrevNode() instanceof Closed) return false;
            queue.addLast(closed);
            // Receivers are taken from the head up to the first other node, which may be the new
            // Closed node itself.
            while (queue.getNext() instanceof SendElement) {
                final SendElement<?> receive = (SendElement<?>) queue.getNext();
                receive.remove();
                waiting.add(receive);
            }
        }
        // Resuming happens after the monitor is released, so continuation code never runs while
        // the queue is locked.
        for (SendElement<?> receive : waiting) {
            receive.resumeReceive(closed);
        }
        return true;
    }

    /**
     * Returns an element at once when one is there, throws the receive exception when the channel
     * is closed, and otherwise queues the continuation and returns the suspended marker.
     */
    @Override
    public Object receiveSuspend(Resumable<? super E> continuation) {
        // One node is built up front and reused across retries, since it joins the queue only when
        // enqueueReceive succeeds.
        final Waiting<E> receive = new Waiting<>(continuation);
        while (true) {
            final Object result = pollInternal();
            if (result instanceof Closed) throw sneakyThrow(((Closed<?>) result).getReceiveException());
            if (result != ChannelSymbols.POLL_FAILED) return result;
            // False means an element or a Closed node arrived between the poll and the enqueue, so
            // the loop polls again instead of parking.
            if (enqueueReceive(receive)) return CoroutineIntrinsics.getSuspendedMarker();
        }
    }

    /**
     * Returns the next element or null when there is none; throws the receive exception when the
     * channel is closed.
     */
    @Override
    public Object pollValue() {
        final Object result = pollInternal();
        if (result instanceof Closed) throw sneakyThrow(((Closed<?>) result).getReceiveException());
        return result == ChannelSymbols.POLL_FAILED ? null : result;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + DebugStrings.hexAddress(this) + describeBuffer();
    }

    // Removes and returns the first node when it is of the type; a Closed node stays queued.
    private <T> T takeFirst(Class<T> type) {
        synchronized (queue) {
            final LockFreeLinkedListNode first = queue.getNextNode();
            if (!type.isInstance(first)) return null;
            if (!(first instanceof Closed)) first.remove();
            return type.cast(first);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    /** An element kept in the queue until a poll takes it. */
    private static final class Buffered<E> extends SendNode {
        private final E element;

        Buffered(E element) {
            this.element = element;
        }

        @Override
        public void completeResumeSend() {

        }

        @Override
        public Object getOfferResult() {
            return element;
        }

        @Override
        public Symbol tryResumeSend(LockFreeLinkedListNode.PrepareOp op) {
            return ResumeTokens.RESUME_TOKEN;
        }
    }

    /** A queued receiver: its continuation is resumed with an element or with the close. */
    private static final class Waiting<E> extends SendElement<E> {
        private final Resumable<? super E> continuation;

        Waiting(Resumable<? super E> continuation) {
            this.continuation = continuation;
        }

        @Override
        public Symbol tryResumeSendElement(E element, LockFreeLinkedListNode.PrepareOp op) {
            // Always accepts, so offerInternal delivers to the first waiting receiver without
            // retrying.
            return ResumeTokens.RESUME_TOKEN;
        }

        @Override
        public void deliver(E element) {
            continuation.resumeWith(Outcome.of(element));
        }

        @Override
        public void resumeReceive(Closed<?> closed) {
            // The continuation gets a failed outcome carrying the channel's receive exception
            // instead of a value.
            continuation.resumeWith(Outcome.of(OutcomeFailures.create(closed.getReceiveException())));
        }
    }
}
