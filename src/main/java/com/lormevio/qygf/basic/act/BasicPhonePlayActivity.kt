/*
 * Runs a phone-play screen. It wraps the subclass's own view binding in a shared frame that holds
 * a loading overlay and two navigation-bar slots, then starts the config and phone loaders and
 * calls the subclass's startPlay. When fadeOutLoadingOnUiThread runs, the overlay fades out, the
 * bottom navigation bar is added if the per-token preference allows it, and a draggable floating
 * button is created. Tapping that button builds the menu dialog, which reads the shared phoneList,
 * phoneGroups and selectedGroupId fields. The button position is saved per orientation after drags
 * and reapplied on each configuration change, and updateNetStatus recolours the button and menu by
 * latency.
 */
package com.lormevio.qygf.basic.act

import a.AllDevicesClickListener
import a.LoadConfigTask
import a.MenuGridBinder
import a.NavBackClickListener
import a.NavHomeClickListener
import a.NavMenuClickListener
import a.PhoneGroupAdapterBinder
import a.PhoneListAdapterBinder
import a.PhoneScopeTask
import a.RefreshListener
import a.ResolutionAdapterBinder
import a.ResolutionClickListener

import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding

import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.utils.scopeNetLife
import com.lormevio.qygf.R
import com.lormevio.qygf.api.QcpOemSdkParamsHelper
import com.lormevio.qygf.basic.BasicApp
import com.lormevio.qygf.bean.IPhonePlayAction
import com.lormevio.qygf.bean.MenuBean
import com.lormevio.qygf.bean.MenuTxtCheckBean
import com.lormevio.qygf.bean.PhoneConfigInfo
import com.lormevio.qygf.bean.res.PhoneGroupInfo
import com.lormevio.qygf.bean.res.PhoneInstance
import com.lormevio.qygf.databinding.ActivityBasicPlayBinding
import com.lormevio.qygf.databinding.DialogPhonePlayMenuBinding
import com.lormevio.qygf.databinding.LayoutPhonePlayBottomNavBinding
import com.lormevio.qygf.utils.helper.PhoneConfigHelper

import e0.FloatButtonClickListener
import e0.FloatWindow
import e0.FloatWindowConfig

import f0.FloatDragHandler

import g.AppPrefs
import g.CpLog
import g.DialogBuilder
import g.NetworkUtils

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

import i.AvatarLoader
import i.DpUtils
import i.StringUtils
import i.ViewAnimUtils
import i.ViewBindingFactory

import k0.ToastUtil

/**
 * Subclasses supply VB, which ViewBindingFactory inflates and which is cast without a check. They
 * also supply startPlay and the IPhonePlayAction that receives camera and microphone openings.
 */
abstract class BasicPhonePlayActivity<VB : ViewBinding> : BasicActivity() {
    /**
     * Called only after a camera or microphone permission result reports granted, to open that
     * device.
     */
    abstract fun getPhonePlayAction(): IPhonePlayAction
    /**
     * Assigned in initDataBind, so reading it earlier throws an uninitialized-property exception.
     */
    lateinit var mViewBind: VB
    /**
     * Taken from the "code" intent extra in onContentInit, and empty rather than null when the
     * extra is missing.
     */
    var code: String = ""
    lateinit var mBasicPlayBinding: ActivityBasicPlayBinding

    /**
     * Stays null until showFloatWindow runs. While it is null, showFloatButton and the icon update
     * in updateNetStatus do nothing.
     */
    var easyWindow: FloatWindow<*>? = null
    /**
     * Read when the menu dialog is built. Null gives an empty phone name and no id text.
     */
    var phoneInstance: PhoneInstance? = null
    /**
     * Holds the endless rotation started in onContentInit so that fadeOutLoading can cancel it
     * when the fade ends.
     */
    var loadingAnimator: ObjectAnimator? = null
    /**
     * Posts to the UI thread, so callers on background threads can end the loading state.
     */
    fun fadeOutLoadingOnUiThread(){
        runOnUiThread {
            fadeOutLoading(this@BasicPhonePlayActivity)
        }
    }
    /** 底部导航可见性状态 */
    var navBinding: LayoutPhonePlayBottomNavBinding? = null
    /**
     * Read when the menu dialog is built, so the phone list shows the contents at the moment the
     * menu opens.
     */
    var phoneList: MutableList<PhoneInstance> = mutableListOf()
    var phoneGroups: MutableList<PhoneGroupInfo> = mutableListOf()
    /**
     * Bound to the main looper so that the debounced coordinate save runs on the UI thread.
     */
    var handler = Handler(Looper.getMainLooper())
    /**
     * Latency bounds in ms, both inclusive: 99 to 199 is yellow, above 199 is red, and anything
     * else is green.
     */
    val latencyLow = 99
    val latencyHigh = 199
    /**
     * When no entry in phoneGroups has this id, the menu shows the all-devices label. -1 is the
     * starting value.
     */
    var selectedGroupId = -1
    /**
     * The request codes route permission results back to the matching device in
     * onRequestPermissionsResult.
     */
    var cameraRequestCode = 101
    var micRequestCode = 102

    /**
     * This is final and returns 0, so subclasses cannot give a layout id; their layout enters only
     * through VB in initDataBind.
     */
    final override fun contentLayoutId() = 0

    /**
     * Called last in onContentInit, after the loaders are launched and the overlay is spinning.
     */
    abstract fun startPlay()

    /**
     * This dialog and its binding are replaced on every createMenuDialog call. menuBinding is set
     * back to null on dismiss, but menuDialog is kept.
     */
    var menuDialog: Dialog? = null
    var menuBinding: DialogPhonePlayMenuBinding? = null
    /**
     * The display order of the resolution list. Each id is compared with
     * PhoneConfigHelper.getResolution() in currentResolution.
     */
    var resolutionOptions: MutableList<MenuTxtCheckBean> = mutableListOf(
        MenuTxtCheckBean("标清", "2"),
        MenuTxtCheckBean("高清", "3"),
        MenuTxtCheckBean("流畅", "1"),
    )

    @Suppress("UNCHECKED_CAST")
    final override fun initDataBind() : View{
        // The subclass binding must exist before its root is added to flRoot. The outer binding's
        // root is returned as the content view.
        mViewBind = ViewBindingFactory.inflate(this, layoutInflater) as VB
        mBasicPlayBinding = ActivityBasicPlayBinding.inflate(layoutInflater)
        mBasicPlayBinding.flRoot.addView(mViewBind.root)
        return mBasicPlayBinding.root
    }
    /**
     * 隐藏状态栏
     */
    fun hideStatusBar(){
        // Called again on window focus gain and on configuration change, so the status bar stays
        // hidden after those events.
        ImmersionBar
            .with(this)
            .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
            .init()
    }
    /**
     * The nav bar counts as shown exactly while navBinding is non-null. setupNavBar sets it and
     * clearNavViews clears it.
     */
    fun isNavShown(): Boolean = navBinding != null

    fun clearNavViews() {
        // Both slots are nullable bindings, which view binding produces for views missing from
        // some layout variants, so each removal is skipped when its slot is absent.
        mBasicPlayBinding.flNavRoot1?.removeAllViews()
        mBasicPlayBinding.flNavRoot2?.removeAllViews()
        navBinding = null
    }

    /**
     * 创建布局并绑定事件
     */
    fun setupNavBar(orientation: Int) {
        // 先清除旧视图
        clearNavViews()
        //添加到新布局
        val navBinding = LayoutPhonePlayBottomNavBinding.inflate(layoutInflater)
        // Clearing first keeps at most one nav bar attached. Portrait goes into flNavRoot1 and
        // every other orientation into flNavRoot2.
        val layout = navBinding.root
        this.navBinding = navBinding
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mBasicPlayBinding.flNavRoot1?.addView(layout)
        } else {
            mBasicPlayBinding.flNavRoot2?.addView(layout)
        }
        // Each button is throttled to one click per 500 ms and given a listener that holds this
        // activity.
        navBinding.also { bind ->
            //打开菜单
            ViewAnimUtils.setThrottleClickListener(bind.ivNavMenu, 500, NavMenuClickListener(this@BasicPhonePlayActivity))
            // 回到手机主页
            ViewAnimUtils.setThrottleClickListener(bind.ivNavHome, 500, NavHomeClickListener(this@BasicPhonePlayActivity))
            //返回手机上一页
            ViewAnimUtils.setThrottleClickListener(bind.ivNavBack, 500, NavBackClickListener(this@BasicPhonePlayActivity))
        }
    }

    /**
     * The nav bar is rebuilt in the slot for the new orientation only if it was already shown, so
     * a hidden bar stays hidden. The float button is then moved to the coordinate saved for the
     * new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //导航条可见,需要重新设置导航条
        if (isNavShown()) {
            setupNavBar(newConfig.orientation)
        }
        if (!isFinishing) {
            //隐藏状态栏
            hideStatusBar()
            //显示悬浮按钮
            showFloatButton()
        }
    }
    /**
     * A single shared Runnable, so that removeCallbacks in the position callback can cancel a
     * pending save before posting a new one.
     */
    val coordinateUpdater = Runnable {
        updateCoordinate(this@BasicPhonePlayActivity)
    }
    /**
     * 显示悬浮按钮
     */
    fun showFloatButton() {
        val orientation: Int = resources.configuration.orientation
        var coordinate: String
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            coordinate = AppPrefs.getInstance().getString("easy_window_coordinate_portrait")
            CpLog.d("BasicPhonePlay showFloatBtn 获取竖屏坐标: $coordinate")
        } else {
            coordinate = AppPrefs.getInstance().getString("easy_window_coordinate_landscape")
            CpLog.d("BasicPhonePlay showFloatBtn 获取横屏坐标: $coordinate")
        }
        var gravity = Gravity.END
        var leftMargin = 0
        var topMargin = 0
        val split = if (coordinate.isNotEmpty()) {
            coordinate.split(",")
        } else {
            listOf()
        }
        // For example, "120,340" gives START|TOP with x 120 and y 340. An empty value, "1,2,3",
        // "abc,5" or "null,null" keeps the END default.
        if (coordinate.isNotEmpty() && split.isNotEmpty() && split.size == 2 && StringUtils.isNumeric(split[0]) && StringUtils.isNumeric(split[1])) {
            gravity = Gravity.START or Gravity.TOP
            leftMargin = split[0].toInt()
            topMargin = split[1].toInt()
        }
        //显示悬浮窗
        easyWindow?.also {
            CpLog.d("BasicPhonePlay showFloatBtn easyWindow  show : $coordinate")
            it.setSide(gravity)
            it.setXOffset(leftMargin)
            it.setYOffset(topMargin)
            it.show()
        }
        //位置变化后延时保存坐标
        easyWindow?.also {
            it.positionCallback = object : FloatWindow.FloatWindowCallback {
                override fun onPositionChanged() {
                    handler.removeCallbacks(coordinateUpdater)
                    handler.postDelayed(coordinateUpdater, 200)
                }
            }
        }
    }
    /**
     * Starts at 0, so the first back press always lands in the toast branch.
     */
    var lastBackPressTime: Long = 0
    final override fun onContentInit(savedInstanceState: Bundle?) {
        Log.e("BasicPhonePlayActivityTag", "onContentInit")
        BasicApp.context
        code = StringUtils.nullToEmpty(intent.getStringExtra("code"))
        // The two tasks are launched in separate scopes, so neither waits for the other.
        scopeNetLife {
            LoadConfigTask(this@BasicPhonePlayActivity).execute()
        }
        scopeNetLife {
            PhoneScopeTask(this@BasicPhonePlayActivity).execute()
        }
        //展示loading
        val clLoading = mBasicPlayBinding.clLoading
        ViewAnimUtils.visible(clLoading)
        // One full turn every 1600 ms at constant speed, repeating until fadeOutLoading cancels
        // it.
        loadingAnimator = ObjectAnimator.ofFloat(mBasicPlayBinding.ivLoading, "rotation", 0f, 360f).apply {
            duration = 1600
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            start()
        }
        //隐藏状态栏
        hideStatusBar()
        //防止屏幕息屏
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        startPlay()
    }

    /**
     * Exits only on a second press within 2000 ms. A press at t then t+1500 exits. A press at t
     * then t+2500 shows the toast again and restarts the window.
     */
    final override fun onBackPressed() {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastBackPressTime > 2000) {
            ToastUtil.show("再按一次退出")
            lastBackPressTime = currentTimeMillis
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Builds a new binding and dialog on each call and overwrites menuBinding and menuDialog. The
     * result is returned unshown.
     */
    fun createMenuDialog(context: Context): Dialog? {
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        menuBinding = DialogPhonePlayMenuBinding.inflate(LayoutInflater.from(context))
        menuDialog = DialogBuilder.DialogBuilderHelper(context).also {
            it.contentView = menuBinding!!
            it.cancelable = true
        }.build()
        // Starts from a copy of the dialog's window attributes so that only the fields set below
        // change.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(menuDialog?.window?.attributes)

        var spanCount = 4
        if (isLandscape) {
            // For example, on a 1920x1080 landscape screen the dialog is 1824x810 with 5 grid
            // columns. In portrait it sits 30dp below the top with 4 columns.
            lp.width = (resources.displayMetrics.widthPixels * 0.95).toInt()
            lp.height = (resources.displayMetrics.heightPixels * 0.75).toInt()
            menuDialog?.window?.attributes = lp
            spanCount = 5
        } else {
            lp.y = DpUtils.dp2px(30)
            menuDialog?.window?.attributes = lp
            menuDialog?.window?.setGravity(Gravity.TOP)
        }

        // Six fixed entries. MenuGridBinder also receives the orientation flag and the layout
        // params computed above.
        menuBinding?.also { bind ->
            bind.rvMenu.grid(spanCount).setup(MenuGridBinder(this, isLandscape, lp)).models = mutableListOf(
                MenuBean(
                    R.drawable.ic_phone_play_switch1,
                    "切换"
                ),
                MenuBean(
                    R.drawable.ic_phone_play_home,
                    "主页"
                ),
                MenuBean(
                    R.drawable.ic_phone_play_copy,
                    "剪贴板"
                ),
                MenuBean(
                    R.drawable.ic_phone_play_show_nav,
                    "显示虚拟键"
                ),
                MenuBean(
                    R.drawable.ic_phone_play_restart,
                    "重启"
                ),
                MenuBean(
                    R.drawable.ic_phone_play_purple_quit,
                    "退出"
                ),
            )

            AvatarLoader.loadLevelIcon(bind.ivPhoneVipLevel, phoneInstance)
            bind.tvPhoneName.text = StringUtils.nullToEmpty(phoneInstance?.userInstanceName)
            bind.tvPhoneId.text = phoneInstance?.id

            ViewAnimUtils.setThrottleClickListener(bind.clPhoneResolution, 500, ResolutionClickListener(bind))
            val bean = currentResolution()
            // Null when the stored resolution matches no option, which leaves the text empty.
            bind.tvResolution.text = bean?.text
            bind.rvResolution.linear().setup(ResolutionAdapterBinder(this, bind)).models = resolutionOptions

            ViewAnimUtils.setThrottleClickListener(bind.clPhoneAll, 500, AllDevicesClickListener(bind))
            // Shows the selected group as "name(num)", for example "Work(3)". If no group matches
            // selectedGroupId, it shows the all-devices label.
            val info = phoneGroups.firstOrNull { it.groupId == selectedGroupId }
            if(info != null){
                bind.tvPhoneAll.text = info.name + "(" + info.num + ")"
            } else {
                bind.tvPhoneAll.text = "全部设备"
            }
            bind.state.onRefresh(RefreshListener(bind, this))
            bind.rvPhoneGroup.linear().setup(PhoneGroupAdapterBinder(this, bind)).models = phoneGroups

            bind.rvPhoneList.linear().setup(PhoneListAdapterBinder(this)).models = phoneList

            ViewAnimUtils.setThrottleClickListener(bind.clClose, 500) {
                menuDialog?.dismiss()
            }
        }

        // Dismissal clears menuBinding, which stops updateNetStatus from writing into a closed
        // menu.
        menuDialog?.setOnDismissListener {
            onMenuDismiss(this, it)
        }
        return menuDialog
    }

    companion object {
        val defaultFlag = 0

        //隐藏浮窗
        fun fadeOutLoading(activity: BasicPhonePlayActivity<*>) {
            val alpha = ObjectAnimator.ofFloat(activity.mBasicPlayBinding.clLoading, "alpha", 1f, 0f).apply {
                duration = 600 // 过渡时长600毫秒
            }
            alpha.start()
            alpha.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    //loading停止动画
                    activity.loadingAnimator?.cancel()
                    //loading关闭
                    ViewAnimUtils.gone(activity.mBasicPlayBinding.clLoading)
                }

                override fun onAnimationCancel(animation: Animator) {
                }
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
            //显示导航
            if (AppPrefs.getInstance().prefs.getBoolean("${QcpOemSdkParamsHelper.getSdkUserToken()}params_phone_config_nav", true)) {
                activity.setupNavBar(activity.resources.configuration.orientation)
            }
            //显示浮窗
            activity.showFloatWindow()
        }

        /**
         * 坐标纠偏
         */
        fun updateCoordinate(activity: BasicPhonePlayActivity<*>) {
            if (activity.easyWindow != null && activity.easyWindow?.draggable != null) {
                val currentOrientation = activity.resources.configuration.orientation
                val viewOnScreenX = activity.easyWindow?.draggable?.viewOnScreenX
                val viewOnScreenY = activity.easyWindow?.draggable?.viewOnScreenY
                //竖屏
                if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    AppPrefs.getInstance().putString("easy_window_coordinate_portrait", "$viewOnScreenX,$viewOnScreenY")
                    CpLog.d("BasicPhonePlay updateCoordinate: 竖屏 $viewOnScreenX,$viewOnScreenY easyWindow = ${activity.easyWindow} draggable = ${activity.easyWindow?.draggable} viewOnScreenX =$viewOnScreenX")
                } else {
                    AppPrefs.getInstance().putString("easy_window_coordinate_landscape", "$viewOnScreenX,$viewOnScreenY")
                    CpLog.d("BasicPhonePlay updateCoordinate: 横屏 $viewOnScreenX,$viewOnScreenY easyWindow = ${activity.easyWindow} draggable = ${activity.easyWindow?.draggable} viewOnScreenY =$viewOnScreenY")
                }
            }
        }

        fun onMenuDismiss(activity: BasicPhonePlayActivity<*>, dialog: DialogInterface) {
            activity.menuBinding = null
        }

        /**
         * Builds a fresh menu dialog on each tap and shows it when it was created.
         */
        fun onFloatButtonClick(activity: BasicPhonePlayActivity<*>, easyWindow: FloatWindow<*>, view: View?) {
            activity.createMenuDialog(activity)?.show()
        }
    }
    /**
     * Runs only while easyWindow is null, so the window is built once. Its layout is inflated into
     * the decor view, its margins are zeroed, gravity and size are settled, then dragging and
     * click handling are attached.
     */
    fun showFloatWindow() {
        if (easyWindow == null) {
            val floatWindow = FloatWindow.with(this)
            //设置悬浮窗布局
            val view = LayoutInflater.from(floatWindow.context)
                .inflate(R.layout.layout_phone_play_float_menu, floatWindow.decorView, false)
            if (floatWindow.decorView.childCount > 0) {
                floatWindow.decorView.removeAllViews()
            }
            floatWindow.decorView.addView(view)
            val layoutParams = view.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.topMargin = 0
                layoutParams.bottomMargin = 0
                layoutParams.leftMargin = 0
                layoutParams.rightMargin = 0
            }
            val windowParams = floatWindow.windowParams
            //未指定重心时沿用布局的重心,仍没有则居中
            if (windowParams.gravity == 0) {
                if (layoutParams is FrameLayout.LayoutParams) {
                    val gravity = layoutParams.gravity
                    if (gravity != -1) {
                        windowParams.gravity = gravity
                    }
                } else if (layoutParams is LinearLayout.LayoutParams) {
                    val gravity = layoutParams.gravity
                    if (gravity != -1) {
                        windowParams.gravity = gravity
                    }
                }
                if (windowParams.gravity == 0) {
                    windowParams.gravity = Gravity.CENTER
                }
            }
            //窗口与布局的宽高保持一致
            if (layoutParams != null) {
                val width = windowParams.width
                if (width == WindowManager.LayoutParams.WRAP_CONTENT && windowParams.height == WindowManager.LayoutParams.WRAP_CONTENT) {
                    windowParams.width = layoutParams.width
                    windowParams.height = layoutParams.height
                } else {
                    layoutParams.width = width
                    layoutParams.height = windowParams.height
                }
            }
            floatWindow.refreshContent()
            //设置拖拽
            val draggable = FloatDragHandler()
            floatWindow.draggable = draggable
            floatWindow.clearWindowFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            floatWindow.clearWindowFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            // The window is refreshed and the drag handler attached here only when the window is
            // already showing.
            if (floatWindow.showing) {
                floatWindow.update()
                draggable.attach(floatWindow)
            }
            // An orientation monitor is created only if none is present, then registered with the
            // window's context.
            if (floatWindow.orientationMonitor == null) {
                floatWindow.orientationMonitor = FloatWindowConfig(floatWindow.context.resources.configuration)
            }
            floatWindow.orientationMonitor.register(floatWindow.context, floatWindow)
            //设置点击事件
            val listener = FloatWindow.FloatWindowClickHandler { clickedWindow, v ->
                onFloatButtonClick(this@BasicPhonePlayActivity, clickedWindow, v)
            }
            // The inflated layout must contain a view with id icon, because the lookup result is
            // used without a null check.
            val icon = floatWindow.decorView.findViewById<View>(R.id.icon)
            floatWindow.clearWindowFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            icon.isClickable = true
            icon.setOnClickListener(FloatButtonClickListener(floatWindow, listener))
            // The window is stored before showFloatButton is called, because showFloatButton does
            // nothing while easyWindow is null.
            easyWindow = floatWindow
            showFloatButton()
        }
    }

    /**
     * Returns null when the stored resolution is none of "1", "2" or "3".
     */
    fun currentResolution(): MenuTxtCheckBean? {
        val value = PhoneConfigHelper.getResolution()
        return resolutionOptions.firstOrNull { value == it.id }
    }

    /**
     * Null or empty permissions are ignored. Camera and microphone are first checked against the
     * phone config; if the setting is off, a toast asks to enable it there and no request is made.
     */
    fun requestPermissionIfEnabled(permission: String?) {
        if (permission.isNullOrEmpty()) {
            return
        }
        var code = 0
        var enabled = true
        var failMsg = ""
        when (permission) {
            Manifest.permission.CAMERA -> {
                code = cameraRequestCode
                enabled = PhoneConfigInfo.isStatusOn(PhoneConfigHelper.getPhoneConfig().cameraStatus)
                failMsg = "摄像头"
            }

            Manifest.permission.RECORD_AUDIO -> {
                code = micRequestCode
                enabled = PhoneConfigInfo.isStatusOn(PhoneConfigHelper.getPhoneConfig().micStatus)
                failMsg = "麦克风"
            }

            else -> {}
        }
        //设置关闭了,无法打开摄像头权限
        if (!enabled) {
            ToastUtil.show("请在云手机设置中开启${failMsg}权限")
            return
        }
        val permissions = arrayOf(permission)
        var hasPermissions = true
        // Below Android M, runtime permissions do not exist, so the permission counts as held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (item in permissions) {
                if (ContextCompat.checkSelfPermission(this, item) != PackageManager.PERMISSION_GRANTED) {
                    hasPermissions = false
                    break
                }
            }
        }
        if (!hasPermissions) {
            ActivityCompat.requestPermissions(this, permissions, code)
        } else {
            // When the permission is already held, the result handler is called directly with a
            // granted result, so the device opens through the same branch as a user grant.
            onRequestPermissionsResult(code, permissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        }
    }

    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked. A grant for the camera code opens the camera and a
        // grant for the microphone code opens the microphone.
        if (requestCode == cameraRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPhonePlayAction().openCamera()
            }
        }
        if (requestCode == micRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPhonePlayAction().openMic()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // An open menu is dismissed when the screen stops, which also clears menuBinding.
        if (menuDialog?.isShowing == true) {
            menuDialog?.dismiss()
        }
    }

    final override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Hides the status bar again whenever focus returns, unless the activity is finishing.
        if (hasFocus && !isFinishing) {
            //隐藏状态栏
            hideStatusBar()
        }
    }



    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()

        //清除屏幕常亮标志
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Picks green, yellow or red icons by latency, with mobile-network variants of the status
     * icon. For example, null or 50 gives green, 150 gives yellow and 250 gives red.
     */
    fun updateNetStatus(latency: Int?) {
        val isMobileNet = NetworkUtils.isMobileNetwork(this)
        var floatBtnIconResId: Int
        var netStatusIconResId: Int
        //绿色
        floatBtnIconResId = R.drawable.ic_phone_play_float_menu_normal
        netStatusIconResId = if (isMobileNet) {
            R.drawable.ic_phone_net_mobile_blue
        } else {
            R.drawable.ic_phone_net_green
        }
        val latencyRange = latencyLow..latencyHigh
        if (latency != null && latencyRange.contains(latency)) {
            //黄色：延时在 latencyLow..latencyHigh 之间
            floatBtnIconResId = R.drawable.ic_phone_play_float_menu_yellow
            netStatusIconResId = if (isMobileNet) {
                R.drawable.ic_phone_net_mobile_yellow
            } else {
                R.drawable.ic_phone_net_yellow
            }
        } else if((latency?:0) > latencyHigh){
            floatBtnIconResId = R.drawable.ic_phone_play_float_menu_red
            netStatusIconResId = if (isMobileNet) {
                R.drawable.ic_phone_net_mobile_red
            } else {
                R.drawable.ic_phone_net_red
            }
        }

        // 更新悬浮按钮图标
        easyWindow?.decorView?.also { root ->
            val icon= if (root.childCount == 0) {
                null
            } else {
                root.getChildAt(0)
            }
            icon?.findViewById<ImageView>(R.id.icon)?.let { iconView ->
                iconView.setImageResource(floatBtnIconResId)
            }
        }

        // 更新菜单中的网络状态
        menuBinding?.run {
            ivPhoneNetStatus?.setImageResource(netStatusIconResId)
            tvPhoneNetStatus?.text = String.format("%s ms", latency)
        }
    }
}
