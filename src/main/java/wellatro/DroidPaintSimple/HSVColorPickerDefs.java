/*
 * Shared pixel sizes for panel padding and the cursor circle radius.
 */
package wellatro.DroidPaintSimple;

final class HSVColorPickerDefs
{
	public static int s_Padding = 20;
	public static int s_CursorRad = 10;
}
