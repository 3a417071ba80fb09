/*
 * An input bar that inflates an edit field with send and attach buttons and gives its owner
 * listener setters. The send button starts hidden and appears on focus; when focus leaves, it
 * stays only if there is text or the attachment flag set through setHasAttachement. Focus changes
 * are handled here first and then forwarded to any listener given to setOnFocusChangeListener,
 * which is overridden to store it rather than attach it to this layout.
 */
package com.torrario.intercom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;

public class ChatInputView extends LinearLayout {

    @Bind(R.id.chat_send_btn)
    protected ImageButton sendBtn;

    @Bind(R.id.chat_input_et)
    protected EditText inputEditText;

    @Bind(R.id.chat_attach_btn)
    protected ImageButton attachBtn;

    private View.OnFocusChangeListener onFocusChangeListener;
    private boolean hasAttachement = false;

    public ChatInputView(Context context) {
        super(context);
        init();
    }

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor; inflating into this layout and binding must come before
     * sendBtn or inputEditText are used.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_chat_input_view, this);
        ButterKnife.bind(this);
        sendBtn.setVisibility(View.GONE);
        inputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    sendBtn.setVisibility(VISIBLE);
                } else {
                    // Checks the untrimmed text, so text made only of spaces keeps the button
                    // visible even though getText would return it empty.
                    if (TextUtils.isEmpty(inputEditText.getText().toString()) && !hasAttachement) {
                        sendBtn.setVisibility(GONE);
                    } else {
                        sendBtn.setVisibility(VISIBLE);
                    }
                }
                if (onFocusChangeListener != null) {
                    onFocusChangeListener.onFocusChange(view, b);
                }
            }
        });
    }

    public void clear() {
        this.inputEditText.setText("");
    }

    public String getText() {
        // Trimmed, so a field of only spaces returns an empty string, which the fragment treats as
        // nothing to send.
        return this.inputEditText.getText().toString().trim();
    }

    public void setHasAttachement(boolean hasAttachement) {
        this.hasAttachement = hasAttachement;
    }

    public void setOnAttachClickListener(OnClickListener listener) {
        this.attachBtn.setOnClickListener(listener);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        this.inputEditText.setOnEditorActionListener(listener);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        // Kept only for forwarding, and called with the edit field as the view argument.
        this.onFocusChangeListener = onFocusChangeListener;
    }

    public void setOnSendClickListener(OnClickListener listener) {
        this.sendBtn.setOnClickListener(listener);
    }
}
