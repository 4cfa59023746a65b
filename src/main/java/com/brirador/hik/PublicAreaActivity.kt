/*
 * Shows public-area camera devices in a two-column grid with pull-to-refresh. Startup runs as a
 * fixed chain: initData requests a token, the token observer initializes the video SDK with its
 * access token, and only the SDK success callback loads the device list. Each device list result
 * replaces the backing list in place and redraws the adapter. Tapping a cell opens
 * RealPlayActivity with that device's serial and channel number.
 */
package com.brirador.hik

import com.hikvision.cloud.sdk.CloudOpenSDK
import com.hikvision.cloud.sdk.core.OnCommonCallBack
import com.brirador.base.utils.DisplayUtil
import com.brirador.common.bean.hik.PublicAreaDeviceBean
import com.brirador.core.app.AppContext
import com.brirador.core.base.activity.BaseMVVMActivity
import com.brirador.common.recyclerview.SimpleRecyclerAdapter
import com.brirador.common.recyclerview.ViewHolder
import com.brirador.common.recyclerview.decoration.RecyclerItemDecoration
import com.brirador.hik.databinding.HikActivityPublicAreaBinding
import com.orhanobut.logger.Logger
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import androidx.recyclerview.widget.GridLayoutManager
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.brirador.common.router.RouterActivityPath

/**
 * 公区列表
 */
@Route(path = RouterActivityPath.TuYa.PAGER_TUYA_COMMUNITY_PUBIIC)
class PublicAreaActivity : BaseMVVMActivity<HikActivityPublicAreaBinding, PublicAreaViewModel>(), OnRefreshListener {

    /**
     * The adapter and the click handler both hold this same list object, so it is changed in place
     * rather than reassigned.
     */
    private val mPublicAreaDeviceList = arrayListOf<PublicAreaDeviceBean>()

    /**
     * Assigned in initAdapter; it must be set before the device list observer calls
     * notifyDataSetChanged, or the lateinit access throws.
     */
    private lateinit var mAdapter: SimpleRecyclerAdapter<PublicAreaDeviceBean>

    override fun isAddState(): Boolean = true

    override fun getLayoutId(): Int = R.layout.hik_activity_public_area

    override fun initView() {
        titleBar.setTitle("公区监控")
        initAdapter()
        // 刷新控件配置
        binding.refreshLayout.run {
            setRefreshHeader(ClassicsHeader(this@PublicAreaActivity))
            setRefreshFooter(ClassicsFooter(this@PublicAreaActivity))
            // Pulling down calls onRefresh, which only reloads the device list; it fetches no new
            // token and does not reinitialize the SDK.
            setOnRefreshListener(this@PublicAreaActivity)
        }
    }

    override fun initData() {
        super.initData()
        // The device list is not requested here; it is loaded only after SDK initialization
        // succeeds.
        viewModel.loadToken()
    }

    override fun initObserve() {
        super.initObserve()
        // Token
        viewModel.token.observe(this, {
            // Without a token the failure state is shown and the chain stops, so the SDK is not
            // initialized and no list is loaded.
            if (it == null){
                showFailure("获取 Token 失败")
                return@observe
            }
            showContent()
            initCloudOpenSDKConfig(it.accessToken)
        })
        viewModel.deviceList.observe(this, {
            // The refresh indicator is stopped before the emptiness check, so it ends on both
            // empty and filled results.
            binding.refreshLayout.finishRefresh()
            // A null response or zero rows shows the empty state; the previous rows stay in the
            // backing list.
            if (it == null || it.rows.isEmpty()) {
                showEmpty()
                return@observe
            }
            showContent()
            // Clearing and refilling keeps the list object the adapter holds; assigning a new list
            // would leave the adapter drawing the old one.
            mPublicAreaDeviceList.clear()
            mPublicAreaDeviceList.addAll(it.rows)
            mAdapter.notifyDataSetChanged()
        })
        // Failures from either request post here, so a failed load still ends the refresh
        // animation.
        viewModel.failedResult.observe(this) { binding.refreshLayout.finishRefresh() }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        getDeviceList()
    }

    /**
     * 获取数据
     */
    private fun getDeviceList() {
        viewModel.loadDeviceList()
    }

    /**
     * 初始化 Adapter
     */
    private fun initAdapter() {
        binding.rvContentView.run {
            setHasFixedSize(true)
            // Two columns per row; the fixed-size flag tells the RecyclerView that item changes do
            // not alter its own size.
            layoutManager = GridLayoutManager(this@PublicAreaActivity, 2)
            //添加子 Item 间距
            val aroundSpace: Int = DisplayUtil.dp2px(5f)
            // The same 5 dp spacing, converted to pixels, is applied to all four sides of each
            // item.
            addItemDecoration(RecyclerItemDecoration(aroundSpace,aroundSpace,aroundSpace,aroundSpace))

            mAdapter = object : SimpleRecyclerAdapter<PublicAreaDeviceBean>(
                this@PublicAreaActivity,
                mPublicAreaDeviceList,
                R.layout.hik_adapter_public_area
            ) {
                override fun convert(holder: ViewHolder, data: PublicAreaDeviceBean, position: Int) {
                    // The image is set only when a picture URL is present; with an empty URL no
                    // image call is made for this cell.
                    if (!TextUtils.isEmpty(data.channelPicUrl)) {
                        holder.setImageUrl(R.id.iv_icon, data.channelPicUrl)
                    }
                    // Only status 1 gets the online badge; any other value gets the offline badge.
                    when (data.deviceStatus) {
                        1 -> {
                            //设备状态 1 在线，其余离线
                            holder.setBackgroundRes(R.id.tv_status, R.drawable.online_status_shape)
                        }
                        else -> {
                            holder.setBackgroundRes(R.id.tv_status, R.drawable.offline_status_shape)
                        }
                    }
                    holder.setText(R.id.tv_name, data.deviceName)
                }
            }
            adapter = mAdapter

            // Item 点击事件
            mAdapter.setOnItemClickListener { _, _, position ->
                val bean = mPublicAreaDeviceList[position]
                // The position indexes the same list the adapter renders, so it maps directly to
                // the tapped device.
                RealPlayActivity.start(this@PublicAreaActivity, bean.deviceSerial, bean.channelNo)
            }
        }
    }

    /**
     * 初始化视频 SDK
     */
    private fun initCloudOpenSDKConfig(oauthToken: String) {
        // Debug logging is turned off and the data cache is encrypted before init is called with
        // the access token.
        CloudOpenSDK.getInstance().setLogDebugMode(false)
            .setDataCacheEncrypt(true, "<DATA_CACHE_KEY>")
            .init(AppContext.application(), oauthToken, object : OnCommonCallBack {
                override fun onSuccess() {
                    Logger.d("视频 SDK 初始化成功")
                    // The first device list load happens only here, after the SDK reports success.
                    getDeviceList()
                }

                override fun onFailed(e: Exception) {
                    // On failure no list is loaded; a later pull-to-refresh still requests the
                    // list.
                    showToast("视频 SDK 初始化失败")
                    Logger.d("视频 SDK 初始化失败:${e.message}")
                }
            })
    }
}
