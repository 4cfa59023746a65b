/*
 * Displays the home feed as a list of component entries, with pull-to-refresh, a top image, a
 * footer image and three header buttons. Both initData and onRefresh ask HomeRequester for data
 * about the stored house id. The observers set in onViewCreated then fill mComponentList, notify
 * the adapter and end the refresh animation. Those observers rely on mAdapter and footerView,
 * which initAdapter creates.
 */
package com.brirador.home.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.PhoneUtils
import com.lxj.xpopup.XPopup
import com.brirador.base.ext.viewBinding
import com.brirador.base.fragment.BaseFragment
import com.brirador.common.adapter.CommonBindingAdapters
import com.brirador.common.global.LocalManager
import com.brirador.common.recyclerview.MultiRecyclerAdapter
import com.brirador.home.R
import com.brirador.home.bean.ComponentWrapperBean
import com.brirador.home.databinding.HomeFragmentHomeBinding
import com.brirador.home.delegate.ActivityDelegate
import com.brirador.home.delegate.BannerDelegate
import com.brirador.home.delegate.MallDelegate
import com.brirador.home.delegate.MessageDelegate
import com.brirador.home.delegate.NoticeDelegate
import com.brirador.home.delegate.RecommendDelegate
import com.brirador.home.delegate.ServiceMenuDelegate
import com.brirador.home.domain.request.HomeRequester
import com.brirador.home.message.MessageActivity
import com.brirador.home.myhouse.MyHouseActivity
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class HomeFragment : BaseFragment(), OnRefreshListener {

    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    private val binding by viewBinding(HomeFragmentHomeBinding::bind)

    private lateinit var mHomeRequester: HomeRequester

    private lateinit var footerView: ImageView

    private lateinit var mAdapter: MultiRecyclerAdapter<ComponentWrapperBean>
    /**
     * The adapter is built over this exact list instance. Updates therefore clear and refill it in
     * place and then notify the adapter.
     */
    private val mComponentList = ArrayList<ComponentWrapperBean>()

    override fun initViewModel() {
        mHomeRequester = getFragmentScopeViewModel(HomeRequester::class.java)
    }

    override fun getLayoutId() = R.layout.home_fragment_home

    override fun initView() {
        initAdapter()
        initRefreshLayout()
        setLoadSir(binding.refreshLayout)
        // The loading view stays until a result observer calls showContent or showEmpty.
        showLoading()
        super.setOnClickListener(binding.ivHomeHouse, binding.ivHomeCall, binding.ivHomeMessage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /**
         * 请求结果观察者
         */
        mHomeRequester.failedResult.observe(viewLifecycleOwner, {
            // Content is restored before the failure is reported. finishRefresh(false) ends the
            // pull animation and marks it unsuccessful.
            showContent()
            showFailure(it)
            binding.refreshLayout.finishRefresh(false)
        })

        mHomeRequester.homeResult.observe(viewLifecycleOwner, { homeList ->
            if (homeList.isEmpty()) {
                // An empty result still ends the refresh as successful. mComponentList keeps its
                // previous entries, because it is not cleared here.
                showEmpty()
                binding.refreshLayout.finishRefresh(true)
            } else {
                showContent()
                mComponentList.clear()
                mComponentList.addAll(homeList)

                // The whole list was replaced, so every row is rebound.
                mAdapter.notifyDataSetChanged()
                binding.refreshLayout.finishRefresh(true)
            }
        })

        mHomeRequester.topPictureUrl.observe(viewLifecycleOwner, { topUrl ->
            CommonBindingAdapters.loadImageOriginal(binding.ivTop, topUrl)
        })

        mHomeRequester.bottomPictureUrl.observe(viewLifecycleOwner, { pictureUrl ->
            CommonBindingAdapters.loadImageOriginal(footerView, pictureUrl)
        })
    }

    override fun initData() {
        // This sends the same request as onRefresh. Its outcome is handled only by the observers
        // in onViewCreated.
        mHomeRequester.requestHomeData(LocalManager.getInstance().houseId.toString())
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onClick(view: View?) {
        if (view == binding.ivHomeHouse) {
            MyHouseActivity.start(requireContext())
        } else if (view == binding.ivHomeCall) {
            val call = LocalManager.getInstance().companyCall
            // No dialog appears when no company number is stored. Dialing happens only after the
            // user confirms.
            if (call.isNullOrEmpty()) return

            XPopup.Builder(context).asConfirm("提醒", "您将要拨打: $call") {
                PhoneUtils.dial(call)
            }.show()

        } else if (view == binding.ivHomeMessage) {
            MessageActivity.start(requireContext())
        }
    }

    private fun initAdapter() {
        // Every delegate is registered on the adapter before it is attached to the RecyclerView.
        mAdapter = MultiRecyclerAdapter(context, mComponentList)
            .addItemViewDelegate(BannerDelegate())
            .addItemViewDelegate(MallDelegate())
            .addItemViewDelegate(ServiceMenuDelegate())
            .addItemViewDelegate(ActivityDelegate())
            .addItemViewDelegate(MessageDelegate())
            .addItemViewDelegate(NoticeDelegate())
            .addItemViewDelegate(RecommendDelegate())

        binding.rvContentView.adapter = mAdapter

        // footerView is kept so the bottomPictureUrl observer can load an image into it. The cast
        // requires the root of home_footer_view to be an ImageView.
        footerView = binding.rvContentView.addFooterView(R.layout.home_footer_view) as ImageView
    }

    private fun initRefreshLayout() {
        binding.refreshLayout.setRefreshHeader(ClassicsHeader(context))
        binding.refreshLayout.setRefreshFooter(ClassicsFooter(context))
        // Only a refresh listener is registered, so pulling down calls onRefresh.
        binding.refreshLayout.setOnRefreshListener(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // finishRefresh is not called here. The animation keeps running until a success, empty or
        // failure result reaches an observer.
        mHomeRequester.requestHomeData(LocalManager.getInstance().houseId.toString())
    }
}
