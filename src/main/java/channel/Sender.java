/*
 * Node that can take an element: ConflatedChannel calls tryResumeSendElement, then deliver, then
 * takeResult.
 */
package channel;

import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public interface Sender<E> {
    Object takeResult();

    void deliver(E element);

    Symbol tryResumeSendElement(E element, LockFreeLinkedListNode.PrepareOp op);


}
