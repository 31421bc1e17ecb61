/*
 * Binds delivery addresses (name, phone and full address) into rows. Taps on the row, its default
 * area, its edit text or its delete text all go to one item click listener, along with the row
 * index and its DeliveryAddrViewModel. The default icon follows either the model's default flag
 * or, in selection mode, the position set through setSelectedPosition. Rows whose address uuid is
 * empty are still shown, but their taps never reach the listener.
 */
package com.weltelin.www.components.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.viewmodels.DeliveryAddrViewModel;

import java.util.List;

/**
 * 收货地址适配器
 */
public class DeliveryAddrAdapter extends BaseRecyclerAdapter {
  /**
   * -1 matches no index, so in selection mode no row shows the default icon until a position is
   * set.
   */
  private int selectedPosition = -1;
  private boolean selectionMode;

  public DeliveryAddrAdapter(Context context, List data, int loadStatus) {
    super(context, data, loadStatus);
  }

  @Override
  public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.item_delivery_addr,parent,false);
    DeliveryAddrViewHolder delivery = new DeliveryAddrViewHolder(view);
    view.setTag(delivery);
    return delivery;
  }

  /**
   * Only stores the value; rows show it when they are next bound.
   */
  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
  }

  @Override
  public void onBindViewHolder(final CommonViewHolder holder, final int index) {
    final DeliveryAddrViewModel model = (DeliveryAddrViewModel) getItem(index);
    final DeliveryAddrViewHolder deliveryViewHolder = (DeliveryAddrViewHolder) holder;
    deliveryViewHolder.nameText.setText(model.getUserName());
    deliveryViewHolder.phoneText.setText(model.getTelephone());
    deliveryViewHolder.addrText.setText(model.getTotalAddr());

    // Example: with selectionMode true and selectedPosition 2, only row 2 gets iv_addr_def, even
    // if another model is the default. With selectionMode false, each row shows its own isDefault.
    if(selectionMode ? selectedPosition == index : model.isDefault()){//点击选择时以点击为默认
      deliveryViewHolder.defaultIcon.setBackgroundResource(R.drawable.iv_addr_def);
    }else {
      deliveryViewHolder.defaultIcon.setBackgroundResource(R.drawable.iv_addr_ord);
    }

    // With 3 items, index 2 hides its divider. The else branch restores the divider on recycled
    // views that were once the last row.
    if(index == getItemCount()-1){//去掉最后一条分割线
      deliveryViewHolder.dividerView.setVisibility(View.GONE);
    }else {
      deliveryViewHolder.dividerView.setVisibility(View.VISIBLE);
    }

    // All four listeners pass the same bind-time index and model, so the receiver tells the
    // actions apart by the clicked view.
    deliveryViewHolder.itemParentLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if(onItemClickListener != null){
          if(TextUtils.isEmpty(model.getAddUuid())){
            return;
          }
          onItemClickListener.onItemClick(view,index,model);
        }
      }
    });

    deliveryViewHolder.defaultLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // For a non-default address the icon and the state are set to default locally before the
        // listener is told.
        if(!model.isDefault()){
          deliveryViewHolder.defaultIcon.setBackgroundResource(R.drawable.iv_addr_def);
          model.setState(mContext.getString(R.string.addr_def));
        }
        if(onItemClickListener != null){
          if(TextUtils.isEmpty(model.getAddUuid())){
            return;
          }
          onItemClickListener.onItemClick(view,index,model);
        }
      }
    });

    deliveryViewHolder.editText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if(onItemClickListener != null){
          if(TextUtils.isEmpty(model.getAddUuid())){
            return;
          }
          onItemClickListener.onItemClick(view,index,model);
        }
      }
    });

    deliveryViewHolder.deleteText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if(onItemClickListener != null){
          if(TextUtils.isEmpty(model.getAddUuid())){
            return;
          }
          onItemClickListener.onItemClick(view,index,model);
        }
      }
    });
  }

  public void setSelectionEnabled(boolean enabled){
    selectionMode = enabled;
  }
}
