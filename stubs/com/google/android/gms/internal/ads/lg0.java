package com.google.android.gms.internal.ads;

import java.util.concurrent.CompletableFuture;

/** Stand-in for the ad SDK's settable future: c sets the result, f fails it with an error. */
public class lg0 extends CompletableFuture<Object> {

    public void c(Object result) {
        complete(result);
    }

    public void f(eb error) {
        completeExceptionally(error);
    }
}
