/*
 * OpenglesAgent.c - a stand-in for the maker's renderer library
 * libOpenglesAgent, the native side of com.android.opengles.OpenglesAgent,
 * written from that Java class.
 *
 * It keeps, per branch (0..63), whether the branch is active, its view size,
 * its viewport and a count of frames, and reports them on stderr. It checks
 * the frames it is given but does NOT draw: no OpenGL ES, no textures,
 * no YUV conversion. It implements only initGL, realseGL, setupGraphics,
 * setViewPort and renderFrame. Not locked.
 */
#include <stdio.h>
#include <string.h>

#include <jni.h>

#define GLAGENT(name) Java_com_android_opengles_OpenglesAgent_##name
#define BRANCHES 64

struct branch {
    int active;
    int view_w, view_h;
    int vp_x, vp_y, vp_w, vp_h;
    long long frames;
};

static struct branch branches[BRANCHES];

/* The branch numbered no, or NULL (reported) if out of range. */
static struct branch *branch_at(jint no, const char *call)
{
    if (no >= 0 && no < BRANCHES)
        return &branches[no];
    fprintf(stderr, "OpenglesAgent: %s: branch %d out of range 0..%d\n", call, (int)no, BRANCHES - 1);
    return NULL;
}

JNIEXPORT jboolean JNICALL GLAGENT(initGL)(JNIEnv *env, jobject self, jint no)
{
    (void)env;
    (void)self;
    struct branch *b = branch_at(no, "initGL");
    if (!b)
        return JNI_FALSE;
    if (!b->active) {
        memset(b, 0, sizeof *b);
        b->active = 1;
    }
    fprintf(stderr, "OpenglesAgent: branch %d active\n", (int)no);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL GLAGENT(realseGL)(JNIEnv *env, jobject self, jint no)
{
    (void)env;
    (void)self;
    struct branch *b = branch_at(no, "realseGL");
    if (!b || !b->active)
        return JNI_FALSE;
    b->active = 0;
    fprintf(stderr, "OpenglesAgent: branch %d released after %lld frames\n", (int)no, b->frames);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL GLAGENT(setupGraphics)(JNIEnv *env, jobject self,
                                                  jint viewW, jint viewH, jint no)
{
    (void)env;
    (void)self;
    struct branch *b = branch_at(no, "setupGraphics");
    if (!b)
        return JNI_FALSE;
    /* Like a GL setup, the viewport starts as the whole view. */
    b->view_w = b->vp_w = viewW;
    b->view_h = b->vp_h = viewH;
    b->vp_x = b->vp_y = 0;
    fprintf(stderr, "OpenglesAgent: branch %d view %dx%d\n", (int)no, (int)viewW, (int)viewH);
    return JNI_TRUE;
}

JNIEXPORT void JNICALL GLAGENT(setViewPort)(JNIEnv *env, jobject self,
                                            jint x, jint y, jint w, jint h, jint no)
{
    (void)env;
    (void)self;
    struct branch *b = branch_at(no, "setViewPort");
    if (!b)
        return;
    b->vp_x = x;
    b->vp_y = y;
    b->vp_w = w;
    b->vp_h = h;
    fprintf(stderr, "OpenglesAgent: branch %d viewport %dx%d at (%d,%d)\n",
            (int)no, (int)w, (int)h, (int)x, (int)y);
}

JNIEXPORT jint JNICALL GLAGENT(renderFrame)(JNIEnv *env, jobject self, jbyteArray yuv,
                                            jint width, jint height, jint no)
{
    (void)self;
    struct branch *b = branch_at(no, "renderFrame");
    if (!b)
        return -1;
    if (!b->active) {
        fprintf(stderr, "OpenglesAgent: renderFrame: branch %d not active\n", (int)no);
        return -1;
    }
    long long need = (long long)width * height * 3 / 2;
    jsize have = yuv ? (*env)->GetArrayLength(env, yuv) : 0;
    if (width <= 0 || height <= 0 || !yuv || have < need) {
        fprintf(stderr, "OpenglesAgent: renderFrame: branch %d: %dx%d frame needs %lld bytes, got %d\n",
                (int)no, (int)width, (int)height, need, (int)have);
        return -1;
    }
    b->frames++;
    fprintf(stderr, "OpenglesAgent: branch %d frame %lld: %dx%d, viewport %dx%d at (%d,%d)\n",
            (int)no, b->frames, (int)width, (int)height, b->vp_w, b->vp_h, b->vp_x, b->vp_y);
    return 0;
}
