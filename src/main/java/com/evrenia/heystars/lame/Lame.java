package com.evrenia.heystars.lame;

/**
 * Static bindings to the native MP3 encoder. Call init before encode or flush, and close after the
 * last flush.
 */
public class Lame {

    /**
     * Initialize MP3 encoder
     *
     * @param inSamplerate  Sample rate at the input.
     * @param inChanNum   Number of channels.
     * @param outSamplerate   Sample rate at the output.
     * @param outBitrate Desired MPEG bitrate output
     */
    public static void init(int inSamplerate, int inChanNum, int outSamplerate, int outBitrate){
        // Convenience overload that passes 5 as the last argument. Use the five-argument form to
        // choose another value.
        init(inSamplerate,inChanNum,outSamplerate,outBitrate,5);
    }
    public native static void init(int inSamplerate, int inChanNum, int outSamplerate, int outBitrate, int mode);

    /**
     * Encode buffer to mp3
     *
     * @param buffer_l Leftchannel Pcm buffer you want to encode
     * @param buffer_r Rightchannel
     * @param samples  Samples count
     * @param mp3buf   Result encoded MP3 stream. You must specified at least 7200 bytes
     */
    public native static int encode(short[] buffer_l, short[] buffer_r, int samples, byte[] mp3buf);

    /**
     * Writes the encoder's remaining output into mp3buf and returns the byte count. The recorder
     * treats a negative result as failure.
     */
    public native static int flush(byte[] mp3buf);

    public native static void close();
}
