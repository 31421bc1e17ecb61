package com.weltelin.www.util;

import com.weltelin.www.app.BankApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Provinces and their cities, read once from assets/regions.json. Counties are not kept here:
 * the county step asks the server for them.
 *
 */
public final class RegionManager {

    private static final String REGION_FILE = "regions.json";

    private static volatile RegionManager instance;

    /**
     * In file order; the first province (广东省) is the one the region popup starts with.
     */
    private List<Region> regions;

    private RegionManager() {
    }

    public static RegionManager getInstance() {
        if (instance == null) {
            synchronized (RegionManager.class) {
                if (instance == null) {
                    instance = new RegionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Province names in file order. Empty when the file cannot be read.
     */
    public List<String> loadProvinces() {
        List<String> provinces = new ArrayList<>();
        for (Region region : getRegions()) {
            provinces.add(region.province);
        }
        return provinces;
    }

    /**
     * Cities of the named province; empty for an unknown name.
     */
    public List<String> getCities(String province) {
        for (Region region : getRegions()) {
            if (region.province.equals(province) && region.cities != null) {
                return new ArrayList<>(region.cities);
            }
        }
        return new ArrayList<>();
    }

    private synchronized List<Region> getRegions() {
        if (regions == null) {
            InputStream input = null;
            try {
                input = BankApplication.getInstance().getAssets().open(REGION_FILE);
                regions = new Gson().fromJson(new InputStreamReader(input, "UTF-8"),
                        new TypeToken<List<Region>>() {
                        }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOUtil.closeQuietly(input);
            }
            if (regions == null) {
                regions = new ArrayList<>();
            }
        }
        return regions;
    }

    private static class Region {
        String province;
        List<String> cities;
    }
}
