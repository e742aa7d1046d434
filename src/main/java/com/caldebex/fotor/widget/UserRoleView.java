package com.caldebex.fotor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.account.UserRole;
import com.caldebex.fotorsdk.widget.CircleImageView;

/**
 * A round avatar with a badge at its lower right: the team mark for official and team users, a
 * dot in the accent colour for a certified photographer.
 */
public class UserRoleView extends CircleImageView {
    /** Size of the badge as a part of the avatar's width. */
    static final float BADGE_RATIO = 0.3f;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable roleBadge;
    private boolean photographer;

    public UserRoleView(Context context) {
        this(context, null);
    }

    public UserRoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        // This colour is used only when the theme has no accent colour.
        dotPaint.setColor(a.getColor(0, Color.rgb(0x2d, 0x9c, 0xf4)));
        a.recycle();
    }

    /**
     * Shows the badge of the role (see UserRole); photographer marks a certified photographer.
     */
    public void setRole(int role, boolean photographer) {
        UserRole userRole = UserRole.getUserRole(role);
        // Every role other than ORDINARY_USER gets the same badge drawable.
        roleBadge = userRole == UserRole.ORDINARY_USER ? null
                : getResources().getDrawable(R.drawable.account_homepage_fotor_role_icon, getContext().getTheme());
        this.photographer = photographer;
        invalidate();
    }

    /**
     * Same as setRole.
     */
    public void setUserRole(int role, boolean photographer) {
        setRole(role, photographer);
    }

    /**
     * Same as setRole.
     */
    public void setRoleInfo(int role, boolean photographer) {
        setRole(role, photographer);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The avatar is drawn first so the badge sits on top of it.
        super.onDraw(canvas);
        // The badge size comes from the shorter side. For example, a 100 x 100 view gets a 30 px
        // badge spanning 70 to 100 on both axes.
        int size = (int) (Math.min(getWidth(), getHeight()) * BADGE_RATIO);
        int right = getWidth();
        int bottom = getHeight();
        // A role badge takes precedence: the photographer dot is drawn only when there is no
        // badge.
        if (roleBadge != null) {
            roleBadge.setBounds(right - size, bottom - size, right, bottom);
            roleBadge.draw(canvas);
        } else if (photographer) {
            canvas.drawCircle(right - size / 2f, bottom - size / 2f, size / 2f, dotPaint);
        }
    }
}
