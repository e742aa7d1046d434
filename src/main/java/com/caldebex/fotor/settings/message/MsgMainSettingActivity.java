/*
 * Hosts one switch for server-side message push. The switch starts disabled; load fetches the
 * stored value and then enables it. Each user toggle calls save, which sends 1 or 0 and flips the
 * switch back if the server call fails. Nothing is kept on the device, so the server's value is
 * the only source of the switch's state.
 */
package com.caldebex.fotor.settings.message;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.settings.message.entity.MsgPushSwitchResp;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.SimpleModel;

/**
 * The message settings of the settings page: whether the server pushes the user's messages to
 * this device (msgValue 1 on, 0 off), read from and saved on the server.
 */
public class MsgMainSettingActivity extends BaseActivity {

    @Override
    protected void onActionBarBackClick() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_main_setting_layout);
        setTitleWithAnimation(getString(R.string.msg_setting_title));
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.msg_main_container, new PushSwitchFragment()).commit();
        }
    }

    public static class PushSwitchFragment extends PreferenceFragmentCompat {

        private SwitchPreferenceCompat pushSwitch;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            Context context = getPreferenceManager().getContext();
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
            pushSwitch = new SwitchPreferenceCompat(context);
            pushSwitch.setKey("msg_push_switch");
            pushSwitch.setPersistent(false);
            pushSwitch.setTitle(R.string.msg_setting_push);
            // Disabled until load succeeds, so the user cannot toggle before the real value is
            // known. If the fetch fails, the switch stays disabled.
            pushSwitch.setEnabled(false);
            pushSwitch.setOnPreferenceChangeListener((preference, value) -> {
                save((Boolean) value);
                // Returning true shows the new state at once; save reverts it if the server
                // rejects the change.
                return true;
            });
            screen.addPreference(pushSwitch);
            setPreferenceScreen(screen);
            load();
        }

        private void load() {
            ApiRequest.fetchMsgPushStatus(getContext(), Session.tryToGetAccessToken(), new ApiCenter.Callback2<MsgPushSwitchResp>() {
                @Override
                public void onSuccessed(MsgPushSwitchResp resp) {
                    // A response without data counts as on. Otherwise only msgValue 1 means on, so
                    // 0 or 2 both show off.
                    pushSwitch.setChecked(resp.getData() == null || resp.getData().getMsgValue() == 1);
                    pushSwitch.setEnabled(true);
                }

                @Override
                public void onFailure(String error) {
                    // The response can arrive after the fragment has left its activity, so the
                    // error toast is shown only while attached.
                    if (getActivity() != null) {
                        ToastUtils.showError(getActivity(), error);
                    }
                }
            });
        }

        private void save(boolean on) {
            // Turning the switch off sends 0, and turning it on sends 1.
            ApiRequest.modifyMsgPushStatus(getContext(), Session.tryToGetAccessToken(), on ? 1 : 0, new ApiCenter.Callback2<SimpleModel>() {
                @Override
                public void onSuccessed(SimpleModel result) {
                }

                // setChecked below does not call the change listener, so reverting the switch
                // sends no second request.
                @Override
                public void onFailure(String error) {
                    // The server kept the old value: the switch shows it again.
                    pushSwitch.setChecked(!on);
                    if (getActivity() != null) {
                        ToastUtils.showError(getActivity(), error);
                    }
                }
            });
        }
    }
}
