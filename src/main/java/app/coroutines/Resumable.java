/*
 * One method takes both cases, a value or a failure, inside a single Outcome.
 */
package app.coroutines;

import app.result.Outcome;

/**
 * A continuation: what a suspended call goes on with, resumed with the call's outcome.
 */
public interface Resumable<T> {
    void resumeWith(Outcome<? extends T> outcome);
}
