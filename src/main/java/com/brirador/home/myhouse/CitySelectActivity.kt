/*
 * Lets the user pick a city, then a project in PrecinctActivity, and returns the chosen project
 * name to its caller as an activity result. Startup loads the city list through CityViewModel,
 * asks for location permission so the located city can fill the current-city label, and wires the
 * search, current-position, relocation and list clicks. Each route into PrecinctActivity that
 * succeeds sets RESULT_OK with the projectName extra and finishes. onDataLoadFinish keeps a copy
 * of the sorted list, which the current-position click searches for the located city.
 */
package com.brirador.home.myhouse

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route

import com.hjq.permissions.XXPermissions
import com.brirador.base.activity.BaseActivity
import com.brirador.base.activity.MvvmBaseActivity
import com.brirador.base.utils.ToastUtil
import com.brirador.common.bean.home.CityBean
import com.brirador.common.global.ApplicationHelper
import com.brirador.common.global.LocationCallback
import com.brirador.common.other.PermissionCallback
import com.brirador.home.R
import com.brirador.home.databinding.HomeActivityCitySelectBinding
import com.brirador.home.myhouse.adapter.CitySelectAdapter
import com.tencent.map.geolocation.TencentLocation

@Route(path = "/home/CitySelect")
class CitySelectActivity : MvvmBaseActivity<HomeActivityCitySelectBinding, CityViewModel>(),
    ICityView {

    private lateinit var adapter: CitySelectAdapter
    /**
     * Holds every loaded city for matching the located city name; each load appends to it and
     * nothing clears it.
     */
    private val cityBeanList = mutableListOf<CityBean>()
    /**
     * Read from the launching intent and passed on to PrecinctActivity unchanged.
     */
    private var isFromLogin: Boolean = false

    companion object {
        private const val INTENT_KEY_PROJECT_NAME = "projectName"
        private const val INTENT_KEY_FROM_LOGIN_PAGE = "fromLoginPage"

        fun start(context: Context) {
            context.startActivity(Intent(context, CitySelectActivity::class.java))
        }

        /**
         * RESULT_OK hands the projectName extra to onSucceed, and that value may be null. Any
         * other result code, such as a back press, calls onCancel.
         */
        fun startR(context: BaseActivity, listener: PrecinctActivity.OnSelectorListener) {
            context.startActivityForResult(CitySelectActivity::class) { resultCode, data ->
                if (resultCode == Activity.RESULT_OK) {
                    listener.onSucceed(
                        data?.getStringExtra(INTENT_KEY_PROJECT_NAME)
                    )
                } else {
                    listener.onCancel()
                }
            }
        }

    }

    override fun initView() {
        viewDataBinding.rvHomeCitySelect.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@CitySelectActivity)
        }
        adapter = CitySelectAdapter(R.layout.home_item_city_select)
        viewDataBinding.rvHomeCitySelect.adapter = adapter
        setLoadSir(viewDataBinding.rvHomeCitySelect)
    }

    /**
     * initListener uses the adapter that initView creates, and initModel starts the city load
     * before the listeners are attached.
     */
    override fun initData() {
        isFromLogin = intent.getBooleanExtra(INTENT_KEY_FROM_LOGIN_PAGE, false)
        viewModel.initModel()
        onLocation()
        initListener()
    }

    private fun onLocation() {
        XXPermissions.with(this)
            .permission(
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"
            )
            .request(object : PermissionCallback() {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // Location starts only when every requested permission is granted; a partial
                    // grant leaves the label as it was.
                    if (all) {
                        ApplicationHelper.startLocation(object :
                            LocationCallback {
                            override fun onLocationCallback(
                                location: TencentLocation,
                                latitude: String,
                                longitude: String,
                                errorMsg: String?
                            ) {
                                // A null or blank city from the location callback keeps the
                                // previous label text.
                                if (!location.city.isNullOrBlank()) {
                                    viewDataBinding.tvCityName.text = location.city
                                }
                            }
                        })
                    }
                }
            })
    }

    private fun initListener() {
        viewDataBinding.tvSearch.setOnClickListener {
            // Search opens PrecinctActivity with an empty string instead of a city id.
            PrecinctActivity.startR(
                this,
                "",
                isFromLogin,
                object : PrecinctActivity.OnSelectorListener {
                    override fun onSucceed(projectName: String?) {
                        setResult(RESULT_OK, Intent().apply { putExtra(
                            INTENT_KEY_PROJECT_NAME,
                            projectName
                        ) })
                        finish()
                    }
                })
        }

        // open the first city whose name contains the located city
        viewDataBinding.llCurrentPosition.setOnClickListener {
            // Matching is by substring: a cityName that contains the label text counts as a match,
            // and the first such city in the sorted list wins. If no name contains the label text,
            // the click does nothing.
            cityBeanList.filter {
                it.cityName.contains(viewDataBinding.tvCityName.text)
            }.firstOrNull()?.let {
                jumpToPrecinctActivity(it.cityID)
            }
        }

        viewDataBinding.llRelocation.setOnClickListener {
            ToastUtil.show("正在定位中...")
            // Runs the permission request and location again; the label changes only if a new
            // non-blank city arrives.
            onLocation()
        }

        // The listener receives a generic adapter, so its data must be cast back to CityBean.
        adapter.setOnItemClickListener { adapter, view, position ->
            val cityBean = adapter.data[position] as CityBean
            jumpToPrecinctActivity(cityBean.cityID)
        }
    }

    override fun getViewModel(): CityViewModel =
        ViewModelProviders.of(this).get(CityViewModel::class.java)

    override fun getLayoutId(): Int = R.layout.home_activity_city_select

    override fun getBindingVariable(): Int = 0

    /**
     * sort uses CityBean's natural ordering. A null result still shows the content view but leaves
     * the list and cityBeanList unchanged.
     */
    override fun onDataLoadFinish(viewModels: ArrayList<CityBean>?) {
        showContent()
        viewModels?.apply {
            this.sort()
            cityBeanList.addAll(this)
            adapter.setNewData(this)
        }
    }

    override fun onRetryBtnClick() {
    }

    /**
     * Shares the same success handling as the search click, which means returning the project name
     * and finishing. No onCancel handling is supplied here.
     */
    private fun jumpToPrecinctActivity(cityId: Int) {
        PrecinctActivity.startR(
            this, cityId,
            isFromLogin,
            object : PrecinctActivity.OnSelectorListener {
                override fun onSucceed(projectName: String?) {
                    setResult(RESULT_OK, Intent().apply {
                        putExtra(
                            INTENT_KEY_PROJECT_NAME,
                            projectName
                        )
                    })
                    finish()
                }
            })
    }

}
