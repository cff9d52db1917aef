// Stand-in for the Agora voice SDK's engine, for running the app under Robolectric: no audio and no
// network. It keeps the state it is told (channel, mute, speaker) for a run to read, and answers a
// join with onJoinChannelSuccess posted on the main thread. The last created engine is current()
// until destroy().
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Objects;

public final class RtcEngine {

    private static RtcEngine current;
    private static int lastUid;

    private final String appId;
    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int channelProfile;
    private String channel;
    private int uid;
    private boolean localAudioMuted;
    private boolean speakerphoneEnabled;
    private boolean destroyed;

    private RtcEngine(String appId, IRtcEngineEventHandler handler) {
        this.appId = appId;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        current = new RtcEngine(appId, handler);
        return current;
    }

    /** The last created engine, or null if none was created since the last destroy(). */
    public static synchronized RtcEngine current() {
        return current;
    }

    public static synchronized void destroy() {
        if (current != null) {
            current.destroyed = true;
            current.channel = null;
            current = null;
        }
    }

    public void setChannelProfile(int profile) {
        channelProfile = profile;
    }

    /** A uid of 0 gets one assigned. Answered later on the main thread. */
    public void joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (destroyed) {
            return;
        }
        final int joinedUid;
        synchronized (RtcEngine.class) {
            joinedUid = optionalUid != 0 ? optionalUid : ++lastUid;
        }
        channel = channelName;
        uid = joinedUid;
        final long started = SystemClock.elapsedRealtime();
        mainHandler.post(() -> {
            if (!destroyed && Objects.equals(channelName, channel) && uid == joinedUid && handler != null) {
                handler.onJoinChannelSuccess(channelName, joinedUid, (int) (SystemClock.elapsedRealtime() - started));
            }
        });
    }

    public void leaveChannel() {
        channel = null;
        uid = 0;
    }

    public void muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
    }

    public void setEnableSpeakerphone(boolean enabled) {
        speakerphoneEnabled = enabled;
    }

    public String getAppId() {
        return appId;
    }

    public int getChannelProfile() {
        return channelProfile;
    }

    /** The joined channel, or null when not in one. */
    public String getChannel() {
        return channel;
    }

    /** The uid of the current join, or 0 when not in a channel. */
    public int getUid() {
        return uid;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphoneEnabled;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
