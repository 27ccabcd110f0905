/*
 * Holds three int resource identifiers as constants, each assigned once in a static initializer.
 */
package app.resources;

public final class ResourceIds {
	public static final int layoutId;
	public static final int bannerLayoutId;
	public static final int fallbackLayoutId;

	static {
		layoutId = 0x7f080035;
		bannerLayoutId = 0x7f080048;
		fallbackLayoutId = 0x7f080061;
	}
}
