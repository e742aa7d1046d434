/*
 * Shows the signed-in user's personal settings and lets each item be edited. refreshProfile reads
 * the profile from the active session on first load and on every resume. Industry and subject live
 * in SettingViewModel LiveData, and observers copy them into the views. Taps on the rows open
 * editor screens, and industry changes come back as IndustryHolder events over EventBus. An avatar
 * change passes through PermissionHelper and then AvatarProvider, whose crop result goes to the
 * view model for upload.
 */
package com.caldebex.fotor.settings

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.caldebex.designmobilecn.R
import com.caldebex.designmobilecn.databinding.ActivitySettingPersonalBinding
import com.caldebex.designmobilecn.settings.SettingPersonalSubjectAct
import com.caldebex.fotor.KBaseActivity
import com.caldebex.fotor.account.profession.ProfessionSettingAct
import com.caldebex.fotor.account.utils.AccountUploadImgType
import com.caldebex.fotor.industry.IndustryHolder
import com.caldebex.fotor.preference.provider.AvatarProvider
import com.caldebex.fotor.settings.vm.SettingViewModel
import com.caldebex.fotor.vip.BaseViewModel
import com.caldebex.fotorsdk.account.Session
import com.caldebex.fotorsdk.paid.ToastUtils
import com.caldebex.fotorsdk.utils.permission.PermissionHelper
import com.caldebex.fotorsdk.utils.permission.PermissionInfo
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class SettingPersonalAct : KBaseActivity<ActivitySettingPersonalBinding>() {

    /**
     * Request code shared by the permission request and the permission result handler.
     */
    private val requestCode = 342

    /**
     * Null until initView builds it, yet both permission paths dereference it with !!, so they
     * rely on initView having run.
     */
    private var avatarProvider: AvatarProvider? = null
    private val viewModel: SettingViewModel by viewModels()

    private val permissionHelper = PermissionHelper(arrayOf(PermissionInfo.READ_EXTERNAL_STORAGE_AVATAR))

    override fun initData() {
        super.initData()
        refreshProfile()
    }

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    private fun requestAvatarPermission() {
        // A true return starts the avatar flow at once; otherwise onRequestPermissionsResult
        // handles the outcome and starts the same flow on a grant.
        if (permissionHelper.checkAndRequestForActivity(this, requestCode, object : PermissionHelper.RationaleCallback {
                    override fun onRationaleDismissed(requestCode: Int, permissions: MutableList<PermissionInfo>?) {
                    }
                })) {
            avatarProvider!!.onPreferenceClick(null)
        }
    }

    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every permission result goes to the helper. Of its callbacks, only a grant does
        // anything: it continues to the avatar picker just as the immediate path does.
        permissionHelper.handleActivityResult(this, requestCode, permissions, grantResults,
                object : PermissionHelper.PermissionResultCallback {
                    override fun onPermissionsGranted(requestCode: Int) {
                        avatarProvider!!.onPreferenceClick(null)
                    }

                    override fun onPermissionsDenied(requestCode: Int, deniedPermissions: MutableList<PermissionInfo>) {

                    }

                    override fun onSettingsReturned(requestCode: Int) {

                    }
                })
    }

    /**
     * Called from both initData and onResume, so values changed on the nickname or gender screens
     * appear when the user returns. If the binding, session or profile is missing, nothing is
     * updated.
     */
    private fun refreshProfile() {
        binding?.let { binding ->
            val session = Session.getActiveSession()
            val userInfo = session?.userInfo
            userInfo?.profile?.let { profile ->

                binding.apply {

                    nickName.text = profile.nickname
                    // Any other value, null included, shows 未设置; for example "male" shows 男.
                    gender.text = when (profile.gender) {
                        "male" -> "男"
                        "female" -> "女"
                        else -> "未设置"
                    }
                    Glide.with(this@SettingPersonalAct).load(profile.headerUrl).placeholder(R.color.fotor_share_ad_loading_bg).error(R.color.fotor_share_ad_loading_bg).into(avatar)

                    // Putting the subject into the LiveData lets the initView observer redraw it
                    // and lets the subject row's click handler see whether one is set.
                    viewModel.subjectLiveData.value = profile.main

                }
            }

        }
    }

    override fun initView() {
        avatarProvider = object : AvatarProvider(this) {
            // Only the path of the returned Uri is used; a null intent or null Uri ends the flow
            // without uploading.
            override fun handleCropResult(data: Intent?) {
                data?.let {
                    data.data?.let {
                        saveAvatarPath(it.path, AccountUploadImgType.portrait)
                    }
                }
            }

            override fun onUploadSuccess() {
                super.onUploadSuccess()
                Session.hasUserInfo()

            }
        }

        setTitleResId(R.string.setting_item_person)
        binding?.let { binding ->
            /***
             * 上传头像
             */
            binding.avatarLayout.setOnClickListener { requestAvatarPermission() }
            binding.nicknameLayout.setOnClickListener { SettingPersonalNickNameAct.start(this) }
            binding.genderLayout.setOnClickListener { SettingPersonalGenderAct.start(this) }
            // A subject can only be chosen while none is set. Once it is non-empty, taps show a
            // tip instead of opening the editor.
            binding.subjectInfoLayout.setOnClickListener {
                val subject = viewModel.subjectLiveData.value
                if (!subject.isNullOrEmpty()) {
                    ToastUtils.showShortResource(R.string.update_subject_tips)
                } else {
                    SettingPersonalSubjectAct.start(this)
                }
            }
            binding.professionLayout.setOnClickListener {
                // Passes the current industry value, which may be null, together with the
                // "fromSetting" tag.
                ProfessionSettingAct.start(this, "fromSetting", viewModel.industryLiveData.value)
            }
        }

        EventBus.getDefault().register(this)

        // The text color is set only in the non-null branch, so once an industry has been shown
        // the text stays black even if the value later becomes null.
        viewModel.industryLiveData.observe(this, Observer {
            if (it == null) {
                binding?.professionText?.text = "未选择"
            } else {
                binding?.professionText?.text = it?.getDisplayTextFromIndustry()
                binding?.professionText?.setTextColor(ContextCompat.getColor(this, R.color.lansheji_title_black))
            }
        })

        viewModel.subjectLiveData.observe(this, Observer {
            if (it.isNullOrEmpty()) {
                binding?.subjectName?.text = getString(R.string.subject_null)
                binding?.editSubjectIcon?.visibility = View.VISIBLE
            } else {
                binding?.editSubjectIcon?.visibility = View.GONE
                binding?.subjectName?.text = it
                binding?.subjectName?.setTextColor(ContextCompat.getColor(this, R.color.lansheji_title_black))
            }
        })

        viewModel.loadUserIndustry()
        // Like refreshProfile, this tolerates a missing session.
        LogUtils.d(GsonUtils.toJson(Session.getActiveSession()?.userInfo))


    }

    private fun saveAvatarPath(path: String?, type: AccountUploadImgType) {
        viewModel.uploadAvatar(path)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result goes to the provider, whatever its request code.
        avatarProvider?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        refreshProfile()
    }

    @Subscriber
    fun updateIndustry(holder: IndustryHolder) {
        viewModel.industryLiveData.value = holder.industry
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, SettingPersonalAct::class.java)
            context.startActivity(intent)
        }
    }

}
