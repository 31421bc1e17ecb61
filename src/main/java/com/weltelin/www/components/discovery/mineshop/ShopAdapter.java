/*
 * Shows a list of ShopGoodsItem in a RecyclerView with two row kinds: placeholder items become a
 * footer that opens the ask-to-buy screen, and all other items become goods rows with picture,
 * name, price and an editable quantity. getItemViewType picks the kind, and onCreateViewHolder and
 * onBindViewHolder hand off to createItemViewHolder and bindItemViewHolder. The minus and plus
 * buttons and typing all change etCount. A per-row TextWatcher writes that text back into the
 * item, sets the item's cart visibility and reports the change to onItemClickListener. updateData
 * swaps in a new list and posts a full redraw.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.components.discovery.mineshop.model.ShopGoodsItem;
import com.weltelin.www.util.AppConfig;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.image.ImageLoader2;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends BaseRecyclerAdapter {
  ShopAdapter(Context context, List list, int whichList) {
    super(context, list, whichList);
  }

  private void refresh() {
    // Handler() binds to the calling thread's Looper, so updateData must run on a thread that has
    // one. The redraw runs on a later pass of that thread's queue, not inside the current call.
    new Handler().post(this::notifyDataSetChanged);
  }

  private void dispatchItemClick(int position, ShopGoodsItem item, View view) {
    if (onItemClickListener != null) {
      onItemClickListener.onItemClick(view, position, item);
    }
  }

  private void onAskBuyClick(View v) {
    // The global refresh flag is raised before the ask-to-buy screen opens, so code that reads
    // AppConfig.needRefresh sees a pending refresh.
    AppConfig.needRefresh = true;
    AskBuyActivity.start(mContext);
  }

  /**
   * An empty field is left as it is, and any value of 1 or less becomes the zero string resource;
   * for example "3" becomes "2" and "1" becomes the zero text. The new text goes through the row's
   * TextWatcher, which updates the item.
   */
  private void onMinusClick(ShopUserViewHolder holder, View v) {
    String count = holder.etCount.getText().toString().trim();
    if (TextUtils.isEmpty(count)) {
      return;
    }
    int c = Integer.parseInt(count);
    if (c <= 1) {
      holder.etCount.setText(mContext.getString(R.string.zero));
    } else {
      c -= 1;
      holder.etCount.setText(String.valueOf(c));
    }
  }

  /**
   * An empty or blank max means there is no cap. With max "5", a field of "4" becomes "5", while a
   * field of "5" or more is reset to "5" and a toast is shown.
   */
  private void onPlusClick(ShopUserViewHolder holder, String max, View v) {
    String count = holder.etCount.getText().toString().trim();
    if (TextUtils.isEmpty(count)) {
      // An empty field becomes 1.
      holder.etCount.setText("1");
      return;
    }
    int c = Integer.parseInt(count);
    if (!TextUtils.isEmpty(max) && c >= Integer.parseInt(max)) {
      holder.etCount.setText(max);
      ToastUtil.showToast(mContext.getString(R.string.max_count_tip));
      return;
    }
    c += 1;
    holder.etCount.setText(String.valueOf(c));
  }

  private void setList(List<ShopGoodsItem> shopGoodsBuffers) {
    // A null list becomes an empty one, so getItemViewType's mList.get never runs on null.
    mList = shopGoodsBuffers == null ? new ArrayList<>() : shopGoodsBuffers;
  }

  // view type 1 is a goods row, 2 is the footer row
  public CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    Logger.e("View type  : " + viewType);
    // The holder is also stored as the root view's tag.
    if (viewType == 1) {
      View mainView = inflater.inflate(R.layout.item_mine_shop_user, parent, false);
      ShopUserViewHolder holder = new ShopUserViewHolder(mainView);
      mainView.setTag(holder);
      return holder;
    } else if (viewType == 2) {
      View mainView = inflater.inflate(R.layout.item_mine_shop_user_bottom, parent, false);
      ShopFooterViewHolder holder = new ShopFooterViewHolder(mainView);
      mainView.setTag(holder);
      return holder;
    }
    // getItemViewType only returns 1 or 2, so this fallback holder, built on the parent, only
    // serves other type values.
    return new CommonViewHolder(parent);
  }

  public void bindItemViewHolder(CommonViewHolder vh, int position) {
    ShopGoodsItem item = (ShopGoodsItem) getItem(position);
    // Footer rows need only their tap handler; the item fetched above is not read for them.
    if (getItemViewType(position) == 2) {
      ShopFooterViewHolder holder = (ShopFooterViewHolder) vh;
      holder.llParent.setOnClickListener(this::onAskBuyClick);
    } else {
      ShopUserViewHolder holder = (ShopUserViewHolder) vh;
      // the previous watcher is kept in the tag so a recycled view does not fire it again
      if (holder.etCount.getTag() instanceof TextWatcher) {
        holder.etCount.removeTextChangedListener((TextWatcher) holder.etCount.getTag());
      }
      // The picture is requested as a 60dp square with the same default image for both fallback
      // slots. The adapter's own toString() is passed as the request tag.
      int wh = ScreenUtil.dp2px(60f);
      ImageLoader2.load(mContext, item.getPicUrl(),
                       wh, wh,
                       R.drawable.iv_default_tea,
                       R.drawable.iv_default_tea,
                       toString(),
                       holder.ivTeaPic);
      // Long names are cut with an ellipsis at 5/8 of the screen width; on a 1080px-wide screen
      // that is 675px.
      holder.tvTeaName.setText(TextUtils.ellipsize(item.getName(),
                                                   holder.tvTeaName.getPaint(),
                                                   ScreenUtil.getScreenWidth() * 5 / 8,
                                                   TextUtils.TruncateAt.END));
      holder.tvTeaType.setText(item.getTypeCn());
      holder.tvUnitPrice.setText(item.getPriceBuffer());
      holder.tvCanChoice.setText(item.getCountText());
      holder.tvHasChoice.setText(new StringBuffer().append("已选：")
                                                   .append(item.getCartCount())
                                                   .append(item.getStandardCn() == null ? "" : item.getStandardCn()));
      // This setText runs after the old watcher is removed and before the new one is added.
      // Binding therefore neither writes into the item nor calls the listener.
      holder.etCount.setText(item.getCartCount());
      holder.etCount.setSelection(holder.etCount.getText().length());
      // Only the row just before the last position hides its divider. That last position is the
      // footer when the placeholder item comes last.
      if (position == getItemCount() - 2) {
        holder.divider.setVisibility(View.GONE);
      } else {
        holder.divider.setVisibility(View.VISIBLE);
      }
      holder.tvMins.setOnClickListener(v -> onMinusClick(holder, v));
      // The watcher parses a non-empty maxCount, so a non-numeric value throws once text is typed.
      final String maxCount = item.getWaitCount();
      holder.tvPlus.setOnClickListener(v -> onPlusClick(holder, maxCount, v));
      TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          // Clamping re-enters this watcher through setText(maxCount), and that nested pass is
          // within the limit. With max "5", typing "12" leaves "5" and shows one toast.
          if (s.length() > 0) {
            holder.etCount.setSelection(s.length());
            Logger.e("S : " + s + " max : " + maxCount);
            if (!TextUtils.isEmpty(maxCount) && Integer.parseInt(s.toString()) > Integer.parseInt(maxCount)) {
              holder.etCount.setText(maxCount);
              ToastUtil.showToast("已超过库存数量");
            }
          }
        }

        @Override
        public void afterTextChanged(Editable s) {
          // An emptied field changes nothing in the item. Any other text becomes the cart count,
          // and the item is visible in the cart only when that count is above zero.
          if (!TextUtils.isEmpty(s.toString())) {
            item.setCartCount(s.toString());
            if (Integer.parseInt(s.toString()) > 0) {
              item.setCartVisible(true);
            } else {
              item.setCartVisible(false);
            }
            holder.tvHasChoice.setText(new StringBuffer().append("已选：")
                                                         .append(item.getCartCount())
                                                         .append(item.getStandardCn() == null ? "" : item.getStandardCn()));
            if (onItemClickListener != null && !TextUtils.isEmpty(item.getId())) {
              if (TextUtils.isEmpty(holder.etCount.getText())) return;
              // The listener gets etCount as the view, which lets a receiver tell a quantity
              // change from a row tap, where llParent is passed.
              onItemClickListener.onItemClick(holder.etCount, position, item);
            }
          }
        }
      };
      // The watcher is stored as the tag so the next bind of this recycled holder can detach it
      // first.
      holder.etCount.addTextChangedListener(textWatcher);
      holder.etCount.setTag(textWatcher);
      holder.llParent.setOnClickListener(v -> dispatchItemClick(position, item, v));
    }
  }

  @Override
  public int getItemViewType(int position) {
    return ((ShopGoodsItem) mList.get(position)).isPlaceholder() ? 2 : 1;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
    // Both row holders are CommonViewHolder subclasses, so this cast holds for every holder built
    // by onCreateViewHolder.
    bindItemViewHolder((CommonViewHolder) vh, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  @Override
  public void updateData(List list) {
    setList(list);
    refresh();
  }
}
