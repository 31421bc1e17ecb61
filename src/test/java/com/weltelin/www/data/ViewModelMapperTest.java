/*
 * Checks that ViewModelMapper caches server markets as view models keyed by spu id. Markets are
 * parsed from JSON with Gson, stored with replaceMarkets under an spu id and read back with
 * loadMarkets. The test then stores a second reply under another spu to show that saving replaces
 * the stored rows rather than adding to them.
 */
package com.weltelin.www.data;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.servermodels.Market;
import com.weltelin.www.viewmodels.MarketViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewModelMapperTest {

    /**
     * The anonymous TypeToken subclass keeps the generic list type, so Gson builds Market elements
     * instead of maps.
     */
    private static ArrayList<Market> markets(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<Market>>() { }.getType());
    }

    @Test
    public void marketsSavedThroughTheDaoAreReadBackForTheirSpuOnly() {
        ViewModelMapper mapper = ViewModelMapper.getInstance((BankApplication) RuntimeEnvironment.getApplication());
        mapper.replaceMarkets(markets("[{\"id\":\"m1\",\"teaName\":\"Old oolong\",\"unitPrice\":\"120\",\"depotName\":\"North\"},"
                + "{\"id\":\"m2\",\"teaName\":\"Old oolong\",\"unitPrice\":\"125\",\"depotName\":\"South\"}]"), "spu-1");

        List<MarketViewModel> cached = mapper.loadMarkets("spu-1");
        assertEquals(2, cached.size());
        // Rows come back in the order they were saved: m1 first, and the South depot second.
        assertEquals("m1", cached.get(0).getMarketId());
        assertEquals("South", cached.get(1).getDepotName());
        // An spu with nothing saved yields an empty list rather than null.
        assertEquals(0, mapper.loadMarkets("spu-2").size());

        // a new reply replaces the cache: the old rows are gone
        mapper.replaceMarkets(markets("[{\"id\":\"m3\",\"teaName\":\"Pu'er\"}]"), "spu-2");
        // Saving under spu-2 also drops spu-1's rows, so the cache holds only the latest reply,
        // whatever its spu.
        assertEquals(0, mapper.loadMarkets("spu-1").size());
        assertEquals("m3", mapper.loadMarkets("spu-2").get(0).getMarketId());
    }
}
