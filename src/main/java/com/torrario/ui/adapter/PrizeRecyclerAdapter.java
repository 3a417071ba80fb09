/*
 * Feeds a RecyclerView with prize cards from a PrizesResponse, optionally preceded by one category
 * header row. The hasHeader flag, fixed at construction, shifts every prize position by one and
 * decides both the item count and the view type at each position. onCreateViewHolder inflates the
 * layout for that type, and onBindViewHolder fills it from the prize list or, for the header, from
 * the stored response. A click on a prize card reports that prize's id to the listener given
 * through setListener.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.khlfantasy.R;
import com.torrario.util.DimensionUtils;
import com.torrario.util.TextFormatter;
import com.torrario.dto.Prize;
import com.torrario.dto.PrizesResponse;
import com.torrario.ui.fragments.StoreFragment;

import java.util.ArrayList;
import java.util.List;

public class PrizeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fixed per adapter; when true, position 0 is the header and every prize sits one position
     * later than its list index.
     */
    private boolean hasHeader = false;
    private List<Prize> prizes = new ArrayList<>();
    private PrizesResponse prizesResponse;
    private StoreFragment.PrizeClickListener listener;

    public PrizeRecyclerAdapter() {

    }

    public PrizeRecyclerAdapter(boolean hasHeader) {
        this();
        this.hasHeader = hasHeader;
    }

    /**
     * Replaces the items held with the response's, as every caller hands the whole list, and the
     * header shows the same response. The caller must notify the RecyclerView of the change.
     */
    public void setPrizesResponse(PrizesResponse prizesResponse) {
        // The items are copied, so later changes to the response's own list are not seen until
        // this method runs again.
        prizes = new ArrayList<>(prizesResponse.getItems());
        this.prizesResponse = prizesResponse;
    }

    public void setListener(StoreFragment.PrizeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // With a header and 3 prizes the count is 4; without a header it is 3.
        return hasHeader ? prizes.size() + 1 : prizes.size();
    }

    // view type 1 is the category header shown at position 0, type 0 is a prize
    @Override
    public int getItemViewType(int position) {
        return hasHeader && position == 0 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // In header mode an adapter position maps to a list index by subtracting one, so position
        // 2 binds prizes.get(1); header holders take no item and read the stored response instead.
        if (holder instanceof ViewHolder) {
            ((ViewHolder)holder).bind(prizes.get(hasHeader ? position - 1 : position));
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder)holder).bind();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_prize_item, parent, false);
            // In header mode each prize card fills the parent width and gains 5 dp, converted to
            // pixels, on top of its existing left and right margins.
            if (hasHeader) {
                int margin = DimensionUtils.dpToPx(parent.getContext(), 5.0f);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.leftMargin += margin;
                layoutParams.rightMargin += margin;
                view.setLayoutParams(layoutParams);
            }
            viewHolder = new ViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_store_category_header, parent, false);
            viewHolder = new HeaderViewHolder(view);
        }
        // Only view types 0 and 1 produce a holder, and getItemViewType returns no other value.
        return viewHolder;
    }

    protected class HeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.store_item_category_title)
        protected TextView title;

        @Bind(R.id.store_item_category_counter)
        protected TextView count;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind() {
            // Reads the response stored by setPrizesResponse, so that method must have run before
            // the header is bound.
            title.setText(prizesResponse.getCategoryTitle());
            count.setText(String.valueOf(prizesResponse.getTotalCount()));
        }
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.prize_image)
        protected ImageView image;

        @Bind(R.id.prize_title)
        protected TextView title;

        @Bind(R.id.prize_money_price)
        protected TextView moneyPrice;

        @Bind(R.id.prize_bonus_price)
        protected TextView bonusPrice;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The money price view is hidden once, when the holder is created; bind still fills
            // its text, and nothing in this adapter shows it again.
            moneyPrice.setVisibility(View.GONE);
        }

        public void bind(final Prize prize) {
            ImageLoader.getInstance().displayImage(prize.getMainImage(), image);
            title.setText(prize.getTitle());
            moneyPrice.setText(TextFormatter.formatCoins(prize.getPrice()));
            bonusPrice.setText(TextFormatter.createCoinText(itemView.getContext(), bonusPrice, prize.getBonusPrice()));

            // Each bind replaces the click listener, so a recycled card reports the prize it
            // currently shows. The adapter's listener field is read at click time, so setListener
            // also takes effect for cards that are already bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPrizeClicked(prize.getId());
                    }
                }
            });
        }
    }
}
