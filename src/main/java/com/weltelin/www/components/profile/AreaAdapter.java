/*
 * Shows a list of area strings in a RecyclerView, one item_choose_area row each, and reports taps
 * to the base adapter's item click listener. Each row's holder is stored as the tag of its
 * inflated view, and the single onClick reads the holder back to find the tapped row's current
 * position and string.
 */
package com.weltelin.www.components.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;

import java.util.List;

public class AreaAdapter extends BaseRecyclerAdapter implements View.OnClickListener{

  public AreaAdapter(Context context, List data, int loadStatus) {
    super(context, data, loadStatus);
  }

  @Override
  public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.item_choose_area,parent,false);
    AreaViewHolder areaViewHolder = new AreaViewHolder(view);
    // onClick reads the holder back with getTag on the clicked view.
    view.setTag(areaViewHolder);
    return areaViewHolder;
  }

  @Override
  public void onBindViewHolder(CommonViewHolder holder, int index) {
    String area = (String) getItem(index);
    AreaViewHolder areaViewHolder = (AreaViewHolder) holder;
    areaViewHolder.areaText.setText(area);
    areaViewHolder.parentLayout.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    // With no listener registered, taps do nothing. The position comes from getAdapterPosition at
    // tap time, not from the bind-time index.
    if(onItemClickListener != null){
      AreaViewHolder areaViewHolder = (AreaViewHolder) view.getTag();
      int pos = areaViewHolder.getAdapterPosition();
      String area = (String) getItem(pos);
      onItemClickListener.onItemClick(view,pos,area);
    }
  }
}
