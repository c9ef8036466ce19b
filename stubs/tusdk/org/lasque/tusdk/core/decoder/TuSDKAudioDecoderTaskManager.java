// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.decoder.TuSDKAudioDecoderTaskManager): the audio decoding task and its state listener.
package org.lasque.tusdk.core.decoder;

public class TuSDKAudioDecoderTaskManager {
    public enum State { Idle, Decoding, Complete, Cancelled }

    public interface TuSDKAudioDecoderTaskStateListener {
        void onStateChanged(State state);
    }
}
