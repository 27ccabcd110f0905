/*
 * Holds distinct Symbol markers that channel internals return in place of an element, compared by
 * identity so callers can tell them from values.
 */
package channel;

import kotlinx.coroutines.internal.Symbol;

/**
 * Markers returned by the channels' internal offer and poll calls.
 */
public final class ChannelSymbols {
    /** Nothing stored. */
    public static final Symbol EMPTY = new Symbol("EMPTY");
    public static final Symbol OFFER_SUCCESS = new Symbol("OFFER_SUCCESS");
    public static final Symbol OFFER_FAILED = new Symbol("OFFER_FAILED");
    public static final Symbol POLL_FAILED = new Symbol("POLL_FAILED");

    private ChannelSymbols() {
    }
}
