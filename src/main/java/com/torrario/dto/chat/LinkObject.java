/*
 * Common view of chat link items: id, title, description and image.
 */
package com.torrario.dto.chat;

import android.content.Context;

public interface LinkObject
{
    int getId();

    String getLinkTitle(Context context);

    String getLinkDescription(Context context);

    String getLinkImage();
}
