/*
 * Holds one shared integer constant, SLICES, for the image-resource code.
 */
package nova.resource.psd;

public interface IRBConstants
{
	static final int SLICES = 1050;
}
