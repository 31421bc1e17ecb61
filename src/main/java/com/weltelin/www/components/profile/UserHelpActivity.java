/*
 * Help screen. It lists help topics, opens a topic's detail on tap, and offers a button that dials
 * the service number after requesting the call permission. onCreate builds the views and an
 * adapter over the still-empty list, then requests the topic list with what code 1. onSucceed and
 * onResume both replace helpItems and call refreshHelpList, which creates the adapter on its first
 * call and only updates the data afterwards. onResume takes its list from mVMcreator.loadHelps and
 * ignores a null result.
 */
package com.weltelin.www.components.profile;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.permission.PermissionHelper;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.HelpList;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.viewmodels.HelpViewModel;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户帮助界面
 */
public class UserHelpActivity extends BaseActivity implements View.OnClickListener,BaseRecyclerAdapter.OnRecyclerItemClickListener {
  private RecyclerView helpList;
  private HelpAdapter helpAdapter;
  /**
   * Replaced as a whole by onSucceed or onResume; null until one of them supplies a list.
   */
  private List<HelpViewModel> helpItems;

  private void initHelpViews() {
    helpList = findView(R.id.rv_help);

    // The same string resource forms the button label here and the dialed number in
    // callServicePhone, so the two stay in step.
    String servicePhone = getString(R.string.attach_service)+getString(R.string.attach_0755_85500111);
    Button callPhoneBtn = findView(R.id.btn_call_phone);
    callPhoneBtn.setText(servicePhone);
    callPhoneBtn.setOnClickListener(this);
  }

  private void initRecyclerView() {
    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    helpList.setLayoutManager(manager);
    // This runs before any data arrives, so the adapter is created here with helpItems still null.
    // Later refreshes go through updateData.
    refreshHelpList();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_userhelp, R.string.activity_user_help_title);
    initHelpViews();
    initRecyclerView();

    if(NetworkUtils.isNetworkAvailable(application)){
      Request request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
      ProfileParameters parameters = new ProfileParameters();
      parameters.setCommand(getString(R.string.command_getHelpList));
      parameters.setUserId(application.getUserId());
      // Asks for the list with id 0 and what code 1. Without a network only a toast is shown, and
      // the list stays as onResume leaves it.
      parameters.setId("0");
      request.add(getString(R.string.command), parameters.getCommand());
      request.add(getString(R.string.platform), parameters.getPlatform());
      request.add(getString(R.string.data), new Gson().toJson(parameters));
      request.setCancelSign(this.toString());
      RequestHelper.getInstance().addRequest(this,request,this,1,false,false,true);
    }else {
      ToastUtil.showToast(getString(R.string.network_error));
    }
  }

  private void refreshHelpList() {
    if(helpAdapter == null){
      helpAdapter = new HelpAdapter(UserHelpActivity.this,helpItems,1);
      helpList.setAdapter(helpAdapter);
      helpAdapter.setOnItemClickListener(UserHelpActivity.this);
    }else {
      helpAdapter.updateData(helpItems);
    }
  }

  /**
   * Runs from the permission listener. The call starts only if some app can handle ACTION_CALL and
   * CALL_PHONE is granted; otherwise the method returns silently. An ActivityNotFoundException at
   * launch is only logged.
   */
  private void callServicePhone(List list){
    Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + getString(R.string.attach_0755_85500111)));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if(getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)!=null){
      try {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED) {
          return;
        }
        startActivity(intent);
      } catch (ActivityNotFoundException e) {
        Logger.e("Activity not found");
      }
    }
  }

  private void requestCallPermission(){
    PermissionHelper.getInstance()
        .setListener( list -> {
            callServicePhone(list);
        })
        .requestPermissions(this, Manifest.permission.CALL_PHONE);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()){
      case R.id.btn_call_phone:
        requestCallPermission();
        break;
    }
  }

  @Override
  public void onSucceed(int what, Response<BasicBean> response) {
    BasicBean basicBean = response.get();
    if(null == basicBean){
      return;
    }
    List<HelpViewModel> helps = null;
    // On success the parsed topics are mapped to view models. A nothing result becomes an empty
    // list that clears the screen. Any other result shows the server's message and keeps the
    // current list.
    if(basicBean.isSuccess()){
      HelpList helpList = basicBean.parseData(HelpList.class);
      helps = mVMcreator.toHelpViewModels(helpList.getHelps());
      // A null mapping leaves the list unchanged instead of clearing it.
      if(null == helps){
        return;
      }
    }else if (basicBean.isNothing()) {
      helps = new ArrayList<>();
    }else {
      ToastUtil.showToast(basicBean.getMsg());
      return;
    }
    helpItems = helps;
    refreshHelpList();
  }

  @Override
  public void onItemClick(View itemView, int position, Object itemData) {
    // Only a HelpViewModel that carries a model opens the detail screen. The model travels through
    // Parcels under extra_help_model, the key that UserHelpDetailActivity unwraps.
    if(itemData instanceof HelpViewModel){
      HelpViewModel helpViewModel = (HelpViewModel) itemData;
      if(helpViewModel.getModel() != null){
        Intent intent = new Intent(this,UserHelpDetailActivity.class);
        intent.putExtra("extra_help_model",Parcels.wrap(helpViewModel.getModel()));
        startActivity(intent);
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    List<HelpViewModel> helps = mVMcreator.loadHelps();
    if(null != helps){
      helpItems = helps;
      refreshHelpList();
    }
  }

}
