/*
 * Copies a HelpModel's id, title, content and time into a display holder and keeps a reference to
 * the model itself. The two non-empty constructors do the same work, and the one taking a
 * BankApplication does not read it.
 */
package com.weltelin.www.viewmodels;

import com.weltelin.www.app.BankApplication;
import com.weltelin.www.models.HelpModel;

public class HelpViewModel {

    private String id;
    private String title;
    private String content;
    private String time;

    /**
     * This is the source model as passed in, and getModel returns it.
     */
    private HelpModel model;

    public HelpViewModel() {
    }

    public HelpViewModel(BankApplication app, HelpModel helpModel) {
        id = helpModel.gethId();
        title = helpModel.gethTitle();
        content = helpModel.gethContent();
        time = helpModel.gethTime();

        if (null != helpModel) {
            model = helpModel;
        } else {
            model = new HelpModel();
        }
    }

    public HelpViewModel(HelpModel helpModel) {
        id = helpModel.gethId();
        title = helpModel.gethTitle();
        content = helpModel.gethContent();
        time = helpModel.gethTime();

        if (null != helpModel) {
            model = helpModel;
        } else {
            model = new HelpModel();
        }
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public HelpModel getModel() {
        return model;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Replacing the model does not refresh id, title, content or time, because those were copied
     * once at construction.
     */
    public void setModel(HelpModel model) {
        this.model = model;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
