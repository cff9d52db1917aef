/*
 * Shows team members in rows and narrows them by name as the user types. originalArrayList keeps
 * every member given at construction, while filterArrayList is the list the rows display. The
 * Filter builds its matches from the original, and publishResults rewrites the shown list in place
 * and redraws. resetData restores the full list without a query. Each row gets a name, a role
 * label and a profile image loaded from either a URL or a storage path.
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
import co.welterex.eantakshri.POJO.Member;
import co.welterex.eantakshri.R;
import co.welterex.eantakshri.classes.Constants;

import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class JoinTeamAdapter extends RecyclerView.Adapter<JoinTeamAdapter.ViewHolder> implements Filterable {

    Gson gson;
    private Activity activity;
    public List<Member> originalArrayList;
    /**
     * The list passed in, kept by reference; filtering and resetData clear and refill it, so the
     * caller's own list changes too.
     */
    public List<Member> filterArrayList;
    public JoinTeamAdapter(Activity activity, List<Member> filterArrayList) {
        // Members the caller adds to its list after this constructor are not in the copy, so the
        // next filter or resetData drops them.
        this.filterArrayList = filterArrayList;
        // The original is a copy, so filtering the shown list keeps every member for later queries.
        this.originalArrayList = new ArrayList<>(filterArrayList);
        this.activity = activity;
        gson = new Gson();
    }

    @Override
    public JoinTeamAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.item_join_team, parent, false);
        return new JoinTeamAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return filterArrayList.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public void onBindViewHolder(JoinTeamAdapter.ViewHolder holder, int position) {
        holder.txtItemUserName.setText(filterArrayList.get(position).getName());
        if(filterArrayList.get(position).getRole() == Constants.TEAM_CREATER_ROLE_ID) {
            holder.txtPlayerStatus.setText("Team Creator");
        } else {
            // The label comes from the row index, counted after a creator in the first row. Rows
            // 1 and 2 under a creator give "Player 1" and "Player 2"; without one, rows 0 and 1 do.
            holder.txtPlayerStatus.setText("Player "+(filterArrayList.get(0).getRole() == Constants.TEAM_CREATER_ROLE_ID ? position : position + 1));
        }
        if(filterArrayList.get(position).getProfileimage() != null && URLUtil.isValidUrl(filterArrayList.get(position).getProfileimage())){
            try {
                BaseActivity.getInstance().setImageUsingGlide(filterArrayList.get(position).getProfileimage(), holder.ivUserItem);
            }catch (Exception e){
                // A failure thrown by the Glide call is printed and dropped, so the row still
                // shows its name and label.
                e.printStackTrace();
            }
        }else {
            if(filterArrayList.get(position).getProfileimage() != null){
                StorageReference storageReference = Constant.STORAGE_REFERENCE.child(Constant.USERS_STORAGE_REF).child(filterArrayList.get(position).getProfileimage());
                BaseActivity.getInstance().setImageUsingStorage(activity, holder.ivUserItem, storageReference);
            }
        }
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
     * Refills the shown list from the full copy and redraws every row. Unlike an empty query, it
     * runs at once on the calling thread and does not go through the Filter.
     */
    public void resetData(){
        filterArrayList.clear();
        filterArrayList.addAll(originalArrayList);
        notifyDataSetChanged();
    }

    /**
     * A single Filter instance serves every query. Android runs performFiltering on a worker
     * thread and publishResults on the UI thread, so only publishResults touches the shown list.
     */
    private Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Member> filterList = new ArrayList<>();
            // A null or empty query returns every member of the original list.
            if (constraint == null || constraint.length() == 0) {
                filterList.addAll(originalArrayList);
            } else {
                // The query is lowercased and then trimmed, so " Ra " becomes "ra" and matches
                // "Ravi" and "Tara". A query of only spaces trims to "", and because every name
                // contains "", it also returns everyone.
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (Member item : originalArrayList) {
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
            // Clearing and refilling keeps the same list object, so the caller's reference now
            // holds just the matches.
            filterArrayList.clear();
            filterArrayList.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
}
