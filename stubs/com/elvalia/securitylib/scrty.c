/*
 * Stand-in for the native security library "scrty" (libscrty.so), which the program's own
 * com.elvalia.securitylib.SecurityLib loads and whose calls it declares; the maker's library is
 * not on these machines. The pom builds this file with the machine's C compiler and the JDK's JNI
 * headers; surefire finds it through java.library.path.
 * It pins nothing: getRawCertificatePinner gives a RawCertificatePinner on the platform's own
 * trust. generateToken gives a token made from the context's package name. decryptResource and
 * getModel decode nothing.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>

#define FAILED ((*env)->ExceptionCheck(env))

static jobject call_static(JNIEnv *env, const char *class_name, const char *name, const char *signature, jobject arg)
{
    jclass type = (*env)->FindClass(env, class_name);
    if (type == NULL) return NULL;
    jmethodID method = (*env)->GetStaticMethodID(env, type, name, signature);
    return method == NULL ? NULL : (*env)->CallStaticObjectMethod(env, type, method, arg);
}

static jmethodID method_of(JNIEnv *env, jobject target, const char *name, const char *signature)
{
    return (*env)->GetMethodID(env, (*env)->GetObjectClass(env, target), name, signature);
}

/* The platform's default trust managers (TrustManagerFactory on no key store), and a TLS socket
 * factory on them, set into a RawCertificatePinner made without its constructor (which would read
 * a pinned key store from the given raw resource). */
JNIEXPORT jobject JNICALL
Java_com_elvalia_securitylib_SecurityLib_getRawCertificatePinner(JNIEnv *env, jobject self, jobject context, jint resourceId)
{
    jobject algorithm = call_static(env, "javax/net/ssl/TrustManagerFactory", "getDefaultAlgorithm", "()Ljava/lang/String;", NULL);
    if (FAILED) return NULL;
    jobject factory = call_static(env, "javax/net/ssl/TrustManagerFactory", "getInstance",
                                  "(Ljava/lang/String;)Ljavax/net/ssl/TrustManagerFactory;", algorithm);
    if (FAILED) return NULL;
    (*env)->CallVoidMethod(env, factory, method_of(env, factory, "init", "(Ljava/security/KeyStore;)V"), NULL);
    if (FAILED) return NULL;
    jobjectArray managers = (*env)->CallObjectMethod(env, factory,
        method_of(env, factory, "getTrustManagers", "()[Ljavax/net/ssl/TrustManager;"));
    if (FAILED) return NULL;
    jobject ssl = call_static(env, "javax/net/ssl/SSLContext", "getInstance",
                              "(Ljava/lang/String;)Ljavax/net/ssl/SSLContext;", (*env)->NewStringUTF(env, "TLS"));
    if (FAILED) return NULL;
    (*env)->CallVoidMethod(env, ssl, method_of(env, ssl, "init",
        "([Ljavax/net/ssl/KeyManager;[Ljavax/net/ssl/TrustManager;Ljava/security/SecureRandom;)V"), NULL, managers, NULL);
    if (FAILED) return NULL;
    jobject socketFactory = (*env)->CallObjectMethod(env, ssl,
        method_of(env, ssl, "getSocketFactory", "()Ljavax/net/ssl/SSLSocketFactory;"));
    if (FAILED) return NULL;

    jclass pinnerClass = (*env)->FindClass(env, "com/elvalia/securitylib/RawCertificatePinner");
    if (pinnerClass == NULL) return NULL;
    jobject pinner = (*env)->AllocObject(env, pinnerClass);
    if (pinner == NULL) return NULL;
    (*env)->SetObjectField(env, pinner, (*env)->GetFieldID(env, pinnerClass, "trustManager", "Ljavax/net/ssl/X509TrustManager;"),
                           (*env)->GetObjectArrayElement(env, managers, 0));
    (*env)->SetObjectField(env, pinner, (*env)->GetFieldID(env, pinnerClass, "sslSocketFactory", "Ljavax/net/ssl/SSLSocketFactory;"),
                           socketFactory);
    return FAILED ? NULL : pinner;
}

/* 64-bit FNV-1a of the context's package name, in 16 hex digits. */
JNIEXPORT jstring JNICALL
Java_com_elvalia_securitylib_SecurityLib_generateToken(JNIEnv *env, jclass type, jobject context)
{
    jstring packageName = (*env)->CallObjectMethod(env, context,
        method_of(env, context, "getPackageName", "()Ljava/lang/String;"));
    if (FAILED || packageName == NULL) return NULL;
    const char *name = (*env)->GetStringUTFChars(env, packageName, NULL);
    if (name == NULL) return NULL;
    uint64_t hash = 14695981039346656037ULL;
    for (const char *c = name; *c; c++) {
        hash = (hash ^ (unsigned char) *c) * 1099511628211ULL;
    }
    (*env)->ReleaseStringUTFChars(env, packageName, name);
    char token[17];
    snprintf(token, sizeof token, "%016llx", (unsigned long long) hash);
    return (*env)->NewStringUTF(env, token);
}

/* Decodes no resource. */
JNIEXPORT jint JNICALL
Java_com_elvalia_securitylib_SecurityLib_decryptResource(JNIEnv *env, jclass type, jobject context)
{
    return 0;
}

/* Decodes no model: the call fails. */
JNIEXPORT jobject JNICALL
Java_com_elvalia_securitylib_SecurityLib_getModel(JNIEnv *env, jobject self, jobject context, jint resourceId)
{
    (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/UnsupportedOperationException"),
                     "The security library's stand-in decodes no model.");
    return NULL;
}
