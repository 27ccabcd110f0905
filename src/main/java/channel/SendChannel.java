/*
 * Send side of a channel: offering an element and closing it with a cause.
 */
package channel;

public interface SendChannel<E> {
    Object offer(E element);
    boolean close(Throwable cause);

}
