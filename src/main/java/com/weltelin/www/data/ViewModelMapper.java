/*
 * Turns server objects and cached LitePal rows into view models for the app's screens. The load
 * methods read a table through its DAO, wrap each row, and tolerate a null DAO result. Most
 * to*ViewModels methods save each incoming item through the shared ModelMapper and wrap the saved
 * model, adding to the rows already stored. The replace methods clear the whole table first and
 * then do the same. The converters for invoices, spus, searches, arrears, transport fees and
 * contracts only wrap objects and write nothing.
 */
package com.weltelin.www.data;

import com.weltelin.www.R;
import com.weltelin.www.dao.impl.CartDao;
import com.weltelin.www.dao.impl.ContractDao;
import com.weltelin.www.dao.impl.DeliveryAddrDao;
import com.weltelin.www.dao.impl.HelpDao;
import com.weltelin.www.dao.impl.HotDao;
import com.weltelin.www.dao.impl.MarketDao;
import com.weltelin.www.dao.impl.MsgDao;
import com.weltelin.www.dao.impl.MsgInnerDao;
import com.weltelin.www.dao.impl.MyPreTeaDao;
import com.weltelin.www.dao.impl.PicDao;
import com.weltelin.www.dao.impl.PublishDao;
import com.weltelin.www.dao.impl.SellTeaDao;
import com.weltelin.www.dao.impl.UserDao;
import com.weltelin.www.dao.impl.WareHouseDao;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.models.CartModel;
import com.weltelin.www.models.ContractModel;
import com.weltelin.www.models.DeliveryAddrModel;
import com.weltelin.www.models.EleContractModel;
import com.weltelin.www.models.HelpModel;
import com.weltelin.www.models.HotModel;
import com.weltelin.www.models.MarketModel;
import com.weltelin.www.models.MsgInnerModel;
import com.weltelin.www.models.MsgModel;
import com.weltelin.www.models.MyPreTeaModel;
import com.weltelin.www.models.OrderModel;
import com.weltelin.www.models.SellTeaModel;
import com.weltelin.www.models.UserModel;
import com.weltelin.www.models.WareHouseModel;
import com.weltelin.www.models.publish.PicModel;
import com.weltelin.www.models.publish.PublishModel;
import com.weltelin.www.servermodels.Arrear;
import com.weltelin.www.servermodels.Cart;
import com.weltelin.www.servermodels.Contract;
import com.weltelin.www.servermodels.DeliveryAddr;
import com.weltelin.www.servermodels.EleContract;
import com.weltelin.www.servermodels.Help;
import com.weltelin.www.servermodels.Hot;
import com.weltelin.www.servermodels.InvoiceOrder;
import com.weltelin.www.servermodels.Market;
import com.weltelin.www.servermodels.MsgInner;
import com.weltelin.www.servermodels.MsgOut;
import com.weltelin.www.servermodels.MyPreTea;
import com.weltelin.www.servermodels.Order;
import com.weltelin.www.servermodels.Search;
import com.weltelin.www.servermodels.SellTea;
import com.weltelin.www.servermodels.Spu;
import com.weltelin.www.servermodels.TransportFee;
import com.weltelin.www.servermodels.User;
import com.weltelin.www.servermodels.WareHouse;
import com.weltelin.www.servermodels.publish.Publish;
import com.weltelin.www.viewmodels.ArrearViewModel;
import com.weltelin.www.viewmodels.BuyTeaViewModel;
import com.weltelin.www.viewmodels.CartViewModel;
import com.weltelin.www.viewmodels.DeliveryAddrViewModel;
import com.weltelin.www.viewmodels.EleContractViewModel;
import com.weltelin.www.viewmodels.HelpViewModel;
import com.weltelin.www.viewmodels.HotViewModel;
import com.weltelin.www.viewmodels.InvoiceOrderViewModel;
import com.weltelin.www.viewmodels.MarketViewModel;
import com.weltelin.www.viewmodels.MsgViewModel;
import com.weltelin.www.viewmodels.MyPreTeaViewModel;
import com.weltelin.www.viewmodels.OrderViewModel;
import com.weltelin.www.viewmodels.SellTeaViewModel;
import com.weltelin.www.viewmodels.SpuViewModel;
import com.weltelin.www.viewmodels.TransportFeeViewModel;
import com.weltelin.www.viewmodels.UserViewModel;
import com.weltelin.www.viewmodels.WareHouseViewModel;
import com.weltelin.www.viewmodels.publish.PublishViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ViewModelMapper {
    private static ViewModelMapper instance;
    /**
     * Passed to the view model constructors that take it, and used to read string resources.
     */
    private BankApplication application;
    /**
     * Obtained once in the constructor; every save in this class goes through it.
     */
    private ModelMapper modelMapper;

    /**
     * ModelMapper.getInstance returns its existing singleton if there is one, so this application
     * reaches ModelMapper only when this call is the one that creates it.
     */
    private ViewModelMapper(BankApplication application) {
        this.application = application;
        modelMapper = ModelMapper.getInstance(application);
    }

    /**
     * Synchronized lazy singleton; as with ModelMapper, only the first caller's application is
     * stored.
     */
    public synchronized static ViewModelMapper getInstance(BankApplication application) {
        if (instance == null) {
            instance = new ViewModelMapper(application);
        }
        return instance;
    }

    /**
     * Each pass of the loop replaces userViewModel, so the result wraps the last row findAll
     * returns: with rows A then B, B is used. With no rows or a null list, the caller gets the
     * no-argument UserViewModel.
     */
    public UserViewModel loadUser() {
        UserViewModel userViewModel = new UserViewModel();
        UserDao dao = new UserDao();
        List<UserModel> source = dao.findAll();
        if (source != null) {
            for (UserModel userModel : source) {
                userViewModel = new UserViewModel(application, userModel);
            }
        }
        return userViewModel;
    }

    /**
     * Saves the user as a new row through ModelMapper before wrapping it, so the next loadUser
     * sees this user as long as findAll returns it last.
     */
    public UserViewModel toUserViewModel(User source) {
        UserModel userModel = modelMapper.toUserModel(source);
        return new UserViewModel(application, userModel);
    }

    /**
     * Reads only the local cache. loadType must match the type string that toMsgViewModels was
     * given when the rows were saved.
     */
    public List<MsgViewModel> loadMessages(String loadType) {
        List<MsgViewModel> destination = new ArrayList<>();
        MsgInnerDao dao = new MsgInnerDao();
        List<MsgInnerModel> source = dao.findByType(loadType);
        if (source != null) {
            for (MsgInnerModel model : source) {
                destination.add(new MsgViewModel(model));
            }
        }
        return destination;
    }

    /**
     * A null source throws NullPointerException in the loop. Items are saved without clearing the
     * help table first, so loadHelps afterwards returns the old rows plus these.
     */
    public List<HelpViewModel> toHelpViewModels(ArrayList<Help> source) {
        List<HelpViewModel> destination = new ArrayList<>();
        for (Help help : source) {
            HelpModel helpModel = modelMapper.toHelpModel(help);
            destination.add(new HelpViewModel(helpModel));
        }
        return destination;
    }

    /**
     * Each message is saved tagged with loadType, which is what lets loadMessages(loadType) return
     * it later.
     */
    public List<MsgViewModel> toMsgViewModels(ArrayList<MsgInner> source, String loadType) {
        List<MsgViewModel> destination = new ArrayList<>();
        for (MsgInner msgInner : source) {
            MsgInnerModel msgInnerModel = modelMapper.toMsgInnerModel(msgInner, loadType);
            destination.add(new MsgViewModel(msgInnerModel));
        }
        return destination;
    }

    /**
     * Wraps server data only; nothing is saved, so these invoices cannot be reloaded from the
     * cache.
     */
    public List<InvoiceOrderViewModel> toInvoiceOrderViewModels(List<InvoiceOrder> source) {
        List<InvoiceOrderViewModel> destination = new ArrayList<>();
        for (InvoiceOrder invoiceOrder : source) {
            destination.add(new InvoiceOrderViewModel(invoiceOrder));
        }
        return destination;
    }

    public void savePublish(Publish source) {
        modelMapper.savePublish(source);
    }

    /**
     * Reads the cached help rows; a null DAO result gives an empty list.
     */
    public List<HelpViewModel> loadHelps() {
        List<HelpViewModel> destination = new ArrayList<>();
        HelpDao dao = new HelpDao();
        List<HelpModel> source = dao.findAll();
        if (source != null) {
            for (HelpModel model : source) {
                destination.add(new HelpViewModel(model));
            }
        }
        return destination;
    }

    /**
     * Only rows saved with this spuid are returned; replaceMarkets explains how rows for other
     * spuids disappear.
     */
    public List<MarketViewModel> loadMarkets(String spuid) {
        List<MarketViewModel> destination = new ArrayList<>();
        MarketDao marketDao = new MarketDao();
        List<MarketModel> source = marketDao.findBySpuId(spuid);
        if (source != null) {
            for (MarketModel model : source) {
                destination.add(new MarketViewModel(application, model));
            }
        }
        return destination;
    }

    public List<HotViewModel> toHotViewModels(ArrayList<Hot> source) {
        List<HotViewModel> destination = new ArrayList<>();
        for (Hot hot : source) {
            HotModel hotModel = modelMapper.toHotModel(hot);
            destination.add(new HotViewModel(application, hotModel));
        }
        return destination;
    }

    /**
     * The delete has no condition, so market rows for every spuid are removed, not only for this
     * one. Example: rows are cached for spu X and then replaceMarkets(list, Y) runs. Now
     * loadMarkets(X) returns an empty list, while loadMarkets(Y) returns the new rows.
     */
    public List<MarketViewModel> replaceMarkets(ArrayList<Market> source, String spuid) {
        List<MarketViewModel> destination = new ArrayList<>();
        DataSupport.deleteAll(MarketModel.class);
        for (Market market : source) {
            MarketModel marketModel = modelMapper.toMarketModel(market, spuid);
            destination.add(new MarketViewModel(application, marketModel));
        }
        return destination;
    }

    public List<HotViewModel> loadHots() {
        List<HotViewModel> destination = new ArrayList<>();
        HotDao dao = new HotDao();
        List<HotModel> source = dao.findAll();
        if (source != null) {
            for (HotModel model : source) {
                destination.add(new HotViewModel(application, model));
            }
        }
        return destination;
    }

    /**
     * Clears the address table first, so afterwards the cache holds exactly the server list; an
     * empty source leaves the table empty.
     */
    public List<DeliveryAddrViewModel> replaceDeliveryAddrs(ArrayList<DeliveryAddr> source) {
        List<DeliveryAddrViewModel> destination = new ArrayList<>();
        DataSupport.deleteAll(DeliveryAddrModel.class);
        for (DeliveryAddr deliveryAddr : source) {
            DeliveryAddrModel deliveryAddrModel =
                    modelMapper.toDeliveryAddrModel(deliveryAddr);
            destination.add(new DeliveryAddrViewModel(application, deliveryAddrModel));
        }
        return destination;
    }

    /**
     * Deletes only PublishModel rows whose publishid column equals the argument; PicModel rows are
     * not touched here.
     */
    public void deletePublish(String publishId) {
        DataSupport.deleteAll(PublishModel.class, "publishid=?", publishId);
    }

    public List<DeliveryAddrViewModel> loadDeliveryAddrs() {
        List<DeliveryAddrViewModel> destination = new ArrayList<>();
        DeliveryAddrDao deliveryAddrDao = new DeliveryAddrDao();
        List<DeliveryAddrModel> source = deliveryAddrDao.findAll();
        if (source != null) {
            for (DeliveryAddrModel model : source) {
                destination.add(new DeliveryAddrViewModel(application, model));
            }
        }
        return destination;
    }

    /**
     * Clears the whole MsgModel table before saving. The MsgInnerModel rows read by loadMessages
     * live in a separate table and stay.
     */
    public List<MsgViewModel> replaceMsgs(ArrayList<MsgOut> source) {
        DataSupport.deleteAll(MsgModel.class);
        List<MsgViewModel> destination = new ArrayList<>();
        for (MsgOut msgOut : source) {
            MsgModel msgModel = modelMapper.toMsgModel(msgOut);
            destination.add(new MsgViewModel(application, msgModel));
        }
        return destination;
    }

    /**
     * Reads the MsgModel table filled by replaceMsgs and wraps each row with the application.
     * loadMessages instead reads the type-filtered inner message table.
     */
    public List<MsgViewModel> loadMsgs() {
        List<MsgViewModel> destination = new ArrayList<>();
        MsgDao msgDao = new MsgDao();
        List<MsgModel> source = msgDao.findAll();
        if (source != null) {
            for (MsgModel model : source) {
                destination.add(new MsgViewModel(application, model));
            }
        }
        return destination;
    }

    /**
     * Replaces the cached orders with the server list. If a save throws midway, the already
     * cleared table holds only the orders saved before it.
     */
    public List<OrderViewModel> replaceOrders(ArrayList<Order> source) {
        List<OrderViewModel> destination = new ArrayList<>();
        DataSupport.deleteAll(OrderModel.class);
        for (Order order : source) {
            OrderModel orderModel = modelMapper.toOrderModel(order);
            destination.add(new OrderViewModel(application, orderModel));
        }
        return destination;
    }

    /**
     * Shows every warehouse row that toWareHouseViewModels has appended over time.
     */
    public List<WareHouseViewModel> loadWareHouses() {
        List<WareHouseViewModel> destination = new ArrayList<>();
        WareHouseDao wareHouseDao = new WareHouseDao();
        List<WareHouseModel> source = wareHouseDao.findAll();
        if (source != null) {
            for (WareHouseModel model : source) {
                destination.add(new WareHouseViewModel(application, model));
            }
        }
        return destination;
    }

    /**
     * Appends to the warehouse table without clearing it, so loadWareHouses afterwards returns
     * older rows as well.
     */
    public List<WareHouseViewModel> toWareHouseViewModels(ArrayList<WareHouse> source) {
        List<WareHouseViewModel> destination = new ArrayList<>();
        for (WareHouse wareHouse : source) {
            WareHouseModel wareHouseModel = modelMapper.toWareHouseModel(wareHouse);
            destination.add(new WareHouseViewModel(application, wareHouseModel));
        }
        return destination;
    }

    public List<MyPreTeaViewModel> loadMyPreTeas() {
        List<MyPreTeaViewModel> destination = new ArrayList<>();
        MyPreTeaDao myPreTeaDao = new MyPreTeaDao();
        List<MyPreTeaModel> source = myPreTeaDao.findAll();
        if (source != null) {
            for (MyPreTeaModel myPreTeaModel : source) {
                destination.add(new MyPreTeaViewModel(application, myPreTeaModel));
            }
        }
        return destination;
    }

    /**
     * Spus are wrapped directly and are not stored.
     */
    public List<SpuViewModel> toSpuViewModels(ArrayList<Spu> source) {
        List<SpuViewModel> destination = new ArrayList<>();
        for (Spu spu : source) {
            destination.add(new SpuViewModel(application, spu));
        }
        return destination;
    }

    public List<SellTeaViewModel> loadSellTeas() {
        List<SellTeaViewModel> destination = new ArrayList<>();
        SellTeaDao sellTeaDao = new SellTeaDao();
        List<SellTeaModel> source = sellTeaDao.findAll();
        if (source != null) {
            for (SellTeaModel sellTeaModel : source) {
                destination.add(new SellTeaViewModel(sellTeaModel));
            }
        }
        return destination;
    }

    /**
     * Saves every contract through ModelMapper without clearing the table first.
     */
    public List<EleContractViewModel> toEleContractViewModels(ArrayList<EleContract> source) {
        List<EleContractViewModel> destination = new ArrayList<>();
        for (EleContract eleContract : source) {
            EleContractModel eleContractModel = modelMapper.toEleContractModel(eleContract);
            destination.add(new EleContractViewModel(application, eleContractModel));
        }
        return destination;
    }

    public List<CartViewModel> loadCarts() {
        List<CartViewModel> destination = new ArrayList<>();
        CartDao cartDao = new CartDao();
        List<CartModel> source = cartDao.findAll();
        if (source != null) {
            for (CartModel cartModel : source) {
                destination.add(new CartViewModel(application, cartModel));
            }
        }
        return destination;
    }

    public List<MyPreTeaViewModel> toMyPreTeaViewModels(ArrayList<MyPreTea> source) {
        List<MyPreTeaViewModel> destination = new ArrayList<>();
        for (MyPreTea myPreTea : source) {
            MyPreTeaModel myPreTeaModel = modelMapper.toMyPreTeaModel(myPreTea);
            destination.add(new MyPreTeaViewModel(application, myPreTeaModel));
        }
        return destination;
    }

    /**
     * Returns the stored models themselves, not view models. A null result from the DAO becomes an
     * empty list, so callers can iterate without a check.
     */
    public List<ContractModel> loadContracts() {
        ContractDao dao = new ContractDao();
        List<ContractModel> source = dao.findAll();
        if (source == null) {
            return new ArrayList<>();
        }
        return source;
    }

    /**
     * SellTeaViewModel takes only the model and not the application, the same as in loadSellTeas.
     */
    public List<SellTeaViewModel> toSellTeaViewModels(ArrayList<SellTea> source) {
        List<SellTeaViewModel> destination = new ArrayList<>();
        for (SellTea sellTea : source) {
            SellTeaModel sellTeaModel = modelMapper.toSellTeaModel(sellTea);
            destination.add(new SellTeaViewModel(sellTeaModel));
        }
        return destination;
    }

    /**
     * Runs one PicDao query per publish to attach its pictures, so N publishes cost N+1 queries.
     * The list is then sorted with PublishViewModel's own compareTo, which Collections.sort
     * requires it to define; equal elements keep the order in which they were found.
     */
    public List<PublishViewModel> loadPublishes() {
        List<PublishViewModel> destination = new ArrayList<>();
        PublishDao publishDao = new PublishDao();
        List<PublishModel> source = publishDao.findAll();
        if (source != null) {
            for (PublishModel publishModel : source) {
                PicDao picDao = new PicDao();
                List<PicModel> picModels = picDao.findByPublishId(publishModel.getPublishId());
                destination.add(new PublishViewModel(application, publishModel, picModels));
            }
        }
        Collections.sort(destination);
        return destination;
    }

    /**
     * Replaces the cart cache with the server list; loadCarts afterwards returns exactly these
     * items.
     */
    public List<CartViewModel> replaceCarts(ArrayList<Cart> source) {
        List<CartViewModel> destination = new ArrayList<>();
        DataSupport.deleteAll(CartModel.class);
        for (Cart cart : source) {
            CartModel cartModel = modelMapper.toCartModel(cart);
            destination.add(new CartViewModel(application, cartModel));
        }
        return destination;
    }

    /**
     * Search results are wrapped as buy view models without being stored.
     */
    public List<BuyTeaViewModel> toBuyTeaViewModels(ArrayList<Search> source) {
        List<BuyTeaViewModel> destination = new ArrayList<>();
        for (Search search : source) {
            destination.add(new BuyTeaViewModel(application, search));
        }
        return destination;
    }

    public List<ArrearViewModel> toArrearViewModels(ArrayList<Arrear> source) {
        List<ArrearViewModel> destination = new ArrayList<>();
        for (Arrear arrear : source) {
            destination.add(new ArrearViewModel(application, arrear));
        }
        return destination;
    }

    /**
     * Transport fees are wrapped without the application and without being stored.
     */
    public List<TransportFeeViewModel> toTransportFeeViewModels(ArrayList<TransportFee> source) {
        List<TransportFeeViewModel> destination = new ArrayList<>();
        for (TransportFee transportFee : source) {
            destination.add(new TransportFeeViewModel(transportFee));
        }
        return destination;
    }

    /**
     * Builds ContractModel objects but does not save them, so loadContracts does not return these
     * unless they are saved by other code.
     */
    public List<ContractModel> toContractModels(ArrayList<Contract> source) {
        List<ContractModel> destination = new ArrayList<>();
        for (Contract contract : source) {
            destination.add(new ContractModel(contract));
        }
        return destination;
    }

    /**
     * Deletes only the publish rows whose sendstate equals the R.string.one resource, then stamps
     * each incoming publish with that same value before saving it. Rows with any other sendstate
     * survive the refresh, so loadPublishes returns them alongside the server rows. The next call
     * to this method clears exactly the rows this call wrote.
     */
    public List<PublishViewModel> toPublishViewModels(ArrayList<Publish> source) {
        List<PublishViewModel> destination = new ArrayList<>();
        DataSupport.deleteAll(PublishModel.class, "sendstate=?", application.getString(R.string.one));
        for (Publish publish : source) {
            // Must happen before toPublishModel, so that the saved row carries the state the
            // delete above matches on.
            publish.setSenState(application.getString(R.string.one));
            PublishModel publishModel = modelMapper.toPublishModel(publish);
            // Built without a picture list, unlike in loadPublishes, which queries PicDao for each
            // publish.
            destination.add(new PublishViewModel(application, publishModel));
        }
        // Uses the same ordering as loadPublishes, so both lists come out in the same order.
        Collections.sort(destination);
        return destination;
    }
}
