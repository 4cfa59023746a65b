/*
 * Shows the current precinct name and offers three entries: a web page for the user's addresses, a
 * precinct picker and a family web page that needs a verified house. The precinct label is set
 * from LocalManager by initData on every resume. It is also updated when the web page returns a
 * result or the picker succeeds. In both of those cases an empty returned name falls back to the
 * stored precinct name.
 */
package com.brirador.home.myhouse

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.hjq.bar.TitleBar
import com.brirador.base.activity.AppActivity
import com.brirador.common.global.LocalManager
import com.brirador.common.global.WebRoute
import com.brirador.common.ui.activity.BrowserActivity
import com.brirador.common.utils.UrlUtils
import com.brirador.home.R

class MyHouseActivity : AppActivity(), View.OnClickListener {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MyHouseActivity::class.java)

            // A non-Activity context has no task to join, so Android requires
            // FLAG_ACTIVITY_NEW_TASK or startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(intent)
        }

        private const val MINE_ADDRESS = "O2OH5/dist/index.html#/subPackages/myAddress/index"
        private const val MINE_FAMILY = "O2OH5/dist/index.html#/subPackages/myFamily/index"
        private const val EXTRA_PRECINCT_NAME = "extra_precinct_name"
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_my_house
    }

    override fun initView() {
        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        titleBar.setLineVisible(false) // 隐藏分割线

        findViewById<LinearLayout>(R.id.ll_mine_address).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_change_precinct).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_mine_family).setOnClickListener(this)
    }

    override fun initViewModel() {
    }

    /**
     * A null view matches no branch, so the click is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_mine_address -> {
                // The web base is the serverUrl text before the first "property-service". For
                // example, "x/property-service/api" yields "x/". If the marker is absent, the
                // whole serverUrl is kept before the page path is appended.
                val url = "${
                    LocalManager.getInstance().serverUrl.split("property-service")[0]}${MINE_ADDRESS}"
                val webUrl = UrlUtils.urlWithParam(url).toString()
                // The result lambda acts only on RESULT_OK. A null data intent or an empty
                // precinct extra leaves the label showing the stored precinct name.
                startActivityForResult(
                    BrowserActivity::class,
                    {
                        it.putExtra("url", webUrl)
                    }
                ) { resultCode, data ->
                    if (resultCode == RESULT_OK) {
                        // 切换小区
                        val precinctName = data?.getStringExtra(EXTRA_PRECINCT_NAME)
                        val tv = findViewById<TextView>(R.id.tv_precinct_name)
                        tv.text = if (!TextUtils.isEmpty(precinctName)) {
                            precinctName
                        } else {
                            LocalManager.getInstance().precinctName
                        }
                    }
                }
            }
            R.id.ll_change_precinct -> {
                // onSucceed gets the chosen project name. If it is null or empty, the label keeps
                // the stored precinct name instead.
                CitySelectActivity.startR(this, object : PrecinctActivity.OnSelectorListener {
                    override fun onCancel() {
                        super.onCancel()
                    }

                    override fun onSucceed(projectName: String?) {
                        val tv = findViewById<TextView>(R.id.tv_precinct_name)
                        tv.text = if (!TextUtils.isEmpty(projectName)) {
                            projectName
                        } else {
                            LocalManager.getInstance().precinctName
                        }
                    }
                })
            }
            R.id.ll_mine_family -> {
                // The family page opens only when houseInfo exists and its status is exactly "1".
                // Otherwise the user is sent to the identity flow.
                if (LocalManager.getInstance().houseInfo == null
                    || LocalManager.getInstance().houseInfo.status != "1"
                ) {
                    WebRoute.startIdentity(this)
                } else {
                    val url = "${
                        LocalManager.getInstance().serverUrl.split("property-service")[0]}${MINE_FAMILY}"
                    BrowserActivity.start(this, UrlUtils.urlWithParam(url).toString(), "我的家庭")
                }
            }
        }
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_precinct_name).text = LocalManager.getInstance().precinctName
    }

    override fun onResume() {
        super.onResume()
        // Re-reading on each resume keeps the label in step with precinct changes made on other
        // screens.
        initData()
    }
}
