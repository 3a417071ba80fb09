package com.torrario.dto.pojo;

import android.content.Context;

/**
 * One PRO feature: its title and description, read from string resources.
 */
public class ProInfoDescripton {
    private String title;
    private String description;

    public ProInfoDescripton(int titleRes, int descriptionRes, Context context) {
        this.title = context.getString(titleRes);
        this.description = context.getString(descriptionRes);
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }
}
