// Stand-in for the ad SDK's full-screen content callback: dismissed (b), failed to show (c),
// shown (e). Does nothing unless overridden.
package r1;

public abstract class k_2 {
	public void b() {}
	public void c(a_2 adError) {}
	public void e() {}
}
