// Stand-in for the old androidx emoji library, for running the app under Robolectric: init() does
// nothing else; emoji show through the platform's own font.
package androidx.emoji.text;

public class EmojiCompat {

    private static final EmojiCompat INSTANCE = new EmojiCompat();

    private EmojiCompat() {
    }

    public static EmojiCompat init(Config config) {
        return INSTANCE;
    }

    public abstract static class Config {

        protected Config() {
        }
    }
}
