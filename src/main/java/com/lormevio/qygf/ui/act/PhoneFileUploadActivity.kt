/*
 * Screen for choosing phone files to upload. On creation it replaces the shared OSS upload client
 * and starts InitUploadTask on the IO dispatcher. It builds two pager pages, apps and images,
 * which receive the phone code and name from the intent; the apps page also receives the supplier
 * id. The tab layout and the pager follow each other both ways. The top-right icon opens the
 * transfer-status screen once its animation ends. As a picture-selector bridge, the screen closes
 * when a selection finishes.
 */
package com.lormevio.qygf.ui.act

import android.animation.Animator
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.drake.net.utils.scope
import com.luck.picture.lib.basic.IBridgePictureBehavior
import com.luck.picture.lib.basic.PictureCommonFragment
import com.lormevio.qygf.R
import com.lormevio.qygf.basic.BasicApp
import com.lormevio.qygf.basic.act.BasicTitleVBActivity
import com.lormevio.qygf.bean.TabBean
import com.lormevio.qygf.databinding.ActivityPhoneFileUploadBinding
import f.PhoneFileFragment
import f.ImageFileFragment
import e.TabPagerAdapter
import i.orEmptyString
import j.UploadManager
import j.OssCredentialProvider
import j.InitUploadTask
import j0.OnTabSelectListener
import j0.TabEntity
import kotlinx.coroutines.Dispatchers

class PhoneFileUploadActivity :
    BasicTitleVBActivity<ActivityPhoneFileUploadBinding>(), IBridgePictureBehavior {

    companion object

    /**
     * Tab titles, indexed in the same order as fragments (apps, then images), because one position
     * drives both the tab layout and the pager.
     */
    private val tabs = arrayListOf<TabEntity>(
        TabBean(tab = "应用"),
        TabBean(tab = "图片"),
    )

    /**
     * Filled in onContentInit and handed to the adapter, in page order.
     */
    private val fragments = arrayListOf<Fragment>()

    /**
     * Reads the back stack of the first child fragment under the primary navigation fragment. With
     * a count of 2 or more the whole screen finishes; with 0 or 1, or no fragment, normal back
     * handling runs.
     */
    override fun onBackPressed() {
        val fragment =
            supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.get(0)
        val count = fragment?.childFragmentManager?.backStackEntryCount ?: 0
        if (count > 1) finish() else super.onBackPressed()
    }

    override fun onContentInit(savedInstanceState: Bundle?) {
        statusBarMode(false)
        title("添加文件")
        val clientConfiguration = ClientConfiguration()
        // Both timeouts are 15 s; requests run one at a time, and a failed request is retried at
        // most twice.
        clientConfiguration.connectionTimeout = 15 * 1000
        clientConfiguration.socketTimeout = 15 * 1000
        clientConfiguration.maxConcurrentRequest = 1
        clientConfiguration.maxErrorRetry = 2
        val credentialProvider = OssCredentialProvider()
        // Replaces the shared upload client each time this screen is created, before the upload
        // task below starts on the IO dispatcher.
        // A setting (the system property oss.endpoint) points the storage at another server: runs
        // and tests use one on this machine.
        UploadManager.ossClient = OSSClient(
            BasicApp.context,
            System.getProperty("oss.endpoint", "oss-cn-hangzhou.aliyuncs.com"),
            credentialProvider,
            clientConfiguration
        )
        // 初始化上传
        scope(Dispatchers.IO, InitUploadTask())

        // The status screen opens only from onAnimationEnd, so it starts after the icon animation
        // finishes; the other callbacks do nothing.
        rightIcon(R.drawable.ic_phone_sort) { view ->
            addAnimListener(view, object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {}
                override fun onAnimationEnd(animation: Animator?) {
                    startAct<PhoneFileUploadStatusActivity>()
                }

                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationRepeat(animation: Animator?) {}
            })
        }
        mViewBind.run {
            val adapter = TabPagerAdapter(this@PhoneFileUploadActivity).also {
                fragments.run {
                    // A missing code or name becomes an empty string, and a missing supplier id
                    // becomes 0.
                    add(PhoneFileFragment().apply {
                        arguments = bundleOf(
                            "params_key_phone_code" to intent.getStringExtra("params_key_phone_code")
                                .orEmptyString(),
                            "params_key_phone_name" to intent.getStringExtra("params_key_phone_name")
                                .orEmptyString(),
                            "params_key_phone_supplier_id" to intent.getIntExtra(
                                "params_key_phone_supplier_id",
                                0
                            )
                        )
                    })
                    // The image page gets the code and name but no supplier id.
                    add(ImageFileFragment().apply {
                        arguments = bundleOf(
                            "params_key_phone_code" to intent.getStringExtra("params_key_phone_code")
                                .orEmptyString(),
                            "params_key_phone_name" to intent.getStringExtra("params_key_phone_name")
                                .orEmptyString()
                        )
                    })
                    // Called after both pages are added, so the adapter receives the full two-page
                    // list.
                    it.setLists(this)
                }
            }
            viewPager.adapter = adapter
            tabLayout.setTabData(tabs)
            // A tab tap moves the pager; the page callback below moves the tab back when the user
            // swipes.
            tabLayout.setOnTabSelectListener(TabSelectListener(mViewBind))
            viewPager.registerOnPageChangeCallback(object : OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    tabLayout.currentTab = position
                }
            })
        }
    }

    /**
     * Keeps the binding so a tab position can be applied to the pager; reselecting the current tab
     * does nothing.
     */
    class TabSelectListener(private val binding: ActivityPhoneFileUploadBinding) :
        OnTabSelectListener {

        override fun onTabSelect(position: Int) {
            binding.viewPager.setCurrentItem(position)
        }

        override fun onTabReselect() {

        }
    }

    /**
     * Finishes the screen for any result, null included.
     */
    override fun onSelectFinish(result: PictureCommonFragment.SelectorResult?) {
        finish()
    }

}
