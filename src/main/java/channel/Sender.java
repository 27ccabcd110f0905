package channel;

import kotlinx.coroutines.internal.e0_2;
import kotlinx.coroutines.internal.r_2;

public interface Sender<E> {
    Object takeResult();

    void deliver(E element);

    /**
     * ConflatedChannel treats a non-null token as accepted and tries the next node on null.
     */
    e0_2 tryResumeSendElement(E element, r_2.b_2 op);


}
