/*
 * Preference row for an account's log-in state: a button reads log out when authorized and log in
 * otherwise, with the user name as summary. The state lives in userName and authorized. setAccount
 * and updateAccount change it and can call notifyChanged, after which the list rebinds and
 * bindView redraws the button and summary. Button clicks reach the AuthClickListener along with
 * the button's selected flag, which bindView sets from authorized. When the preference is not
 * persistent, SavedState carries both values across instance-state saves.
 */
package com.caldebex.fotor.settings;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.log.LoggerFactory;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NetworkAccountPreference extends Preference implements View.OnClickListener {

    private final static String TAG = NetworkAccountPreference.class.getSimpleName();
    private final static LoggerFactory.Logger LOG = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    private CharSequence userName;
    private boolean authorized;
    private TextView accountButton;
    private AuthClickListener clickListener;
    private BindCallback bindCallback;
    /**
     * Starts true and is cleared at the first bind whether or not a callback is present. So
     * onBound runs at most once per instance, and only if bindCallback is already set at that
     * first bind.
     */
    private boolean needsBindCallback = true;

    /**
     * The flag passed to onAuthClick is the button's selected state, which mirrors authorized as
     * of the last bind.
     */
    public interface AuthClickListener {
        void onAuthClick(NetworkAccountPreference preference, boolean isAuthorized);
    }

    public interface BindCallback {
        void onBound(NetworkAccountPreference preference);
    }

    public NetworkAccountPreference(Context context) {
        super(context);
    }

    public NetworkAccountPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkAccountPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        super.onSetInitialValue(restorePersistedValue, defaultValue);
        LOG.debug("restorePersistedValue:" + restorePersistedValue + ",defaultValue:" + defaultValue);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Binding work is delegated to bindView with the row's root view, so a subclass can
        // override bindView instead of this method.
        bindView(holder.itemView);
    }

    /**
     * called when #{@link NetworkAccountPreference#onBindViewHolder(PreferenceViewHolder)} invoked.
     * do not invoke this method directly, use {@link NetworkAccountPreference#onBindViewHolder(PreferenceViewHolder)}
     */
    protected void bindView(View view) {
        LOG.debug("###onBindView###:" + hashCode());
        // The row layout must contain this id, since the cast result is used without a null check.
        // The listener and text are reapplied on every bind because the preference list recycles
        // row views.
        accountButton = (TextView) view.findViewById(R.id.setting_network_account_button);
        accountButton.setOnClickListener(this);
        // The selected state doubles as the authorized flag that onClick later hands to the
        // listener.
        accountButton.setSelected(authorized);
        accountButton.setText(authorized ? R.string.accounts_log_out_button : R.string.accounts_log_in_btn_text);
        LOG.debug("isAuthorized:"+authorized, "userName:" + userName);
        syncSummaryView(view);

        //检查绑定回调
        if (needsBindCallback) {
            needsBindCallback = false;
            if (bindCallback != null) {

                // Posting defers onBound until the current bind pass returns, so the callback can
                // update the account and trigger a rebind without re-entering the bind in
                // progress. The no-argument Handler posts to the calling thread's looper.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        bindCallback.onBound(NetworkAccountPreference.this);
                    }
                });
            }
        }
    }


    /**
     * A missing summary view is tolerated. A null or empty userName hides the view with GONE, so
     * no blank line is left under the title.
     */
    void syncSummaryView(View view) {
        TextView summaryView = (TextView) view.findViewById(android.R.id.summary);
        if (summaryView != null) {
            summaryView.setText(userName);
            summaryView.setVisibility(TextUtils.isEmpty(userName) ? View.GONE : View.VISIBLE);
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (clickListener != null) {
            // Passes what is shown on screen rather than the field. After updateAccount with
            // notify false, the two can differ until the next bind.
            clickListener.onAuthClick(this, view.isSelected());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Requires an exact SavedState class match; any other state object, including null, is
        // handed to the superclass unchanged.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            // Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        // setAccount notifies, so the restored name and button state are redrawn.
        setAccount(myState.isAuthorized, myState.userName);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // Persistent preferences return only the superclass state, so this class does not keep
        // authorized or userName in that case.
        if (isPersistent()) {
            // No need to save instance state since it's persistent
            return superState;
        }
        final SavedState myState = new SavedState(superState);
        myState.isAuthorized = authorized;
        // Converts the CharSequence to a String for writeString; a null name stays null.
        myState.userName = userName == null ? null : String.valueOf(userName);
        return myState;
    }

    /**
     * Fields must be read in the same order they are written, first the int flag and then the
     * string. On read, only the value 1 counts as authorized.
     */
    static class SavedState extends BaseSavedState {
        boolean isAuthorized;
        String userName;

        public SavedState(Parcel source) {
            super(source);
            // Restore the authorization state
            isAuthorized = source.readInt() == 1;
            // Restore the user name
            userName = source.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Save the authorization state
            dest.writeInt(isAuthorized ? 1 : 0);
            // Save the user name
            dest.writeString(userName);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }

    /**
     * setAccount always notifies. updateAccount with notify false stores the values without a
     * redraw, so the row keeps its old look until it is bound again.
     */
    public void setAccount(boolean isAuthorized, final CharSequence userName) {
        updateAccount(isAuthorized, userName, true);
    }

    public void updateAccount(boolean isAuthorized, final CharSequence userName, boolean notify) {
        this.userName = userName;
        this.authorized = isAuthorized;

        LOG.debug("userName:" + userName, "isAuthorized:" + isAuthorized);
        if (notify) {
            notifyChanged();
        }
    }

}
