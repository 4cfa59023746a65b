/*
 * Shows the user's scenes as a pull-to-refresh list, fed by the autoTypeItems LiveData of a
 * fragment-scoped SceneRequester. Each resume and each pull calls getSceneAll; the observer then
 * copies the result into mSceneBeanList, which the adapter reads directly, and ends the refresh
 * animation. An empty result switches LoadSir to its empty page instead, and tapping that page
 * calls addScene. Item taps pass the tapped SceneBean to editScene. On setup the fragment also
 * requests location permission and starts location only if every requested permission is granted.
 */
package com.brirador.tuya.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.kingja.loadsir.callback.Callback
import com.brirador.base.ext.viewBindingFragment
import com.brirador.base.fragment.BaseFragment
import com.brirador.base.loadsir.EmptyCallback
import com.brirador.base.utils.DisplayUtil
import com.brirador.common.adapter.CommonBindingAdapters
import com.brirador.common.other.PermissionCallback
import com.brirador.common.recyclerview.SimpleRecyclerAdapter
import com.brirador.common.recyclerview.ViewHolder
import com.brirador.common.recyclerview.decoration.RecyclerItemDecoration
import com.brirador.tuya.R
import com.brirador.tuya.databinding.TuyaFragmentSceneTypeBinding
import com.brirador.tuya.domain.request.SceneRequester
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.tuya.smart.home.sdk.bean.scene.SceneBean

class AutoTypeFragment : BaseFragment() {

    private val binding by viewBindingFragment(TuyaFragmentSceneTypeBinding::bind)
    private lateinit var mSceneRequester: SceneRequester
    private lateinit var mAdapter: SimpleRecyclerAdapter<SceneBean>
    /**
     * Same list object the adapter was built with, so it is cleared and refilled in place, never
     * reassigned.
     */
    private lateinit var mSceneBeanList: ArrayList<SceneBean>

    companion object {

        fun newInstance(): AutoTypeFragment {
            return AutoTypeFragment()
        }
    }

    override fun initViewModel() {
        mSceneRequester = getFragmentScopeViewModel(SceneRequester::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.tuya_fragment_scene_type
    }

    override fun initView() {
        initAdapter()
        initRefreshLayout()
        // The reload listener fires when the LoadSir status page is tapped, so here it starts
        // scene creation instead of reloading.
        setLoadSir(binding.refreshLayout, object : Callback.OnReloadListener {
            override fun onReload(v: View?) {
                mSceneRequester.addScene(mActivity)
            }
        })
        showLoading()
        setLocation()
        mLoadService?.run {
            // Replaces the empty page's stock icon and text with scene-specific ones each time
            // that page is shown.
            setCallBack(EmptyCallback::class.java) { context: Context?, view: View ->
                val iv_empty = view.findViewById<ImageView>(R.id.iv_empty)
                val tv_empty = view.findViewById<TextView>(R.id.tv_empty)
                iv_empty.setImageResource(R.drawable.tuya_empty_ic)
                tv_empty.text = "点击创建场景，设置后就能为你自动控制设备"
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume so scenes added or edited on another screen appear when the user
        // returns.
        loadScene()
    }

    override fun initData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mSceneRequester.autoTypeItems.observe(viewLifecycleOwner) {
            if (it.isEmpty()) {
                showEmpty()
                // The refresh is finished on both branches; otherwise a pull-to-refresh that
                // returns no scenes would keep spinning.
                binding.refreshLayout.finishRefresh(true)
            } else {
                showContent()
                mSceneBeanList.clear()
                mSceneBeanList.addAll(it)
                mAdapter.notifyDataSetChanged()
                binding.refreshLayout.finishRefresh(true)
            }
        }
    }

    private fun loadScene() {
        mSceneRequester.getSceneAll()
    }

    private fun initRefreshLayout() {
        binding.refreshLayout.setRefreshHeader(ClassicsHeader(context))
            .setRefreshFooter(ClassicsFooter(context))
        binding.refreshLayout.setOnRefreshListener {
            loadScene()
        }
    }

    private fun initAdapter() {
        mSceneBeanList = arrayListOf()
        val space = DisplayUtil.dp2px(5.0f)
        val decoration = RecyclerItemDecoration(space, space, space, space)
        binding.rvContentView.addItemDecoration(decoration)
        mAdapter =
            object : SimpleRecyclerAdapter<SceneBean>(
                mActivity,
                mSceneBeanList,
                R.layout.tuya_item_auto_type_fragment
            ) {
                override fun convert(holder: ViewHolder, bean: SceneBean, position: Int) {
                    //任务
                    if (bean.actions != null) {
                        holder.setText(R.id.tv_tag, "${bean.actions.size} 个任务")
                        holder.setVisible(R.id.tv_tag, View.VISIBLE)
                    } else {
                        holder.setVisible(R.id.tv_tag, View.INVISIBLE)
                    }
                    //条件ICON
                    val ll_icon = holder.getView(R.id.ll_icon) as LinearLayout
                    // Holders are recycled, so icons from the previously bound scene must be
                    // removed before new ones are added.
                    ll_icon.removeAllViews()
                    var index = 0
                    // index counts every condition, including those without an icon. Only the
                    // first five conditions (index 0 to 4) can add an icon.
                    bean.conditions.forEach {
                        if (index <= 4 && it.iconUrl != null) {
                            addImageView(ll_icon, it.iconUrl)
                        }
                        index++
                    }
                    //尾巴箭头
                    if (ll_icon.childCount <= 4 && bean.arrowIconUrl != null) {
                        addImageView(ll_icon, bean.arrowIconUrl)
                    }
                    //任务Icon
                    if (ll_icon.childCount <= 4 && bean.actions != null) {
                        // No per-icon cap applies here, so every task with a default icon is added
                        // once the check above passes.
                        bean.actions.forEach {
                            if (it.defaultIconUrl != null) {
                                addImageView(ll_icon, it.defaultIconUrl)
                            }
                        }
                    }
                    holder.setText(R.id.tv_name, bean.name)
                    val sw_status: Switch = holder.getView(R.id.sw_status)
                    // Only mirrors isEnabled; no toggle listener is set in this adapter.
                    sw_status.isChecked = bean.isEnabled
                }
            }
        binding.rvContentView.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val sceneBean: SceneBean = mSceneBeanList[position]
            mSceneRequester.editScene(requireActivity(), sceneBean)
        }
    }

    private fun addImageView(ll_icon: LinearLayout, url: String) {
        val iv_icon = AppCompatImageView(requireContext())
        val size = DisplayUtil.dp2px(40f)
        val layoutParams = LinearLayout.LayoutParams(size, size)
        iv_icon.layoutParams = layoutParams
        // Setting the margin after assignment still applies, because the same params object is
        // mutated before addView lays it out.
        layoutParams.setMargins(0, 0, DisplayUtil.dp2px(10f), 0)
        // Each icon is a fixed 40 dp square with a 10 dp gap on its right.
        CommonBindingAdapters.loadImageOriginal(iv_icon, url)
        ll_icon.addView(iv_icon)
    }

    fun backgroundAlpha(bgAlpha: Float) {
        requireActivity().window.let {
            val lp = it.attributes
            // Changes the alpha of the whole host activity window, not just this fragment, and
            // adds the dim-behind flag.
            lp.alpha = bgAlpha
            it.attributes = lp
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    private fun setLocation() {
        XXPermissions.with(activity)
            .permission(
                Permission.ACCESS_FINE_LOCATION,
                Permission.ACCESS_COARSE_LOCATION
            )
            .request(object : PermissionCallback() {

                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // all is true only when every requested permission was granted, so partial
                    // grants never start location.
                    if (all) {
                        mSceneRequester.startLocation()
                    }
                }
            })
    }
}
