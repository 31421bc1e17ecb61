/*
 * Shows the VIP layout with its title; the screen has no other behavior or state of its own.
 */
package com.weltelin.www.components.profile;

import android.os.Bundle;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;

/**
 * VIP界面
 */
public class VipActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vip, getString(R.string.activity_vip_title));
  }
}
