/*
 * Drives the edit_image picker and the GalleryOtherActivity pager under Robolectric, with a
 * content provider registered under MediaStore.AUTHORITY so the pickers' media queries see the two
 * entries of PICTURES. The first test selects one picture in AlbumActivity, follows the preview,
 * the folder list and the folder's contents, then finishes into EditPublishActivity. The second
 * test fills AlbumSelection.selectedFiles and confirms a deletion from the pager. Both tests read
 * static selection lists, which setUp and tearDown clear so one test's choices do not reach the
 * next.
 */
package com.weltelin.www.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.components.publish.EditPublishActivity;
import com.weltelin.www.components.publish.album.AlbumSelection;
import com.weltelin.www.components.publish.album.GalleryOtherActivity;
import com.weltelin.www.components.publish.edit_image.AlbumActivity;
import com.weltelin.www.components.publish.edit_image.AllPhotoActivity;
import com.weltelin.www.components.publish.edit_image.GalleryActivity;
import com.weltelin.www.components.publish.edit_image.ImageFileActivity;
import com.weltelin.www.components.publish.edit_image.ImageSelection;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.UnreachedHost;
import com.yanzhenjie.album.AlbumFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The older picture picker (edit_image) and the picture pager of the compose screen, which nothing
 * starts: the host starts them. The device's gallery is a stand-in media provider with two
 * pictures in one folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class AlbumTest {

    /** The device's media store: two pictures of the folder Camera. */
    public static class Gallery extends ContentProvider {
        /**
         * Each name becomes one row of every non-thumbnail query, so the picker grid's count and
         * the folder count both come from this array's length, 2.
         */
        static final String[] PICTURES = {"a", "b"};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection as its columns; MatrixCursor throws when a
            // row's length differs from that, so the five-value rows below need a five-column
            // projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Thumbnail URIs get an empty cursor; every other URI gets one row per picture.
            if (!uri.getPath().contains("thumbnails")) {
                for (int i = 0; i < PICTURES.length; i++) {
                    // Values are placed by position: i + 1 gives ids 1 and 2, and the last value
                    // falls from 100 for a to 99 for b.
                    cursor.addRow(new Object[]{i + 1, UnreachedHost.pictureFile(PICTURES[i]).getPath(), "7", "Camera", 100L - i});
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * The write methods change nothing (insert gives null, delete and update report zero
         * rows), so the two pictures stay the same through every test.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Registered before any activity is built, so queries against the media store's authority
        // reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // selectedImages is static; clearing it here keeps a count left by an earlier test out of
        // the finish button's label.
        ImageSelection.selectedImages.clear();
    }

    @After
    public void tearDown() {
        // Both static selections are emptied after each test; the pager test assigns selectedFiles
        // outright, so only this clear keeps it from later tests.
        ImageSelection.selectedImages.clear();
        AlbumSelection.selectedFiles.clear();
    }

    @Test
    public void theOlderPickerChoosesFromTheGalleryByFolderAndPreviewsTheChoice() throws Exception {
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, new Intent()).setup().get();
        GridView grid = album.findViewById(R.id.gv_album_grid);
        // One adapter item per Gallery row.
        assertEquals(2, grid.getAdapter().getCount());
        // Selecting the first cell picks picture a, which the preview index and the selectedImages
        // checks below depend on.
        grid.getChildAt(0).findViewById(R.id.tb_select_toggle).performClick();
        // The label is album_finish_ok formatted with "1", the number selected, and "9".
        assertEquals(String.format(album.getString(R.string.album_finish_ok), "1", "9"),
                ((TextView) album.findViewById(R.id.tv_finish_ok)).getText().toString());

        album.findViewById(R.id.tv_preview).performClick();
        Activity preview = Host.awaitNext(album, 5000);
        assertTrue(preview instanceof GalleryActivity);
        // The preview pages only the selected pictures, so one chosen picture reads 1/1.
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.tv_gallery_pic_indicator)).getText().toString());

        album.findViewById(R.id.tv_album).performClick();
        Activity folders = Host.awaitNext(album, 5000);
        assertTrue(folders instanceof ImageFileActivity);
        GridView folderGrid = folders.findViewById(R.id.gv_image_file);
        // Both pictures share the folder Camera, so the single folder cell reads Camera(2).
        assertEquals("Camera(2)", ((TextView) folderGrid.getChildAt(0).findViewById(R.id.tv_file_name)).getText().toString());
        folderGrid.getChildAt(0).findViewById(R.id.iv_file_image).performClick();
        Activity photos = Host.awaitNext(folders, 5000);
        assertTrue(photos instanceof AllPhotoActivity);
        assertEquals(2, ((GridView) photos.findViewById(R.id.gv_all_photo_grid)).getAdapter().getCount());

        // The finish button is pressed on the first picker, which still holds the selection made
        // before previewing and browsing folders.
        album.findViewById(R.id.tv_finish_ok).performClick();
        assertEquals(1, ImageSelection.selectedImages.size());
        assertEquals(UnreachedHost.pictureFile("a").getPath(), ImageSelection.selectedImages.get(0).getImagePath());
        Intent edit = UnreachedHost.awaitStart(album);
        assertEquals(EditPublishActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(album.isFinishing());
    }

    @Test
    public void thePicturesChosenForAPostArePagedAndOneIsRemoved() {
        ArrayList<AlbumFile> chosen = new ArrayList<>();
        for (String name : Gallery.PICTURES) {
            AlbumFile picture = new AlbumFile();
            picture.setPath(UnreachedHost.pictureFile(name).getPath());
            chosen.add(picture);
        }
        // A copy is assigned so removing from selectedFiles leaves chosen intact for the
        // comparison at the end.
        AlbumSelection.selectedFiles = new ArrayList<>(chosen);
        // Index 1 opens the pager on picture b; with enter_flag_edit the delete action is expected
        // to be visible.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryOtherActivity.class)
                .putExtra("extra_image_index", 1).putExtra("extra_enter", "enter_flag_edit")
                .putExtra("extra_image_urls", chosen);
        GalleryOtherActivity gallery = Robolectric.buildActivity(GalleryOtherActivity.class, intent).setup().get();
        assertTrue(gallery.findViewById(R.id.tv_gallery_delete).isShown());
        gallery.findViewById(R.id.tv_gallery_delete).performClick();
        // The cancel row is only looked up, checking the popup offers it; the confirm row is the
        // one clicked.
        UnreachedHost.popupRow(R.id.ll_delete_cancel, "取消");
        UnreachedHost.popupRow(R.id.ll_delete_confirm, "确定").performClick();
        // Deleting at index 1 removes b, leaving a alone in the static list, and the indicator
        // drops from 2 pages to 1/1.
        assertEquals(Arrays.asList(chosen.get(0)), AlbumSelection.selectedFiles);
        assertEquals("1/1", ((TextView) gallery.findViewById(R.id.tv_gallery_pic_indicator)).getText().toString());
    }
}
