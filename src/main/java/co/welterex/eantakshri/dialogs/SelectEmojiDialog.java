/*
 * Builds an AlertDialog that shows the emoji set from Constants.emojiArray in a four-column
 * RecyclerView grid. It hands that set, the EmojiCallbacks given to the constructor and the dialog
 * itself to EmojiAdapter. The constructor does all the setup, so showDialog only displays the
 * dialog.
 */
package co.welterex.eantakshri.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.welterex.eantakshri.R;
import co.welterex.eantakshri.adapter.EmojiAdapter;
import co.welterex.eantakshri.classes.Constants;
import co.welterex.eantakshri.dialogs.interfaces.EmojiCallbacks;

public class SelectEmojiDialog {
    AlertDialog.Builder builder;
    AlertDialog alertDialog;
    View dialogView;
    EmojiCallbacks emojiCallbacks;
    @BindView(R.id.rvEmoji)
    RecyclerView rvEmoji;
    public SelectEmojiDialog(Activity activity, EmojiCallbacks emojiCallbacks) {
        this.emojiCallbacks = emojiCallbacks;
        builder = new AlertDialog.Builder(activity);
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_emoji, viewGroup, false);
        builder.setView(dialogView);
        // Binding must happen before init, because init reads rvEmoji; ButterKnife fills that
        // field from dialogView.
        ButterKnife.bind(this, dialogView);
        // The dialog is created before init because EmojiAdapter receives this same instance.
        alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        init(activity);
    }
    void init(Activity activity){
        // There are four cells per row, so for example ten emojis take three rows, with the last
        // row holding two.
        rvEmoji.setLayoutManager(new GridLayoutManager(activity,4));
        EmojiAdapter emojiAdapter = new EmojiAdapter(activity,Constants.emojiArray,emojiCallbacks,alertDialog);
        rvEmoji.setAdapter(emojiAdapter);
    }
    public void showDialog() {
        alertDialog.show();
    }
}
