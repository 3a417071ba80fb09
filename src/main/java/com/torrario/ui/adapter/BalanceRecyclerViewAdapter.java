/*
 * Feeds a RecyclerView with a balance history: an optional refill header at position 0, then one
 * row per transaction, or only placeholder rows while stubs are visible. getItemCount and
 * getItemViewType check stubsVisible first and showHeader second, and getTransactionItem applies
 * the same one-row shift, so these three must change together. The header binds up to four deposit
 * variants to buttons that report a tapped amount through onAmountSelected. Transaction rows show
 * date, title and a signed, colored cost, and report taps through onItemSelected. Data changes
 * call notifyDataSetChanged, except setDepositVariants, which refreshes position 0 only.
 */
package com.torrario.ui.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.dto.DepositVariant;
import com.torrario.dto.TransactionHistoryItem;
import com.torrario.util.TextFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class BalanceRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept for the resource lookups the inner holders make when they bind.
     */
    private Context context;
    private LayoutInflater inflater;
    private final OnBalanceActionListener listener;
    /**
     * The cast requires TextFormatter.getDateTimeFormat to return a SimpleDateFormat; any other
     * DateFormat type fails here with a ClassCastException.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Fixed at construction; when true, every transaction sits one position later than its list
     * index.
     */
    private boolean showHeader;
    private List<TransactionHistoryItem> transactionItems = new ArrayList();
    /**
     * Replaced wholesale by setDepositVariants rather than copied into, so the caller's list is
     * the one the header reads.
     */
    private List<DepositVariant> depositVariants = new ArrayList<>();
    /**
     * Resolved once here, so rows reuse the same ints on every bind.
     */
    private int incomeColor;
    private int expenseColor;

    /**
     * While true, this flag overrides both the item count and the view type of every position.
     */
    private boolean stubsVisible;
    private int stubCount;

    public BalanceRecyclerViewAdapter(Context context, OnBalanceActionListener listener, boolean showHeader) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.showHeader = showHeader;
        dateFormat = (SimpleDateFormat) TextFormatter.getDateTimeFormat();

        incomeColor = ContextCompat.getColor(context, R.color.balance_values_color);
        expenseColor = ContextCompat.getColor(context, R.color.balance_item_cost_color);

        stubsVisible = false;
        stubCount = 0;
    }

    private boolean isHeaderPosition(int position) {
        return showHeader && position == 0;
    }

    /**
     * Maps an adapter position to a list index. With the header shown, position 3 reads
     * transactionItems[2]. It must not be called for the header position itself.
     */
    private TransactionHistoryItem getTransactionItem(int position) {
        if (!showHeader) {
            return transactionItems.get(position);
        } else {
            return transactionItems.get(position - 1);
        }
    }

    /**
     * Empties only the transactions; deposit variants and stub state stay as they were.
     */
    public void clear() {
        transactionItems.clear();
        notifyDataSetChanged();
    }

    // Fills the space left under the toolbar (and the refill header, if shown) with placeholder rows
    public void showStubs(Context context, int containerHeight) {
        // Pixel offsets, so the subtraction and division below all work in whole pixels.
        int toolbarHeight = context.getResources().getDimensionPixelOffset(R.dimen.balance_toolbar_height);
        int refillContainerHeight = context.getResources().getDimensionPixelOffset(R.dimen.balance_refill_layout_height);
        if (!showHeader) {
            containerHeight -= toolbarHeight;
        } else {
            containerHeight -= toolbarHeight + refillContainerHeight;
        }
        // Integer division drops a partly fitting row. For example, a container of 1000 with
        // toolbar 100, refill 200 and stub height 80 gives (1000 - 300) / 80 = 8 stubs.
        stubCount = containerHeight / context.getResources().getDimensionPixelOffset(R.dimen.balance_stub_item_height);

        // The flag is set before the notify so the rebuilt list already uses stubCount and view
        // type 2.
        stubsVisible = true;
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing; while stubs are visible the new items stay hidden until hideStubs.
     */
    public void addTransactionItems(List<TransactionHistoryItem> items) {
        transactionItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Resetting stubCount as well keeps a later count query from returning stale stub rows.
     */
    public void hideStubs() {
        stubsVisible = false;
        stubCount = 0;
        notifyDataSetChanged();
    }

    public void setDepositVariants(List<DepositVariant> variants) {
        depositVariants = variants;
        // Only position 0 is refreshed, which is the header only when showHeader is true and stubs
        // are hidden.
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // For example, with the header shown and five transactions this returns 6, while in stub
        // mode it returns stubCount whatever the data.
        if (stubsVisible) {
            return stubCount;
        }
        if (!showHeader) {
            return transactionItems.size();
        } else {
            return transactionItems.size() + 1;
        }
    }

    // 0 - refill header, 1 - transaction item, 2 - placeholder stub
    @Override
    public int getItemViewType(int position) {
        // In stub mode even position 0 is a stub, so no header holder is created.
        if (stubsVisible) {
            return 2;
        } else {
            return isHeaderPosition(position) ? 0 : 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A StubViewHolder matches neither branch, so stub rows get no data bound.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(getTransactionItem(position), listener);
        } else if (holder instanceof HViewHolder) {
            ((HViewHolder) holder).bindDeposits(depositVariants);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These view types mirror the values returned by getItemViewType.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.fragment_balance_item, parent, false);
            return new ViewHolder(view);
        } else if (viewType == 0) {
            View view = inflater.inflate(R.layout.header_layout, parent, false);
            return new HViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.layout_fragment_balance_stub_item, parent, false);
            return new StubViewHolder(view);
        }

        // Reached only for a view type other than 0, 1 or 2, which getItemViewType never returns.
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.balance_item_action_title_tv)
        protected TextView actionTv;

        @Bind(R.id.balance_item_date_tv)
        protected TextView dateTv;

        @Bind(R.id.balance_item_action_cost_tv)
        protected TextView costTv;

        @Bind(R.id.balance_item_total_sum_tv)
        protected TextView totalSumTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private void bindCost(TransactionHistoryItem item, boolean income) {
            // The color is set before the span is built, because the coin tint below reads this
            // color back from the TextView.
            costTv.setTextColor(income ? incomeColor : expenseColor);

            // The sum is negated for expenses, so a non-income paySum of 50 is formatted as -50.
            // Bonus items use formatCoinValue, and others use formatCoins.
            SpannableString value = new SpannableString(item.isBonus()? TextFormatter.formatCoinValue(income ? item.getPaySum() : -item.getPaySum()) :
                    TextFormatter.formatCoins(income ? item.getPaySum() : -item.getPaySum()));
            if (item.isBonus()) {
                // Replace the last character with a coin icon tinted like the text
                Drawable coinDrawable = context.getResources().getDrawable(R.drawable.ic_coin);
                if (coinDrawable != null) {
                    // mutate gives this drawable its own state, so the color filter does not tint
                    // other users of the same icon resource.
                    coinDrawable.mutate();
                    // The coin is a square three quarters of the text size. The size is cast to
                    // int before the arithmetic, so a 41px size gives 41 * 3 / 4 = 30px.
                    coinDrawable.setBounds(0, 0, (int)costTv.getTextSize() * 3/4, (int)costTv.getTextSize() * 3/4);
                    coinDrawable.setColorFilter(costTv.getTextColors().getDefaultColor(), PorterDuff.Mode.SRC_ATOP);
                    ImageSpan span = new ImageSpan(coinDrawable, DynamicDrawableSpan.ALIGN_BASELINE);
                    value.setSpan(span, value.length() - 1, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            costTv.setText(value);
        }

        public void bind(final TransactionHistoryItem item, final OnBalanceActionListener listener) {
            // Uses the adapter's shared formatter, so every row shows dates in the same pattern.
            dateTv.setText(dateFormat.format(item.getDate()));
            actionTv.setText(item.getTitle());
            bindCost(item, item.isIncome());

            // Only items with a positive fantasy game id react to taps.
            if (item.getFantasyGameId() > 0) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is checked at tap time, so a null listener makes the row
                        // clickable but silent.
                        if (listener != null) {
                            listener.onItemSelected(item);
                        }
                    }
                });
            } else {
                // A recycled view may still hold the listener of a previously bound item
                itemView.setOnClickListener(null);
            }

        }
    }

    public class HViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.refill_1_bonus_btn)
        protected View refill1Btn;

        @Bind(R.id.refill_2_bonus_btn)
        protected View refill2Btn;

        @Bind(R.id.refill_3_bonus_btn)
        protected View refill3Btn;

        @Bind(R.id.refill_4_bonus_btn)
        protected View refill4Btn;

        @Bind(R.id.refill_1_cost)
        protected TextView refillCost1;

        @Bind(R.id.refill_2_cost)
        protected TextView refillCost2;

        @Bind(R.id.refill_3_cost)
        protected TextView refillCost3;

        @Bind(R.id.refill_4_cost)
        protected TextView refillCost4;

        @Bind(R.id.refill_1_title)
        protected TextView refillTitle1;

        @Bind(R.id.refill_2_title)
        protected TextView refillTitle2;

        @Bind(R.id.refill_3_title)
        protected TextView refillTitle3;

        @Bind(R.id.refill_4_title)
        protected TextView refillTitle4;

        /**
         * Each list is filled in order 1 to 4, so the deposit variant at index i drives the i-th
         * button, cost and title.
         */
        protected List<View> refillButtons;
        protected List<TextView> refillCosts;
        protected List<TextView> refillTitles;

        public HViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The lists are built after ButterKnife.bind so they hold the bound views rather than
            // nulls.
            refillButtons = new ArrayList<>();
            refillButtons.add(refill1Btn);
            refillButtons.add(refill2Btn);
            refillButtons.add(refill3Btn);
            refillButtons.add(refill4Btn);

            refillCosts = new ArrayList<>();
            refillCosts.add(refillCost1);
            refillCosts.add(refillCost2);
            refillCosts.add(refillCost3);
            refillCosts.add(refillCost4);


            refillTitles = new ArrayList<>();
            refillTitles.add(refillTitle1);
            refillTitles.add(refillTitle2);
            refillTitles.add(refillTitle3);
            refillTitles.add(refillTitle4);
        }

        private String getBonusText(String bonus) {
            // An empty or null bonus shows the no_bonus string; otherwise the bonus text is
            // inserted into the bonus_placeholder format.
            return TextUtils.isEmpty(bonus)? context.getString(R.string.no_bonus) :
                    context.getString(R.string.bonus_placeholder, bonus);
        }

        /**
         * Returns true for an empty list, so zero variants counts as having no bonuses.
         */
        private boolean allBonusesEmpty(List<DepositVariant> variants) {
            for (DepositVariant variant : variants) {
                if (!variant.getBonus().isEmpty()) {
                    return false;
                }
            }

            return true;
        }

        /**
         * Variants beyond the fourth are ignored. Buttons with no matching variant keep whatever
         * listener and text they had before.
         */
        public void bindDeposits(List<DepositVariant> variants) {

            boolean noBonuses = allBonusesEmpty(variants);
            for (int index = 0; index < variants.size(); index++) {
                final DepositVariant variant = variants.get(index);
                if (index < refillButtons.size()) {
                    // Each listener captures its own final variant, so a tap reports the number of
                    // the variant bound to that button.
                    refillButtons.get(index).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onAmountSelected(variant.getNumber());
                            }
                        }
                    });

                    if (noBonuses) {
                        // Without bonus titles the cost is centered in the button
                        ((FrameLayout.LayoutParams)refillCosts.get(index).getLayoutParams()).gravity = Gravity.CENTER;
                        ((FrameLayout.LayoutParams)refillCosts.get(index).getLayoutParams()).leftMargin = 0;
                        refillCosts.get(index).setText(TextFormatter.formatCoins(variant.getNumber()));
                    } else {
                        // Titles are written only when at least one variant has a bonus, so a
                        // variant with an empty bonus then shows the no_bonus text.
                        refillTitles.get(index).setText(getBonusText(variant.getBonus()));
                        refillCosts.get(index).setText(TextFormatter.formatCoins(variant.getNumber()));
                    }
                }
            }
        }
    }

    /**
     * Holds no fields; the stub row is only its inflated layout.
     */
    public class StubViewHolder extends RecyclerView.ViewHolder {
        public StubViewHolder(View view) {
            super(view);
        }
    }

    /**
     * onAmountSelected receives a variant's getNumber value, and onItemSelected receives only
     * items with a positive fantasy game id.
     */
    public interface OnBalanceActionListener {

        public void onAmountSelected(float amount);

        public void onItemSelected(TransactionHistoryItem item);
    }
}
