/*
 * Lists the cities of the province passed in the intent, taken from RegionManager. A tap opens
 * ChooseCountyActivity for that province and city under request code 42. When the county screen
 * returns RESULT_OK, its result intent is passed straight back to whoever started this screen and
 * this screen closes, so the choice travels up the chain.
 */
package com.weltelin.www.components.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.util.RegionManager;

import java.util.List;

public class ChooseCityActivity extends BaseActivity implements BaseRecyclerAdapter.OnRecyclerItemClickListener {

    private String province;
    private AreaAdapter adapter;
    private List<String> cities;
    private RecyclerView recyclerView;

    private void initViews() {
        recyclerView = findView(R.id.rv_choose_area);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        refreshAdapter();
    }

    /**
     * The adapter is created and wired to the click listener only once; later calls just swap its
     * data.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new AreaAdapter(ChooseCityActivity.this, cities, 1);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(ChooseCityActivity.this);
        } else {
            adapter.updateData(cities);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result forwards the data; backing out of the county list keeps this list
        // open.
        if (requestCode == 42 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_area,
                getString(R.string.choose_area));
        province = getIntent().getStringExtra("province");
        cities = RegionManager.getInstance().getCities(province);
        initViews();
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        // Nothing happens when the city entry is null.
        if (cities.get(position) != null) {
            Intent intent = new Intent(ChooseCityActivity.this, ChooseCountyActivity.class);
            intent.putExtra("province", province);
            intent.putExtra("city", cities.get(position));
            startActivityForResult(intent, 42);
        }
    }
}
