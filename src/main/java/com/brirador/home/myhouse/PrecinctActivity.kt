/*
 * Lets the user pick a residential precinct for a city, search by keyword, confirm a choice and
 * switch to it on the server. Searches run from the activity through
 * PrecinctViewModel.searchPrecinct to PrecinctModel.load, and a confirmed choice runs through
 * switchProject. Both answers come back to onDataLoadFinish, which tells them apart by item type.
 * The clicked PrecinctBean is kept in a field between the click and the switch response, so a
 * switch must follow a click. On success the choice is cached, and the activity then either opens
 * the main page or returns the precinct name as its result.
 */
package com.brirador.home.myhouse

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.lxj.xpopup.XPopup
import com.brirador.base.activity.BaseActivity
import com.brirador.base.activity.MvvmBaseActivity
import com.brirador.base.utils.ToastUtil
import com.brirador.common.bean.home.PrecinctBean
import com.brirador.common.bean.home.PrecinctServiceBean
import com.brirador.common.contract.BaseCustomViewModel
import com.brirador.common.eventbus.HomeEventBus
import com.brirador.common.global.LocalManager
import com.brirador.common.recyclerview.decoration.SimpleDividerDecoration
import com.brirador.home.R
import com.brirador.home.databinding.HomeActivityPrecinctBinding
import com.brirador.home.myhouse.adapter.ProjectAdapter
import org.greenrobot.eventbus.EventBus

/**
 * 小区选择界面
 */
class PrecinctActivity : MvvmBaseActivity<HomeActivityPrecinctBinding, PrecinctViewModel>(), IPrecinctView {

    /**
     * City sent with each search; stays 0 when the intent carries none, and the view model turns 0
     * into a null city.
     */
    private var cityId: Int = 0
    /**
     * Current search text; when a result list is empty, an empty value here makes onDataLoadFinish
     * close the page instead of showing a toast.
     */
    private var keyWord: String = ""
    private lateinit var adapter: ProjectAdapter
    /**
     * Set only by an item click and read later in switchSucceed, so it must be set before a switch
     * response arrives.
     */
    private lateinit var precinctBean: PrecinctBean

    override fun getViewModel(): PrecinctViewModel = ViewModelProviders.of(this).get(PrecinctViewModel::class.java)

    override fun getBindingVariable(): Int = 0

    override fun getLayoutId(): Int = R.layout.home_activity_precinct

    override fun initView() {
        viewDataBinding.rvPrecinct.setHasFixedSize(true)
        viewDataBinding.rvPrecinct.layoutManager = LinearLayoutManager(this)
        adapter = ProjectAdapter(R.layout.home_item_project)
        viewDataBinding.rvPrecinct.adapter = adapter
        viewDataBinding.rvPrecinct.addItemDecoration(SimpleDividerDecoration(this))
        //初始化页面管理器
        setLoadSir(viewDataBinding.rvPrecinct)
        // The loading state stays until onDataLoadFinish calls showContent; on failure the view
        // model calls showFailure instead.
        showLoading()
    }

    override fun initData() {
        cityId = intent.getIntExtra(INTENT_KEY_CITY_ID, 0)
        // Only the keyword variant of startR adds this extra, and only then are the search bar and
        // this title shown.
        if(intent.hasExtra(INTENT_KEY_KEY_WORD)){
            keyWord = intent.getStringExtra(INTENT_KEY_KEY_WORD).toString()

            viewDataBinding.etSearch.setText(keyWord)
            viewDataBinding.llSearchView.visibility = View.VISIBLE
            viewDataBinding.titleBar.setTitle("选择地区")
        }
        // initModel creates and registers the model, so it has to run before the first
        // searchPrecinct or switchProject call.
        viewModel.initModel()
        viewModel.searchPrecinct(cityId, keyWord)
        initListener()
    }

    override fun onRetryBtnClick() {

    }

    private fun initListener() {
        viewDataBinding.etSearch.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Each text change starts a new search with the same city and the full current text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                keyWord = s.toString()
                viewModel.searchPrecinct(cityId, keyWord)
            }

        })
        viewDataBinding.tvCancel.setOnClickListener { finish() }
        adapter.setOnItemClickListener { adapter, view, position ->
            precinctBean = adapter.data[position] as PrecinctBean
            // The switch request is sent only after the user confirms in this dialog.
            XPopup.Builder(this).asConfirm("提示","确定选择小区为： ${precinctBean.precinctName}"){
                updateProjectData()
            }.show()
        }
    }

    private fun updateProjectData() {
        // The id and name are cached in switchSucceed, once the server has switched.
        viewModel.switchProject(precinctBean.precinctID)
    }

    /**
     * Receives both search results and the switch response. PrecinctBean items fill the list, and
     * a PrecinctServiceBean calls switchSucceed, which finishes the activity.
     */
    override fun onDataLoadFinish(viewModels: ArrayList<BaseCustomViewModel>?) {
        showContent()
        viewModels?.also {
            val list = ArrayList<BaseCustomViewModel>()
            it.forEach {customViewModel ->
                if(customViewModel is PrecinctBean){
                    list.add(customViewModel)
                }
                if(customViewModel is PrecinctServiceBean){
                    switchSucceed(customViewModel)
                }
            }
            // Only the PrecinctBean items collected above reach the adapter.
            adapter.setNewData(list)
            // Example: no results with keyword "abc" shows the toast; no results with an empty
            // keyword shows the dialog, whose confirm closes the page; any results show only the
            // list.
            if(it.size > 0 || keyWord.isNotEmpty()){
                if(it.isEmpty()){
                    ToastUtil.show("亲,没找到你要的小区哦")
                }
            }else{
                XPopup.Builder(this).asConfirm("提示", "暂无该城市的小区信息"){
                    finish()
                }.show()
            }

        }
    }

    private fun switchSucceed(serviceBean: PrecinctServiceBean) {
        ToastUtil.show("切换小区成功")
        //缓存小区数据
        LocalManager.getInstance().storePrecinctId(precinctBean.precinctID)
        LocalManager.getInstance().storePrecinctName(precinctBean.precinctName)
        //缓存服务热线
        LocalManager.getInstance().storeCompanyCall(serviceBean.companyCall)
        LocalManager.getInstance().storeServiceCall(serviceBean.serviceCall)

        //判断是否从登录页面跳转过来的
        if(intent.getBooleanExtra(INTENT_KEY_FROM_LOGIN_PAGE, false)){
            // Opened from the login page: go to the main page and close without setting a result.
            ARouter.getInstance().build("/main/Main").navigation()
            finish()
        }else{
            //通过EventBus通知小区数据发生变化
            EventBus.getDefault().postSticky(HomeEventBus(1))
            // Otherwise a sticky event is posted, so subscribers that register later still receive
            // the change, and the name is returned as the result for startR callers.
            val intent = Intent()
            intent.putExtra(INTENT_KEY_PRECINCT_NAME, precinctBean.precinctName)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    companion object{
        private const val INTENT_KEY_CITY_ID = "cityId"
        private const val INTENT_KEY_PRECINCT_NAME = "precinctName"
        private const val INTENT_KEY_FROM_LOGIN_PAGE = "fromLoginPage"
        private const val INTENT_KEY_KEY_WORD = "keyWord"

        /**
         * Plain launch with no result callback; a cityId of 0 leads to a search with a null city.
         */
        fun start(context: Context, cityId: Int, fromLoginPage: Boolean){
            val intent = Intent(context, PrecinctActivity::class.java)
            intent.putExtra(INTENT_KEY_CITY_ID, cityId)
            intent.putExtra(INTENT_KEY_FROM_LOGIN_PAGE, fromLoginPage)
            context.startActivity(intent)
        }

        /**
         * Launch for a result: RESULT_OK delivers the precinct name to onSucceed, and any other
         * code calls onCancel.
         */
        fun startR(context: BaseActivity, cityId: Int,fromLoginPage: Boolean, listener: OnSelectorListener) {
            context.startActivityForResult(PrecinctActivity::class, {
                it.putExtra(INTENT_KEY_CITY_ID, cityId)
                it.putExtra(INTENT_KEY_FROM_LOGIN_PAGE, fromLoginPage)
            }) {resultCode, data ->
                if(resultCode == Activity.RESULT_OK){
                    listener.onSucceed(data?.getStringExtra(INTENT_KEY_PRECINCT_NAME))
                }else{
                    listener.onCancel()
                }
            }
        }

        /**
         * Keyword variant: no city is passed, so initData reads cityId 0 and the search bar opens
         * pre-filled with keyWord.
         */
        fun startR(context: BaseActivity, keyWord: String,fromLoginPage: Boolean, listener: OnSelectorListener) {
            context.startActivityForResult(PrecinctActivity::class, {
                it.putExtra(INTENT_KEY_KEY_WORD, keyWord)
                it.putExtra(INTENT_KEY_FROM_LOGIN_PAGE, fromLoginPage)
            }) {resultCode, data ->
                if(resultCode == Activity.RESULT_OK){
                    listener.onSucceed(data?.getStringExtra(INTENT_KEY_PRECINCT_NAME))
                }else{
                    listener.onCancel()
                }
            }
        }
    }

    interface OnSelectorListener{
        fun onSucceed(projectName: String?)
        /**
         * Has an empty default body, so callers need to implement only onSucceed.
         */
        fun onCancel() {}
    }
}
