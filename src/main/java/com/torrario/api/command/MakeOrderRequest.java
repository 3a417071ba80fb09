/*
 * Places an order from delivery details. First and last name, phone, address, city and a comment
 * are kept as fields and passed to makeOrder in that fixed order, with no payload returned (Void).
 */
package com.torrario.api.command;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;

import retrofit2.Call;

public class MakeOrderRequest extends ApiTask<Void> {

    private String firstName;
    private String lastName;
    private String phone;
    private String address;
    private String city;
    private String comment;

    public MakeOrderRequest(Context context, String firstName, String lastName, String phone, String address1, String city, String comment) {
        super(context);
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        // The constructor's address1 parameter is stored as address and sent in the address
        // position of makeOrder.
        this.address = address1;
        this.city = city;
        this.comment = comment;
    }

    @Override
    protected Call<ServerResponse<Void>> createCall() {
        return getApi2().makeOrder(firstName, lastName, phone, address, city, comment);
    }
}
