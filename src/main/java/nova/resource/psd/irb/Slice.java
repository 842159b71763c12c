/*
 * Holds one slice record, read field by field from a big-endian stream in a fixed order: three
 * ints, a name, a type, a rectangle, four more strings, an HTML flag, cell text, two alignment
 * ints and four colour bytes. Parse must run once before the getters mean anything. Until then the
 * ints are zero and the strings are freshly built VString objects. Each getter returns the held
 * object itself, so changes to a returned VString or Rect show up in the slice.
 */
package nova.resource.psd.irb;

import java.io.DataInputStream;
import java.io.IOException;

import nova.resource.psd.types.Rect;
import nova.resource.psd.types.SliceRect;
import nova.resource.psd.types.VString;

public class Slice
{
	private int id;
	private int groupID;
	private int origin;
	private VString name							= new VString();
	private int type;
	/**
	 * The field is built as a SliceRect, so rect.Parse runs that class's version where it
	 * overrides Rect, while GetRect exposes it only as a Rect.
	 */
	private Rect rect								= new SliceRect ();
	private VString url							= new VString();
	private VString target						= new VString();
	private VString message					= new VString();
	private VString allTag						= new VString();
    private boolean cellIsHtml;
    private VString cellText						= new VString ();
    private int hAlign;
    private int vAlign;
    private byte alphaColor;
    private byte rColor;
    private byte bColor;
    private byte gColor;
    
    public Slice ()
    {
    }
    public void Parse (DataInputStream in) throws IOException
    {
        id = in.readInt ();
        groupID = in.readInt ();
        origin = in.readInt ();
        name.Parse (in);
        type = in.readInt ();
        rect.Parse (in);
        url.Parse (in);
        target.Parse (in);
        message.Parse (in);
        allTag.Parse (in);
        // Any nonzero byte reads as true.
        cellIsHtml = in.readBoolean ();
        cellText.Parse (in);
        hAlign = in.readInt ();
        vAlign = in.readInt ();
        // The colour bytes arrive in the order alpha, red, green, blue, whatever order the fields
        // are declared in.
        alphaColor = in.readByte ();
        rColor = in.readByte ();
        gColor = in.readByte ();
        bColor = in.readByte ();
    }
    /**
     * Builds a one-line dump of every field, relying on the toString of VString and Rect; blue is
     * printed before green.
     */
    public String toString()
    {
		return "Slice (" + 
					"     id = " + id + 
					"    groupID = " + groupID + 
					"    origin = " + origin + 
					"    name = " + name + 
					"    type = " + type + 
					"    rect = " + rect +
					"    url = " + url +
					"    target = " + target +
					"    message = " + message +
					"    allTag = " + allTag +
					"    cellIsHtml = " + cellIsHtml +
					"    cellText = " + cellText +
					"    hAlign = " + hAlign +
					"    vAlign = " + vAlign +
					"    alphaColor = " + alphaColor +
					"    rColor = " + rColor +
					"    bColor = " + bColor +
					"    gColor = " + gColor +
					"     )";
    }
	public int GetId () { return id; }
	public int GetGroupID () { return groupID; }
	public int GetOrigin () { return origin; }
	public VString GetName () { return name; }
	public int GetType () { return type; }
	public Rect GetRect () { return rect; }
	public VString GetUrl () { return url; }
	public VString GetTarget () { return target; }
	public VString GetMessage () { return message; }
	public VString GetAllTag () { return allTag; }
	public boolean isCellIsHtml () { return cellIsHtml; }
	public VString GetCellText () { return cellText; }
	public int GetHAlign () { return hAlign; }
	public int GetVAlign () { return vAlign; }
	public byte GetAlphaColor () { return alphaColor; }
	public byte GetRColor () { return rColor; }
	public byte GetBColor () { return bColor; }
	public byte GetGColor () { return gColor; }
}
