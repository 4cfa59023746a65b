/*
 * Shows guide images in a non-looping banner pager and then leads to the login route.
 * setupViewPager configures the pager with a random page transformer, indicator styling and a page
 * callback. The guide data request later fills the pager by splitting one comma-separated picture
 * URL string. The page callback drives updateUI, which fades in the start button on the last page
 * and hides it elsewhere. onClickNav and a failed data load both navigate to the login route and
 * finish this activity.
 */
package com.brirador.main.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.launcher.ARouter
import com.brirador.base.activity.AppActivity
import com.brirador.base.data.Result
import com.brirador.base.ext.ActivityViewBindingProperty
import com.brirador.base.ext.findRootView
import com.brirador.common.bean.main.GuideBean
import com.brirador.common.transform.PageTransformerFactory
import com.brirador.main.R
import com.brirador.main.data.DataRepository
import com.brirador.main.databinding.MainActivityGuideBinding
import com.brirador.main.ui.adapter.GuideAdapter
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.utils.BannerUtils

import java.util.Random

class GuideActivity : AppActivity() {
    /**
     * Assigned in setupViewPager; the data callback writes to it, so the pager must be set up
     * before guide data arrives.
     */
    private lateinit var mViewPager: BannerViewPager<String>
    private val binding: MainActivityGuideBinding by ActivityViewBindingProperty { activity ->
        MainActivityGuideBinding.bind(activity.findRootView())
    }

    // Page transformer types; one is picked at random for the guide pager
    private val transforms = intArrayOf(0, 3, 1, 2, 4, 6, 5)

    override fun getLayoutId() = R.layout.main_activity_guide

    override fun initView() {
        setupViewPager()
    }

    override fun initViewModel() {
    }

    override fun initData() {
        loadGuideData()
    }

    fun onClickNav(view: View) {
        ARouter.getInstance().build("/user/Login")
            .navigation()
        finish()
    }

    private fun loadGuideData() {
        DataRepository.loadGuideData(object : Result<GuideBean>() {
            override fun onSuccess(dataResult: GuideBean) {
                // picUrl holds comma-separated URLs, so "a.png,b.png" gives two pages.
                val items = dataResult.picUrl.split(",").toMutableList()
                mViewPager.refreshData(items)
            }

            // Without guide data the guide is skipped entirely.
            override fun onFailure(prompt: String) {
                ARouter.getInstance().build("/user/Login")
                    .navigation()
                finish()
            }
        })
    }

    private fun setupViewPager() {
        mViewPager = findViewById(R.id.vp_guide_pager)
        mViewPager.setCanLoop(false)
        // nextInt(7) yields 0..6, matching the seven entries of transforms.
        mViewPager.setPageTransformer(
            PageTransformerFactory.createPageTransformer(transforms[Random().nextInt(7)])
        )
        mViewPager.setIndicatorMargin(
            0, 0, 0, mViewPager.resources.getDimension(R.dimen.dp_100).toInt()
        )
        mViewPager.setIndicatorSliderGap(
            mViewPager.resources.getDimension(R.dimen.dp_10).toInt()
        )
        mViewPager.setIndicatorSlideMode(2)
        mViewPager.setIndicatorSliderRadius(
            mViewPager.resources.getDimension(R.dimen.dp_3).toInt(),
            mViewPager.resources.getDimension(R.dimen.dp_4_5).toInt()
        )
        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                BannerUtils.log("position:$position")
                updateUI(position)
            }
        })
        mViewPager.setAdapter(GuideAdapter())
        mViewPager.setIndicatorSliderColor(
            ContextCompat.getColor(this, R.color.common_white),
            ContextCompat.getColor(this, R.color.common_translucent_white_25)
        )
        mViewPager.create()
    }

    private fun updateUI(position: Int) {
        // With three pages, selecting position 2 while the button is hidden makes it visible and
        // fades alpha from 0 to 1; any other case sets it GONE.
        if (position == mViewPager.data.size - 1 && binding.btnStart.visibility == View.GONE) {
            binding.btnStart.visibility = View.VISIBLE
            ObjectAnimator.ofFloat(binding.btnStart, "alpha", 0f, 1f)
                .setDuration(ANIMATION_DURATION.toLong())
                .start()
        } else {
            binding.btnStart.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Fade-in length in milliseconds for the start button.
         */
        private const val ANIMATION_DURATION = 1300

        /**
         * Launches the guide with a plain explicit Intent.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, GuideActivity::class.java))
        }
    }
}
