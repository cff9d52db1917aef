// Stand-in for the Agora voice SDK's event handler, for running the app under Robolectric: the
// callbacks the app overrides, each doing nothing by default.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }
}
