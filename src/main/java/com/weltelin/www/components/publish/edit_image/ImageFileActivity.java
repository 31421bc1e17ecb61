/*
 * Opens a screen that shows image folders in a grid, filled by a FolderAdapter built from this
 * activity, with a back arrow that just finishes it. start launches it from another BaseActivity
 * without extras. onCreate runs initViews before initAdapter because the adapter is attached to
 * the grid that initViews looks up.
 */
package com.weltelin.www.components.publish.edit_image;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.publish.edit_image.folder.FolderAdapter;

public class ImageFileActivity extends BaseActivity {

    private ImageView backButton;
    private GridView gridView;
    private FolderAdapter adapter;

    private void initViews() {
        backButton = findView(R.id.iv_back);
        gridView = findView(R.id.gv_image_file);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageFileActivity.this.finish();
            }
        });

    }

    public static void start(BaseActivity context) {
        Intent intent = new Intent(context, ImageFileActivity.class);
        context.startActivity(intent);
    }

    private void initAdapter(){

        adapter = new FolderAdapter(this);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_file);
        initViews();
        initAdapter();
    }
}
