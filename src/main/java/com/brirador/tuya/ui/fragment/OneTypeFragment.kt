/*
 * Shows the one-tap scenes as a two-column grid with pull-to-refresh and a status page. Loading
 * goes through the fragment-scoped SceneRequester: onResume and each pull call getSceneAll, and
 * the oneTypeItems observer either copies the result into the adapter's list or shows the empty
 * page, ending the refresh in both cases. Card taps hand the scene to the same requester, either
 * to edit it or to fetch its detail. The requester, the adapter and its list are lateinit, so
 * initViewModel and initView must have run before the first emission arrives.
 */
package com.brirador.tuya.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.GridLayoutManager
import com.kingja.loadsir.callback.Callback
import com.brirador.base.ext.viewBindingFragment
import com.brirador.base.fragment.BaseFragment
import com.brirador.base.loadsir.EmptyCallback
import com.brirador.base.utils.DisplayUtil
import com.brirador.common.recyclerview.SimpleRecyclerAdapter
import com.brirador.common.recyclerview.ViewHolder
import com.brirador.common.recyclerview.decoration.RecyclerItemDecoration
import com.brirador.tuya.R
import com.brirador.tuya.databinding.TuyaFragmentSceneTypeBinding
import com.brirador.tuya.domain.request.SceneRequester
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.tuya.smart.home.sdk.bean.scene.SceneBean

class OneTypeFragment : BaseFragment() {
    private lateinit var mAdapter: SimpleRecyclerAdapter<SceneBean>
    /**
     * This is the adapter's backing list. Each refresh clears and refills this same instance, so
     * the adapter keeps seeing the new data.
     */
    private lateinit var mSceneBeanList: ArrayList<SceneBean>

    lateinit var mSceneRequester: SceneRequester
    private val binding: TuyaFragmentSceneTypeBinding by viewBindingFragment()

    companion object {
        fun newInstance(): OneTypeFragment {
            return OneTypeFragment()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the fragment resumes, so scenes changed on other screens appear
        // without a manual pull.
        loadScene()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle, so the observer stops when the view is destroyed and is
        // registered again only with a new view.
        mSceneRequester.oneTypeItems.observe(viewLifecycleOwner) {
            if (it.isEmpty()) {
                showEmpty()
                // The refresh is finished in both branches; otherwise the header would keep
                // spinning after an empty result.
                binding.refreshLayout.finishRefresh(true)
            } else {
                showContent()
                // Clearing first means that a result of three scenes after one of five leaves
                // exactly three cards.
                mSceneBeanList.clear()
                mSceneBeanList.addAll(it)
                mAdapter.notifyDataSetChanged()
                binding.refreshLayout.finishRefresh(true)
            }
        }
    }

    override fun initViewModel() {
        mSceneRequester = getFragmentScopeViewModel(SceneRequester::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.tuya_fragment_scene_type
    }

    override fun initView() {

        initRecyclerView()

        initAdapter()

        initRefreshLayout()

        // Reloading from a status page starts creating a new scene
        setLoadSir(binding.refreshLayout, Callback.OnReloadListener {
            mSceneRequester.addScene(mActivity)
        })

        showLoading()

        // Sets the empty page's image and prompt text on the view that EmptyCallback inflates.
        mLoadService?.setCallBack(EmptyCallback::class.java) { context, view ->
            val ivEmpty = view.findViewById<ImageView>(R.id.iv_empty)
            val tvEmpty = view.findViewById<TextView>(R.id.tv_empty)

            ivEmpty.setImageResource(R.drawable.tuya_empty_ic)
            tvEmpty.text = "点击创建场景，设置后就能为你自动控制设备"
        }
    }

    private fun initRefreshLayout() {
        binding.refreshLayout.setRefreshHeader(ClassicsHeader(context))
        binding.refreshLayout.setRefreshFooter(ClassicsFooter(context))

        binding.refreshLayout.setOnRefreshListener {
            loadScene()
        }
    }

    private fun loadScene() {
        mSceneRequester.getSceneAll()
    }

    private fun initAdapter() {
        mSceneBeanList = ArrayList()
        mAdapter = object : SimpleRecyclerAdapter<SceneBean>(
            mActivity,
            mSceneBeanList,
            R.layout.tuya_item_one_type_fragment
        ) {
            override fun convert(holder: ViewHolder, data: SceneBean, position: Int) {
                val ivBg = holder.getView<ImageFilterView>(R.id.iv_bg)
                // displayColor is read as hex digits without the '#', so "FF8800" becomes
                // "#FF8800".
                ivBg.setBackgroundColor(Color.parseColor("#" + data.displayColor))

                holder.setText(R.id.tv_name, data.name)

                // When actions is null the tag is INVISIBLE rather than GONE, so it keeps its
                // space in the card; otherwise it shows the action count.
                if (data.actions != null) {
                    holder.setVisible(R.id.tv_tag, View.VISIBLE)
                    holder.setText(R.id.tv_tag, "${data.actions.size} 个任务")
                } else {
                    holder.setVisible(R.id.tv_tag, View.INVISIBLE)
                }

                holder.setOnClickListener(R.id.iv_edit) {
                    mSceneRequester.editScene(mActivity, data)
                }

                // Both the execute button and a tap on the whole card only request the scene
                // detail by id.
                holder.setOnClickListener(R.id.iv_execute) {
                    mSceneRequester.getSceneDetail(data.id)
                }

                holder.setOnClickListener(R.id.cl_content) {
                    mSceneRequester.getSceneDetail(data.id)
                }

            }
        }
        binding.rvContentView.adapter = mAdapter
    }

    private fun initRecyclerView() {
        // Two cards per row, with the same 5dp value passed for all four spacing arguments of the
        // decoration.
        binding.rvContentView.layoutManager = GridLayoutManager(context, 2)

        val itemDecoration = RecyclerItemDecoration(
            DisplayUtil.dp2px(5f),
            DisplayUtil.dp2px(5f),
            DisplayUtil.dp2px(5f),
            DisplayUtil.dp2px(5f)
        )
        binding.rvContentView.addItemDecoration(itemDecoration)
    }

    override fun initData() {
    }

}
