/*
 * Builds and shows a popup action menu for one collage item, identified by an index that is passed
 * back unchanged to both listeners. showMenu must run first: it creates a new PopupWindow holding
 * a CardView with one button per action, styled from the theme's popup-menu style. showAt centres
 * the measured card on a point. A button tap marks the tap as handled, posts the dismissal to the
 * host's handler and reports the action. onDismiss reports a close only when no handled tap came
 * before it, as with an outside touch.
 */
package com.caldebex.fotorsdk.collage.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.cardview.widget.CardView;

import com.caldebex.fotorsdk.collage.CollageHost;
import com.caldebex.fotorsdk.collage.R;
import com.caldebex.fotorsdk.collage.entity.Template;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.utils.FotorResUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MainPopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    private static final String LOG_TAG = MainPopupWindow.class.getSimpleName();
    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.createLogger(LOG_TAG,
            FotorLoggerFactory.LoggerType.CONSOLE);

    public interface ActionSelectListener {
        public void onActionSelected(ActionType type, int index);
    }

    public interface PopupCloseListener {
        public void onClosed(int index);
    }

    public enum ActionType {
        NONE, PHOTO, FILTER, ROTATE, SWITCH, DELETE
    }

    private PopupWindow popupWindow;
    private CardView cardView;
    private LinearLayout menuContainer;
    /**
     * Action buttons keyed by type, cleared and refilled by each showMenu.
     */
    private Map<ActionType, PopupMenuButton> buttons;
    private CollageHost host;

    private ActionType[] actions;
    private ActionSelectListener actionListener;

    private Context context;
    private PopupCloseListener closeListener;
    private int index;
    /**
     * Set by a button tap and cleared by showAt; onDismiss reads it to avoid reporting a close for
     * a dismissal that a tap already handled.
     */
    private boolean handledByAction = false;

    public MainPopupWindow(CollageHost host, int index) {
        this.host = host;
        this.context = host.getContext();
        this.index = index;
        initButtonMap();
    }

    private void initButtonMap() {
        buttons = new HashMap<ActionType, PopupMenuButton>();
    }

    /**
     * The dismissal is posted to the host's handler, so it runs after the current click handling
     * finishes. onClick therefore calls the action listener while the popup is still showing.
     */
    public void dismissPopup() {
        host.getHandler().post(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
            }
        });
    }

    public void showMenu(Template.LayoutType layoutType,
                         boolean onlyPhoto) {
        // The previous menu's views are dropped and a fresh PopupWindow is built below, so calling
        // showMenu again replaces the old popup object rather than reusing it.
        buttons.clear();
        if (null != menuContainer) {
            menuContainer.removeAllViews();
            menuContainer = null;
        }

        // 阴影
        cardView = new CardView(context);

        menuContainer = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        menuContainer.setLayoutParams(params);
        menuContainer.setOrientation(LinearLayout.VERTICAL);
        cardView.addView(menuContainer);

        popupWindow = new PopupWindow(cardView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets an outside touch or the back key dismiss the
        // popup, which reaches onDismiss without handledByAction being set.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A fully transparent background leaves only the card's rounded shape and shadow visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(this);
        popupWindow.setAnimationStyle(R.style.FotorCollagePopupAnim);

        // onlyPhoto limits the menu to the single PHOTO button; otherwise five buttons appear in
        // this fixed top-to-bottom order.
        if (onlyPhoto) {
            actions = new ActionType[] {
                    ActionType.PHOTO
            };
        } else {
            actions = new ActionType[] {
                    ActionType.PHOTO, ActionType.FILTER, ActionType.ROTATE,
                    ActionType.SWITCH, ActionType.DELETE
            };
        }

        TypedValue typedValue = new TypedValue();
        // The theme attribute resolves to a style resource id in typedValue.data, and the
        // popup-menu attributes are read from that style. Each value falls back to a resource
        // default when the style omits it, and the corner radius falls back to 0.
        context.getTheme().resolveAttribute(R.attr.fotorCollagePopupMenuStyle, typedValue, true);
        Resources res = context.getResources();
        TypedArray a = context.obtainStyledAttributes(typedValue.data, R.styleable.FotorCollagePopupMenu);

        int bgColor = a.getColor(R.styleable.FotorCollagePopupMenu_fotorCollagePopMenu_background_color, res.getColor(R.color.fotor_collage_menu_tools_bg));
        cardView.setCardBackgroundColor(bgColor);

        float elevation = a.getDimension(R.styleable.FotorCollagePopupMenu_fotorCollagePopMenu_elevation, res.getDimension(R.dimen.fotor_elevation));
        cardView.setMaxCardElevation(elevation);
        cardView.setCardElevation(elevation);

        float cornerRadius = a.getDimension(R.styleable.FotorCollagePopupMenu_fotorCollagePopMenu_corner_radius, 0);
        cardView.setRadius(cornerRadius);

        cardView.setUseCompatPadding(true);
        cardView.setPreventCornerOverlap(true);

        for (int i = 0; i < actions.length; i++) {
            PopupMenuButton button = new PopupMenuButton(context);
            Drawable drawable = a.getDrawable(R.styleable.FotorCollagePopupMenu_fotorCollagePopMenu_item_background);
            button.setBackgroundDrawable(drawable);
            // Icon and label are looked up by name from the lower-cased action name: FILTER uses
            // the drawable fotor_collage_menu_tool_btn_filter and the string
            // fotor_collage_menu_tool_filter, so each action needs both resources.
            button.setIconDrawalbe(FotorResUtils.getDrawable(context, String.format(Locale.ENGLISH,
                    "fotor_collage_menu_tool_btn_%s", actions[i].name().toLowerCase(Locale.ENGLISH))));
            button.setText(context.getString(FotorResUtils.getStringId(context, String.format(Locale.ENGLISH,
                    "fotor_collage_menu_tool_%s", actions[i].name().toLowerCase(Locale.ENGLISH)))));
            button.setOnClickListener(this);
            // The tag is how onClick recovers which action the button stands for.
            button.setTag(actions[i]);
            menuContainer.addView(button);
            buttons.put(actions[i], button);
        }

        // Recycled only after the loop, because each button still reads its background from the
        // array.
        a.recycle();
    }

    public void setCloseListener(PopupCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setActionListener(ActionSelectListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Does nothing before showMenu or while already showing. The card is measured without
     * constraints so its size is known before display, then offset by half of it so its centre
     * lands on (x, y). A 200 x 400 card at x = 500, y = 600 is placed at 400, 400 relative to the
     * gravity.
     */
    public void showAt(View anchor, int gravity, int x, int y) {
        if (null != popupWindow && !popupWindow.isShowing()) {
            handledByAction = false;

            int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            cardView.measure(wSpec, hSpec);
            int w = cardView.getMeasuredWidth();
            int h = cardView.getMeasuredHeight();

            popupWindow.showAtLocation(anchor, gravity, x - w/2,
                    y - h/2);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Views without an ActionType tag skip the menu handling but are still tracked below.
        if (null != v.getTag()) {
            ActionType actionType = (ActionType) v.getTag();
            switch (actionType) {
                case PHOTO:
                case SWITCH:
                case DELETE:
                    // These actions report the close immediately. handledByAction is set, so
                    // onDismiss does not report it again.
                    if (null != closeListener) closeListener.onClosed(index);
                    handledByAction = true;
                    break;
                case FILTER:
                case ROTATE:
                case NONE:
                    // 已由操作处理,关闭弹窗时不再回调关闭监听
                    handledByAction = true;
                    break;
            }

            dismissPopup();
            // FILTER, ROTATE and NONE reach the caller only through this call, since no close is
            // reported for them.
            if (null != actionListener) actionListener.onActionSelected(actionType, index);
        }
        // Passes every click, tagged or not, to the Sensors Data auto-track helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDismiss() {
        // Runs for every dismissal, including the one posted by dismissPopup. After a handled tap
        // it stays silent, so PHOTO, SWITCH and DELETE report their close only once.
        if (null != closeListener && !handledByAction) {
            closeListener.onClosed(index);
        }
    }
}
