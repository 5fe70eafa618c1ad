/*
 * Manages the main screen's tabs, each holding its own back stack of fragments inside one
 * container view. showFirstFragment adds the first tab's root fragment. changeFragemt switches
 * tabs by showing the target stack's top and hiding every fragment of the other tabs.
 * turnToFragment pushes a detail fragment onto a tab's stack, and closeFragment pops it. When
 * there is nothing left to pop, control falls back to tab 0, and then to a press-twice-to-exit
 * prompt. Everything mutates the shared mainTab stacks and currentTab, so entries must be added to
 * mainTab before any of these calls.
 */
package com.elreto.ui.main.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.ClickBackToHomeEvent;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.main.R;
import com.elreto.ui.main.model.MainTabFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainTabFragmentAdapter {
    /**
     * Each entry's mainFragments list works as a stack: index 0 is the tab's root fragment and the
     * last element is the visible one.
     */
    public List<MainTabFragment> mainTab = new ArrayList<MainTabFragment>();//所有Fragment
    public FragmentActivity fragmentActivity;
    /**
     * This is a position in mainTab, not a tab's tabId.
     */
    public int currentTab = 0;//当前tab组值
    public int fragmentContentId;//fragment显示区域
    /**
     * Back presses closer together than this many milliseconds exit; touchTime holds when the last
     * exit prompt was shown.
     */
    long waitTime = 2000;
    long touchTime = 0;

    public MainTabFragmentAdapter(FragmentActivity fragmentActivity, int fragmentContentId) {
        this.fragmentActivity = fragmentActivity;
        this.fragmentContentId = fragmentContentId;
    }

    //第一次显示 展示主页第一个Fragment
    public void showFirstFragment() {
        // Only the root is added, with no show or hide, because currentTab already defaults to 0.
        FragmentTransaction transactionWeb = fragmentActivity.getSupportFragmentManager().beginTransaction();
        transactionWeb.add(fragmentContentId, mainTab.get(0).mainFragments.get(0));
        transactionWeb.commit();
    }

    //切换fragment  通过当前tab集合数量进行判断
    public void changeFragemt(int tabId) {
        // tabId is used as a list index here; the tab's root decides whether the tab was loaded
        // before.
        Fragment nextFragment = mainTab.get(tabId).mainFragments.get(0);
        FragmentTransaction transactionWeb = fragmentActivity.getSupportFragmentManager().beginTransaction();
        // Lifecycle methods are called directly so the outgoing root stops loading and the
        // returning root reloads.
        mainTab.get(currentTab).mainFragments.get(0).onPause();//消失时暂停加载
        ABLELogUtils.setTag("ABLEHomeActivity", tabId + " 主界面五个 切换fragment  1111");
        //如果之前没有加载过
        if (!nextFragment.isAdded()) {
            //添加下一个到Activity中
            transactionWeb.add(fragmentContentId, nextFragment);
            ABLELogUtils.setTag("ABLEHomeActivity", tabId + "主界面五个 切换fragment  33333");
            boolean isLoad = false;
            for (int i = 0; i < mainTab.get(tabId).mainFragments.size(); i++) {
                if (nextFragment.getClass().getName().equals(mainTab.get(tabId).mainFragments.get(i).getClass().getName())) {
                    isLoad = true;
                    break;
                }
            }
            if (!isLoad) {
                mainTab.get(tabId).mainFragments.add(nextFragment);
            }
        } else {//如果之前有加载过
            ABLELogUtils.setTag("ABLEHomeActivity", tabId + "主界面五个 切换fragment  22222");
            nextFragment.onResume();//显示时重新加载
        }

        // Example: switching to index 2 with stack [A, B] shows B and hides every fragment of tabs
        // 0, 1, 3 and 4. Earlier stack entries of tab 2 were already hidden when they were pushed.
        for (int i = 0; i < mainTab.size(); i++) {
            if (tabId == i) {
                //显示目标tab
                transactionWeb.show(mainTab.get(i).mainFragments.get(mainTab.get(i).mainFragments.size() - 1));
            } else {
                for (int j = 0; j < mainTab.get(i).mainFragments.size(); j++) {
                    //隐藏当前的Fragment
                    transactionWeb.hide(mainTab.get(i).mainFragments.get(j));
                }
            }
        }
        // currentTab is updated before commit, so the next switch pauses this tab's root.
        currentTab = tabId; //更新目标tab为当前tab
        transactionWeb.commitAllowingStateLoss(); //提交
    }

    //跳转到详情fragment
    public void turnToFragment(Fragment currentFragment, int group, Class<? extends Fragment> clss, Bundle bun) {
        Fragment toFragment = null;
        try {
            // This needs a public no-argument constructor on clss.
            toFragment = clss.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int posiTab = -1;
        for (int i = 0; i < mainTab.size(); i++) {
            // group is compared with each tab's tabId field, unlike the index used by
            // changeFragemt and closeFragment.
            if (mainTab.get(i).tabId == group) {
                posiTab = i;
                break;
            }
        }
        // An unknown group returns before anything is pushed or shown.
        if (posiTab < 0) {
            return;
        }
        mainTab.get(posiTab).mainFragments.add(toFragment);
        // An empty Bundle leaves the fragment's arguments unset.
        if (bun != null && !bun.isEmpty()) {
            toFragment.setArguments(bun);
        }
        FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.smooth_right_to_left, R.anim.smooth_left_to_left);
        // A freshly created instance is not yet added, so the add branch is the usual one.
        if (toFragment.isAdded()) {
            transaction.hide(currentFragment).show(toFragment);
        } else {
            // The caller's fragment stays added but hidden, which lets closeFragment show it again
            // later.
            transaction.hide(currentFragment).add(fragmentContentId, toFragment);
        }
        transaction.commitAllowingStateLoss(); //提交
    }

    //关闭fragment
    public void closeFragment(int tabId) {
        // With no tabs at all, a back press goes straight to the exit prompt.
        if (null == mainTab || mainTab.size() < 1) {
            closeApp();
        } else {
            int listLength = mainTab.get(tabId).mainFragments.size();
            //是否存在两个以上fragment 大于一 则当前栈至少有两个Fragment
            if (listLength <= 1) {
                //当栈内只有一个Fragment时 如果不是第一个tab组
                if (tabId != 0) {
                    // The event is posted before the switch back to the first tab, so listeners
                    // hear about it before tab 0 is shown.
                    EventBus.getDefault().post(new ClickBackToHomeEvent());
                    changeFragemt(0);
                } else {
                    closeApp();
                }
            } else {
                // Example: the stack [Root, List, Detail] removes Detail from the manager and the
                // list, then shows List.
                Fragment currentFragment = mainTab.get(tabId).mainFragments.get(listLength - 1);
                FragmentTransaction transactionClose = fragmentActivity.getSupportFragmentManager().beginTransaction();
                transactionClose.setCustomAnimations(R.anim.smooth_left_to_right, R.anim.smooth_right_to_right);
                //移除当前fragment
                transactionClose.remove(currentFragment);
                //最上层集合剔除当前fragment
                mainTab.get(tabId).mainFragments.remove(listLength - 1);
                //显示下一个
                transactionClose.show(mainTab.get(tabId).mainFragments.get(mainTab.get(tabId).mainFragments.size() - 1));
                transactionClose.commitAllowingStateLoss(); //提交
            }
        }
    }

    //关闭APP
    private void closeApp() {
        // The localized prompt is looked up first, and the bundled string resource is the
        // fallback.
        String quitStr = LanguageDaoUtils.getStrByFlag(fragmentActivity, "againToQuit");
        if (TextUtils.isEmpty(quitStr)) {
            quitStr = fragmentActivity.getResources().getString(R.string.press_an_exit);
        }
        long now = System.currentTimeMillis();
        // Example: a press at 10000 ms toasts and stores 10000. A press at 11500 is within 2000
        // ms, so the app moves to the background. A press at 12500 would toast again.
        if (now - touchTime >= waitTime) {
            ABLEToastUtils.showToast(fragmentActivity, quitStr);
            touchTime = now;
        } else {
            // The task is sent to the background rather than the activity being finished.
            fragmentActivity.moveTaskToBack(true);
        }
    }

}
