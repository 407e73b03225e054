/*
 * Pairs a tab's TextView with the data NavFragment needs: init records the fragment class and tag,
 * and setFragment caches the fragment once NavFragment adds or finds it.
 */
package com.leo.garbage.sorting.ui.index.nav;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.leo.garbage.sorting.R;

/**
 * One bottom tab: the fragment class it shows, the tag the fragment is added under, and the
 * fragment once created. Selected shows in colorPrimary, otherwise colorGray.
 */
public class NavigationButton extends TextView {

    private Class<? extends Fragment> clx;
    private String tagName;
    /**
     * Null until NavFragment creates or adopts this tab's fragment; NavFragment uses that null to
     * decide between adding and showing.
     */
    private Fragment fragment;

    public NavigationButton(Context context) {
        this(context, null);
    }

    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calling the override here applies the gray text colour at creation, before any tab is
        // selected.
        setSelected(false);
    }

    public void init(Class<? extends Fragment> clx, String tagName) {
        this.clx = clx;
        this.tagName = tagName;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Every call sets the colour, so the text colour always matches the last selection state
        // passed in.
        setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.colorPrimary : R.color.colorGray));
    }

    public Class<? extends Fragment> getClx() {
        return clx;
    }

    public String getTagName() {
        return tagName;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
