#include <jni.h>

/*
 * DecodeHandlerJni.rotateArray: returns a copy of array whose first width * height bytes, the
 * frame's luminance plane, are turned clockwise by degree (90, 180 or 270; any other degree leaves
 * the plane as it is). For 90 and 270 the turned plane is height bytes wide and width rows tall.
 */
JNIEXPORT jbyteArray JNICALL
Java_com_qr_code_reader_scanner_utils_DecodeHandlerJni_rotateArray(JNIEnv *env, jclass clazz,
        jbyteArray array, jint width, jint height, jint degree) {
    jsize length = (*env)->GetArrayLength(env, array);
    jbyteArray result = (*env)->NewByteArray(env, length);
    jbyte *src = (*env)->GetByteArrayElements(env, array, NULL);
    jbyte *dst = (*env)->GetByteArrayElements(env, result, NULL);
    for (jsize i = 0; i < length; i++) {
        dst[i] = src[i];
    }
    for (jint y = 0; y < height; y++) {
        for (jint x = 0; x < width; x++) {
            jbyte value = src[y * width + x];
            switch (degree) {
                case 90:
                    dst[x * height + height - 1 - y] = value;
                    break;
                case 180:
                    dst[(height - 1 - y) * width + width - 1 - x] = value;
                    break;
                case 270:
                    dst[(width - 1 - x) * height + y] = value;
                    break;
            }
        }
    }
    (*env)->ReleaseByteArrayElements(env, array, src, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, result, dst, 0);
    return result;
}
