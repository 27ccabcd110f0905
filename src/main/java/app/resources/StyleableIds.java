/*
 * Groups int constants and int arrays that are all assigned once in a static initializer, so every
 * field is fixed after class loading, though final fixes only the array references and not their
 * elements. The index fields cover positions 0 to 2 and the flag fields cover 0 to 1.
 */
package app.resources;

public final class StyleableIds {
	public static final int firstIndex;
	public static final int secondIndex;
	public static final int thirdIndex;
	public static final int firstFlag;
	public static final int secondFlag;
	public static final int[] colorAttrs;
	public static final int[] layoutAttrs;
	public static final int[] textAttrs;
	public static final int[] paddingAttrs;
	public static final int[] sizeAttrs;
	public static final int[] marginAttrs;
	public static final int[] gravityAttrs;

	static {
		// firstIndex, secondIndex and thirdIndex hold the positions 0, 1 and 2.
		firstIndex = 0;
		secondIndex = 1;
		thirdIndex = 2;
		firstFlag = 0;
		secondFlag = 1;
		colorAttrs = new int[]{
			0x010101a5,
			0x0101031f,
			0x7f030003
		};
		layoutAttrs = new int[]{
			0x7f030008,
			0x7f030009,
			0x7f03000a,
			0x7f03000b,
			0x7f03000c,
			0x7f03000d,
			0x7f03000e
		};
		textAttrs = new int[]{
			0x01010532,
			0x01010533,
			0x0101053f,
			0x0101056f,
			0x01010570,
			0x7f030007,
			0x7f03000f,
			0x7f030010,
			0x7f030011,
			0x7f030018
		};
		paddingAttrs = new int[]{
			0x01010003,
			0x010100d0,
			0x010100d1
		};
		// sizeAttrs repeats the first and third values of paddingAttrs.
		sizeAttrs = new int[]{
			0x01010003,
			0x010100d1
		};
		marginAttrs = new int[]{
			0x0101019d,
			0x0101019e,
			0x010101a1,
			0x010101a2,
			0x010101a3,
			0x010101a4,
			0x01010201,
			0x0101020b,
			0x01010510,
			0x01010511,
			0x01010512,
			0x01010513
		};
		// gravityAttrs begins with the same value as colorAttrs[0].
		gravityAttrs = new int[]{
			0x010101a5,
			0x01010514
		};
	}
}
