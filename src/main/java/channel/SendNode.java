package channel;

import kotlinx.coroutines.internal.e0_2;
import kotlinx.coroutines.internal.r_2;

public abstract class SendNode extends r_2 {
    public abstract void completeResumeSend();
    public abstract Object getOfferResult();
    /**
     * Does nothing by default; Closed keeps this empty behaviour.
     */
    public void onCancelled() {

    }
    public abstract e0_2 tryResumeSend(r_2.b_2 op);
}
