/*
 * Channel that reports its buffer as both full and empty in every state, leaving offer and poll
 * handling to AbstractChannel unchanged.
 */
package channel;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public class UnlimitedChannel<E> extends AbstractChannel<E> {

    public UnlimitedChannel(Function1<? super E,Unit> onUndeliveredElement) {
        super(onUndeliveredElement);
    }

    @Override
    protected final boolean isBufferFull() {
        return true;
    }

    @Override
    protected final boolean isBufferEmpty() {
        return true;
    }
}
