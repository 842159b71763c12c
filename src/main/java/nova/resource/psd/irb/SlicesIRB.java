/*
 * Reads a slices resource block: a version int that is discarded, a bounding rectangle, a name and
 * a slice count, then that many Slice records in stream order, collected into a list.
 */
package nova.resource.psd.irb;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nova.resource.psd.types.Rect;
import nova.resource.psd.types.VString;

public class SlicesIRB
{
	private int count;
	/**
	 * Parse appends to this list, so parsing twice keeps the earlier slices as well.
	 */
	private final List <Slice> slices				= new ArrayList <Slice> ();
	
	private Rect bounding							= new Rect ();
	private VString name							= new VString ();

	public SlicesIRB ()
	{
	}
	public void Parse (DataInputStream in) throws IOException
	{
		parseHeader (in);
		// A zero or negative count reads no slices.
		for (int i = 0; i < count; ++i)
		{
			final Slice slice = new Slice ();
			slice.Parse (in);
			slices.add (slice);
		}
	}
	private void parseHeader (DataInputStream in) throws IOException
	{
        in.readInt (); // version
        bounding.Parse (in);
        name.Parse (in);
        count = in.readInt ();
	}
	public List <Slice> GetSlices ()
	{
		return slices;
	}
}
