/*
 * Lists team members in rows built from the join-team item layout. Each row shows the member's
 * name, a "Team Creator" or "Player" label from the role, and a profile picture when one is set.
 * The adapter reads the caller's list at bind time, so after changing that list the caller must
 * call a notify method to redraw.
 */
package co.welterex.eantakshri.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import co.welterex.eantakshri.BaseActivity;
import co.welterex.eantakshri.Constant;
import co.welterex.eantakshri.POJO.Member;
import co.welterex.eantakshri.R;
import co.welterex.eantakshri.classes.ApplicationManager;
import co.welterex.eantakshri.classes.Constants;

import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;

import java.util.List;

public class CreateTeamAdapter extends RecyclerView.Adapter<CreateTeamAdapter.ViewHolder> {

   Gson gson;
    private Activity activity;
    /**
     * The caller's own list, kept by reference rather than copied.
     */
    public List<Member> arrayList;

    public CreateTeamAdapter(Activity activity, List<Member> arrayList) {
        this.arrayList = arrayList;
        this.activity = activity;
        gson = new Gson();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.item_join_team, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txtItemUserName.setText(arrayList.get(position).getName());
        // When the member has no image value, neither loader runs.
        if (arrayList.get(position).getProfileimage() != null) {
            // The loader is chosen from the global faceBookUser flag, not from the member, so all
            // rows in one list take the same path. With the flag at 1 the stored value goes to
            // Glide as it is. Otherwise it is used as a child name under USERS_STORAGE_REF of the
            // shared storage reference.
            if (ApplicationManager.faceBookUser.getIsFromFacebook() == 1) {
                BaseActivity.getInstance().setImageUsingGlide(arrayList.get(position).getProfileimage(), holder.ivUserItem);
            } else {
                StorageReference storageReference = Constant.STORAGE_REFERENCE.child(Constant.USERS_STORAGE_REF).child(arrayList.get(position).getProfileimage());
                BaseActivity.getInstance().setImageUsingStorage(activity, holder.ivUserItem, storageReference);
            }
        }
        // A recycled row may have shown the creator, so other roles set the status text too.
        if(arrayList.get(position).getRole() == Constants.TEAM_CREATER_ROLE_ID) {
            holder.txtPlayerStatus.setText("Team Creator");
        } else {
            holder.txtPlayerStatus.setText("Player");
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Finds the four row views once per inflated row, so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivUserItem;
        public TextView txtItemUserName,txtPlayerStatus;
        public ConstraintLayout clAddRemove;

        public ViewHolder(View view) {
            super(view);
            ivUserItem = view.findViewById(R.id.ivUserItem);
            txtItemUserName = view.findViewById(R.id.txtItemUserName);
            txtPlayerStatus= view.findViewById(R.id.txtPlayerStatus);
            clAddRemove = view.findViewById(R.id.clAddRemove);
        }
    }
}
