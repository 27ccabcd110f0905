package lang;

/**
 * The type with a single value, returned by functions that give back nothing else.
 */
public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }

    @Override
    public String toString() {
        return "Unit";
    }
}
