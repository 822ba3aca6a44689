/*
 * Stand-in for the game's C++ (libcocos2dcpp.so): the game and its engine are not part of this project.
 * It receives the events that GGAndroidBase sends and prints each, with all its values, as one line on
 * Java's System.out, for instance: GGCppInbox("SIGN_IN_SUCCEEDED", "567", "")
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static void println(JNIEnv *env, const char *name, jstring *values, int count) {
    const char *texts[3];
    size_t length = strlen(name) + 3;
    for (int i = 0; i < count; i++) {
        texts[i] = (*env)->GetStringUTFChars(env, values[i], NULL);
        length += strlen(texts[i]) + 4;
    }
    char *line = malloc(length);
    strcpy(line, name);
    strcat(line, "(");
    for (int i = 0; i < count; i++) {
        strcat(line, i ? ", \"" : "\"");
        strcat(line, texts[i]);
        strcat(line, "\"");
        (*env)->ReleaseStringUTFChars(env, values[i], texts[i]);
    }
    strcat(line, ")");

    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system,
            (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    jmethodID method = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, method, (*env)->NewStringUTF(env, line));
    free(line);
}

JNIEXPORT void JNICALL Java_com_torvidex_hillracingpvp_GGAndroidBase_GGCppInbox(JNIEnv *env, jclass cls,
        jstring cmd, jstring val1, jstring val2) {
    jstring values[] = {cmd, val1, val2};
    println(env, "GGCppInbox", values, 3);
}

JNIEXPORT void JNICALL Java_com_torvidex_hillracingpvp_GGAndroidBase_GGCppRTMSG(JNIEnv *env, jclass cls,
        jstring data, jstring from) {
    jstring values[] = {data, from};
    println(env, "GGCppRTMSG", values, 2);
}
