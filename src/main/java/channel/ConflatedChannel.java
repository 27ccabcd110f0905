/*
 * Channel that keeps at most one buffered element: value holds it or the EMPTY sentinel, and every
 * read or write of value happens under lock. offerInternal first tries to hand the element to a
 * queued node while the slot is empty, and otherwise overwrites the slot. pollInternal takes the
 * element and empties the slot. Overwriting a stored element passes the old one to
 * onUndeliveredElement, and delivery to a chosen node happens after the lock is released.
 */
package channel;

import java.util.concurrent.locks.ReentrantLock;

import coroutines.DebugFlags;
import coroutines.ResumeTokens;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.UndeliveredElementException;
import kotlinx.coroutines.internal.OnUndeliveredElementKt;

import kotlin.Unit;

public class ConflatedChannel<E> extends AbstractChannel<E> {
    private final ReentrantLock lock = new ReentrantLock();
    /**
     * EMPTY marks a vacant slot, so any other object, null included, counts as a stored element.
     */
    private Object value = ChannelSymbols.EMPTY;

    public ConflatedChannel(Function1<? super E, Unit> onUndeliveredElement) {
        super(onUndeliveredElement);
    }

    @Override
    protected final boolean isBufferEmpty() {
        lock.lock();
        try {
            return value == ChannelSymbols.EMPTY;
        } finally {
            lock.unlock();
        }
    }

    @Override
    protected final boolean isBufferFull() {
        return false;
    }

    @Override
    protected Object offerInternal(E element) {
        final ReentrantLock lock = this.lock;
        lock.lock();
        Sender<E> result = null;
        try {
            Closed<?> closed = getClosedForSend();
            if (closed != null) {
                return closed;
            }
            // Waiting nodes are consulted only while the slot is empty; with an element already
            // stored, the new one replaces it directly.
            if(value==ChannelSymbols.EMPTY) {
                for (; ; ) {
                    final var send = takeFirstSender();
                    if (send == null) break;
                    if(send instanceof Closed) return send;
                    // A null token means this node declined, so the loop takes the next one; a
                    // Closed node ends the offer with that node.
                    final var token = send.tryResumeSendElement(element, null);
                    if(token != null) {
                        if(DebugFlags.assertionsEnabled() && token != ResumeTokens.RESUME_TOKEN) {
                            throw new AssertionError();
                        }
                        result = send;
                        break;
                    }
                }
            }
            if (result == null) {
                // Example: offering A and then B with no takers leaves B in the slot and passes A
                // to the handler. The handler's exception is thrown only after value is replaced,
                // and the finally block still unlocks.
                final UndeliveredElementException undeliveredElementException = replaceValue(element);
                if (undeliveredElementException != null) throw undeliveredElementException;
                return ChannelSymbols.OFFER_SUCCESS;
            }
        } finally {
            lock.unlock();
        }
        // the element goes straight to the waiting node, outside the lock
        result.deliver(element);
        // The node's takeResult becomes the offer result, which is OFFER_SUCCESS for a SendElement
        // node.
        return result.takeResult();
    }

    /**
     * Queues under the same lock as offerInternal and pollInternal, so queuing never overlaps
     * their locked sections.
     */
    @Override
    protected boolean enqueueReceive(SendElement<? super E> receive) {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return super.enqueueReceive(receive);
        } finally {
            lock.unlock();
        }
    }

    /**
     * The caller must hold lock. The handler's exception is returned instead of thrown, so the new
     * element is stored first. No handler call happens when the slot was EMPTY or no handler is
     * set.
     */
    private UndeliveredElementException replaceValue(Object element) {
        final Object previous = value;
        UndeliveredElementException undeliveredElementException = null;
        if(previous != ChannelSymbols.EMPTY) {
            final var l = this.onUndeliveredElement;
            if(l != null) {
                undeliveredElementException = OnUndeliveredElementKt.callUndeliveredElementCatchingException(l, (E) previous, null);
            }
        }
        this.value = element;
        return undeliveredElementException;
    }

    @Override
    protected String describeBuffer() {
        final var lock = this.lock;
        lock.lock();
        try {
            return "(value=" + value + ")";
        } finally {
            lock.unlock();
        }
    }

    @Override
    protected Object pollInternal() {
        final ReentrantLock lock = this.lock;
        lock.lock();
        Object result;
        try {
            result = this.value;
            if(result == ChannelSymbols.EMPTY) {
                // With no element stored, a closed channel yields its Closed node and an open one
                // yields POLL_FAILED.
                result = getClosedForSend();
                return result==null ? ChannelSymbols.POLL_FAILED : result;
            } else {
                // Taking the element resets the slot, so the next poll sees it empty.
                this.value = ChannelSymbols.EMPTY;
            }
        } finally {
            lock.unlock();
        }
        return result;
    }
}
