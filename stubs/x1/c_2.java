// Stand-in for the ad SDK's listener told when initialisation completes.
package x1;

public interface c_2 {
	void a(b_2 initializationStatus);
}
