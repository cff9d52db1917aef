/*
 * Shows a searchable list of teams in a RecyclerView, where each row shows the team name, a member
 * count fetched from the team repository, and the team image loaded from Firebase Storage. The
 * adapter keeps two lists: the caller's list, which it renders and rewrites in place on every
 * filter or reset, and a copy made at construction that is the source for all filtering. Filtering
 * by name and resetData both refill the rendered list from that copy and refresh the whole view.
 * Tapping a row opens JoinTeamActivity with the team's code and the team serialized as JSON.
 */
package co.welterex.eantakshri.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.welterex.eantakshri.BaseActivity;
import co.welterex.eantakshri.Constant;
import co.welterex.eantakshri.JoinTeamActivity;
import co.welterex.eantakshri.POJO.Team;
import co.welterex.eantakshri.R;
import co.welterex.eantakshri.firebasedb.TeamOperation;
import co.welterex.eantakshri.firebasedb.repo.TeamRepository;
import co.welterex.eantakshri.utility.CallBack;

import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.ViewHolder> implements Filterable {

    /**
     * filterTeamArrayList is the same list object passed to the constructor, so filtering clears
     * and refills the caller's list too. Teams added to that list after construction are not in
     * originalTeamArrayList, so they disappear on the next filter or reset.
     */
    private ArrayList<Team> filterTeamArrayList,originalTeamArrayList;
    private Activity activity;
    TeamRepository teamRepository;
    Gson gson;

    public TeamAdapter(Activity activity, ArrayList<Team> teamArrayList) {
        this.filterTeamArrayList = teamArrayList;
        // A copy, so that filtering the shown list keeps every team for later queries.
        this.originalTeamArrayList = new ArrayList<>(teamArrayList);
        this.activity = activity;
        // One TeamOperation per adapter serves the member-count query of every row.
        teamRepository =  new TeamOperation();
        gson = new Gson();
    }

    /**
     * Android's Filter runs performFiltering off the main thread and publishResults on it.
     * Matching is a case-insensitive substring test on the team name against the trimmed query, so
     * " Rock " keeps a team named "Rockstars". A null or empty query keeps every team, and a query
     * of only spaces trims to an empty pattern, which every name contains.
     */
    private Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            List<Team> filteredList = new ArrayList<>();

            if (charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(originalTeamArrayList);
            } else {
                String filterPattern = charSequence.toString().toLowerCase().trim();

                for (Team item : originalTeamArrayList) {
                    if (item.getTeamname().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredList;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults filterResults) {
            // Writes into the same list object that getItemCount and onBindViewHolder read, then
            // redraws every row because no per-item change is reported.
            filterTeamArrayList.clear();
            filterTeamArrayList.addAll((List<Team>) filterResults.values);
            notifyDataSetChanged();
        }
    };

    @Override
    public TeamAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_team_list, viewGroup, false);
        return new TeamAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TeamAdapter.ViewHolder holder, final int position) {

        holder.txtItemTeamName.setText(filterTeamArrayList.get(position).getTeamname());

        // The count arrives later through the callback, so the row text changes after binding,
        // unless the row has been bound to another team by then.
        final String teamCode = filterTeamArrayList.get(position).getTeamcode();
        holder.itemView.setTag(teamCode);
        teamRepository.getTeamMembers(teamCode, new CallBack() {
            @Override
            public void onSuccess(Object o) {
                if (!teamCode.equals(holder.itemView.getTag()))
                    return;
                ArrayList data = (ArrayList) o;
                // Only counts above one take the plural, so 1 gives "1 member" and 3 gives "3
                // members".
                if (data.size() > 1)
                    holder.txtItemTeamMembers.setText(data.size() + " members");
                else
                    holder.txtItemTeamMembers.setText(data.size() + " member");
            }

            @Override
            public void onError(Object o) {
            }
        });


        try {
            // The image is requested only when the team names one, and it is looked up as a child
            // of the team folder under the storage root. Any exception while building the
            // reference or loading is printed and swallowed, so binding still completes.
            if(filterTeamArrayList.get(position).getTeamimage() != null) {
                StorageReference storageReference = Constant.STORAGE_REFERENCE.child(Constant.TEAM_STORAGE_REF).child(filterTeamArrayList.get(position).getTeamimage());
                BaseActivity.getInstance().setImageUsingStorage(activity,  holder.ivUserItem,storageReference);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return filterTeamArrayList.size();
    }

    public Filter getFilter() {
        return filter;
    }

    /**
     * Not static, so the click handler can read the adapter's activity and its current list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivUserItem;
        public TextView txtItemTeamName,txtItemTeamMembers;

        public ViewHolder(View itemView) {
            super(itemView);

            ivUserItem = itemView.findViewById(R.id.ivUserItem);
            txtItemTeamName = itemView.findViewById(R.id.txtItemTeamName);
            txtItemTeamMembers = itemView.findViewById(R.id.txtItemTeamMembers);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(activity, JoinTeamActivity.class);
                    // The team is looked up by the holder's position at click time, not at bind
                    // time, so the intent matches whatever team the row shows after filtering or
                    // rebinding.
                    intent.putExtra("TEAM_CODE",filterTeamArrayList.get(getAdapterPosition()).getTeamcode());
                    intent.putExtra(Constant.TEAM,new Gson().toJson(filterTeamArrayList.get(getAdapterPosition())));
                    activity.startActivity(intent);

                }
            });
        }
    }

    /**
     * Restores the full construction-time list at once on the calling thread, unlike the filter,
     * whose results are published later.
     */
    public void resetData() {
        filterTeamArrayList.clear();
        filterTeamArrayList.addAll(originalTeamArrayList);
        notifyDataSetChanged();
    }
}
