package com.torrario.api2;

import com.torrario.async.core.MetaData;

/**
 * The data of one server call, with the pagination of the list it belongs to (null when the
 * response is not paged).
 */
public class TaskResult<T> {
    private T data;
    private MetaData metaData;

    public TaskResult(T data) {
        this(data, null);
    }

    public TaskResult(T data, MetaData metaData) {
        this.data = data;
        this.metaData = metaData;
    }

    public T getData() {
        return data;
    }

    public MetaData getMetaData() {
        return metaData;
    }
}
