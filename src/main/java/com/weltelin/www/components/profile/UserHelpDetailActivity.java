/*
 * Shows one help topic's title and content. Both come from the Parcels-wrapped HelpModel that
 * UserHelpActivity puts in the intent under extra_help_model.
 */
package com.weltelin.www.components.profile;

import android.os.Bundle;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.models.HelpModel;

import org.parceler.Parcels;

/**
 * 用户帮助详情界面
 */
public class UserHelpDetailActivity extends BaseActivity{
  private TextView titleText;
  private TextView contentText;
  private HelpModel helpModel;

  private void initDetailViews() {
    titleText = findView(R.id.tv_help_title);
    contentText = findView(R.id.tv_help_content);

    titleText.setText(helpModel.gethTitle());
    contentText.setText(helpModel.gethContent());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_help_detail, R.string.activity_help_detail);
    // Unwrapped before initDetailViews, which reads helpModel to fill both text views.
    helpModel = Parcels.unwrap(getIntent().getParcelableExtra("extra_help_model"));
    initDetailViews();
  }
}
