package app.async;

/**
 * A source of cancellation that a task can be bound to.
 */
public interface TaskCancellation {
}
