/*
 * A profile screen that shows the user data passed in through the launch intent and turns taps on
 * its rows into actions. Picking an avatar runs a chain: image selection, a 1:1 crop, a request
 * for an upload target, a file upload, and finally a local preview. The nickname, identity and
 * password rows open other screens. Logout and account cancellation are first confirmed in a
 * dialog and then run in the view model. The model reports back through onDataLoadFinish with a
 * fixed text, and matching texts send the user to the login screen.
 */
package com.brirador.user.personal

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.ClickUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.lxj.xpopup.XPopup
import com.brirador.base.activity.MvvmBaseActivity
import com.brirador.base.base.ActivityManager
import com.brirador.base.utils.ToastUtil
import com.brirador.common.bean.user.FileResultBean
import com.brirador.common.bean.user.UserInfoBean
import com.brirador.common.contract.ActivityResultContract
import com.brirador.common.global.LocalManager
import com.brirador.common.network.ApiRetrofit
import com.brirador.common.network.upload.UploadManager
import com.brirador.common.network.upload.UploadObserver
import com.brirador.common.ui.activity.BrowserActivity
import com.brirador.common.ui.activity.ImageCropActivity
import com.brirador.common.ui.activity.ImageSelectActivity
import com.brirador.common.ui.activity.OnCropListener
import com.brirador.common.utils.PhoneUtils
import com.brirador.common.utils.UrlUtils
import com.brirador.http.observer.HttpObserver
import com.brirador.http.observer.RxHelper
import com.brirador.user.LoginActivity
import com.brirador.user.R
import com.brirador.user.databinding.UserActivityPersonalBinding
import com.orhanobut.logger.Logger
import java.io.File

class PersonalActivity : MvvmBaseActivity<UserActivityPersonalBinding, PersonalViewModel>(), IPersonalView {

    /**
     * Assigned only after an avatar upload succeeds; reading it before that throws
     * UninitializedPropertyAccessException because it is lateinit.
     */
    lateinit var mAvatarUrl: Uri
    /**
     * The bean read from the intent in initData; it stays null when the screen was started with no
     * user data.
     */
    private var mUserInfoBean: UserInfoBean? = null
    override fun getViewModel(): PersonalViewModel { //获取viewModel
        return ViewModelProviders.of(this).get(PersonalViewModel::class.java)
    }

    override fun getLayoutId(): Int { //获取布局文件
        return R.layout.user_activity_personal
    }

    override fun getBindingVariable(): Int { //获取viewDataBinding中定的model variable
        return 0
    }

    override fun initView() { //初始化View
        viewDataBinding.titleBar.setLineVisible(false)
        setLoadSir(viewDataBinding.root)
        showContent()

        // Routes the six views to onClick and drops repeat taps that land within the debounce
        // window, so a double tap cannot open two pickers or two dialogs.
        ClickUtils.applySingleDebouncing(
            arrayOf<View>(viewDataBinding.ivPersonAvatar,viewDataBinding.tvPersonIdentity,viewDataBinding.tvPersonNickName, viewDataBinding.tvPersonChangePwd,viewDataBinding.tvPersonCancellation, viewDataBinding.tvPersonLogOut), this)
    }

    override fun initData() { //初始化数据
        viewModel.initModel()
        // The extra can be absent or null; in that case nothing is bound and the phone row keeps
        // whatever text the layout sets.
        val userInfo = intent.getSerializableExtra(INTENT_KEY_IN_USER_DATA) as UserInfoBean?
        if (userInfo != null) {
            Logger.d("userInfo:${userInfo}")
            viewDataBinding.viewModel = userInfo
            // A null or empty mobilePhone shows the placeholder text; any other value is shown in
            // the masked form PhoneUtils.blurPhone returns.
            viewDataBinding.tvPersonPhone.text = if (TextUtils.isEmpty(userInfo.mobilePhone)) "暂无手机号" else PhoneUtils.blurPhone(userInfo.mobilePhone)
        }
        mUserInfoBean = userInfo
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_person_avatar -> {
                ImageSelectActivity.start(this, object : ActivityResultContract<List<String>> {
                    override fun parseResult(result: List<String>) {
                        // Only the first selected path is passed on to the crop step.
                        cropImageFile(File(result[0]))
                    }

                    override fun error(message: String) {}
                })
            }
            R.id.tv_person_identity -> {
                // Because of the safe call, a null mUserInfoBean makes status null, which is not
                // "1", so the city page also opens when no user data was passed.
                if (mUserInfoBean?.status != "1"){
                    //状态不为1时打开选择城市的H5页面
                    val serverUrl: String = LocalManager.getInstance().getServerUrl()
                    // Keeps everything before the first "property-service" in the server URL and
                    // appends the H5 route; if the marker is missing, split returns the whole URL
                    // as element 0, so the route is appended to the full server URL.
                    val appUrl = UrlUtils.urlWithParam(serverUrl.split("property-service")[0] + "O2OH5/dist/index.html#/subPackages/selectCity/index").toString()
                    BrowserActivity.start(this, appUrl)
                }
            }
            R.id.tv_person_nick_name -> {
                // The callback updates both nickname views, but mUserInfoBean keeps the old
                // nickname.
                NickNameActivity.startR(this, object : NickNameActivity.OnModifyNickNameListener {
                    override fun onSucceed(nickName: String?) {
                        viewDataBinding.tvPersonNickName.text = nickName
                        viewDataBinding.tvNickname.text = nickName
                    }
                })
            }
            R.id.tv_person_change_pwd -> {
                PasswordResetActivity.start(this)
            }
            R.id.tv_person_cancellation -> {
                // The view model runs only when the dialog is confirmed; its result arrives later
                // through onDataLoadFinish as the text "注销成功".
                XPopup.Builder(this)
                    .asConfirm("", "确定注销当前账户？"
                    ) {
                        viewModel.logoutAccount()
                    }
                    .show()
            }
            R.id.tv_person_log_out -> {
                // On confirm, logout runs and its success comes back to onDataLoadFinish as
                // "退出成功".
                XPopup.Builder(this)
                    .asConfirm("退出登录", "确定退出登录吗？"
                    ) {
                        viewModel.logout()
                    }
                    .show()
            }
        }
    }

    private fun initListener() {

        viewDataBinding.ivPersonAvatar.setOnClickListener {
            ImageSelectActivity.start(this, object : ActivityResultContract<List<String>> {
                override fun parseResult(result: List<String>) {
                    cropImageFile(File(result[0]))
                }

                override fun error(message: String) {}
            })
        }
        viewDataBinding.tvPersonIdentity.setOnClickListener {
            if (mUserInfoBean?.status != "1"){
                //状态不为1时打开选择城市的H5页面
                val serverUrl: String = LocalManager.getInstance().getServerUrl()
                val appUrl = UrlUtils.urlWithParam(serverUrl.split("property-service")[0] + "O2OH5/dist/index.html#/subPackages/selectCity/index").toString()
                BrowserActivity.start(this, appUrl)
            }
        }
        viewDataBinding.tvPersonNickName.setOnClickListener {
            NickNameActivity.startR(this, object : NickNameActivity.OnModifyNickNameListener {
                override fun onSucceed(nickName: String?) {
                    viewDataBinding.tvPersonNickName.text = nickName
                    viewDataBinding.tvNickname.text = nickName
                }
            })
        }
        viewDataBinding.tvPersonChangePwd.setOnClickListener {
            PasswordResetActivity.start(this)
        }
        viewDataBinding.tvPersonCancellation.setOnClickListener {
            XPopup.Builder(this)
                .asConfirm("", "确定注销当前账户？"
                ) {
                    viewModel.logoutAccount()
                }
                .show()
        }
        viewDataBinding.tvPersonLogOut.setOnClickListener {
            XPopup.Builder(this)
                .asConfirm("退出登录", "确定退出登录吗？"
                ) {
                    viewModel.logout()
                }
                .show()
        }
    }


    override fun onRetryBtnClick() {}

    /**
     * The argument is the exact text PersonalModel passes to loadSuccess, so changing either
     * string on one side alone breaks the navigation. Both branches open LoginActivity and then
     * close every other tracked activity. Cancellation also clears the cached login data first.
     */
    override fun onDataLoadFinish(viewModel: String) {
        if (viewModel == "退出成功") {
            LoginActivity.start(this)
            ActivityManager.getInstance().finishAllActivities(LoginActivity::class.java)
        }
        if (viewModel == "注销成功") {
            LocalManager.clearCacheDataLogin()
            LoginActivity.start(this)
            ActivityManager.getInstance().finishAllActivities(LoginActivity::class.java)
        }
    }

    /**
     * Crops at a 1:1 ratio. Success uploads the cropped file, error the source file.
     */
    fun cropImageFile(sourceFile: File) {
        ImageCropActivity.start(
            this, sourceFile, 1, 1,
            object : OnCropListener {
                override fun onSucceed(fileUri: Uri, fileName: String?) {
                    // The cropped file is rebuilt from the path of the returned Uri; when cropping
                    // fails, the original unmodified file is uploaded instead.
                    updateCropImage(File(fileUri.path!!), true)
                }

                override fun onError(details: String) {
                    updateCropImage(sourceFile, false)
                }
            })
    }

    private fun updateCropImage(file: File, deleteFile:Boolean) {
        uploadAvatar(file)
    }

    //上传文件
    private fun uploadAvatar(file: File){
        // This is the first of two steps: this request returns the upload targets, and the file is
        // sent only to the url of the first entry.
        ApiRetrofit.getInstance().uploadAvatar()
            .compose(RxHelper.transformer())//切换线程
            .subscribe(object : HttpObserver<List<FileResultBean>>() {
                override fun onSuccess(t: List<FileResultBean>) {
                    // An empty target list ends the flow with no toast and no log.
                    if (t.isNotEmpty()) {
                        val entity = t[0]
                        UploadManager.getInstance()
                            .setFormMulti(true)
                            .upload(entity.url(), file.path, object : UploadObserver<FileResultBean>() {
                                //上传成功
                                override fun onSuccess(filePaths: List<FileResultBean>) {
                                    ToastUtil.show("上传成功")
                                    // The preview loads from the local file rather than a server
                                    // URL and is circle-cropped. Glide is given the application
                                    // context, so the request is not tied to this activity's
                                    // lifecycle.
                                    mAvatarUrl = Uri.fromFile(file) //使用本地文件地址显示头像
                                    Glide.with(applicationContext).load(mAvatarUrl).apply(RequestOptions.bitmapTransform(CircleCrop())).into(viewDataBinding.ivPersonAvatar)
                                }

                                //上传失败
                                override fun onFailure(e: Throwable?) {
                                    Logger.d(e?.message)
                                    ToastUtil.show("上传失败")
                                }

                                //上传进度 需要展示上传进度可以用这个回调
                                override fun onProgress(totalProgress: Long, progress: Long, totalCount: Int, currUploadPos: Int, isDone: Boolean) {}
                            })
                    }
                }

                //请求失败
                override fun onFailure(errorCode: String, throwable: Throwable) {
                    // A failure of the target request shows the same toast as a failed file
                    // upload; the two can only be told apart in the log.
                    Logger.d("uploadAvatar:$errorCode-${throwable.message}")
                    ToastUtil.show("上传失败")
                }
            })
    }

    companion object {
        private const val INTENT_KEY_IN_USER_DATA = "intent_key_in_user_data"

        /**
         * The bean travels as a Serializable extra under INTENT_KEY_IN_USER_DATA; a null userInfo
         * is stored as null, and initData then skips binding.
         */
        fun start(context: Context, userInfo: UserInfoBean?) {
            val intent = Intent(context, PersonalActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(INTENT_KEY_IN_USER_DATA, userInfo)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
