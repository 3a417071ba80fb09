/*
 * Shows a SocketNotification as a bottom-anchored dialog whose layout depends on how many image
 * URLs the notification carries. newInstance stores the notification in the arguments, onCreate
 * reads it back, and onCreateView picks one of two holders, inflates its layout and calls setUp.
 * Both holders are inner classes and read the outer notification field, so that field must be set
 * before onCreateView runs. A static flag shared by every instance records whether one of these
 * dialogs is live, for callers checking isShowing.
 */
package com.torrario.ui.fragments.dialog.notification;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.khlfantasy.R;
import com.torrario.util.DimensionUtils;
import com.torrario.util.TextFormatter;
import com.torrario.dto.socket.SocketNotification;

public class ImageNotificationDialog extends BaseNotificationDialog {

    public static final String TAG = ImageNotificationDialog.class.getSimpleName();

    /**
     * Static, so one value covers every instance of this class: set true by newInstance and
     * onCreate, and set false only by onDestroy.
     */
    private static boolean sVisible;

    public static boolean isShowing(){
        return sVisible;
    }

    private static final String EXTRA_MESSAGE = "EXTRA_MSG";
    private SocketNotification notification;

    public static ImageNotificationDialog newInstance(final SocketNotification notification){
        // Marks the dialog as showing when it is created, before it is shown, so a caller checking
        // isShowing right after creating one already sees true.
        sVisible = true;
        final ImageNotificationDialog dialog = new ImageNotificationDialog();
        final Bundle args = new Bundle();
        args.putSerializable(EXTRA_MESSAGE, notification);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set again here because a dialog recreated by the framework runs onCreate without passing
        // through newInstance.
        sVisible = true;
        // Reading from the arguments rather than keeping a constructor value means the
        // notification is still available when the fragment is rebuilt from its saved arguments.
        notification = (SocketNotification) getArguments().getSerializable(EXTRA_MESSAGE);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // The window is styled before the layout is inflated; requestFeature in particular has to
        // run before the dialog's content is set, which happens after onCreateView returns.
        getNotificationDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getNotificationDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getNotificationDialog().getWindow().getAttributes().gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        // Chooses the layout from the image count. For example, three URLs take the many-images
        // branch and produce three thumbnails, while one URL takes the single-image branch and
        // fills the avatar.
        final int count = notification.getImages().size();
        final View v;
        if (count > 1) {
            v = inflater.inflate(R.layout.fragment_dialog_image_notification, container, false);
            holder = new ManyImagesDialogHolder(v);
        } else {
            // A count of 1 or less lands here, and this holder's setUp reads the first image, so
            // this path expects at least one URL in the list.
            v = inflater.inflate(R.layout.fragment_dialog_incoming_notification, container, false);
            holder = new OneImageDialogHolder(v);
        }
        // setUp runs after binding and before the view is returned, so text and listeners are in
        // place when the dialog first draws.
        holder.setUp();
        return v;
    }

    @Override
    public void onDestroy() {
        // Cleared only on destroy; a dismissed dialog keeps reporting true until the fragment is
        // actually destroyed.
        sVisible = false;
        super.onDestroy();
    }

    /**
     * Lets onCreateView drive both layouts through one setUp call without knowing which holder it
     * built.
     */
    interface DialogHolder {
        void setUp();
    }

    /**
     * Holds whichever holder onCreateView built, which keeps it referenced for as long as the
     * fragment lives.
     */
    private DialogHolder holder;

    /**
     * Fills the single-image layout: the notification title and text, the first image in the
     * avatar slot, a watch button that opens the notification's button URL, and three tap-to-close
     * targets.
     */
    public class OneImageDialogHolder implements DialogHolder {

        @Bind(R.id.incoming_message_main_container)
        protected FrameLayout imageContainer;
        @Bind(R.id.incoming_message_msg_title)
        protected TextView msgTitleTv;
        @Bind(R.id.incoming_message_close_btn)
        protected View closeView;
        @Bind(R.id.incoming_message_type_title)
        protected TextView typeTitleTv;
        @Bind(R.id.incoming_message_player_name)
        protected TextView nameTv;
        @Bind(R.id.incoming_message_player_city)
        protected TextView cityTv;
        @Bind(R.id.incoming_message_players_avatar)
        protected ImageView avatarImg;
        @Bind(R.id.incoming_message_player_online)
        protected ImageView onlineImg;
        @Bind(R.id.incoming_message_player_points)
        protected TextView pointsTv;
        @Bind(R.id.incoming_message_player_money)
        protected TextView moneyTv;
        @Bind(R.id.incoming_message_watch_btn)
        protected Button watchBtn;
        @Bind(R.id.incoming_message_shadow)
        protected View shadowView;

        public OneImageDialogHolder(final View v) {
            ButterKnife.bind(this, v);
        }

        /**
         * The single-image layout also has player fields such as name, city, online state, points
         * and money; this method hides them all, so only the image, the titles and the buttons
         * stay visible.
         */
        private void loadAvatarAndHideInfo() {
            final String imgUrl = notification.getImages().get(0);
            final DisplayImageOptions.Builder builder = TextFormatter.createStubImageOptions();
            ImageLoader.getInstance().displayImage(imgUrl, avatarImg, builder.build());
            onlineImg.setVisibility(View.GONE);
            nameTv.setVisibility(View.GONE);
            cityTv.setVisibility(View.GONE);
            pointsTv.setVisibility(View.GONE);
            moneyTv.setVisibility(View.GONE);
        }

        @Override
        public void setUp() {
            msgTitleTv.setText(notification.getTitle());
            typeTitleTv.setText(notification.getText());
            // The watch button sends an ACTION_VIEW intent for getButtonUrl, so any app that
            // handles that URL can open it.
            watchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // If no activity handles the URL, nothing is dispatched; the dialog closes
                    // either way.
                    final Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(notification.getButtonUrl()));
                    try {
                        startActivity(intent);
                        // Reached only when startActivity did not throw, so the action is reported
                        // for the notification's id only after the URL was actually handed off.
                        dispatchAction(notification.getId());
                    } catch (ActivityNotFoundException e) {
                    }
                    dismissNotification();
                }
            });
            loadAvatarAndHideInfo();

            // One listener is shared by the close button, the main container and the shadow, so a
            // tap on any of them dismisses without reporting an action.
            final View.OnClickListener closeListener = new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    dismissNotification();
                }
            };
            closeView.setOnClickListener(closeListener);
            imageContainer.setOnClickListener(closeListener);
            shadowView.setOnClickListener(closeListener);
        }

    }

    /**
     * Fills the multi-image layout: title, text and description strings, three tap-to-close
     * targets, and one round thumbnail per image URL.
     */
    public class ManyImagesDialogHolder implements DialogHolder {

        @Bind(R.id.image_notification_image_container)
        protected LinearLayout imageContainer;
        @Bind(R.id.image_notification_msg_title)
        protected TextView msgTitleTv;
        @Bind(R.id.image_notification_close_btn)
        protected View closeBtn;
        @Bind(R.id.image_notification_title)
        protected TextView contentTitleTv;
        @Bind(R.id.image_notification_users)
        protected TextView usersTv;
        @Bind(R.id.pro_notification_shadow)
        protected View shadow;
        @Bind(R.id.pro_notification_main_container)
        protected View mainContainer;

        public ManyImagesDialogHolder(final View v) {
            ButterKnife.bind(this, v);
        }

        private void loadThumbnails() {
            // Thumbnail size and spacing come from DimensionUtils.dpToPx for 40 and 8, so the
            // thumbnails scale with screen density instead of using fixed pixel values.
            final int sizePx = DimensionUtils.dpToPx(getActivity(), 40.0F);
            final int marginRight = DimensionUtils.dpToPx(getActivity(), 8.0F);
            // Adds one view per URL in list order, so a notification with four images gets four
            // thumbnails, each sizePx square with marginRight on its right side.
            for (int i = 0; i < notification.getImages().size(); i++) {
                final String imgUrl = notification.getImages().get(i);
                final ImageView img = new ImageView(getActivity());
                img.setBackgroundResource(R.drawable.white_circle_shape);
                img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        sizePx, sizePx);
                params.rightMargin = marginRight;
                // The view is added to the container before its image is requested; displayImage
                // then fills it once the image loader finishes.
                imageContainer.addView(img, params);
                final DisplayImageOptions.Builder builder = TextFormatter.createStubImageOptions();
                ImageLoader.getInstance().displayImage(imgUrl, img, builder.build());
            }
        }

        @Override
        public void setUp() {
            msgTitleTv.setText(notification.getTitle());
            contentTitleTv.setText(notification.getText());
            // The description text goes into usersTv; none of the three text fields is checked for
            // null or empty values first.
            usersTv.setText(notification.getDesc());

            final View.OnClickListener closeListener = new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    dismissNotification();
                }
            };
            closeBtn.setOnClickListener(closeListener);
            // Unlike the single-image layout, this one has no watch button, so every tap target
            // here only dismisses and dispatchAction is never called.
            mainContainer.setOnClickListener(closeListener);
            shadow.setOnClickListener(closeListener);

            // Thumbnails are appended to a freshly inflated container, so each call to
            // onCreateView starts from an empty row.
            loadThumbnails();
        }

    }
}
