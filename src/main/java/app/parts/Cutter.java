/*
 * A cutter's name, price and region name are fixed, and only the locked flag changes.
 */
package app.parts;

/**
 * A cutter the bike can be fitted with. A cutter with a price is paid for once; after that it is
 * owned.
 */
public class Cutter {
    private final String name;
    private final int price;
    private final String regionName;
    /**
     * Starts locked, and setLocked is the only way to change it.
     */
    private boolean locked = true;

    public Cutter(String name, int price, String regionName) {
        this.name = name;
        this.price = price;
        this.regionName = regionName;
    }

    /** The key the cutter's state is stored under. */
    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getRegionName() {
        return regionName;
    }

    /** True while the cutter still has to be bought. */
    public boolean isPaid() {
        // Example: price 0 gives false even while locked; price 300 gives true until
        // setLocked(false).
        return price > 0 && locked;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
