// Stand-in for the ad SDK's initialisation status.
package x1;

public class b_2 {
}
