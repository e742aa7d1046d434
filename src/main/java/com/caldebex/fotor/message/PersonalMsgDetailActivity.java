package com.caldebex.fotor.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.designmobilecn.databinding.PersonalMsgDetailActivityBinding;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.message.entities.PersonalMsg;
import com.caldebex.fotor.message.entities.SinglePersonalMsgResp;
import com.caldebex.fotorsdk.account.LoginHelper;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.jump.JumpIntentModifier;
import com.caldebex.fotorsdk.jump.JumpUtils;

import java.util.Collections;

/**
 * One personal message, opened by its id (a push or a jump link): shown as in the message list,
 * a tap follows its target. Signed out, it offers to sign in.
 */
public class PersonalMsgDetailActivity extends BaseActivity implements PersonalMsgAdapter.PersonalMsgClickListener {

    private PersonalMsgDetailActivityBinding binding;
    private PersonalMsgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PersonalMsgDetailActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitleWithAnimation(getString(R.string.personal_msg_detail_title));

        RecyclerView list = new RecyclerView(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new PersonalMsgAdapter(this, layoutManager);
        adapter.setListener(this);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        binding.personalMsgPanel.addView(list, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        binding.loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginHelper.launchLogin(PersonalMsgDetailActivity.this);
            }
        });
        loadMessage();
    }

    private void showState(boolean signedIn, boolean failed) {
        boolean message = signedIn && !failed;
        binding.personalMsgPanel.setVisibility(message ? View.VISIBLE : View.GONE);
        binding.emailImage.setVisibility(message ? View.GONE : View.VISIBLE);
        binding.errorText.setVisibility(message ? View.GONE : View.VISIBLE);
        binding.errorText.setText(signedIn ? R.string.personal_msg_detail_error : R.string.personal_msg_detail_login);
        binding.loginBtn.setVisibility(signedIn ? View.GONE : View.VISIBLE);
    }

    private void loadMessage() {
        String token = Session.tryToGetAccessToken();
        if (TextUtils.isEmpty(token)) {
            showState(false, false);
            return;
        }
        showState(true, false);
        ApiRequest.fetchPersonalMsgByMsgId(this, getIntent().getStringExtra("personal_msg_id"), token,
                new ApiCenter.Callback2<SinglePersonalMsgResp>() {
                    @Override
                    public void onSuccessed(SinglePersonalMsgResp resp) {
                        if (isFinishing()) {
                            return;
                        }
                        if (resp == null || !ResponseCodes.isCode000(resp.code) || resp.getData() == null) {
                            showState(true, true);
                            return;
                        }
                        adapter.setMsgs(Collections.singletonList(resp.getData()));
                        adapter.showNoMoreData();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String reason) {
                        if (!isFinishing()) {
                            showState(true, true);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadMessage();
    }

    @Override
    public void onMessageClick(PersonalMsg msg) {
        if (!TextUtils.isEmpty(msg.getTarget())) {
            JumpUtils.jumpWithListener(this, msg.getTarget(), new JumpIntentModifier() {
                @Override
                public void configure(Intent intent) {
                    intent.putExtra("fromMsgListPage", true);
                }
            });
        }
    }

    @Override
    protected void onActionBarBackClick() {
        finish();
    }
}
