/*
 * Lists raffles under sticky section headers that group them by status: active (1 or 2), finished
 * (4), and any other status. getHeaderId gives each position its group id. For a header, the
 * sticky-header library asks for a header holder and binds it with that position's raffle, which
 * picks the title and counts the list's raffles in the same group. Item rows show a countdown, the
 * title, the prize count and the user's place, and report clicks to the optional listener by
 * raffle id.
 */
package com.torrario.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.stickyheaders.adapter.StickyHeaderAdapter;
import com.khlfantasy.R;
import com.torrario.dto.raffles.RaffleItem;
import com.torrario.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RatingsRecyclerAdapter extends RecyclerView.Adapter implements StickyHeaderAdapter {

    /**
     * Receives the id of the tapped raffle.
     */
    public interface RaffleClickListener {

        public void onRaffleClick(int raffleId);

    }

    private RaffleClickListener listener;

    private List<RaffleItem> raffles = new ArrayList<>();

    /**
     * Keeps the passed list object itself in place of the empty default, so later changes to that
     * list show at the next bind.
     */
    public RatingsRecyclerAdapter(List<RaffleItem> raffles) {
        this.raffles = raffles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        bindHeader((HeaderViewHolder) viewholder, position);
    }

    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_raffle_header, parent, false);
        return new HeaderViewHolder(view);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_raffle_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The raffle at this position decides which group's title and count the header draws.
     */
    public void bindHeader(HeaderViewHolder view, int position) {
        view.bindRaffleItem(raffles.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is passed on but not used, so every item row gets the same layout.
        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        bindItem((ViewHolder) viewholder, position);

    }

    /**
     * The listener may stay null, and clicks are then ignored.
     */
    public void setListener(RaffleClickListener listener) {
        this.listener = listener;
    }

    // Active raffles (status 1 or 2) share header 2, finished (4) header 4, all others header 3
    @Override
    public long getHeaderId(int i) {
        int status = raffles.get(i).getRaffle().getStatus();
        if (status == 1 || status == 2)
            return 2;
        if (status == 4)
            return 4;
        return 3;
    }


    public void bindItem(ViewHolder view, int position) {
        view.bindRaffleItem(raffles.get(position));
    }

    @Override
    public int getItemCount() {
        return raffles.size();
    }


    protected class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.drawing_item_icon_img)
        protected ImageView icon;
        @Bind(R.id.drawing_item_title_tv)
        protected TextView title;
        @Bind(R.id.drawing_item_date_tv)
        protected TextView date;
        @Bind(R.id.drawing_item_place_tv)
        protected TextView place;
        @Bind(R.id.drawing_item_prize_tv)
        protected TextView prizeCount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindRaffleItem(final RaffleItem item) {
            Date date = item.getRaffle().getEndDate();

            // DateUtils turns the raffle's end date into countdown text.
            this.date.setText(DateUtils.formatRaffleCountdown(date, itemView.getContext()));
            title.setText(item.getRaffle().getTitle());
            this.prizeCount.setText(String.valueOf(item.getRaffle().getPrizeCount()));
            // A positive place means the user took part, and it is shown as place over player
            // count: place 3 of 120 players gives "3/120". Zero or a negative value shows the
            // not-participating text.
            if (item.getMyPlace() > 0) {
                StringBuilder place = new StringBuilder();
                place.append(item.getMyPlace()).append('/').append(item.getRaffle().getPlayersCount());
                this.place.setText(place.toString());
            } else {
                place.setText(R.string.raffle_not_participate);
            }

            // A new listener is set on every bind, because a recycled row must report the raffle
            // it now shows. The adapter's listener is read at click time, so setListener takes
            // effect without a rebind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RatingsRecyclerAdapter.this.listener != null)
                        RatingsRecyclerAdapter.this.listener.onRaffleClick(item.getRaffle().getId());
                }
            });

        }

    }

    protected class HeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.drawing_header)
        protected TextView header;
        @Bind(R.id.drawing_counter)
        protected TextView counter;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindRaffleItem(RaffleItem item) {

            if (item.getRaffle().getStatus() == 2 || item.getRaffle().getStatus() == 1)
                header.setText(itemView.getContext().getString(R.string.raffle_active));
            else if (item.getRaffle().getStatus() == 4)
                header.setText(itemView.getContext().getString(R.string.raffle_finished));
            else
                header.setText(itemView.getContext().getString(R.string.raffle_stopped));


            // Scans the whole list on each header bind and counts the raffles in this item's
            // group, using the same status rule as getHeaderId. Only one of the three loops runs,
            // because the groups do not overlap. For example, with statuses 1, 2, 4 and 3, a
            // status-2 item gives 2 and a status-4 item gives 1.
            int sum = 0;

            if (item.getRaffle().getStatus() == 2 || item.getRaffle().getStatus() == 1)
                for (RaffleItem i : raffles)
                    if (i.getRaffle().getStatus() == 2 || i.getRaffle().getStatus() == 1)
                        sum++;

            if (item.getRaffle().getStatus() != 1 && item.getRaffle().getStatus() != 2 && item.getRaffle().getStatus() != 4)
                for (RaffleItem i : raffles)
                    if (i.getRaffle().getStatus() != 1 && i.getRaffle().getStatus() != 2 && i.getRaffle().getStatus() != 4)
                        sum++;

            if (item.getRaffle().getStatus() == 4)
                for (RaffleItem i : raffles)
                    if (i.getRaffle().getStatus() == 4)
                        sum++;

            counter.setText(String.valueOf(sum));

        }
    }


    /**
     * Returns true unconditionally for the sticky-header library's shadow query.
     */
    @Override
    public boolean needDrawShadow() {
        return true;
    }
}
