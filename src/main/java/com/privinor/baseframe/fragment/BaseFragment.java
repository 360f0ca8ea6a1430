/*
 * Base for fragments hosted in a BaseActivity. The lifecycle callbacks log their names.
 * onCreateView runs the subclass's createView, fills mActivity and mFragmentManager, and then
 * calls bindView on the new view. Visibility is tracked only through setUserVisibleHint, which
 * records it in isFragmentVisible and calls onVisible, whose default runs lazyLoad, or
 * onInvisible.
 */
package com.privinor.baseframe.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.baseframe.util.LogUtils;

public abstract class BaseFragment extends Fragment {
    protected BaseActivity mActivity;
    protected FragmentManager mFragmentManager;
    protected boolean isFragmentVisible;

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void bindView(View view);

    protected abstract void lazyLoad();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity; any other activity throws ClassCastException on attach.
        mActivity = (BaseActivity) activity;
        LogUtils.e(getClass().getSimpleName() + ".onAttach");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(getClass().getSimpleName() + ".onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(getClass().getSimpleName() + ".onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.e(getClass().getSimpleName() + ".onStop");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.e(getClass().getSimpleName() + ".onCreateView");
        View view = createView(inflater, container, savedInstanceState);
        // Set after createView and before bindView, so bindView may use both mActivity and
        // mFragmentManager, while createView can rely only on the mActivity set in onAttach.
        mActivity = (BaseActivity) getActivity();
        mFragmentManager = getFragmentManager();
        bindView(view);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e(getClass().getSimpleName() + ".onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(getClass().getSimpleName() + ".onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.e(getClass().getSimpleName() + ".onDetach");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.e(getClass().getSimpleName() + ".onActivityCreated");
    }

    protected <T extends View> T getViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    public void showToast(String content) {
        // Skipped when content is null or when the fragment is not attached to an activity.
        if (content != null && getActivity() != null) {
            Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding and showing are only logged and leave isFragmentVisible untouched.
        LogUtils.e(getClass().getSimpleName() + ".onHiddenChanged hidden==" + hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.e(getClass().getSimpleName() + " isVisibleToUser==" + isVisibleToUser);
        // lazyLoad runs every time the hint turns true, not just once. Nothing here checks that
        // createView has run, so a lazyLoad implementation must cope with being called before or
        // after the view exists.
        if (getUserVisibleHint()) {
            isFragmentVisible = true;
            onVisible();
        } else {
            isFragmentVisible = false;
            onInvisible();
        }

    }

    //界面可见
    protected void onVisible() {
        // A subclass that overrides onVisible without calling super loses lazyLoad.
        lazyLoad();
    }

    //页面不可见
    protected void onInvisible() {
    }

}
