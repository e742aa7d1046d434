/*
 * Builds a row of four buttons in a popup for one fixed slot and turns each tap into a rotate or
 * flip callback, without closing the popup. The buttons are told apart by identity: a rotate tap
 * is clockwise only for the right button, and any other button is a flip, horizontal only for the
 * across button. Closing, by dismiss or a touch outside, calls onDismiss with the same slot.
 */
package com.caldebex.fotorsdk.collage.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.caldebex.fotorsdk.collage.R;

/**
 * A slot's rotate and flip menu: turn the picture left or right, flip it across or up and down.
 * The menu stays open for several turns and tells the listener when it closes.
 */
public class RotationPopup implements View.OnClickListener, PopupWindow.OnDismissListener {

    public interface RotationListener {
        void onRotate(int slot, boolean clockwise);

        void onFlip(int slot, boolean horizontal);

        void onDismiss(int slot);
    }

    private final int slotIndex;
    private final PopupWindow popupWindow;
    private final View rotateLeft;
    private final View rotateRight;
    private final View flipHorizontal;
    private RotationListener listener;

    public RotationPopup(Context context, int slotIndex) {
        this.slotIndex = slotIndex;
        LinearLayout menu = new LinearLayout(context);
        menu.setBackgroundColor(context.getResources().getColor(R.color.fotor_collage_menu_tools_bg));
        rotateLeft = addButton(menu, R.string.fotor_collage_rotate_left, R.drawable.fotor_collage_menu_tool_btn_rotate);
        rotateRight = addButton(menu, R.string.fotor_collage_rotate_right, R.drawable.fotor_collage_menu_tool_btn_rotate);
        flipHorizontal = addButton(menu, R.string.fotor_collage_flip_horizontal, R.drawable.fotor_collage_menu_tool_btn_flip);
        // The vertical flip button needs no field: onClick treats any button that is neither a
        // rotate button nor flipHorizontal as a vertical flip.
        addButton(menu, R.string.fotor_collage_flip_vertical, R.drawable.fotor_collage_menu_tool_btn_flip);
        popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(this);
    }

    private View addButton(LinearLayout menu, int textId, int iconId) {
        PopupMenuButton button = new PopupMenuButton(menu.getContext());
        button.setText(textId);
        button.setIconDrawalbe(menu.getResources().getDrawable(iconId));
        button.setOnClickListener(this);
        menu.addView(button);
        return button;
    }

    public void setListener(RotationListener listener) {
        this.listener = listener;
    }

    public void showAt(View anchor, int gravity, int x, int y) {
        popupWindow.showAtLocation(anchor, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set do nothing and leave the popup open.
        if (listener == null) {
            return;
        }
        if (v == rotateLeft || v == rotateRight) {
            listener.onRotate(slotIndex, v == rotateRight);
        } else {
            listener.onFlip(slotIndex, v == flipHorizontal);
        }
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onDismiss(slotIndex);
        }
    }
}
