/*
 * Base for lock-free list nodes that accept elements. An offer that hands an element to one gets
 * OFFER_SUCCESS, and by default no undelivered-element handler applies.
 */
package channel;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

import kotlin.Unit;

public abstract class SendElement<E> extends LockFreeLinkedListNode implements Sender<E> {

    public abstract void resumeReceive(Closed<?> closed);

    public Function1<Throwable, Unit> getUndeliveredHandler(E element) {
        return null;
    }

    @Override
    public Symbol takeResult() {
        return ChannelSymbols.OFFER_SUCCESS;
    }
}
