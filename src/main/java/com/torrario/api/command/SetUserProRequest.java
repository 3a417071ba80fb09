/*
 * Updates one pro-subscription setting, always sending the autoRenew flag as 1 or 0. The
 * subscriptionId chosen at construction decides which of three endpoints createCall targets.
 */
package com.torrario.api.command;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;

import retrofit2.Call;

public class SetUserProRequest extends ApiTask<Void> {

    private int subscriptionId;
    private boolean autoRenew;

    public SetUserProRequest(Context context, int subscriptionId, boolean autoRenew) {
        super(context);
        this.subscriptionId = subscriptionId;
        this.autoRenew = autoRenew;
    }

    // -1 and -2 select the profile and prolongation settings; any other value is a subscription id.
    @Override
    protected Call<ServerResponse<Void>> createCall() {
        Call<ServerResponse<Void>> call;
        switch (subscriptionId) {
            case -1:
                call = getApi2().setUserProProfile(autoRenew ? 1 : 0);
                break;
            case -2:
                call = getApi2().setUserProProlongation(autoRenew ? 1 : 0);
                break;
            default:
                // For example, subscriptionId 5 with autoRenew true builds
                // setUserProSubscription(5, 1), while -1 would instead call setUserProProfile(1)
                // and never reach this branch.
                call = getApi2().setUserProSubscription(subscriptionId, autoRenew ? 1 : 0);
        }
        return call;
    }
}
