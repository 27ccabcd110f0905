/*
 * Receive side of a channel: a suspending receive that takes a continuation, and polling.
 */
package channel;

import app.coroutines.Resumable;

public interface Receiver<E> {

    Object receiveSuspend(Resumable<? super E> continuation);

    Object pollValue();
}
