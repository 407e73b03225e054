/*
 * Gives fragments a fixed lifecycle: subclasses supply a layout id and override the empty hooks,
 * while this class owns the ButterKnife Unbinder and the EventBus registration. A fragment's view
 * can be destroyed and rebuilt while the fragment itself lives on. So the bindings follow the
 * view, bound in each onCreateView and released in onDestroyView, while EventBus registration
 * follows the fragment. The startActivity overloads build an explicit Intent from the host
 * activity.
 */
package com.leo.garbage.sorting.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

/**
 * Base tab/page: initBundle gets the arguments (never null) in onCreate; onCreateView inflates
 * getLayoutId(), binds ButterKnife, then calls initWidget and initData. Registered with EventBus
 * from onCreate to onDestroy when the class has @Subscribe methods.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in each onCreateView and nulled in onDestroyView, so it is null whenever no view exists.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        initBundle(arguments != null ? arguments : new Bundle());
        BaseActivity.registerEventBus(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, root);
        initWidget(root);
        initData();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        // Registration is skipped for classes without @Subscribe methods, so unregister only what
        // was actually registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected void initBundle(Bundle bundle) {
    }

    protected void initWidget(View root) {
    }

    protected void initData() {
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        // Uses the host activity as the context, so these helpers rely on the fragment being
        // attached.
        Intent intent = new Intent(getActivity(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }
}
