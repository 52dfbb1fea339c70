#include <jni.h>

/* KEY is given by the build (-DKEY="..."), so that it stays out of the Java code. */
JNIEXPORT jstring JNICALL
Java_com_dravinex_getKey_GetFileKey_stringFromJNI(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, KEY);
}
