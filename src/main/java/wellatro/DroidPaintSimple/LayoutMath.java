/*
 * Scales a size by a rate, truncating toward zero; e.g. 1080 times 0.25 gives 270.
 */
package wellatro.DroidPaintSimple;

class LayoutMath
{
	static public int CalcWidth( int wsize, float widthrate )
	{
		return	(int)( wsize*widthrate );
	}

	static public int CalcHeight( int hsize, float heightrate )
	{
		return	(int)( hsize*heightrate );
	}

}
