/*
 * Shows room team members in rows and filters them by name. originalArrayList holds everyone given
 * at construction, while filterArrayList is the caller's list that the rows display and that
 * filtering and resetData rewrite in place. Each row shows a name, a role label and a profile
 * image. Non-creator rows are numbered by counting the non-creator rows above them in the shown
 * list, so the numbers follow the current filter.
 */
package co.welterex.eantakshri.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import co.welterex.eantakshri.BaseActivity;
import co.welterex.eantakshri.Constant;
import co.welterex.eantakshri.POJO.RoomTeamMember;
import co.welterex.eantakshri.R;
import co.welterex.eantakshri.classes.Constants;

import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RoomTeamMembersAdapter extends RecyclerView.Adapter<RoomTeamMembersAdapter.ViewHolder> implements Filterable {
    Gson gson;
    private Activity activity;
    public List<RoomTeamMember> originalArrayList;
    /**
     * Kept by reference, not copied, so filter results and resetData land in the caller's list.
     */
    public List<RoomTeamMember> filterArrayList;
    public RoomTeamMembersAdapter(Activity activity, List<RoomTeamMember> filterArrayList) {
        // Members the caller adds to its list after this point are missing from the copy and
        // vanish on the next filter or resetData.
        this.filterArrayList = filterArrayList;
        // A copy, so a filter that narrows the shown list keeps every member for the next query.
        this.originalArrayList = new ArrayList<>(filterArrayList);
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
        holder.txtItemUserName.setText(filterArrayList.get(position).getName());
        if(filterArrayList.get(position).getRole() == Constants.TEAM_CREATER_ROLE_ID) {
            holder.txtPlayerStatus.setText("Team Creator");
        } else {
            // Non-creator rows are numbered in order, skipping the creator's row.
            int player = 1;
            // Example: for rows A, creator, B, row A reads "Player 1". For B the loop counts A and
            // skips the creator, giving "Player 2". Binding row n checks n earlier roles, and a
            // match shown alone after filtering reads "Player 1".
            for (int i = 0; i < position; i++) {
                if (filterArrayList.get(i).getRole() != Constants.TEAM_CREATER_ROLE_ID) {
                    player++;
                }
            }
            holder.txtPlayerStatus.setText("Player "+player);
        }
        // Values URLUtil accepts as URLs load through Glide; any other non-null value names a file
        // under USERS_STORAGE_REF in storage.
        if(filterArrayList.get(position).getProfileimage() != null && URLUtil.isValidUrl(filterArrayList.get(position).getProfileimage())){
            try {
                BaseActivity.getInstance().setImageUsingGlide(filterArrayList.get(position).getProfileimage(), holder.ivUserItem);
            }catch (Exception e){
                // Errors from the Glide call are only printed, so the row keeps its name and
                // label.
                e.printStackTrace();
            }
        }else {
            if(filterArrayList.get(position).getProfileimage() != null){
                StorageReference storageReference = Constant.STORAGE_REFERENCE.child(Constant.USERS_STORAGE_REF).child(filterArrayList.get(position).getProfileimage());
                BaseActivity.getInstance().setImageUsingStorage(activity, holder.ivUserItem, storageReference);
            }
        }
    }

    @Override
    public int getItemCount() {
        return filterArrayList.size();
    }
    @Override
    public Filter getFilter() {
        return filter;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivUserItem;
        public TextView txtItemUserName,txtPlayerStatus;
        public ConstraintLayout clAddRemove;

        public ViewHolder(View view) {
            super(view);
            ivUserItem = view.findViewById(R.id.ivUserItem);
            txtItemUserName = view.findViewById(R.id.txtItemUserName);
            txtPlayerStatus = view.findViewById(R.id.txtPlayerStatus);
            clAddRemove = view.findViewById(R.id.clAddRemove);
        }
    }

    /**
     * Restores every member straight away on the calling thread and redraws all rows, without
     * running the Filter.
     */
    public void resetData(){
        filterArrayList.clear();
        filterArrayList.addAll(originalArrayList);
        notifyDataSetChanged();
    }

    /**
     * This single Filter is reused for all queries; matching runs on a worker thread and only
     * publishResults, on the UI thread, changes the shown list.
     */
    private Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<RoomTeamMember> filterList = new ArrayList<>();
            // No query text means no narrowing: the result is the whole original list.
            if (constraint == null || constraint.length() == 0) {
                filterList.addAll(originalArrayList);
            } else {
                // The query is lowercased before it is trimmed, and names are lowercased too, so
                // matching ignores case. "AN" matches "Sandy", and a query of only spaces trims to
                // "" and matches all.
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (RoomTeamMember item : originalArrayList) {
                    if (item.getName().toLowerCase().contains(filterPattern)) {
                        filterList.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filterList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replacing the contents rather than the reference keeps the caller's list object in
            // sync with what is shown.
            filterArrayList.clear();
            filterArrayList.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

}
