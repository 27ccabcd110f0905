/*
 * Holds one integer constant identifying the icon resource.
 */
package resource;

public final class ResourceIds {
   public static final int iconResId = 2131230816;

}
