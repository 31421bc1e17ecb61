/*
 * Converts objects received from the server into local LitePal models and writes each one to the
 * database before handing it back. Every to*Model method takes the same path: build the model from
 * the server object, sometimes with an extra key such as a spu id or message type; create a fresh
 * DAO; save; return the saved model. Nothing here deletes older rows, so a caller that wants a
 * table replaced must clear it first, as the replace methods of ViewModelMapper do. The class is a
 * lazily created singleton reached through getInstance.
 */
package com.weltelin.www.data;

import com.weltelin.www.dao.impl.CartDao;
import com.weltelin.www.dao.impl.DeliveryAddrDao;
import com.weltelin.www.dao.impl.EleContractDao;
import com.weltelin.www.dao.impl.HelpDao;
import com.weltelin.www.dao.impl.HotDao;
import com.weltelin.www.dao.impl.MarketDao;
import com.weltelin.www.dao.impl.MsgDao;
import com.weltelin.www.dao.impl.MsgInnerDao;
import com.weltelin.www.dao.impl.MyPreTeaDao;
import com.weltelin.www.dao.impl.OrderDao;
import com.weltelin.www.dao.impl.PublishDao;
import com.weltelin.www.dao.impl.SellTeaDao;
import com.weltelin.www.dao.impl.UserDao;
import com.weltelin.www.dao.impl.WareHouseDao;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.models.CartModel;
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
import com.weltelin.www.models.publish.PublishModel;
import com.weltelin.www.servermodels.Cart;
import com.weltelin.www.servermodels.DeliveryAddr;
import com.weltelin.www.servermodels.EleContract;
import com.weltelin.www.servermodels.Help;
import com.weltelin.www.servermodels.Hot;
import com.weltelin.www.servermodels.Market;
import com.weltelin.www.servermodels.MsgInner;
import com.weltelin.www.servermodels.MsgOut;
import com.weltelin.www.servermodels.MyPreTea;
import com.weltelin.www.servermodels.Order;
import com.weltelin.www.servermodels.SellTea;
import com.weltelin.www.servermodels.User;
import com.weltelin.www.servermodels.WareHouse;
import com.weltelin.www.servermodels.publish.Publish;

public class ModelMapper {
    /**
     * Not volatile; it is read and written only inside the synchronized getInstance.
     */
    private static ModelMapper instance;
    private BankApplication application;

    private ModelMapper(BankApplication application) {
        this.application = application;
    }

    /**
     * Synchronized on the class so only one instance is ever built. The application passed on the
     * first call is kept, and the arguments of later calls are ignored.
     */
    public synchronized static ModelMapper getInstance(BankApplication application) {
        if (instance == null) {
            instance = new ModelMapper(application);
        }
        return instance;
    }

    /**
     * Each converter makes a new DAO per call instead of holding one, so mapping a batch of N
     * items creates N DAO objects and performs N separate saves.
     */
    public CartModel toCartModel(Cart source) {
        CartModel cartModel = new CartModel(source);
        CartDao cartDao = new CartDao();
        cartDao.save(cartModel);
        return cartModel;
    }

    public DeliveryAddrModel toDeliveryAddrModel(DeliveryAddr source) {
        DeliveryAddrModel deliveryAddrModel = new DeliveryAddrModel(source);
        DeliveryAddrDao dao = new DeliveryAddrDao();
        dao.save(deliveryAddrModel);
        return deliveryAddrModel;
    }

    public EleContractModel toEleContractModel(EleContract source) {
        EleContractModel eleContractModel = new EleContractModel(source);
        EleContractDao dao = new EleContractDao();
        dao.save(eleContractModel);
        return eleContractModel;
    }

    public HelpModel toHelpModel(Help source) {
        HelpModel helpModel = new HelpModel(source);
        HelpDao helpDao = new HelpDao();
        helpDao.save(helpModel);
        return helpModel;
    }

    public HotModel toHotModel(Hot source) {
        HotModel hotModel = new HotModel(source);
        HotDao dao = new HotDao();
        dao.save(hotModel);
        return hotModel;
    }

    /**
     * spuid is stored on the model alongside the server data. ViewModelMapper.loadMarkets later
     * reads rows back with findBySpuId using the same value.
     */
    public MarketModel toMarketModel(Market source, String spuid) {
        MarketModel marketModel = new MarketModel(source, spuid);
        MarketDao marketDao = new MarketDao();
        marketDao.save(marketModel);
        return marketModel;
    }

    /**
     * type tags the saved message so that ViewModelMapper.loadMessages can fetch it again with
     * findByType. Passing a different string here files the message under a different group.
     */
    public MsgInnerModel toMsgInnerModel(MsgInner source, String type) {
        MsgInnerModel msgInnerModel = new MsgInnerModel(source, type);
        MsgInnerDao dao = new MsgInnerDao();
        dao.save(msgInnerModel);
        return msgInnerModel;
    }

    /**
     * MsgOut rows go to the MsgModel table through MsgDao, which is separate from the
     * MsgInnerModel table used above.
     */
    public MsgModel toMsgModel(MsgOut source) {
        MsgModel msgModel = new MsgModel(source);
        MsgDao dao = new MsgDao();
        dao.save(msgModel);
        return msgModel;
    }

    public MyPreTeaModel toMyPreTeaModel(MyPreTea source) {
        MyPreTeaModel myPreTeaModel = new MyPreTeaModel(source);
        MyPreTeaDao dao = new MyPreTeaDao();
        dao.save(myPreTeaModel);
        return myPreTeaModel;
    }

    public OrderModel toOrderModel(Order source) {
        OrderModel orderModel = new OrderModel(source);
        OrderDao orderDao = new OrderDao();
        orderDao.save(orderModel);
        return orderModel;
    }

    public SellTeaModel toSellTeaModel(SellTea source) {
        SellTeaModel sellTeaModel = new SellTeaModel(source);
        SellTeaDao dao = new SellTeaDao();
        dao.save(sellTeaModel);
        return sellTeaModel;
    }

    /**
     * Saves a new user row without removing earlier ones. ViewModelMapper.loadUser handles several
     * rows by keeping the last one that findAll returns.
     */
    public UserModel toUserModel(User source) {
        UserModel userModel = new UserModel(source);
        UserDao dao = new UserDao();
        dao.save(userModel);
        return userModel;
    }

    public WareHouseModel toWareHouseModel(WareHouse source) {
        WareHouseModel wareHouseModel = new WareHouseModel(source);
        WareHouseDao wareHouseDao = new WareHouseDao();
        wareHouseDao.save(wareHouseModel);
        return wareHouseModel;
    }

    /**
     * Writes the publish with whatever send state the caller set.
     * ViewModelMapper.toPublishViewModels sets that state before calling here, so its later delete
     * by sendstate can find these rows.
     */
    public PublishModel toPublishModel(Publish source) {
        PublishModel publishModel = new PublishModel(source);
        PublishDao dao = new PublishDao();
        dao.save(publishModel);
        return publishModel;
    }

    /**
     * Same conversion and save as toPublishModel, for callers that do not need the model back.
     */
    public void savePublish(Publish source) {
        PublishModel publishModel = new PublishModel(source);
        PublishDao dao = new PublishDao();
        dao.save(publishModel);
    }

}
