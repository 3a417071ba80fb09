/*
 * Shows one invited player as an avatar with an online status and a name. Each constructor
 * inflates the row's layout and binds its fields before setUser can be called.
 */
package com.torrario.ui.view.play;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.dto.User;
import com.torrario.ui.view.OnlineAvatar;

public class PlayInviteView extends LinearLayout {
    @Bind(R.id.play_invite_avatar)
    protected OnlineAvatar avatarView;
    @Bind(R.id.play_invite_name)
    protected TextView nameTextView;

    public PlayInviteView(Context context) {
        super(context);
        init(context);
    }

    public PlayInviteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayInviteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_play_invite, this);
        ButterKnife.bind(this);
    }

    /**
     * A null user is ignored, leaving the previous avatar and name in place. Otherwise the laurel
     * is always hidden, and the avatar, status and name come from the user.
     */
    public void setUser(User user) {
        if (user != null) {
            avatarView.setAvatar(user.getImage());
            avatarView.setStatus(user.isOnline());
            avatarView.setLaurelVisible(false);
            nameTextView.setText(user.getName());
        }
    }
}
