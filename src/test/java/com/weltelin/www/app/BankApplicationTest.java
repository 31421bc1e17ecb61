/*
 * Checks the application's main-process setup under Robolectric: the running Application is the
 * BankApplication singleton, LitePal has made the tables for its models, NoHttp has a config, and
 * saveAddressConfig stores the app address with "/service" appended.
 */
package com.weltelin.www.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.weltelin.www.servermodels.Address;
import com.yanzhenjie.nohttp.NoHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.tablemanager.Connector;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BankApplicationTest {

    @Test
    public void mainProcessSetupOpensTheDatabaseAndNetworking() {
        BankApplication application = (BankApplication) RuntimeEnvironment.getApplication();
        // getInstance must return the very object Robolectric created from the manifest, not a
        // second one.
        assertSame(application, BankApplication.getInstance());

        SQLiteDatabase db = Connector.getDatabase();
        // sqlite_master lists every table SQLite holds; a row named hotmodel shows that LitePal
        // created the model tables at startup.
        Cursor cursor = db.rawQuery("select name from sqlite_master where type = 'table' and name = ?",
                new String[]{"hotmodel"});
        try {
            assertTrue("the models listed in litepal.xml have tables", cursor.moveToFirst());
        } finally {
            cursor.close();
        }
        assertNotNull(NoHttp.getInitializeConfig());
        // the address store is made: the welcome reply's addresses are kept, "/service" appended
        application.saveAddressConfig(new Gson().fromJson("{\"appAddress\":\"http://backend\"}", Address.class));
        assertEquals("http://backend/service", AddressSettings.getInstance().getAddress());
    }
}
