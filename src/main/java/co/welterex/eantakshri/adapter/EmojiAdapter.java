/*
 * Shows an int array of Unicode code points as tappable text cells. Tapping a cell passes its code
 * point to the EmojiCallbacks and then closes the AlertDialog given at construction. setArrayList
 * swaps in another array and redraws every cell.
 */
package co.welterex.eantakshri.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.welterex.eantakshri.R;
import co.welterex.eantakshri.dialogs.interfaces.EmojiCallbacks;

import com.google.gson.Gson;

public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.ViewHolder> {

   Gson gson;
    private Activity activity;
    private int[] emojiArray;
    EmojiCallbacks emojiCallbacks;
    AlertDialog alertDialog;

    public EmojiAdapter(Activity activity, int[] emojiArray,EmojiCallbacks emojiCallbacks,AlertDialog alertDialog) {
        this.emojiArray = emojiArray;
        this.emojiCallbacks = emojiCallbacks;
        this.activity = activity;
        this.alertDialog = alertDialog;
        gson = new Gson();
    }

    @Override
    public EmojiAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.item_emoji, parent, false);
        return new EmojiAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EmojiAdapter.ViewHolder holder, int position) {
        // Character.toChars turns one code point into UTF-16 chars. A value above 0xFFFF becomes a
        // two-char surrogate pair and a smaller one a single char. An invalid code point throws
        // IllegalArgumentException.
        holder.txtEmoji.setText(new String(Character.toChars(emojiArray[position])));
    }

    @Override
    public int getItemCount() {
        return emojiArray.length;
    }

    /**
     * Returns the array itself, so writing into it changes cells the next time they are bound.
     */
    public int[] getArrayList(){
        return emojiArray;
    }

    public void setArrayList(int[] emojiArray){
        this.emojiArray = emojiArray;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtEmoji;

        public ViewHolder(View view) {
            super(view);
            txtEmoji = view.findViewById(R.id.txtEmoji);
            txtEmoji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The array is read at tap time through the cell's current adapter position,
                    // so after setArrayList a tap reports the new array's value. The callback runs
                    // before the dialog is dismissed.
                    emojiCallbacks.emojiGetData(emojiArray[getAdapterPosition()]);
                    alertDialog.dismiss();
                }
            });
        }
    }
}
