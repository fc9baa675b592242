/*
 * TPlayer.c - a stand-in for the maker's player library libTPlayer, the
 * native side of ipc.android.sdk.impl.PlayCtrlAgent, written from that Java
 * class. Also exports tp_alaw_encode (TPlayer.h) for WebRtcAgent.
 *
 * It does only: G.711 A-law encoding (G711EncodeAgent, G711EncodeShortAgent)
 * and I420 (YUV 4:2:0 planar) to ARGB conversion (YUV2IntRGBAgent).
 * It does NOT decode video or audio streams, play, record or render,
 * and has no A-law/mu-law decoder.
 */
#include <jni.h>

#include "TPlayer.h"

#define PLAYCTRL(name) Java_ipc_android_sdk_impl_PlayCtrlAgent_##name

unsigned char tp_alaw_encode(short pcm)
{
    /* A-law works on 13 bits: sign and a 12-bit magnitude; negative samples
     * use the one's complement so -1 and 0 share a magnitude. */
    int sign = pcm >= 0 ? 0x80 : 0x00;
    int mag = (pcm >= 0 ? pcm : -(pcm + 1)) >> 3;   /* 0..4095 */

    int seg = 0;                                    /* segment 0: 0..31 */
    while (seg < 7 && mag >= (32 << seg))
        seg++;
    int mant = (seg == 0 ? mag >> 1 : mag >> seg) & 0x0F;

    return (unsigned char)((sign | seg << 4 | mant) ^ 0x55);
}

/* A-law encode len samples of pcm into out (a byte[] or, with shorts, a short[]). */
static jint encode(JNIEnv *env, jarray out, jshortArray pcm, jint len, int shorts)
{
    if (!out || !pcm || len < 0 || (*env)->GetArrayLength(env, out) < len
        || (*env)->GetArrayLength(env, pcm) < len)
        return -1;

    jshort *in = (*env)->GetPrimitiveArrayCritical(env, pcm, NULL);
    void *dst = in ? (*env)->GetPrimitiveArrayCritical(env, out, NULL) : NULL;
    if (dst) {
        for (jint i = 0; i < len; i++) {
            unsigned char code = tp_alaw_encode(in[i]);
            if (shorts)
                ((jshort *)dst)[i] = code;
            else
                ((jbyte *)dst)[i] = (jbyte)code;
        }
        (*env)->ReleasePrimitiveArrayCritical(env, out, dst, 0);
    }
    if (in)
        (*env)->ReleasePrimitiveArrayCritical(env, pcm, in, JNI_ABORT);
    return dst ? 0 : -1;
}

JNIEXPORT jint JNICALL PLAYCTRL(G711EncodeAgent)(JNIEnv *env, jobject self,
                                                 jbyteArray out, jshortArray pcm, jshort len)
{
    (void)self;
    return encode(env, out, pcm, len, 0);
}

JNIEXPORT jint JNICALL PLAYCTRL(G711EncodeShortAgent)(JNIEnv *env, jobject self,
                                                      jshortArray out, jshortArray pcm, jshort len)
{
    (void)self;
    return encode(env, out, pcm, len, 1);
}

/* A 16.16 fixed-point value to 0..255. */
static int clamp8(int v)
{
    if (v < 0)
        return 0;
    v >>= 16;
    return v > 255 ? 255 : v;
}

/* BT.601, full-range coefficients in 16.16 fixed point. */
static jint argb(int y, int u, int v)
{
    int yy = (y << 16) + (1 << 15), du = u - 128, dv = v - 128;
    int r = clamp8(yy + 91881 * dv);                /* 1.402 */
    int g = clamp8(yy - 22554 * du - 46802 * dv);   /* 0.344, 0.714 */
    int b = clamp8(yy + 116130 * du);               /* 1.772 */
    return (jint)(0xFF000000u | (unsigned)r << 16 | (unsigned)g << 8 | (unsigned)b);
}

JNIEXPORT jint JNICALL PLAYCTRL(YUV2IntRGBAgent)(JNIEnv *env, jobject self, jint width,
                                                 jint height, jbyteArray yuv, jintArray rgb, jint bits)
{
    (void)self;
    (void)bits;   /* the caller's RGB format hint; the output is always ARGB ints */
    if (width <= 0 || height <= 0 || !yuv || !rgb)
        return 0;

    /* Chroma planes are (w+1)/2 x (h+1)/2: w/2 x h/2 for even sizes. */
    long long cw = (width + 1LL) / 2, ch = (height + 1LL) / 2;
    long long luma = (long long)width * height, chroma = cw * ch;
    if ((*env)->GetArrayLength(env, yuv) < luma + 2 * chroma
        || (*env)->GetArrayLength(env, rgb) < luma)
        return 0;

    unsigned char *src = (*env)->GetPrimitiveArrayCritical(env, yuv, NULL);
    jint *dst = src ? (*env)->GetPrimitiveArrayCritical(env, rgb, NULL) : NULL;
    if (dst) {
        const unsigned char *up = src + luma, *vp = up + chroma;
        for (long long row = 0; row < height; row++) {
            const unsigned char *y = src + row * width;
            const unsigned char *u = up + row / 2 * cw, *v = vp + row / 2 * cw;
            jint *out = dst + row * width;
            for (int col = 0; col < width; col++)
                out[col] = argb(y[col], u[col / 2], v[col / 2]);
        }
        (*env)->ReleasePrimitiveArrayCritical(env, rgb, dst, 0);
    }
    if (src)
        (*env)->ReleasePrimitiveArrayCritical(env, yuv, src, JNI_ABORT);
    return dst ? 1 : 0;
}
