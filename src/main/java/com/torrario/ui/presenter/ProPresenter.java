/*
 * Backs the pro-subscription screen: it loads the offered ProType entries and hands each to the
 * view with duration, price and renewal texts, buys one, and loads the invite status. attach must
 * come first, as every path uses view and executor. Each request turns progress on and its
 * callback turns it off. A successful purchase also updates UserPreferences, deducting the price
 * from the stored bonus balance and turning auto-renewal on.
 */
package com.torrario.ui.presenter;

import android.app.Activity;

import com.khlfantasy.R;
import com.plurals.res.compat.PluralsFormatter;
import com.torrario.api2.TaskResult;
import com.torrario.api.command.BuyProRequest;
import com.torrario.api.request.ProTypesRequest;
import com.torrario.api.request.UserProRequest;
import com.torrario.async.core.AsyncExecutor;
import com.torrario.async.core.RequestCallback;
import com.torrario.dto.ProInfo;
import com.torrario.dto.ProType;
import com.torrario.ui.mvp.TeamSelectView;
import com.torrario.util.TextFormatter;
import com.torrario.util.UserPreferences;

import java.text.DecimalFormat;
import java.util.List;

public class ProPresenter {
    private TeamSelectView view;
    private AsyncExecutor executor;
    private DecimalFormat priceFormat = new DecimalFormat("##0.##");
    private PluralsFormatter pluralsFormatter;
    private String shareText;

    private String getDurationText(int days, Activity activity) {
        String text;
        // Exactly 30 days uses the month wording, the same test isMonthly applies; any other
        // count, such as 7, goes through the days plural, or appears as a plain number when no
        // PluralsFormatter was built.
        if (days == 30) {
            text = activity.getString(R.string.pro_banner_duration_month);
        } else if (pluralsFormatter != null) {
            text = activity.getString(R.string.pro_banner_duration, pluralsFormatter.getQuantityString(R.plurals.days_counter, days, days));
        } else {
            text = activity.getString(R.string.pro_banner_duration, String.valueOf(days));
        }
        return text;
    }

    private String getPriceText(final ProType castedProType, Activity activity) {
        String priceCoins = "";

        // A zero or negative price shows the free label when isFree is set and the invite-free
        // label otherwise.
        if (castedProType.getPrice() > 0) {
            priceCoins = TextFormatter.formatCoins(castedProType.getPrice());
        } else {
            if (castedProType.isFree()) {
                priceCoins = activity.getString(R.string.pro_free);
            } else {
                priceCoins = activity.getString(R.string.pro_invite_free);
            }
        }

        return priceCoins;
    }

    /**
     * Writes the renewal flag to the shared UserPreferences instance; it is called only after a
     * successful purchase.
     */
    private void setAutoRenewal(boolean aprolongation) {
        UserPreferences.getInstance().setPro(aprolongation);
    }

    private String getProlongationText(final ProType castedProType, Activity activity) {
        String prolText;
        if (castedProType.isProlongation()) {
            prolText = activity.getString(R.string.pro_banner_auto_prolong);
        } else {
            prolText = activity.getString(R.string.pro_banner_no_prolong);
        }

        return prolText;
    }

    private void purchase(final ProType castedProType) {
        view.showProgress(true);
        // The type code is sent as its decimal string.
        BuyProRequest request = new BuyProRequest(view.getActivity2(), String.valueOf(castedProType.getType()));
        executor.execute(request, new RequestCallback<Void>() {
            @Override
            public void handleError(Exception e) {
                // A failed purchase only hides progress; balance and renewal setting are left
                // untouched.
                view.showProgress(false);
            }

            @Override
            public void handleSuccess(TaskResult<Void> taskResult) {
                view.showProgress(false);
                final UserPreferences userPreferences = UserPreferences.getInstance();
                // The balance is reduced locally by the price: 500 minus a price of 120 stores
                // 380.
                userPreferences.setBonusBalance(userPreferences.getBonusBalance() - castedProType.getPrice());
                setAutoRenewal(true);
                view.clearForm();

            }
        });
    }

    private void onProTypeLoaded(ProType proType) {
        showProType(proType);
    }

    private void  showProType(final ProType castedProType) {
        final Activity activity = view.getActivity2();
        final String durationString = getDurationText(castedProType.getDays(), activity);
        final String price = getPriceText(castedProType, activity);
        final String prolongation = getProlongationText(castedProType, activity);
        final boolean isMonth = isMonthly(castedProType);
        view.addProUser(castedProType, durationString, price, prolongation, isMonth);
    }

    private boolean isMonthly(ProType castedProType) {
        return castedProType.getDays() == 30;
    }

    public void loadProTypes() {
        view.showProgress(true);
        executor.execute(new ProTypesRequest(view.getActivity2()), new RequestCallback<List<ProType>>() {
            @Override
            public void handleError(Exception e) {
                view.showProgress(false);
                // The exception's message is shown as is.
                view.showMessage2(e.getMessage());
            }

            @Override
            public void handleSuccess(TaskResult<List<ProType>> taskResult) {
                view.showProgress(false);
                // Each type is added to the view in the order the response lists it.
                for (ProType proType : taskResult.getData()) {
                    onProTypeLoaded(proType);
                }
            }
        });
    }

    public void buy(ProType proType) {
        purchase(proType);
    }

    public void attach(TeamSelectView view, AsyncExecutor executor) {
        this.view = view;
        this.executor = executor;
        try {
            pluralsFormatter = new PluralsFormatter(view.getActivity2().getResources());
        } catch (NoSuchMethodException e) {
            // On failure pluralsFormatter stays null and getDurationText falls back to plain
            // numbers.
            e.printStackTrace();
        }
    }

    public void loadProInfo() {
        view.showProgress(true);
        executor.execute(new UserProRequest(view.getActivity2()), new RequestCallback<ProInfo>() {
            @Override
            public void handleError(Exception e) {
                view.showProgress(false);
            }

            @Override
            public void handleSuccess(TaskResult<ProInfo> taskResult) {
                view.showProgress(false);
                int fetchedUserProCount = taskResult.getData().getCount();
                view.showUsers(taskResult.getData().getInvitedUsers());
                // Invites left out of three, never below zero: a count of 1 shows 2, and a count
                // of 5 shows 0.
                view.showCodeMessage(Math.max(0, 3-fetchedUserProCount), getDurationText(taskResult.getData().getBonusDays(), view.getActivity2()));
                // Until this succeeds, getShareText2 returns null.
                shareText = taskResult.getData().getShareText();
            }
        });
    }

    public String getShareText2() {
        return shareText;
    }
}
