/* JNI side of com.evrenia.heystars.lame.Lame over the system's libmp3lame: one encoder at a time. */
#include <jni.h>
#include <lame/lame.h>

static lame_global_flags *encoder = NULL;

JNIEXPORT void JNICALL Java_com_evrenia_heystars_lame_Lame_init(JNIEnv *env, jclass cls,
        jint inSamplerate, jint inChanNum, jint outSamplerate, jint outBitrate, jint quality) {
    if (encoder != NULL) {
        lame_close(encoder);
    }
    encoder = lame_init();
    lame_set_in_samplerate(encoder, inSamplerate);
    lame_set_num_channels(encoder, inChanNum);
    lame_set_out_samplerate(encoder, outSamplerate);
    lame_set_brate(encoder, outBitrate);
    lame_set_quality(encoder, quality);
    lame_init_params(encoder);
}

JNIEXPORT jint JNICALL Java_com_evrenia_heystars_lame_Lame_encode(JNIEnv *env, jclass cls,
        jshortArray bufferL, jshortArray bufferR, jint samples, jbyteArray mp3buf) {
    if (encoder == NULL) {
        return -1;
    }
    jshort *left = (*env)->GetShortArrayElements(env, bufferL, NULL);
    jshort *right = (*env)->GetShortArrayElements(env, bufferR, NULL);
    jsize mp3Size = (*env)->GetArrayLength(env, mp3buf);
    jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
    int written = lame_encode_buffer(encoder, left, right, samples, (unsigned char *) out, mp3Size);
    (*env)->ReleaseShortArrayElements(env, bufferL, left, JNI_ABORT);
    (*env)->ReleaseShortArrayElements(env, bufferR, right, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
    return written;
}

JNIEXPORT jint JNICALL Java_com_evrenia_heystars_lame_Lame_flush(JNIEnv *env, jclass cls, jbyteArray mp3buf) {
    if (encoder == NULL) {
        return -1;
    }
    jsize mp3Size = (*env)->GetArrayLength(env, mp3buf);
    jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
    int written = lame_encode_flush(encoder, (unsigned char *) out, mp3Size);
    (*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
    return written;
}

JNIEXPORT void JNICALL Java_com_evrenia_heystars_lame_Lame_close(JNIEnv *env, jclass cls) {
    if (encoder != NULL) {
        lame_close(encoder);
        encoder = NULL;
    }
}
