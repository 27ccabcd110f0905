// Stand-in for an outside list-node class (no registry serves it): a node of a circular doubly
// linked list; a plain node serves as the list's head. Callers keep it under their own lock.
package kotlinx.coroutines.internal;

public class r_2 {
    private r_2 next = this;
    private r_2 prev = this;

    /** The operation a resume can take part in; callers only ever pass null. */
    public abstract static class b_2 {
    }

    public final r_2 getNext() {
        return next;
    }

    public final r_2 getPrev() {
        return prev;
    }

    /** Called on the head: links the node in as the last one. */
    public final void addLast(r_2 node) {
        node.prev = prev;
        node.next = this;
        prev.next = node;
        prev = node;
    }

    /** Unlinks this node; the node then stands alone. */
    public final void remove() {
        prev.next = next;
        next.prev = prev;
        next = this;
        prev = this;
    }
}
