/*
 * AlbumManager keeps one shared instance, and init must run before the first getFolders because
 * the scan queries through the stored ContentResolver. A scan first loads the thumbnail table into
 * a map from image id to thumbnail path. It then walks the image table newest first, gives each
 * image its thumbnail path by id, and appends it to the folder for its bucket id. Folders come out
 * in the order their newest image was met, and each folder's images stay newest first.
 */
package com.weltelin.www.components.publish.edit_image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Scans the device's images through MediaStore and groups them by folder (bucket). The result is
 * kept until the next getFolders(true).
 */
public class AlbumManager {

    /**
     * Created lazily by getInstance, which is synchronized so that two threads cannot each build
     * an instance.
     */
    private static AlbumManager instance;

    /**
     * Set only by the first init call; later calls with another context keep the first resolver.
     */
    private ContentResolver contentResolver;
    /**
     * Holds the last scan result and is null until the first getFolders call.
     */
    private List<ImageFolder> folders;

    private AlbumManager() {
    }

    public static synchronized AlbumManager getInstance() {
        if (instance == null) {
            instance = new AlbumManager();
        }
        return instance;
    }

    public void init(Context context) {
        if (contentResolver == null) {
            contentResolver = context.getContentResolver();
        }
    }

    /**
     * Each folder's images list is an ArrayList and holds at least one image.
     */
    public List<ImageFolder> getFolders(boolean refresh) {
        // Without refresh, every caller gets the same list object, so a change one caller makes to
        // it is seen by the others.
        if (refresh || folders == null) {
            folders = scanFolders();
        }
        return folders;
    }

    private List<ImageFolder> scanFolders() {
        Map<String, String> thumbnails = scanThumbnails();
        // LinkedHashMap keeps buckets in the order they were first met; a HashMap would lose the
        // newest-first folder order.
        Map<String, ImageFolder> bucketMap = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_MODIFIED};
        // The DATE_MODIFIED DESC sort sets both the order of images inside a folder and the order
        // of the folders.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                // Column indexes follow the columns array: 0 id, 1 data path, 2 bucket id, 3
                // bucket name, 4 date modified.
                item.imagePath = cursor.getString(1);
                // This is null when the image has no thumbnail row, and BitmapCache then samples
                // the source file instead.
                item.thumbnailPath = thumbnails.get(cursor.getString(0));
                item.dateModify = cursor.getLong(4);
                String bucketId = cursor.getString(2);
                ImageFolder folder = bucketMap.get(bucketId);
                // The first row seen for a bucket creates its folder and takes its display name
                // from that row.
                if (folder == null) {
                    folder = new ImageFolder();
                    folder.name = cursor.getString(3);
                    folder.images = new ArrayList<>();
                    bucketMap.put(bucketId, folder);
                }
                folder.images.add(item);
                folder.count++;
            }
            // A null cursor gives an empty folder list, not null.
            cursor.close();
        }
        return new ArrayList<>(bucketMap.values());
    }

    /**
     * Maps image id to the path of its system thumbnail.
     */
    private Map<String, String> scanThumbnails() {
        Map<String, String> thumbnails = new HashMap<>();
        String[] columns = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        Cursor cursor = contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns,
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // If an image id appears in more than one thumbnail row, the last row read wins.
                thumbnails.put(cursor.getString(0), cursor.getString(1));
            }
            cursor.close();
        }
        return thumbnails;
    }
}
