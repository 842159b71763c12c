package nova.resource.psd;

public abstract interface IRBConstants
{
	static final int SLICES = 1050;
}
