// Stand-in for the ad SDK's ad size; i is the standard 320x50 dp banner.
package r1;

public class g_2 {
	public static final g_2 i = new g_2(320, 50);

	public final int width;
	public final int height;

	public g_2(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
