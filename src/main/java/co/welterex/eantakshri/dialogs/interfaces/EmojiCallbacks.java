/*
 * Implemented by SelectEmojiDialog's caller; emojiGetData receives an emoji as an int.
 */
package co.welterex.eantakshri.dialogs.interfaces;

public interface EmojiCallbacks {
    void emojiGetData(int emoji);
}
