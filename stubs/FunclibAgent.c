/*
 * FunclibAgent.c - a stand-in for the maker's JNI glue library libFunclibAgent,
 * the native side of ipc.android.sdk.impl.FunclibAgent, written from that
 * Java class. Links against the Funclib stand-in (Funclib.h).
 *
 * It implements only: init, initEx, SetMsgRspCallBackAgent,
 * SetMediaRecvCallBackAgent, LocSetSearchDevStatusCallBack,
 * LocSetStatusEventCallBack, LocSetAuxResponseCallBack, FreeAgent, Log,
 * ModifyUserPassword, StopDevComEx and ResumeDevCom.
 *
 * It keeps the agent and the callback method IDs the platform would call,
 * but it does NOT call msgRspCallBack, mediaRecvCallBack or the Loc*
 * callbacks itself (there is no platform behind it), starts no threads
 * (initEx's thread count is unused) and is not locked: init/free are
 * expected from one thread. Every other native of FunclibAgent is absent.
 */
#include <jni.h>

#include "Funclib.h"

#define AGENT(name) Java_ipc_android_sdk_impl_FunclibAgent_##name

static jobject agent;                 /* global ref, kept by init/initEx */
static jmethodID msg_rsp_cb, media_recv_cb;
static jmethodID search_dev_cb, status_event_cb, aux_response_cb;

/* The chars of s, "" for a null string; NULL only when the VM is out of memory. */
static const char *chars(JNIEnv *env, jstring s)
{
    return s ? (*env)->GetStringUTFChars(env, s, NULL) : "";
}

static void release(JNIEnv *env, jstring s, const char *c)
{
    if (s && c)
        (*env)->ReleaseStringUTFChars(env, s, c);
}

static jint keep_agent(JNIEnv *env, jobject a)
{
    if (!a)
        return -1;
    jobject ref = (*env)->NewGlobalRef(env, a);
    if (!ref)
        return -1;
    if (agent)
        (*env)->DeleteGlobalRef(env, agent);
    agent = ref;
    return 0;
}

/* Look up a method of the kept agent's class into *id; 0, or -1 with no
 * agent or no such method (NoSuchMethodError is then pending). */
static jint keep_method(JNIEnv *env, jmethodID *id, const char *name, const char *sig)
{
    if (!agent)
        return -1;
    jclass cls = (*env)->GetObjectClass(env, agent);
    *id = (*env)->GetMethodID(env, cls, name, sig);
    (*env)->DeleteLocalRef(env, cls);
    return *id ? 0 : -1;
}

/* Hand a log line back to Java through obj.logCallBack(level, tag, log). */
static void log_back(JNIEnv *env, jobject obj, jint level, jstring tag, jstring log)
{
    jclass cls = (*env)->GetObjectClass(env, obj);
    jmethodID cb = (*env)->GetMethodID(env, cls, "logCallBack",
                                       "(ILjava/lang/String;Ljava/lang/String;)I");
    (*env)->DeleteLocalRef(env, cls);
    if (cb)
        (*env)->CallIntMethod(env, obj, cb, level, tag, log);
}

/* Report text at INFO with tag "Funclib" through obj.logCallBack. */
static void info_back(JNIEnv *env, jobject obj, const char *text)
{
    jstring tag = (*env)->NewStringUTF(env, "Funclib");
    jstring log = tag ? (*env)->NewStringUTF(env, text) : NULL;
    if (log)
        log_back(env, obj, 4, tag, log);
    (*env)->DeleteLocalRef(env, log);
    (*env)->DeleteLocalRef(env, tag);
}

JNIEXPORT jint JNICALL AGENT(init)(JNIEnv *env, jobject self, jobject a)
{
    (void)self;
    return keep_agent(env, a);
}

JNIEXPORT jint JNICALL AGENT(initEx)(JNIEnv *env, jobject self, jobject a, jint thNum)
{
    (void)self;
    (void)thNum;
    return keep_agent(env, a);
}

JNIEXPORT jint JNICALL AGENT(SetMsgRspCallBackAgent)(JNIEnv *env, jobject self)
{
    (void)self;
    return keep_method(env, &msg_rsp_cb, "msgRspCallBack", "(I[BI)I");
}

JNIEXPORT jint JNICALL AGENT(SetMediaRecvCallBackAgent)(JNIEnv *env, jobject self)
{
    (void)self;
    return keep_method(env, &media_recv_cb, "mediaRecvCallBack", "([BI[BIID)I");
}

JNIEXPORT jint JNICALL AGENT(LocSetSearchDevStatusCallBack)(JNIEnv *env, jobject self)
{
    (void)self;
    return keep_method(env, &search_dev_cb, "SearchDevStatusCallBackJNI", "(JJ[B)J");
}

JNIEXPORT jint JNICALL AGENT(LocSetStatusEventCallBack)(JNIEnv *env, jobject self)
{
    (void)self;
    return keep_method(env, &status_event_cb, "StatusEventCallBackJNI",
                       "(JJLjava/lang/String;)J");
}

JNIEXPORT jint JNICALL AGENT(LocSetAuxResponseCallBack)(JNIEnv *env, jobject self)
{
    (void)self;
    return keep_method(env, &aux_response_cb, "AuxResponseCallBackJNI",
                       "(JJLjava/lang/String;)J");
}

JNIEXPORT jint JNICALL AGENT(FreeAgent)(JNIEnv *env, jobject self)
{
    (void)self;
    if (agent)
        (*env)->DeleteGlobalRef(env, agent);
    agent = NULL;
    msg_rsp_cb = media_recv_cb = NULL;
    search_dev_cb = status_event_cb = aux_response_cb = NULL;
    return 0;
}

JNIEXPORT void JNICALL AGENT(Log)(JNIEnv *env, jobject self, jint level, jstring tag, jstring log)
{
    const char *t = chars(env, tag);
    const char *l = t ? chars(env, log) : NULL;
    if (l)
        fc_log(level, t, l);
    release(env, log, l);
    release(env, tag, t);
    if (l)
        log_back(env, self, level, tag, log);
}

JNIEXPORT jint JNICALL AGENT(ModifyUserPassword)(JNIEnv *env, jobject self,
                                                 jstring oldPwd, jstring newPwd)
{
    (void)self;
    const char *o = chars(env, oldPwd);
    const char *n = o ? chars(env, newPwd) : NULL;
    jint ret = n ? fc_modify_user_password(o, n) : -1;
    release(env, newPwd, n);
    release(env, oldPwd, o);
    return ret;
}

JNIEXPORT jint JNICALL AGENT(StopDevComEx)(JNIEnv *env, jobject self)
{
    jint ret = fc_stop_dev_com();
    info_back(env, self, "device communication stopped");
    return ret;
}

JNIEXPORT jint JNICALL AGENT(ResumeDevCom)(JNIEnv *env, jobject self)
{
    jint ret = fc_resume_dev_com();
    info_back(env, self, "device communication resumed");
    return ret;
}
