/*
 * Lists contract entries by name. Tapping a name opens WebDetailActivity with the contract's name
 * as the title and its address as the page to show. Each ContractModel comes from the base
 * adapter's getItem and is captured by that row's click listener.
 */
package com.weltelin.www.components.profile;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.models.ContractModel;

import java.util.List;

public class ContractAdapter extends BaseRecyclerAdapter {

  public ContractAdapter(Context context, List data, int loadStatus) {
    super(context, data, loadStatus);
  }

  @Override
  public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.item_contract,parent,false);
    ContractViewHolder contractViewHolder = new ContractViewHolder(view);
    view.setTag(contractViewHolder);
    return contractViewHolder;
  }

  @Override
  public void onBindViewHolder(CommonViewHolder holder, int index) {
    final ContractModel contract = (ContractModel) getItem(index);
    ContractViewHolder contractViewHolder = (ContractViewHolder) holder;
    contractViewHolder.contractText.setText(contract.getContractName());
    // The listener is replaced on every bind, so a recycled row opens the contract it currently
    // shows. Only the text view is clickable, not the whole row.
    contractViewHolder.contractText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mContext.startActivity(new Intent(mContext, WebDetailActivity.class)
            .putExtra("extra_title",contract.getContractName())
            .putExtra("extra_web_address",contract.getContractAddr()));
      }
    });
  }
}
