/*
 * Holds six string fields for one preferential entry, copied one-to-one from a PreferentialModel
 * or passed in through the six-argument constructor. No value is formatted or changed, so the
 * getters return exactly what was supplied, and setModel is the only way to attach a model to an
 * instance built from plain strings.
 */
package com.weltelin.www.viewmodels;

import com.weltelin.www.models.PreferentialModel;

public class PreferentialViewModel {
    private String uuid;
    private String title;
    private String credits;
    private String conditions;
    private String validity;
    private String state;

    private PreferentialModel model;

    /**
     * Leaves all six fields and the model null.
     */
    public PreferentialViewModel() {
    }

    /**
     * Copies each p-prefixed getter into the field of the same meaning, with no formatting.
     */
    public PreferentialViewModel(PreferentialModel model) {
        this.uuid = model.getpUuid();
        this.title = model.getpTitle();
        this.credits = model.getpCredits();
        this.conditions = model.getpConditions();
        this.validity = model.getpValidity();
        this.state = model.getpState();
        this.model = model == null ? new PreferentialModel() : model;
    }

    /**
     * Unlike the model constructor, this one leaves model null, so getModel returns null until
     * setModel is called.
     */
    public PreferentialViewModel(String uuid, String title, String credits, String conditions, String validity, String state) {
        this.uuid = uuid;
        this.title = title;
        this.credits = credits;
        this.conditions = conditions;
        this.validity = validity;
        this.state = state;
    }


    public String getConditions() {
        return conditions;
    }

    public String getCredits() {
        return credits;
    }

    public PreferentialModel getModel() {
        return model;
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getUuid() {
        return uuid;
    }

    public String getValidity() {
        return validity;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public void setModel(PreferentialModel model) {
        this.model = model;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }
}
