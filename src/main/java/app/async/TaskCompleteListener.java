/*
 * Receives the finished task, from which it reads the result, the exception or the cancellation.
 */
package app.async;

public interface TaskCompleteListener<T> {
    void onComplete(TaskHandle<T> task);
}
