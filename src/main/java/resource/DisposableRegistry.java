/*
 * Gathers Disposable resources in an Array and releases them in insertion order, then empties the
 * list so a second dispose finds nothing.
 */
package resource;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

/**
 * Collects resources and disposes them together, in the order they were added.
 */
public class DisposableRegistry implements Disposable {
    private final Array<Disposable> items = new Array<>();

    public void add(Disposable item) {
        items.add(item);
    }

    @Override
    public void dispose() {
        for (Disposable item : items) {
            item.dispose();
        }
        items.clear();
    }
}
