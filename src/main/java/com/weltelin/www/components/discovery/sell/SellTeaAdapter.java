/*
 * Binds the sell-tea rows: each row shows a 60 dp tea picture, the tea name and the count. A tap
 * on the row's parent layout becomes an item click carrying the row's view model. Rows with an
 * empty spu id are shown but never report clicks.
 */
package com.weltelin.www.components.discovery.sell;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.viewmodels.SellTeaViewModel;
import com.weltelin.www.webserver.helper.image.ImageLoader2;

import java.util.List;

public class SellTeaAdapter extends BaseRecyclerAdapter implements View.OnClickListener {

  SellTeaAdapter(Context context, List data, int showFootView) {
    super(context, data, showFootView);
  }


  @Override
  public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = inflater.inflate(R.layout.item_sell_tea, parent, false);
    SellTeaViewHolder holder = new SellTeaViewHolder(itemView);
    // onClick reads the holder back from the clicked view's tag, so the view that is tapped has to
    // be this tagged root.
    itemView.setTag(holder);

    return holder;
  }

  @Override
  public void onBindViewHolder(CommonViewHolder holder, int position) {
    SellTeaViewModel tea = (SellTeaViewModel) getItem(position);
    SellTeaViewHolder viewHolder = (SellTeaViewHolder) holder;
    // The image is requested at 60 dp square, converted to pixels, with the default tea picture in
    // both drawable slots.
    int width = ScreenUtil.dp2px(60f);
    ImageLoader2.load(mContext, tea.getTeaPic(), width, width, R.drawable.iv_default_tea, R.drawable.iv_default_tea,
      toString(), viewHolder.teaPicView);
    viewHolder.teaNameView.setText(tea.getTeaName());
    viewHolder.countView.setText(tea.getCount());
    // One listener, the adapter itself, serves every row; the row is looked up at click time.
    viewHolder.llParent.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    SellTeaViewHolder item = (SellTeaViewHolder) v.getTag();
    // The holder's current adapter position is used rather than the position from binding, so the
    // right item is fetched after the list changes.
    int position = item.getAdapterPosition();
    SellTeaViewModel data = (SellTeaViewModel) getItem(position);
    if (onItemClickListener != null && !TextUtils.isEmpty(data.getSpuId())) {
      onItemClickListener.onItemClick(v, position, data);
    }
  }
}
