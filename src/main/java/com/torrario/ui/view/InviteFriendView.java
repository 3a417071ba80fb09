/*
 * Vertical invite panel with up to three friend avatars, a hint line and an invite button.
 * setInviteHint builds the hint from string and plural resources, preferring a PluralsFormatter
 * and falling back to the platform Resources when that helper could not be created. setAvatar
 * loads an image URL into one of the three slots.
 */
package com.torrario.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.plurals.res.compat.PluralsFormatter;
import com.khlfantasy.R;
import com.torrario.util.TextFormatter;

public class InviteFriendView extends LinearLayout {
    @Bind(R.id.invite_friend_1_img) protected ImageView avatar1img;
    @Bind(R.id.invite_friend_2_img) protected ImageView avatar2img;
    @Bind(R.id.invite_friend_3_img) protected ImageView avatar3img;
    @Bind(R.id.invite_friend_btn) protected Button inviteFriendBtn;
    @Bind(R.id.invite_friend_hint) protected TextView inviteFriendHint;
    /**
     * Stays null when its constructor throws NoSuchMethodException, and the one use in
     * setInviteHint checks for that.
     */
    private PluralsFormatter pluralHelper;

    public InviteFriendView(Context context) {
        super(context);
        init();
    }

    public InviteFriendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InviteFriendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        try {
            pluralHelper = new PluralsFormatter(getResources());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Orientation and background are set on this view before the layout's children are
        // inflated into it.
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.invite_layout_bg));
        inflate(getContext(), R.layout.layout_invite_friend, this);
        ButterKnife.bind(this);
    }

    private void loadAvatar(ImageView view, String url){
        // A null or empty URL shows the placeholder drawable; otherwise ImageLoader displays the
        // URL into the view using the stub image options.
        if ((url == null)||(url.isEmpty())) view.setImageResource(R.drawable.ic_user_on);
        else ImageLoader.getInstance().displayImage(url, view, TextFormatter.createStubImageOptions().build());
    }


    public void setInviteHint(int friendCount, String prize){
        // Zero friends uses the label that takes only the prize. Any other count passes the count,
        // the prize and two plural words; for example, 3 with prize "hat" fills in 3, "hat" and
        // the plural forms chosen for 3.
        if (friendCount == 0) {
            inviteFriendHint.setText(getContext().getString(R.string.pro_invite_friends_label_full, prize));
        }else {
            String friends;
            String they_install;
            if(pluralHelper != null) {
                friends = pluralHelper.getQuantityString(R.plurals.friends_counter, friendCount);
                they_install = pluralHelper.getQuantityString(R.plurals.they_install_counter, friendCount);
            }else{
                friends = getResources().getQuantityString(R.plurals.friends_counter, friendCount);
                they_install = getResources().getQuantityString(R.plurals.they_install_counter, friendCount);
            }
            inviteFriendHint.setText(getContext().getString(R.string.pro_invite_friends_label, friendCount, prize, friends, they_install));
        }
    }

    public void setAvatar(int index, String avatar){
        // Indexes 0, 1 and 2 map to the three avatar views in order; any other index is ignored.
        switch(index){
            case 0:
                loadAvatar(avatar1img, avatar);
                break;
            case 1:
                loadAvatar(avatar2img, avatar);
                break;
            case 2:
                loadAvatar(avatar3img, avatar);
                break;
            default:
                break;
        }
    }

    public void setOnInviteButtonClickListener(View.OnClickListener listener){
        inviteFriendBtn.setOnClickListener(listener);
    }
}
