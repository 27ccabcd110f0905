// Stand-in for the base class of the ad configuration; it adds nothing.
package v0;

public abstract class b_2 {
}
