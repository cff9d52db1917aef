// Stand-in for the old androidx bundled-emoji config, for running the app under Robolectric: carries
// nothing, since emoji show through the platform's own font.
package androidx.emoji.bundled;

import android.content.Context;

import androidx.emoji.text.EmojiCompat;

public class BundledEmojiCompatConfig extends EmojiCompat.Config {

    public BundledEmojiCompatConfig(Context context) {
    }
}
