/*
 * Shows the signed-in user's profile header and a menu list split into card and list sections.
 * initView builds the adapter and puts the recycler view into its loading state. initData asks
 * UserRequester for the user data and the menu. The LiveData observers set up in onViewCreated
 * write the results into the views. mUserInfo keeps the last user result so that a click can pass
 * it on to PersonalActivity.
 */
package com.brirador.user

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.brirador.base.ext.viewBindingFragment
import com.brirador.base.fragment.BaseFragment
import com.brirador.common.adapter.CommonBindingAdapters
import com.brirador.common.bean.user.UserInfoBean
import com.brirador.common.recyclerview.MultiRecyclerAdapter
import com.brirador.user.bean.MenuWrapperBean
import com.brirador.user.databinding.UserActivityUserBinding
import com.brirador.user.detegate.CardMenuDelegate
import com.brirador.user.detegate.ListMenuDelegate
import com.brirador.user.domain.request.UserRequester
import com.brirador.user.personal.PersonalActivity

class UserFragment : BaseFragment() {
    private val binding by viewBindingFragment(UserActivityUserBinding::bind)

    private lateinit var mUserRequester: UserRequester
    private lateinit var mAdapter: MultiRecyclerAdapter<MenuWrapperBean>
    private lateinit var mMenuList: ArrayList<MenuWrapperBean>
    /**
     * Null until the first userResult arrives, so a click before then passes null to
     * PersonalActivity.start.
     */
    private var mUserInfo: UserInfoBean? = null

    override fun getLayoutId(): Int {
        return R.layout.user_activity_user
    }

    override fun initViewModel() {
        mUserRequester = getFragmentScopeViewModel(UserRequester::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are not stacked again when it is re-created.
        mUserRequester.failedResult.observe(viewLifecycleOwner) {
            // A failure must leave the loading state too, so showContent runs before the failure
            // is shown.
            showContent()
            showFailure(it)
        }

        mUserRequester.userResult.observe(viewLifecycleOwner) {
            mUserInfo = it
            setViewData(it)
        }

        mUserRequester.menuResult.observe(viewLifecycleOwner) {
            showContent()

            // The adapter holds this same list instance from initAdapter, so it is cleared and
            // refilled in place; assigning a new list would leave the adapter showing stale data.
            mMenuList.clear()
            // iconType 0 is shown as cards, iconType 1 as a list
            val cardMenuList = it.data.filter { item -> item.iconType == 0 }.toList()
            // For iconTypes [0, 1, 0, 2], cardMenu gets two items and listMenu gets one, while the
            // item with type 2 is dropped. Both wrappers are added even when empty.
            val listMenuList = it.data.filter { item -> item.iconType == 1 }.toList()
            mMenuList.apply {
                add(MenuWrapperBean("cardMenu", cardMenuList))
                add(MenuWrapperBean("listMenu", listMenuList))
            }

            // Both rows are rebuilt, so the whole data set is refreshed.
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-requests only the user data on every resume, so the header is refreshed, for example
        // after returning from PersonalActivity; the menu is loaded only from initData.
        mUserRequester.requestUserData()
    }

    override fun initView() {
        initAdapter()
        setLoadSir(binding.rvContentView)
        // Only menuResult and failedResult call showContent, so the loading state stays until one
        // of them arrives; userResult alone does not end it.
        showLoading()
        setOnClickListener(binding.llLayout)
    }

    override fun initData() {
        mUserRequester.requestUserData()
        mUserRequester.requestMenu()
    }

    override fun onClick(v: View?) {
        PersonalActivity.start(mActivity, mUserInfo)
    }

    /**
     * Must run before any menuResult is delivered, since mMenuList and mAdapter are lateinit and
     * reading them earlier throws.
     */
    private fun initAdapter() {
        mMenuList = arrayListOf()
        mAdapter = MultiRecyclerAdapter(context, mMenuList)
            .addItemViewDelegate(CardMenuDelegate())
            .addItemViewDelegate(ListMenuDelegate())
        binding.rvContentView.adapter = mAdapter
    }

    /**
     * An empty logoUrl leaves the current image untouched, an empty nickName shows a fixed
     * placeholder text, and an empty account clears the text.
     */
    private fun setViewData(userInfoBean: UserInfoBean) {
        if (!TextUtils.isEmpty(userInfoBean.logoUrl)) {
            CommonBindingAdapters.loadCircleImage(binding.ivHeadImg, userInfoBean.logoUrl)
        }
        binding.tvName.text =
            if (TextUtils.isEmpty(userInfoBean.nickName)) "暂无昵称" else userInfoBean.nickName
        binding.tvAccount.text =
            if (TextUtils.isEmpty(userInfoBean.account)) "" else userInfoBean.account
    }
}
