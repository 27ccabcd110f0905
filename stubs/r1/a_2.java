// Stand-in for the ad SDK's ad error: it carries a message.
package r1;

public class a_2 {
	private final String message;

	public a_2(String message) {
		this.message = message;
	}

	public String c() {
		return message;
	}
}
