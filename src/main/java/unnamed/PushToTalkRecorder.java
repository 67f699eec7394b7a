package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Process;

import java.util.Arrays;

import org.linphone.RootApplication;

public class PushToTalkRecorder extends Thread {

    public static final String TAG = PushToTalkRecorder.class.getSimpleName();

    public interface OnAudioDataListener {
        void onAudioData(short[] data);
    }

    public Context context;
    public OnAudioDataListener listener;

    public AudioRecord audioRecord;

    @SuppressLint("MissingPermission")
    public PushToTalkRecorder(RootApplication mContext, int sampleRate, OnAudioDataListener listener) {
        context = mContext;
        this.listener = listener;

        AppLog.debug("Initializing PushToTalk Recorder using %s sample rate",sampleRate);

        int bufferSize = AudioRecord.getMinBufferSize(
                sampleRate,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);

        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                sampleRate,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize);
        if(audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            AppLog.debug("AudioRecord does not initialized properly");
        }
    }

    public static final int FRAME_SIZE = PttSettings.codec == CodecConfig.Codec.G711u ? 160 : 320;

    public volatile boolean recording = false;
    public volatile boolean running = true; // Change to false to stop the extra thread.

    // Add support to pause listening.
    public synchronized void pauseRecording() {
        AppLog.debug("Pausing recorder");
        recording = false;
    }

    // Add support to resume listening.
    public synchronized void resumeRecording() {
        recording = true;
        notify();
    }

    // Add support to stop listening. Stopping listening essentially stops the thread and
    // runs the stop and release methods.
    public synchronized void stopRecording() {
        pauseRecording();

        // Drop out of our while(running) loop.
        running = false;
        // Notify the thread if it is waiting so that it can exit gracefully.
        notify();
    }

    public short[] buffer = new short[FRAME_SIZE];

    @Override
    public void run() {
        // Run at urgent audio priority.
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

        while(isRunning()) {
            if (PermissionChecks.isGranted(context, 3))
                if (audioRecord != null)
                    try {
                        audioRecord.startRecording();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

            while (isRecording()) {
                int read = audioRecord.read(buffer, 0, buffer.length);

                switch (read) {
                    case AudioRecord.ERROR_INVALID_OPERATION:
                        AppLog.error("ERROR_INVALID_OPERATION");
                        break;
                    case AudioRecord.ERROR_BAD_VALUE:
                        AppLog.error("ERROR_BAD_VALUE");
                        break;
                    case AudioRecord.ERROR_DEAD_OBJECT:
                        AppLog.error("ERROR_DEAD_OBJECT");
                        break;
                    case AudioRecord.ERROR:
                        AppLog.error("ERROR");
                        break;
                }

                // Only the samples just read are handed on; an error code hands on nothing.
                if (read > 0)
                    listener.onAudioData(read < buffer.length ? Arrays.copyOf(buffer, read) : buffer);
            }

            // We stop recording.
            if (PermissionChecks.isGranted(context, 3))
                try {
                    audioRecord.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            // Our inner loop has exited.
            // Block the outer loop until we are told to start listening again.
            synchronized (this) {
                try {
                    // Check again for the running and recording states here, so a resume that came
                    // after the inner loop exited is not missed.
                    if (isRunning() && !isRecording()) {
                        wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // We are fully shutting down the thread run. Let go of the microphone.
        audioRecord.release();
    }

    // Make it easy to check the recording state from anywhere.
    public synchronized boolean isRecording() {
        return recording;
    }

    // Make it easy to check the running state from anywhere.
    public synchronized boolean isRunning() {
        return running;
    }
}
