package channel;

import kotlinx.coroutines.internal.e0_2;

/**
 * Markers returned by the channels' internal offer and poll calls.
 */
public final class ChannelSymbols {
    /** Nothing stored. */
    public static final e0_2 EMPTY = new e0_2("EMPTY");
    public static final e0_2 OFFER_SUCCESS = new e0_2("OFFER_SUCCESS");
    public static final e0_2 OFFER_FAILED = new e0_2("OFFER_FAILED");
    public static final e0_2 POLL_FAILED = new e0_2("POLL_FAILED");

    private ChannelSymbols() {
    }
}
