/*
 * Loads the chat message types from the local ORM database instead of the network. It overrides
 * both execute2 and call, so neither path builds an HTTP call.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.api2.TaskResult;
import com.torrario.async.core.ServerResponse;
import com.torrario.db.OrmHelper;
import com.torrario.db.dao.MessageTypeDao;
import com.torrario.dto.MessageType;

import java.util.List;

import retrofit2.Call;

public class MessageTypesRequest extends ApiTask<List<MessageType>> {

    public MessageTypesRequest(Context context) {
        super(context);
    }

    // Message types are read from the local database, not the server.
    @Override
    protected Call<ServerResponse<List<MessageType>>> createCall() {
        return null;
    }

    @Override
    public TaskResult<List<MessageType>> execute2() throws Exception {
        // queryForAll returns every stored MessageType, and the list is wrapped directly in a
        // TaskResult.
        MessageTypeDao dao = OrmHelper.getInstance(context).getDaoByClass(MessageType.class);
        return new TaskResult<>(dao.queryForAll());
    }

    @Override
    public TaskResult<List<MessageType>> call() throws Exception {
        return execute2();
    }
}
