package com.weltelin.www.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.app.BankApplication;
import com.weltelin.www.data.ViewModelMapper;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.viewmodels.UserViewModel;
import com.weltelin.www.webserver.callback.ResponseCallback;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * Base page hosted by a BaseActivity. onCreateView inflates getLayoutId(), then runs initView on
 * the new root and initData after it. findView reads that root, so it already works inside
 * initView, before the fragment's own getView() is set.
 */
public abstract class BaseFragment extends Fragment implements ResponseCallback<BasicBean> {

    public BankApplication application;
    public BaseActivity activity;
    public Resources resources;
    public UserViewModel userViewModel;
    public ViewModelMapper viewModelManager;
    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
        application = BankApplication.getInstance();
        resources = getResources();
        viewModelManager = ViewModelMapper.getInstance(application);
        userViewModel = viewModelManager.loadUser();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        initData();
        return rootView;
    }

    public abstract int getLayoutId();

    public abstract void initView(View root);

    public void initData() {
    }

    /**
     * Id of the container BaseActivity.switchContent places this page in. No page sets one, so
     * the default is 0.
     */
    public int getPageIndex() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
    }

    /**
     * Same as BaseActivity: toasts the exception's message when there is one.
     */
    @Override
    public void onFailed(int what, Object url, Exception exception, long netMillis) {
        if (exception != null && !TextUtils.isEmpty(exception.getMessage())) {
            ToastUtil.showToast(exception.getMessage());
        }
    }
}
