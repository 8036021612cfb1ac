/*
 * Overlays a page with one of three states: a loading spinner, an icon-and-tip message, or the
 * same message with an underlined retry link. Every constructor inflates the state layout into
 * this FrameLayout and caches its child views. The show methods then switch child visibility and
 * make the container visible, while hide removes the whole overlay from layout.
 */
package com.kk.starclass.ui.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.kk.starclass.R;

public class LoadingStateLayout extends FrameLayout {
    private LinearLayout llInfo;
    private ProgressBar pbProgress;
    private ImageView ivStateImage;
    private TextView tvStateTip;
    private TextView tvStateRetry;

    public LoadingStateLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public LoadingStateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingStateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_loading_state, this);
        pbProgress = findViewById(R.id.pbProgress);
        llInfo = findViewById(R.id.llInfo);
        ivStateImage = findViewById(R.id.ivStateImage);
        tvStateTip = findViewById(R.id.tvStateTip);
        tvStateRetry = findViewById(R.id.tvStateRetry);

        String msg = context.getString(R.string.net_retry);
        SpannableString spannableString = new SpannableString(msg);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The underline covers the whole retry string, from index 0 to msg.length(), so the link
        // is fully underlined whatever the length of the translated text.
        spannableString.setSpan(underlineSpan, 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvStateRetry.setText(spannableString);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Covers the case with nothing to show and nothing to retry: the spinner and retry link are
     * hidden, leaving only the icon and tip.
     */
    public void showEmpty(@DrawableRes int iconRes, @StringRes int stringRes) {
        this.setVisibility(VISIBLE);
        pbProgress.setVisibility(GONE);
        llInfo.setVisibility(VISIBLE);
        ivStateImage.setImageResource(iconRes);
        tvStateTip.setText(stringRes);
        tvStateRetry.setVisibility(GONE);
    }

    /**
     * The listener replaces any earlier one on the retry link; passing null leaves the link
     * visible but clears its listener.
     */
    public void showRetry(@DrawableRes int iconRes, @StringRes int stringRes, OnClickListener listener) {
        this.setVisibility(VISIBLE);
        pbProgress.setVisibility(GONE);
        llInfo.setVisibility(VISIBLE);
        ivStateImage.setImageResource(iconRes);
        tvStateTip.setText(stringRes);
        tvStateRetry.setVisibility(VISIBLE);
        tvStateRetry.setOnClickListener(listener);
    }

    /**
     * Hides the info block but leaves its icon, tip and retry contents unchanged, so a later
     * showEmpty or showRetry overwrites them.
     */
    public void showLoading() {
        this.setVisibility(VISIBLE);
        pbProgress.setVisibility(VISIBLE);
        llInfo.setVisibility(GONE);
    }
}
