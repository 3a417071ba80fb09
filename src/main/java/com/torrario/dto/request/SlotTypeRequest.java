/*
 * Request body carrying one slot type id under type_id, set only through the constructor.
 */
package com.torrario.dto.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SlotTypeRequest implements Serializable {
    @SerializedName("type_id")
    private int typeId;

    public SlotTypeRequest(int typeId) {
        this.typeId = typeId;
    }
}
