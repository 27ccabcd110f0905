/*
 * Marks a channel as closed and can sit among sender nodes, so code that takes a node checks
 * instanceof Closed. Its resume methods always return RESUME_TOKEN and its completion and delivery
 * methods do nothing. takeResult and getOfferResult return the node itself, so the closure reaches
 * the caller as the result.
 */
package channel;

import coroutines.DebugStrings;
import coroutines.ResumeTokens;

import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public final class Closed<E> extends SendNode implements Sender<E> {

    public final Throwable cause;

    public Closed(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public void completeResumeSend() {

    }

    @Override
    public Symbol tryResumeSend(LockFreeLinkedListNode.PrepareOp op) {
        return ResumeTokens.RESUME_TOKEN;
    }

    @Override
    public Closed<E> takeResult() {
        return this;
    }

    @Override
    public Closed<E> getOfferResult() {
        return this;
    }

    public final Throwable getReceiveException() {
        Throwable cause = this.cause;
        // A null cause yields a fresh ClosedReceiveException on each call; a non-null cause is
        // returned unchanged, as getSendException does for sends.
        return cause == null ? new ClosedReceiveException("Channel was closed") : cause;
    }

    public final Throwable getSendException() {
        Throwable cause = this.cause;
        return cause == null ? new ClosedSendException("Channel was closed") : cause;
    }

    @Override
    public void deliver(E element) {

    }

    @Override
    public Symbol tryResumeSendElement(E element, LockFreeLinkedListNode.PrepareOp op) {
        return ResumeTokens.RESUME_TOKEN;
    }

    @Override
    public String toString() {
        return "Closed@" + DebugStrings.hexAddress(this) + "[" + cause + ']';
    }
}
