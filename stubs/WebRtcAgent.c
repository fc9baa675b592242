/*
 * WebRtcAgent.c - a stand-in for the maker's audio processing library
 * libWebRtcAgent, the native side of com.android.audio.WebRtcAgent, written
 * from that Java class. Links against the TPlayer stand-in (TPlayer.h).
 *
 * It does NO echo cancellation (AECM) and NO noise reduction: far-end
 * samples go back to Java unchanged and near-end samples are only G.711
 * A-law encoded. The sample rate, the AECM / noise-reduction switches and
 * the branch are kept but change nothing.
 *
 * It implements only: InitAgent, EnableAecm, EnableNoiseReduction,
 * BeginProcess, EndProcess and AppendData. Not locked: InitAgent is expected
 * before any other call.
 */
#include <jni.h>

#include "TPlayer.h"

#define WEBRTC(name) Java_com_android_audio_WebRtcAgent_##name

static jobject agent;                 /* global ref, kept by InitAgent */
static jmethodID aecm_cb, noise_cb;   /* webRtcAecmJNI, webRtcNoiseReductionJNI */
static jint sample_rate, branch;
static int aecm_on, noise_on, processing;

JNIEXPORT jint JNICALL WEBRTC(InitAgent)(JNIEnv *env, jobject self, jobject obj, jint frequency)
{
    (void)self;
    if (!obj)
        return -1;
    jclass cls = (*env)->GetObjectClass(env, obj);
    jmethodID aecm = (*env)->GetMethodID(env, cls, "webRtcAecmJNI", "(I[S)I");
    jmethodID noise = aecm ? (*env)->GetMethodID(env, cls, "webRtcNoiseReductionJNI", "(I[B)I") : NULL;
    (*env)->DeleteLocalRef(env, cls);
    jobject ref = noise ? (*env)->NewGlobalRef(env, obj) : NULL;
    if (!ref)
        return -1;

    if (agent)
        (*env)->DeleteGlobalRef(env, agent);
    agent = ref;
    aecm_cb = aecm;
    noise_cb = noise;
    sample_rate = frequency;
    return 0;
}

JNIEXPORT void JNICALL WEBRTC(EnableAecm)(JNIEnv *env, jobject self, jboolean flag)
{
    (void)env;
    (void)self;
    aecm_on = flag != JNI_FALSE;
}

JNIEXPORT void JNICALL WEBRTC(EnableNoiseReduction)(JNIEnv *env, jobject self, jboolean flag)
{
    (void)env;
    (void)self;
    noise_on = flag != JNI_FALSE;
}

JNIEXPORT jint JNICALL WEBRTC(BeginProcess)(JNIEnv *env, jobject self, jint br)
{
    (void)env;
    (void)self;
    branch = br;
    processing = 1;
    return 0;
}

JNIEXPORT jint JNICALL WEBRTC(EndProcess)(JNIEnv *env, jobject self)
{
    (void)env;
    (void)self;
    processing = 0;
    return 0;
}

/* A new short[] copy of the far-end samples, or NULL. */
static jshortArray copy_far(JNIEnv *env, jshortArray far, jsize n)
{
    jshortArray copy = (*env)->NewShortArray(env, n);
    jshort *src = copy ? (*env)->GetShortArrayElements(env, far, NULL) : NULL;
    if (!src) {
        (*env)->DeleteLocalRef(env, copy);
        return NULL;
    }
    (*env)->SetShortArrayRegion(env, copy, 0, n, src);
    (*env)->ReleaseShortArrayElements(env, far, src, JNI_ABORT);
    return copy;
}

/* A new byte[] of the A-law codes of the near-end samples, or NULL. */
static jbyteArray encode_near(JNIEnv *env, jshortArray near, jsize n)
{
    jbyteArray codes = (*env)->NewByteArray(env, n);
    jshort *in = codes ? (*env)->GetPrimitiveArrayCritical(env, near, NULL) : NULL;
    jbyte *out = in ? (*env)->GetPrimitiveArrayCritical(env, codes, NULL) : NULL;
    if (out) {
        for (jsize i = 0; i < n; i++)
            out[i] = (jbyte)tp_alaw_encode(in[i]);
        (*env)->ReleasePrimitiveArrayCritical(env, codes, out, 0);
    }
    if (in)
        (*env)->ReleasePrimitiveArrayCritical(env, near, in, JNI_ABORT);
    if (!out) {
        (*env)->DeleteLocalRef(env, codes);
        return NULL;
    }
    return codes;
}

/* Hand n samples in data (a new local ref, or NULL on failure) to a Java callback; 0 or -1. */
static jint hand_back(JNIEnv *env, jmethodID cb, jsize n, jarray data)
{
    if (!data)
        return -1;
    (*env)->CallIntMethod(env, agent, cb, (jint)n, data);
    (*env)->DeleteLocalRef(env, data);
    return (*env)->ExceptionCheck(env) ? -1 : 0;
}

JNIEXPORT jint JNICALL WEBRTC(AppendData)(JNIEnv *env, jobject self, jshortArray far, jshortArray near)
{
    (void)self;
    if (!agent)
        return -1;

    if (far) {
        jsize n = (*env)->GetArrayLength(env, far);
        if (hand_back(env, aecm_cb, n, copy_far(env, far, n)) < 0)
            return -1;
    }
    if (near) {
        jsize n = (*env)->GetArrayLength(env, near);
        if (hand_back(env, noise_cb, n, encode_near(env, near, n)) < 0)
            return -1;
    }
    return 0;
}
