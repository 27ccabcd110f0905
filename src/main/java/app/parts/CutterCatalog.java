/*
 * init appends a free m1, then m2 at 300 and m3 at 800; getCutters returns the stored Vector
 * itself, not a copy.
 */
package app.parts;

import java.util.Vector;

import app.game.GameAssets;

/**
 * Holds the cutters the game offers, the first one free.
 */
public class CutterCatalog {
    private final Vector<Cutter> cutters = new Vector<>();

    public void init(GameAssets assets) {
        cutters.add(new Cutter("m1", 0, "moto-cutter-m1"));
        cutters.add(new Cutter("m2", 300, "moto-cutter-m2"));
        cutters.add(new Cutter("m3", 800, "moto-cutter-m3"));
    }

    public Vector<Cutter> getCutters() {
        return cutters;
    }
}
