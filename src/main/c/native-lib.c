/*
 * native-lib: answers Song_Download_Activity.stringFromJNI() with the Base64 of the song
 * server's base URL (the page of a name is <base URL><name>). The URL is a setting: the Java
 * system property "songserver.url", or this machine when it is not set.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define SERVER_PROPERTY "songserver.url"
#define DEFAULT_SERVER "http://127.0.0.1:8080/song/"

static char *base64_encode(const unsigned char *in, size_t len) {
    static const char table[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    char *out = malloc(4 * ((len + 2) / 3) + 1);
    char *p = out;
    size_t i;
    if (out == NULL) {
        return NULL;
    }
    for (i = 0; i < len; i += 3) {
        unsigned long n = (unsigned long) in[i] << 16;
        if (i + 1 < len) n |= (unsigned long) in[i + 1] << 8;
        if (i + 2 < len) n |= in[i + 2];
        *p++ = table[(n >> 18) & 63];
        *p++ = table[(n >> 12) & 63];
        *p++ = i + 1 < len ? table[(n >> 6) & 63] : '=';
        *p++ = i + 2 < len ? table[n & 63] : '=';
    }
    *p = '\0';
    return out;
}

JNIEXPORT jstring JNICALL
Java_com_belvaria_birthdaysongwithname_makesong_Song_1Download_1Activity_stringFromJNI(JNIEnv *env, jobject thiz) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring url = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, SERVER_PROPERTY), (*env)->NewStringUTF(env, DEFAULT_SERVER));
    const char *chars = (*env)->GetStringUTFChars(env, url, NULL);
    char *encoded = base64_encode((const unsigned char *) chars, strlen(chars));
    jstring result;
    (*env)->ReleaseStringUTFChars(env, url, chars);
    result = (*env)->NewStringUTF(env, encoded);
    free(encoded);
    return result;
}
