// Stand-in for an outside marker-symbol class (no registry serves it): a named marker object
// compared by identity.
package kotlinx.coroutines.internal;

public final class e0_2 {
    private final String name;

    public e0_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
