/*
 * Channel whose offers first go through AbstractChannel's offer path and, on OFFER_FAILED, fall
 * back to sendBuffered, retrying the base offer when that call returns neither null nor a Closed
 * node. Both buffer queries return fixed constants.
 */
package channel;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.Symbol;

import kotlin.Unit;

public class BufferedChannel<E> extends AbstractChannel<E> {

    public BufferedChannel(Function1<? super E,Unit> onUndeliveredElement) {
        super(onUndeliveredElement);
    }

    @Override
    protected final boolean isBufferFull() {
        // Never full: an offer that finds no receiver queues the element.
        return false;
    }

    @Override
    protected final boolean isBufferEmpty() {
        return true;
    }

    @Override
    protected Object offerInternal(E element) {
        Object result;
        while(true){
            result = super.offerInternal(element);
            final Symbol success = ChannelSymbols.OFFER_SUCCESS;
            if(result == success) return success;
            if(result != ChannelSymbols.OFFER_FAILED) break;
            // A null result means the element was taken; a Closed node is returned as is; any
            // other result loops back to super.offerInternal.
            final var send = sendBuffered(element);
            if(send == null) return success;
            if(send instanceof Closed) return send;
        }

        if(result instanceof Closed) return result;

        // Reached when the base offer returns something other than OFFER_SUCCESS, OFFER_FAILED or
        // a Closed node.
        throw new IllegalStateException(("Invalid offerInternal result " + result).toString());
    }
}
