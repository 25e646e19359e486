package com.evrenia.heystars.lame;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shared recorder that captures 16-bit mono microphone PCM on a worker thread and encodes it to an
 * MP3 file through Lame.
 */
public class RecorderMp3 {

    static {
        // Lame's native methods only resolve after this library is loaded, which happens when this
        // class initializes.
        System.loadLibrary("mp3lame");
    }
    private static RecorderMp3 sInstance = null;
    private Thread recordingThread = null;
    private AudioRecord mAudioRecorder = null;
    private volatile boolean mIsRecording = false;
    private String mFilePath;
    private onFinishCompressAudio mOnFinishCompressAudio;

    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    private static final int SAMPLING_RATE_IN_HZ = 16000;
    private static final int BUFFER_SIZE_FACTOR = 2;
    /**
     * Twice the platform's minimum byte size for 16 kHz, mono, 16-bit capture.
     */
    private static final int BUFFER_SIZE =
            AudioRecord.getMinBufferSize(SAMPLING_RATE_IN_HZ, CHANNEL_CONFIG, AUDIO_FORMAT) * BUFFER_SIZE_FACTOR;

    public interface onFinishCompressAudio {
        void onFinishCompressAudioEvent(String path);
    }

    public static RecorderMp3 getInstance() {
        if (sInstance == null)
            sInstance = new RecorderMp3();
        return sInstance;
    }

    public void setAudioRecorderEvent(onFinishCompressAudio onFinishCompressAudio) {
        mOnFinishCompressAudio = onFinishCompressAudio;
    }

    /**
     * Ignored while recording. The path is read later by the worker thread and passed to the
     * completion callback. The flag is set here, so a stop() right after start() is never lost.
     */
    public void start(String path) {
        if (mIsRecording) {
            return;
        }
        mFilePath = path;
        mIsRecording = true;
        recordingThread = new Thread(new RecordingRunnable(), "Recording Thread");
        recordingThread.start();
    }

    /**
     * Does nothing unless recording. Clearing the flag ends the read loop, and the worker then
     * flushes, stops and releases the AudioRecord, closes the file and fires the callback on its own
     * thread, so the AudioRecord is never released while the worker still reads from it.
     */
    public void stop() {
        if (!mIsRecording) {
            return;
        }
        mIsRecording = false;
        recordingThread = null;
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    private class RecordingRunnable implements Runnable {

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

            mAudioRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    SAMPLING_RATE_IN_HZ, CHANNEL_CONFIG, AUDIO_FORMAT, BUFFER_SIZE);


            // 320 * 500 = 160000 shorts, which is 10 seconds at 16000 Hz mono.
            final int bufferSize = 320 * 500;
            final short[] audioBuffer = new short[bufferSize];
            // 7200 + 160000 * 2 * 1.25 = 407200 bytes, above the 7200-byte minimum that
            // Lame.encode requires.
            final byte[] mp3Buffer = new byte[(int) (7200 + audioBuffer.length * 2 * 1.25)];

            // If the file cannot be opened, the AudioRecord is released and the worker ends before
            // Lame.init, so the finally block and the callback never run.
            FileOutputStream os;
            try {
                os = new FileOutputStream(new File(mFilePath));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                mAudioRecorder.release();
                mAudioRecorder = null;
                mIsRecording = false;
                return;
            }

            // Input and output are both 16000 Hz with 1 channel. The close in the finally block
            // pairs with this call.
            Lame.init(SAMPLING_RATE_IN_HZ, 1, SAMPLING_RATE_IN_HZ, 32);
            // start() set the flag before the loop starts. stop() sets it to false to end the loop.
            try {
                mAudioRecorder.startRecording();

                try {
                    while (mIsRecording) {
                        final int readSize = mAudioRecorder.read(audioBuffer, 0, BUFFER_SIZE);

                        // A negative count is an AudioRecord error code. A zero count is still
                        // passed to the encoder.
                        if (readSize < 0) {
                            throw new RuntimeException("Reading of audio buffer failed: " +
                                    getBufferReadFailureReason(readSize));
                        }
                        // Mono input: the same buffer serves as both channels.
                        final int encodedSize = Lame.encode(audioBuffer, audioBuffer, readSize, mp3Buffer);
                        if (encodedSize < 0) {
                            throw new RuntimeException("MP3 Encoder failed");
                        }
                        if (encodedSize != 0) {
                            try {
                                os.write(mp3Buffer, 0, encodedSize);
                            } catch (IOException e) {
                                throw new RuntimeException("Writing of recorded audio failed", e);
                            }

                        }
                    }
                    // Drains the encoder's remaining frames after the loop ends and before the
                    // file is closed.
                    final int flushSize = Lame.flush(mp3Buffer);
                    if (flushSize < 0) {
                        throw new RuntimeException("MP3 Encoder failed");
                    } else if (flushSize != 0) {
                        try {
                            os.write(mp3Buffer, 0, flushSize);
                        } catch (IOException e) {
                            throw new RuntimeException("Writing of recorded audio failed", e);
                        }

                    }
                }catch (RuntimeException e){
                    // Any failure inside the loop is only printed, so the finally block still
                    // closes the file and calls back with the path of a possibly partial file.
                    e.printStackTrace();
                }
            } finally {
                // release() stops the recorder first, also when it never started.
                mAudioRecorder.release();
                mAudioRecorder = null;
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Lame.close();
                mIsRecording = false;
                if (null != mOnFinishCompressAudio)
                    mOnFinishCompressAudio.onFinishCompressAudioEvent(mFilePath);

            }
        }

        /**
         * Turns negative read results into readable names for the exception message.
         */
        private String getBufferReadFailureReason(int errorCode) {
            switch (errorCode) {
                case AudioRecord.ERROR_INVALID_OPERATION:
                    return "ERROR_INVALID_OPERATION";
                case AudioRecord.ERROR_BAD_VALUE:
                    return "ERROR_BAD_VALUE";
                case AudioRecord.ERROR_DEAD_OBJECT:
                    return "ERROR_DEAD_OBJECT";
                case AudioRecord.ERROR:
                    return "ERROR";
                default:
                    return "Unknown (" + errorCode + ")";
            }
        }
    }
}
