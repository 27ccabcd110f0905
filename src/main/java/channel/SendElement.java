package channel;

import functions.Function1;

import kotlinx.coroutines.internal.e0_2;
import kotlinx.coroutines.internal.r_2;

import lang.Unit;

public abstract class SendElement<E> extends r_2 implements Sender<E> {

    public abstract void resumeReceive(Closed<?> closed);

    /**
     * No handler by default; a subclass may return one for the given element.
     */
    public Function1<Throwable, Unit> getUndeliveredHandler(E element) {
        return null;
    }

    @Override
    public e0_2 takeResult() {
        return ChannelSymbols.OFFER_SUCCESS;
    }
}
