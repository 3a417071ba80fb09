/*
 * Lists the sportsmen available for a fantasy team in a RecyclerView and inserts an extra row
 * after each batch of six. Type 0 is a sportsman card, type 1 a prompt about pro features and type
 * 2 an advert. Up to six extra rows sit at positions 6, 13, 20, 27, 34 and 41, so getItemCount,
 * getSportsmanAt and notifySportsmanChanged convert between list index and position using that
 * spacing. Pro users see an advert in every extra slot, while others alternate between the prompt
 * and an advert. Each card is bound with flags read from the shared team structure.
 */
package com.torrario.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.khlfantasy.R;
import com.torrario.dto.Advertisement;
import com.torrario.dto.FantasyTeamRole;
import com.torrario.dto.Sportsman;
import com.torrario.dto.SportsmanRole;
import com.torrario.dto.pojo.FantasyTeamStructure;
import com.torrario.ui.adapter.holder.ClickableItemHolder;
import com.torrario.ui.adapter.holder.SportsmanAdsViewHolder;
import com.torrario.ui.adapter.holder.TeamSportsmanHolder;
import com.torrario.util.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public class SportsmanListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is an adapter position, extra rows included, not an index into sportsmen.
     */
    protected int selectedPosition = RecyclerView.NO_POSITION;

    protected LayoutInflater inflater;
    protected FantasyTeamStructure teamStructure;
    protected List<Sportsman> sportsmen;
    protected OnProInfoClickListener proInfoListener;
    protected TeamSportsmanHolder.SportsmanActionListener cardListener;

    private List<Advertisement> ads;
    private View.OnClickListener adsClickListener;

    public SportsmanListAdapter(Context context, FantasyTeamStructure teamStructure) {
        inflater = LayoutInflater.from(context);
        sportsmen = new ArrayList<>();
        this.teamStructure = teamStructure;
    }

    public void clearSelection() {
        int prevPosition = selectedPosition;
        selectedPosition = RecyclerView.NO_POSITION;
        // Only the previously selected row is redrawn.
        notifyItemChanged(prevPosition);
    }

    public void toggleSelection(int layoutPosition) {
        int prevPosition = selectedPosition;
        if (selectedPosition == layoutPosition) {
            selectedPosition = RecyclerView.NO_POSITION;
        } else {
            selectedPosition = layoutPosition;
        }
        notifyItemChanged(prevPosition);
        notifyItemChanged(selectedPosition);
    }

    public void setAdsClickListener(View.OnClickListener listener) {
        this.adsClickListener = listener;
    }

    public void notifySportsmanChanged(Sportsman sportsman) {
        int index = sportsmen.indexOf(sportsman);
        // Converts a list index to a position by adding one for each extra row before it. Index 6
        // gives 7, 12 gives 14, and 40 gives 46 because the count is capped at six. A sportsman
        // not in the list (-1) refreshes position 0.
        notifyItemChanged(index < 0 ? 0 : index + Math.min(index / 6, 6));
    }

    public void setOnProInfoClickListener(OnProInfoClickListener listener) {
        this.proInfoListener = listener;
    }

    public void setCardListener(TeamSportsmanHolder.SportsmanActionListener listener) {
        this.cardListener = listener;
    }

    /**
     * Three passes. First, items past the new size are removed. Second, an old item whose id
     * appears at another new index j takes the new item at j. Third, items with a different id
     * are overwritten and the extra new items are added. The rows for PRO and the banner shift
     * the positions of the items, so the list is redrawn whole.
     */
    public void updateSportsmen(List<Sportsman> sportsmen) {
        // Removing from the end keeps the lower indices valid. Afterwards the old list is no
        // longer than the new one.
        for (int i = this.sportsmen.size() - 1; i >= sportsmen.size(); --i) {
            this.sportsmen.remove(i);
        }
        for (int i = 0; i < this.sportsmen.size(); ++i) {
            for (int j = 0; j < sportsmen.size(); ++j) {
                if (i != j) {
                    if (this.sportsmen.get(i).getId() == sportsmen.get(j).getId()) {
                        // j can reach past the old size because only the old list was trimmed.
                        // With an old size of 3 and a new size of 5, j = 4 is skipped here and
                        // added in the third pass.
                        if (j < this.sportsmen.size()) {
                            this.sportsmen.set(j, sportsmen.get(j));
                        }
                    }
                }
            }
        }
        for (int i = 0; i < sportsmen.size(); i++) {
            if (i < this.sportsmen.size()) {
                // Only differing ids are replaced, so an entry with a matching id at the same
                // index keeps the old object.
                if (this.sportsmen.get(i).getId() != sportsmen.get(i).getId()) {
                    this.sportsmen.set(i, sportsmen.get(i));
                }
            } else {
                this.sportsmen.add(sportsmen.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns false when the team has a slot with this role id that holds no sportsman. Returns
     * true otherwise, and also for a null role.
     */
    public boolean isRoleAvailable(SportsmanRole role) {
        if (role != null) {
            for (FantasyTeamRole teamRole : teamStructure.getTeamAsList()) {
                if (teamRole.getSportsman() == null && teamRole.getRoleId() == role.getId()) {
                    return false;
                }
            }
        }
        return true;
    }

    public void appendSportsmen(List<Sportsman> sportsmen) {
        // Adds to the end with no check for ids already present.
        this.sportsmen.addAll(sportsmen);
        notifyDataSetChanged();
    }

    public boolean isProInfoPosition(int position) {
        UserPreferences.getInstance().isPro();
        // Row is position / 6, and the slot of row r (r ≥ 1) sits r - 1 past the row's start,
        // which gives 6, 13, 20 and so on. Position 0 is excluded explicitly. No position past 41
        // matches, because row 7 would need 48.
        int row = position / 6;
        int proInfoCount = Math.max(row - 1, 0);
        return position != 0 && position == row * 6 + proInfoCount;
    }

    public boolean isInTeam(Sportsman sportsman) {
        for (FantasyTeamRole fantasyTeamRole : teamStructure.getTeam().values()) {
            if (fantasyTeamRole.getSportsman() != null) {
                if (fantasyTeamRole.getSportsman().getId() == sportsman.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null at a slot position for non-pro users. Each of the slots 6, 13, ..., 41 before
     * the position shifts the index by one.
     */
    public Sportsman getSportsmanAt(int position) {
        if (!UserPreferences.getInstance().isPro()) {
            if (isProInfoPosition(position)) {
                return null;
            }
        }

        // Subtracts the extra rows before this position. For position 14, 14 / 7 = 2, giving index
        // 12; for position 7, the result is index 6.
        int proInfoCount = Math.min(position / 7, 6);
        return sportsmen.get(position - proInfoCount);
    }

    public void setAds(List<Advertisement> ads) {
        this.ads = ads;
    }

    protected boolean isAffordable(Sportsman sportsman) {
        // A filled team makes every sportsman unaffordable. Otherwise the price is compared with
        // the money left, and an equal price counts as affordable.
        return !teamStructure.isFilled() && sportsman.getPrice() <= teamStructure.getAvailableMoney();
    }

    @Override
    public int getItemCount() {
        // One extra row per full six, with at most six in all. For example, 13 sportsmen give 13 +
        // 2 = 15 rows, and 60 give 66.
        return sportsmen.size() + Math.min(sportsmen.size() / 6, 6);
    }

    @Override
    public int getItemViewType(int position) {
        // Same slot formula as isProInfoPosition: slot 6 falls in row 1 and slot 13 in row 2.
        int row = position / 6;
        int proInfoCount = Math.max(row - 1, 0);
        boolean isProInfo = position != 0 && position == row * 6 + proInfoCount;
        int type = 0;
        if (UserPreferences.getInstance().isPro()) {
            type = isProInfo ? 2 : 0;
        } else {
            // For non-pro users, odd rows (slots 6, 20 and 34) show the pro prompt and even rows
            // (13, 27 and 41) show an advert.
            type = isProInfo ? row % 2 == 0 ? 2 : 1 : 0;
        }
        return type;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                TeamSportsmanHolder sportsmanHolder = (TeamSportsmanHolder) holder;
                // A type 0 position is never a slot, so getSportsmanAt returns a sportsman here.
                Sportsman sportsman = getSportsmanAt(position);
                sportsmanHolder.bindSportsman(position, sportsman, isInTeam(sportsman), selectedPosition == position, isAffordable(sportsman), isRoleAvailable(sportsman.getRole()));
                break;
            case 1:
                ClickableItemHolder proInfoHolder = (ClickableItemHolder) holder;
                // The listener field is read at click time, so a later setOnProInfoClickListener also
                // applies to rows already bound.
                proInfoHolder.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (proInfoListener != null) {
                            proInfoListener.onProInfoClick();
                        }
                    }
                });
                break;
            case 2:
                SportsmanAdsViewHolder adsHolder = (SportsmanAdsViewHolder) holder;
                if (ads != null) {
                    for (Advertisement ad : ads) {
                        // Only the first advert whose position is 3 is bound. With no ads, or no
                        // advert at that position, the holder is left unbound.
                        if (ad.getPosition() == 3) {
                            adsHolder.bind(ad, adsClickListener);
                            break;
                        }
                    }
                }
                break;
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.layout_team_sportsman_card, parent, false);
                // cardListener is handed over when the holder is created, so a listener set later
                // reaches only holders created after that.
                holder = new TeamSportsmanHolder(view, cardListener);
                break;
            case 1:
                view = inflater.inflate(R.layout.layout_sportsmen_pro_info, parent, false);
                holder = new ClickableItemHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.layout_sportsman_ads, parent, false);
                holder = new SportsmanAdsViewHolder(view);
                break;
        }
        return holder;
    }

    public interface OnProInfoClickListener {

        void onProInfoClick();
    }
}
