/*
 * Reuses AboutUsActivity's layout, toolbar and back button, and overrides only the title and the
 * text that screen shows.
 */
package co.welterex.eantakshri;

/**
 * The rules of the room, in the order its feature tour shows them.
 */
public class HowToPlayActivity extends AboutUsActivity {

    @Override
    protected String getPageTitle() {
        // AccountTest expects exactly this title.
        return "How to play";
    }

    @Override
    protected String getPageText() {
        // AccountTest checks that this text starts with "Create a team or join one". Changing
        // those opening words means changing the test.
        return "Create a team or join one with its team code, then press Play. Share the room code so "
                + "other teams can join: a room holds up to four teams, and at least two are needed to play.\n\n"
                + "Start Game: on your team's turn, tap to start and sing.\n"
                + "Stop Singing: tap stop when you are done and give a word to the next team. "
                + "Your team scores 10 and the turn passes on.\n"
                + "Object on Singing: tap to object when the singing team sings a wrong song; tap reset if they "
                + "start again with a correct one. When all other teams object, the turn passes without a score.\n"
                + "Reset Game: the team creator can reset every score to zero.\n"
                + "Emoji: send an emoji that every team sees.\n"
                + "Display Team: tap a team to see its members.\n"
                + "Speaker Mode: turn the speaker on or off.\n"
                + "Enable Mic: turn the mic green to sing, tap again to mute.\n"
                + "Quit Game: leave the room.";
    }
}
