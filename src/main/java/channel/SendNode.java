/*
 * Abstract lock-free list node for queued senders, with resume, completion and offer-result hooks;
 * cancellation does nothing unless a subclass overrides onCancelled.
 */
package channel;

import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public abstract class SendNode extends LockFreeLinkedListNode {
    public abstract void completeResumeSend();
    public abstract Object getOfferResult();
    public void onCancelled() {

    }
    public abstract Symbol tryResumeSend(LockFreeLinkedListNode.PrepareOp op);
}
