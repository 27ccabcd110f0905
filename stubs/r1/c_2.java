// Stand-in for the ad SDK's banner listener: clicked (Y), closed (e), failed to load (g),
// impression (i), loaded (o), opened (p). Does nothing unless overridden.
package r1;

public abstract class c_2 {
	public void Y() {}
	public void e() {}
	public void g(l_2 loadAdError) {}
	public void i() {}
	public void o() {}
	public void p() {}
}
