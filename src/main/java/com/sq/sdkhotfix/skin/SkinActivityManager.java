/*
 * Installs a LayoutInflater factory for activities whose class names are listed in classNames, and
 * keeps one factory per activity in activityFactories. lifecycleCallbacks drives this. Creating a
 * listed activity leads to addSkinActivity. Destroying an activity clears the attribute lists its
 * factory recorded and drops its map entry. addDynamicViews attaches views built in code to the
 * activity's factory, and SUnionSdkQQ() calls SUnionSdkQQ() on every stored factory.
 */
package com.sq.sdkhotfix.skin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.sq.base.pub.SUnionSdkQQ;
import com.sq.sdkhotfix.skin.entity.AttrFactory;
import com.sq.sdkhotfix.skin.entity.DynamicAttr;
import com.sq.sdkhotfix.skin.entity.SUnionSdkTT;
import com.sq.sdkhotfix.skin.entity.SUnionSdkYY;
import com.tencent.shadow.core.runtime.ShadowActivity;
import com.tencent.shadow.core.runtime.ShadowActivityLifecycleCallbacks;
import com.tencent.shadow.core.runtime.ShadowApplication;
import com.tencent.shadow.core.runtime.ShadowLayoutInflater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SkinActivityManager implements com.sq.sdkhotfix.skin.listener.SUnionSdkWW {
    /**
     * Context used for resource lookups in addDynamicViews; it has to be set before that method
     * runs for an activity that has a factory.
     */
    public ShadowApplication application;
    /**
     * One factory per activity, added in addSkinActivity and removed in destroySkipActivity; the
     * removal keeps destroyed activities from staying reachable through this map.
     */
    public final Map<Activity, com.sq.sdkhotfix.skin.SUnionSdkWW> activityFactories = new HashMap<>();
    /**
     * Fully qualified activity class names; only activities whose
     * getComponentName().getClassName() equals an entry get a factory, and an empty list means no
     * activity gets one.
     */
    public final ArrayList<String> classNames = new ArrayList<>();

    /**
     * 换肤
     */
    public void SUnionSdkQQ() {
        // The lock is held on the manager while walking the factories; one try wraps the whole
        // loop, so an exception from any factory ends the pass and the remaining factories are
        // skipped.
        synchronized (this) {
            try {
                for (com.sq.sdkhotfix.skin.SUnionSdkWW factory : activityFactories.values()) {
                    factory.SUnionSdkQQ();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //注册
    public void addSkinActivity(ShadowActivity activity) {
        try {
            SUnionSdkQQ.SUnionSdkEE("addSkinActivity ClassName： "+activity.getComponentName().getClassName());
            //仅在 LayoutInflater 尚无 Factory 时安装换肤 Factory
            if (ShadowLayoutInflater.getOriginalFactory(activity.getLayoutInflater()) == null) {
                // A LayoutInflater takes only one factory and setFactory throws if one is already
                // set, hence the check above; the map entry lets later calls find this factory by
                // its activity.
                SUnionSdkWW mLayoutInflaterFactory = new SUnionSdkWW();
                ((Map) activityFactories).put(activity, mLayoutInflaterFactory);
                //绑定观察者
                activity.getLayoutInflater().setFactory(mLayoutInflaterFactory);
            } else {
                // Here nothing is installed and the activity gets no map entry, so addDynamicViews
                // and the skin pass leave it out.
                SUnionSdkQQ.SUnionSdkRR("The Activity's LayoutInflater already has a Factory installed");
                if (activity instanceof AppCompatActivity) {
                    SUnionSdkQQ.SUnionSdkRR("The Activity is extends AppCompatActivity , AppCompatActivity already has a Factory installed");
                }
            }
        } catch (Exception e) {
            SUnionSdkQQ.SUnionSdkRR("setFactory Exception： "+e.getMessage());
        }
    }

    public final ShadowActivityLifecycleCallbacks lifecycleCallbacks = new ShadowActivityLifecycleCallbacks() {
        public void onActivityCreated(ShadowActivity activity, Bundle savedInstanceState) {
            // Only creation and destruction do any work; the other callbacks are empty.
            SkinActivityManager.this.createSkipActivity(activity);
        }
        public void onActivityStarted(ShadowActivity activity) {
        }
        public void onActivityResumed(ShadowActivity activity) {
        }
        public void onActivityPaused(ShadowActivity activity) {
        }
        public void onActivityStopped(ShadowActivity activity) {
        }
        public void onActivitySaveInstanceState(ShadowActivity activity, Bundle outState) {
        }
        public void onActivityDestroyed(ShadowActivity activity) {
            SkinActivityManager.this.destroySkipActivity(activity);
        }
    };

    private void createSkipActivity(ShadowActivity activity) {
        try {
            SUnionSdkQQ.SUnionSdkEE("onActivityCreated ClassName： "+activity.getComponentName().getClassName());
            boolean isTarget = false;
            String className = activity.getComponentName().getClassName();
            // Exact, case-sensitive match; a duplicate name is harmless because the loop stops at
            // the first hit.
            for (String name : classNames) {
                if (className.equals(name)) {
                    isTarget = true;
                    break;
                }
            }
            if (isTarget) {
                addSkinActivity(activity);
            }
        } catch (Exception e) {
            SUnionSdkQQ.SUnionSdkEE("setFactory Exception： "+e.getMessage());
        }
    }

    //有监听就要有销毁
    private void destroySkipActivity(ShadowActivity activity) {
        // An activity that never got a factory returns null here, and only the remove below
        // applies to it.
        SUnionSdkWW skinLayoutInflaterFactory = this.activityFactories.get(activity);
        if (skinLayoutInflaterFactory != null && !SUnionSdkQQ.SUnionSdkQQ(skinLayoutInflaterFactory.SUnionSdkQQ_3)) {
            //清空各 view 记录的换肤属性
            for (SUnionSdkYY skinView : skinLayoutInflaterFactory.SUnionSdkQQ_3) {
                if (skinView.SUnionSdkQQ_3 != null && !SUnionSdkQQ.SUnionSdkQQ(skinView.SUnionSdkWW)) {
                    skinView.SUnionSdkWW.clear();
                }
            }
        }
        // Runs whether or not a factory was found.
        this.activityFactories.remove(activity);
    }

    public void addDynamicViews(ShadowActivity activity, View view, List<DynamicAttr> attrs) {
        //换肤的观察者
        com.sq.sdkhotfix.skin.SUnionSdkWW skinLayoutInflaterFactory = this.activityFactories.get(activity);
        // No factory for this activity means the call does nothing.
        if (skinLayoutInflaterFactory != null) {
            Context context = application;
            ArrayList<SUnionSdkTT> sUnionSdkTTS = new ArrayList<>();
            SUnionSdkYY skinView = new SUnionSdkYY();
            skinView.SUnionSdkQQ_3 = view;
            Iterator<DynamicAttr> iterator = attrs.iterator();

            //按资源 id 查出资源名与类型，生成对应的换肤属性
            while (iterator.hasNext()) {
                DynamicAttr dynamicAttr = iterator.next();
                // Example: a refResId for @color/main_bg yields entry name main_bg and type name
                // color; an id the application resources cannot resolve throws
                // Resources.NotFoundException, which is not caught here.
                String entryName = context.getResources().getResourceEntryName(dynamicAttr.refResId);
                String resourceTypeName = context.getResources().getResourceTypeName(dynamicAttr.refResId);
                sUnionSdkTTS.add(AttrFactory.get(dynamicAttr.attrName, dynamicAttr.refResId, entryName, resourceTypeName));
            }

            skinView.SUnionSdkWW = sUnionSdkTTS;
            // Views are appended, so calling this twice for the same view records it twice.
            skinLayoutInflaterFactory.SUnionSdkQQ_3.add(skinView);
        }
    }

}
