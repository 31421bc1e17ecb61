/*
 * Holds one depot record as six string fields. Extending LitePalSupport lets LitePal persist it as
 * a table row, and one constructor fills it from a server-side Depot object.
 */
package com.weltelin.www.models;

import com.weltelin.www.servermodels.Depot;

import org.litepal.crud.LitePalSupport;

public class DepotModel extends LitePalSupport {

    /**
     * All six values, counts and prices included, are held as Strings.
     */
    private String spuId;
    private String type;
    private String depotId;
    private String depotName;
    private String sliceCount;
    private String priceCount;

    /**
     * The Parcelable wrapper's read creates instances through this constructor and then fills each
     * field with its setter.
     */
    public DepotModel() {
    }

    /**
     * Copies only the id, name, slice count and price count, so spuId and type stay null until
     * their setters run.
     */
    public DepotModel(Depot depot) {
        depotId = depot.getDepotId();
        depotName = depot.getDepotName();
        sliceCount = depot.getSliceCount();
        priceCount = depot.getPriceCount();
    }

    public String getDepotId() {
        return depotId;
    }

    public String getDepotName() {
        return depotName;
    }

    public String getPriceCount() {
        return priceCount;
    }

    public String getSliceCount() {
        return sliceCount;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getType() {
        return type;
    }

    public void setDepotId(String depotId) {
        this.depotId = depotId;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }

    public void setPriceCount(String priceCount) {
        this.priceCount = priceCount;
    }

    public void setSliceCount(String sliceCount) {
        this.sliceCount = sliceCount;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
