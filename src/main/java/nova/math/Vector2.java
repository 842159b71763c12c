package nova.math;

/**
 * A 2D vector. add, sub, mul and nor change this vector and return it, so calls chain.
 */
public class Vector2
{
	public float x;
	public float y;

	public Vector2(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public Vector2(Vector2 v)
	{
		this(v.x, v.y);
	}

	public Vector2 set(float x, float y)
	{
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 add(Vector2 v)
	{
		return set(x + v.x, y + v.y);
	}

	public Vector2 sub(Vector2 v)
	{
		return set(x - v.x, y - v.y);
	}

	public Vector2 mul(float scalar)
	{
		return set(x * scalar, y * scalar);
	}

	// A zero vector stays at (0,0).
	public Vector2 nor()
	{
		final float len = (float)Math.sqrt(len2());
		return len == 0 ? this : mul(1.0f / len);
	}

	public float len2()
	{
		return x * x + y * y;
	}

	public float dot(Vector2 v)
	{
		return x * v.x + y * v.y;
	}
}
