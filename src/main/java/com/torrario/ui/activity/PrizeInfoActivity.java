/*
 * Shows one prize's details, fetched by id, and lets the user add it to the basket. onCreate reads
 * the id from the launching intent and fetches the prize asynchronously. When the prize arrives,
 * its images, title, code and description are filled in, while listeners on the buy panel record
 * quantity and bonus points and send an add-to-basket request. The basket item count is fetched on
 * every resume and again after each successful purchase. Every request runs on the inherited
 * asyncExecutor, with callbacks that write into the activity's fields.
 */
package com.torrario.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.api.command.AddToBasketRequest;
import com.torrario.api.request.BasketRequest;
import com.torrario.api.request.PrizeRequest;
import com.torrario.api2.TaskResult;
import com.torrario.async.core.RequestCallback;
import com.torrario.dto.Basket;
import com.torrario.dto.Prize;
import com.torrario.ui.activity.base.UpdatableActivity;
import com.torrario.ui.adapter.pager.PrizeImagePagerAdapter;
import com.torrario.ui.view.BuyPrizeView;
import com.viewpagerindicator.CirclePageIndicator;

public class PrizeInfoActivity extends UpdatableActivity {

    @Bind(R.id.toolbar)
    protected Toolbar               toolbar;
    @Bind(R.id.prize_image_pager)
    protected ViewPager             viewPager;
    @Bind(R.id.prize_pager_indicator)
    protected CirclePageIndicator   pageIndicator;
    @Bind(R.id.prize_title)
    protected TextView              title;
    @Bind(R.id.prize_code)
    protected TextView              code;
    @Bind(R.id.prize_info_description)
    protected TextView              description;
    @Bind(R.id.buy_prize_view)
    protected BuyPrizeView          buyPrizeView;
    @Bind(R.id.store_basket_count)
    protected TextView              basketCount;
    @Bind(R.id.prize_basket_layout)
    protected View                  basketLayout;
    @Bind(R.id.prize_scroll_view)
    protected NestedScrollView      scrollView;

    private PrizeImagePagerAdapter imageAdapter;

    /**
     * Stays 0 when there is no intent or it carries no "EXTRA_ID" extra, and that value is sent to
     * the prize request as is.
     */
    private int prizeId;

    /**
     * Null until the prize request succeeds; buyPrize checks it, so buy taps made before loading
     * do nothing.
     */
    private Prize prize;
    /**
     * quantity and bonusPoints stay 0 until the buy panel reports a change through its listener,
     * and they are sent unchanged in the add-to-basket request.
     */
    private int   quantity;
    private int   bonusPoints;

    private Basket basket;


    /**
     * The id is stored under the "EXTRA_ID" key that loadIntentExtras reads back.
     */
    public static void start(Context ctx, int id) {
        Intent intent = new Intent(ctx, PrizeInfoActivity.class);
        intent.putExtra("EXTRA_ID", id);
        ctx.startActivity(intent);
    }

    private void loadIntentExtras() {
        if (getIntent() != null) {
            prizeId = getIntent().getIntExtra("EXTRA_ID", 0);
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrizeInfoActivity.this.finish();
            }
        });
        // Clears the title so the bar shows no text until showPrize sets the prize title.
        toolbar.setTitle("");
    }

    private void buyPrize(int type) {
        if (prize == null) {
            return;
        }
        // type comes from the calling listener: 1 from the buy-for-bonus button, 0 from the
        // buy-for-money button. On success a toast is shown and the basket is reloaded so the
        // count badge includes the new item.
        asyncExecutor.execute(new AddToBasketRequest(this, prize.getId(), quantity, bonusPoints,
                type), new RequestCallback<Void>(){

            @Override
            public void handleError(Exception e) {

            }

            @Override
            public void handleSuccess(TaskResult<Void> taskResult) {
                Toast.makeText(PrizeInfoActivity.this, R.string.prize_bought, Toast.LENGTH_LONG).show();
                loadBasket();
            }
        });
    }

    private void loadPrize() {
        asyncExecutor.execute(new PrizeRequest(this, prizeId), new RequestCallback<Prize>(){

            @Override
            public void handleError(Exception e) {

            }

            @Override
            public void handleSuccess(TaskResult<Prize> taskResult) {
                // A successful result with null data leaves prize and the screen unchanged.
                if (taskResult.getData() != null) {
                    prize = taskResult.getData();
                    showPrize();
                }
            }
        });
    }

    private void showPrize() {
        toolbar.setTitle(prize.getTitle());
        imageAdapter = new PrizeImagePagerAdapter(prize);
        viewPager.setAdapter(imageAdapter);
        pageIndicator.setViewPager(viewPager);
        // The dot indicator is shown only when the prize has more than one image, so a single
        // image hides it.
        pageIndicator.setVisibility(prize.getImages().size() > 1 ? View.VISIBLE : View.GONE);
        title.setText(prize.getTitle());
        description.setText(Html.fromHtml(prize.getDescription()));
        code.setText(getString(R.string.prize_artikul, prize.getArtikul()));
        buyPrizeView.setData(prize);
        // The code line is always filled through the prize_artikul format string, but it is hidden
        // when the artikul is null or empty.
        code.setVisibility(!TextUtils.isEmpty(prize.getArtikul()) ? View.VISIBLE : View.GONE);
    }

    private void setupListeners() {
        buyPrizeView.setOnBuyParametersChangedListener(new BuyPrizeView.ParametersChangedListener() {
            @Override
            public void onSizeChanged(int quantity) {
                PrizeInfoActivity.this.quantity = quantity;
            }

            @Override
            public void onColorChanged(int bonusPoints) {
                PrizeInfoActivity.this.bonusPoints = bonusPoints;
            }
        });
        buyPrizeView.setOnBuyForBonusClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyPrize(1);
            }
        });
        buyPrizeView.setOnBuyForMoneyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyPrize(0);
            }
        });

        basketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasketActivity.start(PrizeInfoActivity.this);
            }
        });

        viewPager.setClickable(true);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView,
                                       int scrollX,
                                       int scrollY,
                                       int oldScrollX,
                                       int oldScrollY) {
                // Compares the previous and current vertical offsets. Going from 100 to 140 gives
                // -40, so the user is scrolling down and the buy panel hides. Going from 140 to
                // 100 gives 40, so it shows. An unchanged offset leaves it as it is.
                if (oldScrollY - scrollY < 0) {
                    buyPrizeView.hide();
                } else if (oldScrollY - scrollY > 0) {
                    buyPrizeView.show();
                }
            }
        });

    }

    private void loadBasket() {
        asyncExecutor.execute(new BasketRequest(this), new RequestCallback<Basket>() {
            @Override
            public void handleError(Exception e) {

            }

            @Override
            public void handleSuccess(TaskResult<Basket> taskResult) {
                basket = taskResult.getData();
                // Shows the number of items in the basket, e.g. a basket of three items displays
                // "3".
                basketCount.setText(String.valueOf(basket.getItems().size()));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_info);
        // Binding must precede setupToolbar and setupListeners, which use the bound views.
        // loadIntentExtras must precede loadPrize so the request carries the intended id.
        ButterKnife.bind(this);
        loadIntentExtras();
        setupToolbar();
        loadPrize();
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here keeps the count current each time the screen comes back to the
        // foreground, e.g. after returning from BasketActivity.
        loadBasket();
    }
}
