/*
 * Builds a bottom-anchored, full-width list in code with one row per item plus a final cancel row.
 * Each tap dismisses the menu. Only item rows report their index to the listener.
 */
package com.kk.starclass.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.starclass.R;
import com.kk.starclass.ui.widget.BaseDialog;

/**
 * A menu at the bottom of the screen: one row per item and a cancel row. Choosing a row closes the
 * menu and tells the listener its index.
 */
public class MenuDialog extends BaseDialog {

    public interface MenuListener {
        void onMenuClick(int index);
    }

    private final String[] items;
    private MenuListener listener;

    public MenuDialog(Context context, String[] items) {
        super(context, R.style.translucentDialogTheme);
        this.items = items;
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout menu = new LinearLayout(getContext());
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundResource(R.color.white);
        // Runs items.length + 1 times, and the extra last index is the cancel row. With 2 items,
        // indices 0 and 1 are items and 2 is cancel.
        for (int i = 0; i <= items.length; i++) {
            final int index = i;
            TextView row = new TextView(getContext());
            int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(Gravity.CENTER);
            row.setText(i < items.length ? items[i] : getContext().getString(R.string.app_cancel));
            row.setOnClickListener(v -> {
                dismiss();
                // The cancel index equals items.length and is never reported. A missing listener
                // also just closes the menu.
                if (index < items.length && listener != null) {
                    listener.onMenuClick(index);
                }
            });
            menu.addView(row);
        }
        setContentView(menu);
        // Anchored to the bottom and as wide as the screen, with the height of its rows.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
