/*
 * Lists the shops handed over by a fragment and lets the user pick the current one. start puts the
 * list in the intent as a Serializable extra; onCreate reads it back and builds ShopListAdapter.
 * The adapter marks the first shop as selected and saves its id as the current shop id. Tapping a
 * row saves that shop's id and moves the selection mark. The enter button returns RESULT_OK with
 * no data, so the caller has to read the choice from what application saved.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.BaseFragment;
import com.weltelin.www.servermodels.Shop;

import java.io.Serializable;
import java.util.List;

public class SelectCurrentShopActivity extends BaseActivity {
    @BindView(R.id.rv_select_current_shop) RecyclerView rvShop;
    private List<Shop> shopList;
    private ShopListAdapter shopAdapter;

    private void setupAdapter() {
        // An empty list creates no adapter and saves no shop id.
        if (!shopList.isEmpty()) {
            if (shopAdapter == null) {
                shopAdapter = new ShopListAdapter(this, shopList, 1);
                shopAdapter.setSelectedPosition(0); // 默认选中第0个
                // Selecting the first row also saves its id, so the current shop is set even if
                // the user never taps a row.
                application.saveCurrentShopId(shopList.get(0).getShopId());
                shopAdapter.setOnItemClickListener((view, position, model) -> onShopSelected(view, position, model));
                rvShop.setAdapter(shopAdapter);
            } else {
                shopAdapter.updateData(shopList);
            }
        }
    }

    private void onShopSelected(View view, int position, Object model) {
        if (model instanceof Shop) {
            Shop shopObject = (Shop) model;
            application.saveCurrentShopId(shopObject.getShopId());
            // The new position is only shown once notifyDataSetChanged rebinds the rows.
            shopAdapter.setSelectedPosition(position);
            shopAdapter.notifyDataSetChanged();
        }
    }

    public static void start(BaseFragment fragment, int requestCode, List<Shop> shopList) {
        Intent intent = new Intent(fragment.activity, SelectCurrentShopActivity.class);
        // The cast requires the list's runtime class to be Serializable, for example an ArrayList.
        intent.putExtra("shop_list", (Serializable) shopList);
        fragment.startActivityForResult(intent, requestCode);
    }

    @OnClick(R.id.btn_enter_shop) public void enterShop(View view) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_current_shop, R.string.select_shop);
        ButterKnife.bind(this);
        shopList = (List<Shop>) getIntent().getSerializableExtra("shop_list");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShop.setLayoutManager(layoutManager);
        // Without the extra, the RecyclerView stays empty.
        if (shopList != null) setupAdapter();
    }
}
