package com.brirador.home.message

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.brirador.base.activity.AppActivity
import com.brirador.base.ext.ActivityViewBindingProperty
import com.brirador.base.ext.findRootView
import com.brirador.home.R
import com.brirador.home.databinding.HomeActivityMessageBinding

import java.util.ArrayList

class MessageActivity : AppActivity() {
    /**
     * These titles are also the fragment argument. MessageFragment compares it against "未读消息", so
     * editing this text changes which list each tab shows.
     */
    private val titles = arrayOf("未读消息", "已读消息")
    private val binding by ActivityViewBindingProperty {
        HomeActivityMessageBinding.bind(findRootView(it))
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_message
    }

    override fun initView() {
        binding.titleBar.setLineVisible(false)

        val fragmentList = ArrayList<Fragment>()
        for (title in titles) {
            fragmentList.add(MessageFragment().apply {
                arguments = Bundle().apply {
                    putString(MessageFragment.INTENT_KEY_IS_READ, title)
                }
            })
            binding.tabLayout.addTab(binding.tabLayout.newTab())
        }
        binding.tabLayout.setupWithViewPager(binding.vpHomeContent)
        val adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return fragmentList.size
            }

            override fun getItem(position: Int): Fragment {
                return fragmentList[position]
            }
        }
        // Once the adapter is set, the tabs are rebuilt from it. They get no text because
        // getPageTitle is not overridden, so titles are assigned afterwards.
        binding.vpHomeContent.adapter = adapter

        for (i in 0..titles.size) {
            binding.tabLayout.getTabAt(i)?.text = titles[i]
        }
    }

    override fun initViewModel() {
    }

    override fun initData() {
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MessageActivity::class.java)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
