package com.brirador.home.message

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.brirador.base.fragment.MvvmLazyFragment
import com.brirador.home.R
import com.brirador.home.databinding.HomeFragmentMessageBinding
import com.brirador.home.message.adapter.MessageAdapter
import com.brirador.home.message.bean.MessageBean
import com.scwang.smart.refresh.header.ClassicsHeader

class MessageFragment :
    MvvmLazyFragment<HomeFragmentMessageBinding, MessageViewModel>(),
    IMessageView {
    private lateinit var mAdapter: MessageAdapter

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_message
    }

    /**
     * Views are set up and the first load starts only when the fragment first becomes visible, so
     * the second tab loads lazily.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        initView()
    }

    override fun getBindingVariable(): Int {
        return 0
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onRetryBtnClick() {}
    override fun getViewModel(): MessageViewModel {
        // Scoped to this fragment, so each tab has its own ViewModel instance and loads on its
        // own.
        return ViewModelProviders.of(this).get(MessageViewModel::class.java)
    }

    private fun initView() {
        mAdapter = MessageAdapter(R.layout.home_item_message, viewModel)
        viewDataBinding.rvMessageView.setHasFixedSize(true)
        viewDataBinding.rvMessageView.layoutManager = LinearLayoutManager(context)
        viewDataBinding.rvMessageView.adapter = mAdapter
        viewDataBinding.rvMessageView.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        viewDataBinding.refreshLayout.setRefreshHeader(ClassicsHeader(context))
        viewDataBinding.refreshLayout.setOnRefreshListener { refreshLayout -> viewModel.tryRefresh() }
        setLoadSir(viewDataBinding.refreshLayout)
        // The loading state stays until onDataLoadFinish calls showContent.
        showLoading()
        viewModel.initModel()
    }

    /**
     * Both tabs receive the same full list and split it here. The unread tab keeps readCount == 0,
     * and every other title keeps readCount > 0. isEmpty is not consulted.
     */
    override fun onDataLoadFinish(viewModels: ArrayList<MessageBean>, isEmpty: Boolean) {
        showContent()
        // Any argument other than this exact literal, including a missing one, falls into the read
        // branch.
        val data = if (arguments?.getString(INTENT_KEY_IS_READ) == "未读消息") {
            viewModels.filter { it.readCount == 0 }.toMutableList()
        } else {
            viewModels.filter { it.readCount > 0 }.toMutableList()
        }
        mAdapter.setNewData(data)
        // Stops the pull-to-refresh started by tryRefresh. It also runs after the first load, when
        // no refresh is active.
        viewDataBinding.refreshLayout.finishRefresh(true)
    }

    companion object {
        const val INTENT_KEY_IS_READ = "is_read"
    }
}
