/*
 * Shows the province list from RegionManager and opens ChooseCityActivity for the tapped province
 * under the "province" extra, with request code 41. When that screen returns RESULT_OK, this
 * activity passes the same result Intent to its own caller and finishes, so the picked location
 * travels back up the chain. onCreate loads the provinces before initViews, because refreshAdapter
 * hands that list to the adapter.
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

public class ChooseProvinceActivity extends BaseActivity implements BaseRecyclerAdapter.OnRecyclerItemClickListener {

    private RecyclerView recyclerView;
    private AreaAdapter adapter;
    private List<String> provinces;

    private void initViews() {
        recyclerView = findView(R.id.rv_choose_area);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        refreshAdapter();
    }

    /**
     * The first call builds the adapter and registers this activity for row clicks. Later calls
     * only push the current list into that adapter.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new AreaAdapter(this, provinces, 1);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            adapter.updateData(provinces);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 41 are forwarded. A cancelled city pick leaves the province
        // list open.
        if (requestCode == 41 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_area, getString(R.string.choose_area));
        provinces = RegionManager.getInstance().loadProvinces();
        initViews();
    }

    @Override
    public void onItemClick(View view, int position, Object model) {
        // Null entries are skipped, so they cannot start a city screen with no province.
        if (provinces.get(position) != null) {
            Intent intent = new Intent(this, ChooseCityActivity.class);
            intent.putExtra("province", provinces.get(position));
            startActivityForResult(intent, 41);
        }
    }
}
