/*
 * Gives the app one shared handle to its LitePal SQLite database and a way to wipe every cached
 * model table. getInstance lazily builds the single instance, and its constructor opens the
 * database through Connector. close releases that handle. deleteAllTables empties the tables
 * through LitePal's static API, not through the held handle.
 */
package com.weltelin.www.data;

import android.database.sqlite.SQLiteDatabase;

import com.weltelin.www.models.BankCardModel;
import com.weltelin.www.models.BillModel;
import com.weltelin.www.models.BuyTeaModel;
import com.weltelin.www.models.CartModel;
import com.weltelin.www.models.ContactModel;
import com.weltelin.www.models.ContractModel;
import com.weltelin.www.models.DealModel;
import com.weltelin.www.models.DeliveryAddrModel;
import com.weltelin.www.models.DepotModel;
import com.weltelin.www.models.EleContractModel;
import com.weltelin.www.models.HelpModel;
import com.weltelin.www.models.HotModel;
import com.weltelin.www.models.MarketModel;
import com.weltelin.www.models.MsgInnerModel;
import com.weltelin.www.models.MsgModel;
import com.weltelin.www.models.MyPreTeaModel;
import com.weltelin.www.models.NewTeaEarningModel;
import com.weltelin.www.models.OrderModel;
import com.weltelin.www.models.PreferentialModel;
import com.weltelin.www.models.SellTeaModel;
import com.weltelin.www.models.ShopBillModel;
import com.weltelin.www.models.UserModel;
import com.weltelin.www.models.WareHouseModel;
import com.weltelin.www.models.publish.PicModel;
import com.weltelin.www.models.publish.PublishModel;
import com.weltelin.www.servermodels.Shop;

import org.litepal.LitePal;
import org.litepal.tablemanager.Connector;

public class DatabaseManager {

    /**
     * Volatile so that a thread which sees a non-null instance in the unsynchronized first check
     * also sees a fully constructed object.
     */
    private volatile static DatabaseManager instance;

    private SQLiteDatabase database;

    private DatabaseManager() {
        // Connector.getDatabase opens the LitePal database and builds its tables as LitePal is
        // configured, so the first getInstance call does disk work.
        database = Connector.getDatabase();
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops two racing threads from each building an instance.
     */
    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * The singleton keeps this closed handle afterwards; instance stays non-null, so getInstance
     * never builds a new manager that would reopen the database.
     */
    public void close() {
        if (database != null) {
            database.close();
        }
    }

    /**
     * Removes every row from 26 model tables with one deleteAll per class, and the tables
     * themselves remain. The calls run one by one with no shared transaction, so a failure partway
     * leaves the earlier tables already empty.
     */
    public void deleteAllTables() {
        LitePal.deleteAll(UserModel.class);
        LitePal.deleteAll(HotModel.class);
        LitePal.deleteAll(BankCardModel.class);
        LitePal.deleteAll(HelpModel.class);
        LitePal.deleteAll(PreferentialModel.class);
        LitePal.deleteAll(DeliveryAddrModel.class);
        LitePal.deleteAll(MsgModel.class);
        LitePal.deleteAll(BillModel.class);
        LitePal.deleteAll(OrderModel.class);
        LitePal.deleteAll(WareHouseModel.class);
        LitePal.deleteAll(EleContractModel.class);
        LitePal.deleteAll(DepotModel.class);
        LitePal.deleteAll(MyPreTeaModel.class);
        LitePal.deleteAll(MsgInnerModel.class);
        LitePal.deleteAll(BuyTeaModel.class);
        LitePal.deleteAll(MarketModel.class);
        LitePal.deleteAll(SellTeaModel.class);
        LitePal.deleteAll(CartModel.class);
        LitePal.deleteAll(ContactModel.class);
        LitePal.deleteAll(NewTeaEarningModel.class);
        LitePal.deleteAll(DealModel.class);
        LitePal.deleteAll(ShopBillModel.class);
        LitePal.deleteAll(Shop.class);
        LitePal.deleteAll(ContractModel.class);
        LitePal.deleteAll(PublishModel.class);
        LitePal.deleteAll(PicModel.class);
    }
}
