/*
 * Stand-in for the app's native library "native-lib", written for this project: the real one
 * is not in the tree. LauncherActivity loads it and asks it for the key the server's replies are
 * keyed with; this one answers the key of the backend stand-in (stubs/backend).
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_fenrivel_ui_activity_LauncherActivity_apiPublicKey(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return (*env)->NewStringUTF(env, "standin-backend-key");
}
