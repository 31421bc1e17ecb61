/*
 * Shows a bottom sheet that lists shop names taken from the supplied Shop list and reports the one
 * the user picks. The constructor copies each shop's name into bankNames in list order, inflates
 * the layout, wires the list and its adapter, then sets the window to full width and half the
 * screen height. A row click reads the name from the adapter and the id from shops at the same
 * index, sends both to the listener, marks the row and closes the window.
 */
package com.weltelin.www.components.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.weltelin.www.R;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.components.profile.BanksOfRegionAdapter;
import com.weltelin.www.servermodels.Shop;
import com.weltelin.www.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class BankPopup extends BasePopupWindow implements AdapterView.OnItemClickListener {
    private Context context;

    private List<Shop> shops;
    /**
     * Parallel to shops: index i holds the name of shops.get(i), and onItemClick depends on that
     * match.
     */
    private List<String> bankNames = new ArrayList<>();
    private ListView bankList;
    private BanksOfRegionAdapter bankAdapter;

    public BankPopup(Context context, ViewGroup rootView, List<Shop> shops, String selectedBank) {
        super();

        this.context = context;
        this.shops = shops;

        for (Shop item : shops) {
            bankNames.add(item.getShopName());
        }
        LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //self view
        assert mInflater != null;
        View selfView = mInflater.inflate(R.layout.pw_select_bank, rootView, false);
        //bind view and adapter
        bankList = selfView.findViewById(R.id.lv_bank);
        bankList.setOnItemClickListener(this);
        setupAdapter(selectedBank);
        //setup popup menu
        setContentView(selfView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ScreenUtil.getScreenHeight() / 2);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.CsbBank_Pw_Bottom_Animation);
        // Integer.MIN_VALUE is 0x80000000, which as ARGB is black at alpha 0x80, so the backdrop
        // is half-transparent.
        setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));
    }

    private void setupAdapter(String selectedBank) {
        // The constructor is the only caller and the field starts null, so the first branch runs
        // there; the else branch only swaps new items into an existing adapter.
        if (bankAdapter == null) {
            bankAdapter = new BanksOfRegionAdapter(context, bankNames, selectedBank);
            bankAdapter.setViewType(BanksOfRegionAdapter.RegionType.BANK.ordinal());
            bankList.setAdapter(bankAdapter);
        } else {
            bankAdapter.setItems(bankNames);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (bankAdapter != null) {
            bankAdapter = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String bankName = bankAdapter.itemAt(position);
        String shopId = shops.get(position).getShopId();

        if (onItemClickListener != null) {
            // The payload is shopId, a hyphen, then the name; for example, id 12 and name X give
            // "12-X".
            onItemClickListener.onItemClick(context.getResources().getInteger(R.integer.shop_result), String.valueOf
                    (new StringBuffer().append(shopId).append("-").append(bankName)));
        }

        bankAdapter.setSelectedPosition(position);
        bankAdapter.notifyDataSetInvalidated();

        dismiss();
    }
}
