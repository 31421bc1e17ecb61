/*
 * Static fields hold one process-wide selection: the number of picked files and the picked album
 * files.
 */
package com.weltelin.www.components.publish.album;

import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

public class AlbumSelection {
    /**
     * 已选图片数
     */
    public static int selectedCount;
    /**
     * 选中的本地图片文件信息
     */
    public static ArrayList<AlbumFile> selectedFiles = new ArrayList<AlbumFile>();

}
