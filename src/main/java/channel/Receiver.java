package channel;

import suspend.Continuation;

public interface Receiver<E> {

    Object receiveSuspend(Continuation<? super E> continuation);

    Object pollValue();
}
