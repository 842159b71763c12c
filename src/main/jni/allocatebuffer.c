/*
 * Native side of wellatro.DroidPaintSimple.TestJni: buffers, channel copy, grey scale, flood fill
 * and the magic wand outline.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define JNI_NAME(name) Java_wellatro_DroidPaintSimple_TestJni_##name

JNIEXPORT jobject JNICALL JNI_NAME(AllocNativeBuffer)(JNIEnv *env, jclass clazz, jint size)
{
	void *memory = calloc(size > 0 ? size : 1, 1);
	return (*env)->NewDirectByteBuffer(env, memory, size);
}

JNIEXPORT void JNICALL JNI_NAME(FreeNativeBuffer)(JNIEnv *env, jclass clazz, jobject buffer)
{
	if (buffer != NULL)
		free((*env)->GetDirectBufferAddress(env, buffer));
}

JNIEXPORT void JNICALL JNI_NAME(ClearNativeBuffer)(JNIEnv *env, jclass clazz, jobject buffer, jint nSize)
{
	jlong capacity = (*env)->GetDirectBufferCapacity(env, buffer);
	memset((*env)->GetDirectBufferAddress(env, buffer), 0, nSize < capacity ? nSize : capacity);
}

/* Writes one PSD channel (index 0 alpha, 1 red, 2 green, 3 blue) into an RGBA image buffer. */
JNIEXPORT void JNICALL JNI_NAME(SetColorChannel)(JNIEnv *env, jclass clazz, jbyteArray picture,
	jint left, jint top, jint width, jint height, jint index, jobject buffer, jint imageWidth, jint imageHeight)
{
	uint8_t *dst = (*env)->GetDirectBufferAddress(env, buffer);
	jsize length = (*env)->GetArrayLength(env, picture);
	jbyte *src = (*env)->GetByteArrayElements(env, picture, NULL);

	if (length > width * height)
		length = width * height;
	for (jsize k = 0; k < length; ++k)
	{
		int x = left + k % width;
		int y = top + k / width;
		if (x >= 0 && x < imageWidth && y >= 0 && y < imageHeight)
			dst[(imageWidth * y + x) * 4 + (index + 3) % 4] = (uint8_t)src[k];
	}
	(*env)->ReleaseByteArrayElements(env, picture, src, JNI_ABORT);
}

JNIEXPORT void JNICALL JNI_NAME(ToGrayScale)(JNIEnv *env, jclass clazz, jobject rgbaBuffer, jint nSize)
{
	uint8_t *p = (*env)->GetDirectBufferAddress(env, rgbaBuffer);

	for (jint i = 0; i + 3 < nSize; i += 4)
	{
		uint8_t grey = (uint8_t)((p[i] * 77 + p[i + 1] * 150 + p[i + 2] * 29) >> 8);
		p[i] = p[i + 1] = p[i + 2] = grey;
	}
}

/* Fills dst with color over the 4-connected area of src that has the start pixel's value. */
JNIEXPORT void JNICALL JNI_NAME(FloodFill)(JNIEnv *env, jclass clazz, jobject srcBuf, jobject dstBuf,
	jint wid, jint hei, jint x, jint y, jint newArgb)
{
	const int32_t *src = (*env)->GetDirectBufferAddress(env, srcBuf);
	int32_t *dst = (*env)->GetDirectBufferAddress(env, dstBuf);

	if (x < 0 || y < 0 || x >= wid || y >= hei)
		return;

	const int32_t target = src[y * wid + x];
	uint8_t *done = calloc((size_t)wid * hei, 1);
	int32_t *stack = malloc(sizeof(int32_t) * ((size_t)wid * hei + 1));
	size_t top = 0;

	stack[top++] = y * wid + x;
	done[y * wid + x] = 1;
	while (top > 0)
	{
		int32_t i = stack[--top];
		int px = i % wid, py = i / wid;
		dst[i] = newArgb;

		int32_t next[4] = { px > 0 ? i - 1 : -1, px < wid - 1 ? i + 1 : -1,
			py > 0 ? i - wid : -1, py < hei - 1 ? i + wid : -1 };
		for (int n = 0; n < 4; ++n)
		{
			if (next[n] >= 0 && !done[next[n]] && src[next[n]] == target)
			{
				done[next[n]] = 1;
				stack[top++] = next[n];
			}
		}
	}
	free(stack);
	free(done);
}

static int Inside(const int32_t *src, int wid, int hei, int x, int y)
{
	return x >= 0 && y >= 0 && x < wid && y < hei && src[y * wid + x] != 0;
}

/*
 * Follows the outer boundary of the non-zero pixels along pixel edges, starting at the top-left
 * corner of the first such pixel, with the area on the right. Returns the corners as int x,y pairs.
 */
JNIEXPORT jobject JNICALL JNI_NAME(MagicWand)(JNIEnv *env, jclass clazz, jobject srcBuf, jint wid, jint hei)
{
	static const int dx[4] = { 1, 0, -1, 0 };	/* east, south, west, north */
	static const int dy[4] = { 0, 1, 0, -1 };
	/* pixel ahead on the right and ahead on the left of a corner, for each direction */
	static const int rx[4] = { 0, -1, -1, 0 }, ry[4] = { 0, 0, -1, -1 };
	static const int lx[4] = { 0, 0, -1, -1 }, ly[4] = { -1, 0, 0, -1 };
	const int32_t *src = (*env)->GetDirectBufferAddress(env, srcBuf);
	size_t count = 0, capacity = 64;
	int32_t *points = malloc(sizeof(int32_t) * 2 * capacity);
	int start = -1;

	for (int i = 0; i < wid * hei && start < 0; ++i)
		if (src[i] != 0)
			start = i;

	if (start >= 0)
	{
		const int sx = start % wid, sy = start / wid;
		int x = sx, y = sy, d = 0;

		do
		{
			int right = Inside(src, wid, hei, x + rx[d], y + ry[d]);
			int left = Inside(src, wid, hei, x + lx[d], y + ly[d]);
			int nd = !right ? (d + 1) % 4 : (left ? (d + 3) % 4 : d);

			if (nd != d || count == 0)
			{
				if (count == capacity)
				{
					capacity *= 2;
					points = realloc(points, sizeof(int32_t) * 2 * capacity);
				}
				points[count * 2] = x;
				points[count * 2 + 1] = y;
				++count;
			}
			d = nd;
			x += dx[d];
			y += dy[d];
		} while (x != sx || y != sy);
	}
	return (*env)->NewDirectByteBuffer(env, points, (jlong)count * 8);
}
