/*
 * A dialog built in code lists the four server types as centred rows and marks the type
 * ServerConfig currently reports with a check. Tapping a row dismisses the dialog and then passes
 * that type string to the listener, if one is set. The listener is read only at click time, so it
 * can be set after the dialog is shown.
 */
package com.kk.starclass;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kk.starclass.http.ServerConfig;

/**
 * Lets a tester of the internal channel choose the server type; the current one is marked.
 */
public class ServerDialog extends Dialog {

    /**
     * Row order follows this array: debug, QA, beta, release.
     */
    private static final String[] SERVER_TYPES = {ServerConfig.SERVERTYPE_DEBUG, ServerConfig.SERVERTYPE_QA,
            ServerConfig.SERVERTYPE_BETA, ServerConfig.SERVERTYPE_RELEASE};

    private OnServerListener onServerListener;

    public interface OnServerListener {
        void onClick(String s);
    }

    public ServerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnServerListener(OnServerListener onServerListener) {
        this.onServerListener = onServerListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundResource(R.color.white);
        // 16 dp in pixels; on a screen of density 2.0 this gives 32 px on each side.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        for (final String type : SERVER_TYPES) {
            TextView item = new TextView(getContext());
            item.setPadding(padding, padding, padding, padding);
            item.setGravity(Gravity.CENTER);
            // The current type is found by string equality, so a type not in this array marks no
            // row.
            item.setText(type.equals(ServerConfig.getServerType()) ? "✓ " + type : type);
            item.setOnClickListener(v -> {
                // The dialog closes even when no listener is set.
                dismiss();
                if (onServerListener != null) {
                    onServerListener.onClick(type);
                }
            });
            list.addView(item);
        }
        setContentView(list);
    }
}
