/*
 * Hosts two scene tabs in a ViewPager2: AutoTypeFragment at position 0 and OneTypeFragment at
 * position 1. Each tab's label is taken from titles by its position. initViewPager must run before
 * initTabLayout, because TabLayoutMediator.attach needs the pager's adapter to be set already.
 */
package com.brirador.tuya.ui.fragment

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.brirador.base.ext.viewBindingFragment
import com.brirador.base.fragment.BaseFragment
import com.brirador.tuya.R
import com.brirador.tuya.databinding.TuyaFragmentSceneBinding

class SceneFragment : BaseFragment() {
    private val binding: TuyaFragmentSceneBinding by viewBindingFragment()

    companion object {
        fun newInstance(): SceneFragment {
            return SceneFragment()
        }
    }

    /**
     * Matched by index to the pager positions; it needs at least getItemCount entries, or the
     * label lookup goes out of bounds.
     */
    private val titles = arrayOf("自动化", "一键执行")

    override fun getLayoutId(): Int {
        return R.layout.tuya_fragment_scene
    }

    override fun initView() {
        initViewPager()
        initTabLayout()
    }

    private fun initTabLayout() {
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    private fun initViewPager() {
        val fragments = ArrayList<Fragment>()
        fragments.add(AutoTypeFragment.newInstance())
        fragments.add(OneTypeFragment.newInstance())

        // Passing this fragment ties the pages to its child fragment manager and its lifecycle.
        binding.viewPager.adapter = object : FragmentStateAdapter(this@SceneFragment) {
            override fun getItemCount(): Int {
                // The page count comes from the list size, which is two.
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                // The adapter asks again when it drops a page, and each time needs a new fragment.
                return if (position == 0) AutoTypeFragment.newInstance() else OneTypeFragment.newInstance()
            }

        }
    }

    override fun initData() {
    }

    override fun initViewModel() {
    }
}
