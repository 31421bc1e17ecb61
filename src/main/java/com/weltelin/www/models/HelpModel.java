/*
 * Holds one help entry as four strings (id, title, content, time) that LitePal can persist, since
 * the class extends LitePalSupport.
 */
package com.weltelin.www.models;

import com.weltelin.www.servermodels.Help;

import org.litepal.crud.LitePalSupport;

public class HelpModel extends LitePalSupport {

    private String hId;
    private String hTitle;
    private String hContent;
    private String hTime;

    /**
     * Needed by the Parcelable wrapper's read, which fills the fields with setters afterwards.
     */
    public HelpModel() {
    }

    /**
     * Copies id, title and content from the Help; hTime is left null.
     */
    public HelpModel(Help h) {
        this.hId = h.gethId();
        this.hTitle = h.gethTitle();
        this.hContent = h.gethContent();
    }

    /**
     * Sets all four fields directly from the arguments, with no checks.
     */
    public HelpModel(String hId, String hTitle, String hContent, String hTime) {
        this.hId = hId;
        this.hTitle = hTitle;
        this.hContent = hContent;
        this.hTime = hTime;
    }

    public String gethContent() {
        return hContent;
    }

    public String gethId() {
        return hId;
    }

    public String gethTime() {
        return hTime;
    }

    public String gethTitle() {
        return hTitle;
    }

    public void sethContent(String hContent) {
        this.hContent = hContent;
    }

    public void sethId(String hId) {
        this.hId = hId;
    }

    public void sethTime(String hTime) {
        this.hTime = hTime;
    }

    public void sethTitle(String hTitle) {
        this.hTitle = hTitle;
    }
}
