// Stand-in for NoHttp 1.1.11 (com.yanzhenjie.nohttp:nohttp), written from the app's callers because the
// library is not served by any registry this build can reach.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GETs a URL into a file inside fileFolder, named by the Content-Disposition header or else by the
 * last segment of the URL path.
 */
public class DownloadRequest extends BasicRequest {
    private static final Pattern FILENAME = Pattern.compile("filename\\*?=(?:UTF-8'')?\"?([^\";]+)", Pattern.CASE_INSENSITIVE);
    private final String fileFolder;
    private final boolean deleteOld;

    public DownloadRequest(String url, String fileFolder, boolean isDeleteOld) {
        super(url, RequestMethod.GET);
        this.fileFolder = fileFolder;
        this.deleteOld = isDeleteOld;
    }

    public String getFileFolder() {
        return fileFolder;
    }

    /** Whether a file already at the target path is deleted and downloaded again (else it is kept). */
    public boolean isDeleteOld() {
        return deleteOld;
    }

    String fileName(Headers headers) throws UnsupportedEncodingException {
        String disposition = headers.getValue("Content-Disposition");
        Matcher matcher = FILENAME.matcher(disposition == null ? "" : disposition);
        String name = matcher.find() ? matcher.group(1).trim() : url().replaceAll("[?#].*", "");
        name = URLDecoder.decode(name.substring(name.lastIndexOf('/') + 1), "UTF-8");
        return name.isEmpty() ? Integer.toHexString(url().hashCode()) : name;
    }
}
