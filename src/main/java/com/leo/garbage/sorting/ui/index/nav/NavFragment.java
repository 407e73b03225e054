/*
 * Drives the bottom tabs. onCreateView binds four NavigationButtons to their fragment classes and
 * tags, then setup stores the FragmentManager and container, adopts any tab fragments already
 * present, and selects the map tab. doSelect is the single path for switching: in one transaction
 * it hides the old tab's fragment and shows the new one or adds it on first use. mCurrentNavButton
 * holds the selection that getFragment and isShoppingFragment read. onCreateView must run before
 * setup, because setup reads the buttons' tags.
 */
package com.leo.garbage.sorting.ui.index.nav;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.ui.index.dustbin.DustbinFragment;
import com.leo.garbage.sorting.ui.index.mall.MallFragment;
import com.leo.garbage.sorting.ui.index.mine.MineFragment;
import com.leo.garbage.sorting.ui.index.sort.SortFragment;

/**
 * Bottom navigation of IndexActivity (layout fragment_nav): 地图, 分类, 商城, 我的. Each tab's fragment
 * is created on its first selection, added to the container under the tab's tag, and then only
 * shown or hidden. Tapping the selected tab again is passed to the reselect listener.
 */
public class NavFragment extends Fragment implements View.OnClickListener {

    private NavigationButton mNavMap;
    private NavigationButton mNavSort;
    private NavigationButton mNavMall;
    private NavigationButton mNavMine;
    /**
     * Null until setup's first doSelect; doSelect compares against it to detect reselection.
     */
    private NavigationButton mCurrentNavButton;

    private Context mContext;
    /**
     * Set only by setup; doSelect needs all of these, so setup must run before any tab can be
     * tapped.
     */
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private OnNavigationReselectListener mOnNavigationReselectListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_nav, container, false);
        mNavMap = (NavigationButton) root.findViewById(R.id.nav_item_map);
        mNavSort = (NavigationButton) root.findViewById(R.id.nav_item_sort);
        mNavMall = (NavigationButton) root.findViewById(R.id.nav_item_mall);
        mNavMine = (NavigationButton) root.findViewById(R.id.nav_item_mine);
        // setup looks these tags up with findFragmentByTag after recreation, so each must stay
        // unique among the four buttons.
        mNavMap.init(DustbinFragment.class, "nav_map");
        mNavSort.init(SortFragment.class, "nav_sort");
        mNavMall.init(MallFragment.class, "nav_mall");
        mNavMine.init(MineFragment.class, "nav_mine");
        for (NavigationButton button : new NavigationButton[]{mNavMap, mNavSort, mNavMall, mNavMine}) {
            button.setOnClickListener(this);
        }
        return root;
    }

    /**
     * Must run after the view exists; selects the map tab.
     */
    public void setup(Context context, FragmentManager fragmentManager, int contentId, OnNavigationReselectListener listener) {
        mContext = context;
        mFragmentManager = fragmentManager;
        mContainerId = contentId;
        mOnNavigationReselectListener = listener;
        // Tab fragments restored with the activity are taken over (hidden) instead of added again.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // A restored fragment is recorded on its button and hidden, so the later doSelect shows it
        // instead of adding a second copy under the same tag.
        for (NavigationButton button : new NavigationButton[]{mNavMap, mNavSort, mNavMall, mNavMine}) {
            Fragment fragment = mFragmentManager.findFragmentByTag(button.getTagName());
            if (fragment != null) {
                button.setFragment(fragment);
                transaction.hide(fragment);
            }
        }
        // This commit is queued before doSelect's transaction, so the hides apply first and the
        // map fragment ends up the only visible tab.
        transaction.commit();
        doSelect(mNavMap);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof NavigationButton) {
            doSelect((NavigationButton) v);
        }
    }

    private void doSelect(NavigationButton newNavButton) {
        NavigationButton oldNavButton = mCurrentNavButton;
        // Reselecting fires the listener and returns before any transaction; for example, tapping
        // 我的 while 我的 is current only calls onReselect.
        if (oldNavButton == newNavButton) {
            if (mOnNavigationReselectListener != null) {
                mOnNavigationReselectListener.onReselect(newNavButton);
            }
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // oldNavButton is null on the first selection, so nothing is hidden then.
        if (oldNavButton != null) {
            oldNavButton.setSelected(false);
            if (oldNavButton.getFragment() != null) {
                transaction.hide(oldNavButton.getFragment());
            }
        }
        Fragment fragment = newNavButton.getFragment();
        if (fragment == null) {
            // Fragment.instantiate uses the class's public no-argument constructor, so each tab
            // fragment class needs one.
            fragment = Fragment.instantiate(mContext, newNavButton.getClx().getName(), null);
            transaction.add(mContainerId, fragment, newNavButton.getTagName());
            newNavButton.setFragment(fragment);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
        newNavButton.setSelected(true);
        mCurrentNavButton = newNavButton;
    }

    /**
     * True only while the MallFragment tab is current.
     */
    public boolean isShoppingFragment() {
        return mCurrentNavButton == mNavMall;
    }

    /**
     * The fragment of the selected tab.
     */
    public Fragment getFragment() {
        // Null before the first selection; otherwise doSelect has already set the button's
        // fragment before recording the button.
        return mCurrentNavButton == null ? null : mCurrentNavButton.getFragment();
    }

    public interface OnNavigationReselectListener {
        void onReselect(NavigationButton navigationButton);
    }
}
