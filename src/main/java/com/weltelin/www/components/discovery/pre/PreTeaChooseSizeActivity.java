/*
 * Drives a pre-sale tea purchase screen. It fetches the tea's size and stock details, then lets
 * the user pick a selling unit (piece, bucket or slice), a quantity and a storage method. It then
 * submits the order and opens the confirmation screen. onCreate wires the views and fires the info
 * request; the info reply and the order reply both arrive in onSucceed, told apart by the what
 * codes 1 and 2. The three checked flags, saveMethod, addressId and standardEn are shared state:
 * click and callback handlers write them, and validateInput, submitOrder and the hand-off to
 * ConfirmOrderActivity read them.
 */
package com.weltelin.www.components.discovery.pre;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.discovery.confirmorder.ConfirmOrderActivity;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.components.profile.DeliveryAddrActivity;
import com.weltelin.www.components.profile.EditAddrActivity;
import com.weltelin.www.models.DeliveryAddrModel;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.ConfirmOrder;
import com.weltelin.www.servermodels.Depot;
import com.weltelin.www.servermodels.PreTeaChooseSize;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.viewmodels.DeliveryAddrViewModel;
import com.weltelin.www.views.DepotFeeLayout;
import com.weltelin.www.views.SaveMethodLayout;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.helper.image.ImageLoader2;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderQueryParameters;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.parceler.Parcels;

import java.util.ArrayList;

/**
 * Handles its own clicks and the save-method choices from SaveMethodLayout. It passes itself to
 * RequestHelper as the listener, so network replies come back through the overridden onSucceed.
 */
public class PreTeaChooseSizeActivity extends BaseActivity implements View.OnClickListener,SaveMethodLayout.SaveChoiceListener{
    private RoundedImageView teaPicView ;
    private TextView teaNameView;
    private TextView  stockView;
    private  TextView unitPriceView;
    private TextView teaTypeView;

    private LinearLayout specChoiceLayout;
    private TextView pieceView;
    private TextView bucketView;
    private TextView sliceView;

    private EditText countEdit;
    private TextView  addButtonView;
    private TextView  minusButtonView;
    private TextView sellUnitView;
    private TextView sellUnitNumView;

    private TextView depotRegulationView;
    private Button confirmButton;
    private SaveMethodLayout saveMethodLayout;
    private DepotFeeLayout depotFeeLayout;
    private LinearLayout addAddressLayout;
    private LinearLayout addressLayout;

    private TextView addressDetailView;
    private TextView addressUserView;
    private TextView addressPhoneView;
    private ImageView addressForwardIcon;

    /**
     * Holds only the most recent request. The info request and the order request both reassign it,
     * and each uses this activity's toString() as its cancel sign.
     */
    private Request<BasicBean>  request;

    /**
     * At most one of the three flags is true at any time, because each select method sets one and
     * clears the other two. All false means no unit is chosen yet, which blocks count changes and
     * submission.
     */
    private boolean pieceChecked = false;
    private boolean bucketChecked = false;
    private boolean sliceChecked = false;

    /**
     * Replaced by the depot list of each tea-info response.
     */
    private ArrayList<Depot> depotList = new ArrayList<>();
    /**
     * Starts as an empty placeholder and is replaced by the parsed tea-info response. The price,
     * stock, tea id and count getters used across the screen all read from it.
     */
    private PreTeaChooseSize chooseSize = new PreTeaChooseSize();
    /**
     * Set to the depot method in onCreate and changed only through onSaveChoice. It is compared
     * against the depot and delivery string resources to decide whether an address is shown,
     * validated and sent.
     */
    private String saveMethod;
    /**
     * Set only when an address with a non-empty id other than the zero resource is shown.
     * submitOrder sends it only for non-depot orders.
     */
    private String addressId;

    /**
     * Unit code for the chosen spec, passed on to the confirmation screen. It defaults to piece in
     * onCreate and is overwritten by each select method.
     */
    private String standardEn;

    /**
     * init views
     */
    private void initViews(){

        // Must run before bindListeners and before any fill or show method, since those
        // dereference these fields.
        teaPicView = findView(R.id.riv_tea_pic);
        teaNameView = findView(R.id.tv_tea_name);
        stockView = findView(R.id.tv_tea_stock);
        unitPriceView = findView(R.id.tv_tea_unit_price);
        teaTypeView = findView(R.id.tv_tea_type);

        specChoiceLayout = findView(R.id.ll_pre_tea_spec_choice);
        pieceView = findView(R.id.tv_pre_by_piece);
        bucketView = findView(R.id.tv_pre_by_ti);
        sliceView = findView(R.id.tv_pre_by_slice);

        countEdit = findView(R.id.et_new_tea_order_number);
        addButtonView = findView(R.id.tv_new_tea_order_add);
        minusButtonView = findView(R.id.tv_new_tea_order_minus);
        sellUnitView = findView(R.id.tv_sell_unit);
        sellUnitNumView = findView(R.id.tv_sell_unit_num);

        depotRegulationView = findView( R.id.tv_look_depot_regulation);
        confirmButton = findView( R.id.btn_new_tea_order_confirm);

        saveMethodLayout = findView(R.id.layout_save_method);
        depotFeeLayout = findView(R.id.layout_month_fee);

        addAddressLayout = findView(R.id.rl_add_address);
        addressLayout = findView(R.id.layout_address);

        addressDetailView = findView(R.id.addr_detail);
        addressUserView = findView(R.id.addr_username);
        addressPhoneView = findView(R.id.addr_telephone);
        addressForwardIcon = findView(R.id.addr_forward);
    }

    /**
     * set spec backgrounds , piece bucket slice
     */
    private void setSpecBackgrounds(int pieceRes , int bucketRes , int sliceRes){
        // Takes drawable resource ids in piece, bucket, slice order. The select methods pass the
        // confirm drawable for the chosen unit and the cancel drawable for the others.
        pieceView.setBackgroundResource(pieceRes);
        bucketView.setBackgroundResource(bucketRes);
        sliceView.setBackgroundResource(sliceRes);
    }

    /**
     * set spec text color , piece bucket slice
     */
    private void setSpecTextColors(int pieceRes , int bucketRes ,int sliceRes){
        // Arguments are color resource ids, which ContextCompat resolves to color values for this
        // context.
        pieceView.setTextColor(ContextCompat.getColor(this, pieceRes));
        bucketView.setTextColor(ContextCompat.getColor(this, bucketRes));
        sliceView.setTextColor(ContextCompat.getColor(this, sliceRes));
    }

    /**
     * bind listeners
     */
    private void bindListeners(){
        // Every view click here routes to onClick, which switches on the view id. The save-method
        // layout reports to onSaveChoice instead.
        pieceView.setOnClickListener(this);
        bucketView.setOnClickListener(this);
        sliceView.setOnClickListener(this);

        addButtonView.setOnClickListener(this);
        minusButtonView.setOnClickListener(this);

        depotRegulationView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        addAddressLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);

        saveMethodLayout.setListener(this);
    }


    /**
     * show the address returned with the tea information
     */
    private void showAddressFromTea(){
        // The monthly fee layout is hidden on both branches.
        depotFeeLayout.setVisibility(View.GONE);
        // An empty id, or one equal to the zero resource, means there is no address, so the
        // add-address entry is shown. Otherwise addressId takes the tea response's id and the
        // filled address row is shown.
        if(TextUtils.isEmpty(chooseSize.getAddressId()) || TextUtils.equals(chooseSize.getAddressId(),getString(R.string.zero))){
            addAddressLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
        }else {
            addressId = chooseSize.getAddressId();

            addAddressLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);

            addressDetailView.setText(chooseSize.getAddress());
            addressUserView.setText(String.format(getString(R.string.delivery_people),chooseSize.getAddressee()));
            addressPhoneView.setText(String.format(getString(R.string.addr_telephone),chooseSize.getTelephone()));
            addressForwardIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * show delivery address
     */
    private void showDeliveryAddress(DeliveryAddrViewModel model){
        // Same branching as showAddressFromTea, but fed from an address picked on
        // DeliveryAddrActivity. The picked address stays shown until the next info reload in
        // delivery mode replaces it with the tea response's address.
        depotFeeLayout.setVisibility(View.GONE);
        if(TextUtils.isEmpty(model.getAddUuid()) || TextUtils.equals(model.getAddUuid(),getString(R.string.zero))){
            addAddressLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
        }else {
            addressId = model.getAddUuid();

            addAddressLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);

            addressDetailView.setText(model.getTotalAddr());
            addressUserView.setText(String.format(getString(R.string.delivery_people),model.getUserName()));
            addressPhoneView.setText(String.format(getString(R.string.addr_telephone),model.getTelephone()));
            addressForwardIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * hide delivery structures
     */
    private void hideDeliveryViews(){
        // Used for the depot method, where no address section is shown.
        addAddressLayout.setVisibility(View.GONE);
        addressLayout.setVisibility(View.GONE);
        depotFeeLayout.setVisibility(View.GONE);
    }

    /**
     * request pre tea infomation
     */
    private void requestPreTeaInfo(){
        // Without a network only a toast appears, and chooseSize keeps its previous value.
        if(NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

            OrderQueryParameters parameters = new OrderQueryParameters();
            parameters.setCommand(getString(R.string.command_preTeaChooseSize));
            parameters.setUserId(application.getUserId());
            // The product id comes from the launching intent. If that extra is absent,
            // getStringExtra yields null.
            parameters.setSpuId(getIntent().getStringExtra("extra_spu_id"));

            request.add(getString(R.string.command),parameters.getCommand());
            request.add(getString(R.string.platform),parameters.getPlatform());
            request.add(getString(R.string.data),new Gson().toJson(parameters));
            request.setCancelSign(toString());

            // Request code 1 tells onSucceed to treat the reply as tea info.
            RequestHelper.getInstance().addRequest(this,request,this,1,true,true,true);
        }else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * fill in the tea information
     */
    private void fillTeaInfo(){
        // Resets the quantity to the one resource on every info load and puts the cursor after the
        // text.
        countEdit.setText(getString(R.string.one));
        countEdit.setSelection(countEdit.getText().toString().length());
        countEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps the cursor at the end after any change, including the programmatic setText
                // calls from the plus and minus buttons. The empty check skips the move when the
                // field was cleared.
                if(!TextUtils.isEmpty(countEdit.getText().toString())) {
                    countEdit.setSelection(countEdit.getText().toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        teaNameView.setText(chooseSize.getTeaName());
        // A tea type equal to the tea_sheng resource shows the raw label. Any other value,
        // including null (TextUtils.equals accepts null), shows the cooked label.
        if( TextUtils.equals(chooseSize.getTeaType(),getString(R.string.tea_sheng))){
            teaTypeView.setText(getString(R.string.raw_tea));
        }else {
            teaTypeView.setText(getString(R.string.cooked_tea));
        }

        String urlString = chooseSize.getPicAddr();
        // Loads the picture as a 65 dp square converted to pixels, using the default tea drawable
        // as both placeholder and error image. It passes the same toString() value used as the
        // request cancel sign.
        int height = ScreenUtil.dp2px(65.0F);
        ImageLoader2.load(this,urlString,height,height ,
                R.drawable.iv_default_tea,R.drawable.iv_default_tea,
                this.toString(),teaPicView);

        // The piece count must parse as an integer here, or parseInt throws NumberFormatException.
        // When fewer than one piece is left, the piece button is disabled and restyled, and the
        // other two get the cancel drawable.
        if(Integer.parseInt(chooseSize.getPieceCount()) < 1){//表示已经无货
            pieceView.setEnabled(false);

            setSpecBackgrounds(R.drawable.selector_enable,R.drawable.selector_cancel,R.drawable.selector_cancel);
            setSpecTextColors(R.color.black_xx,R.color.black_x,R.color.black_x);
        }

        // If isCanTi does not equal the on resource, the spec row is hidden and piece mode is
        // forced. The user can then buy only by piece, and the price, stock and unit labels show
        // piece data at once; standardEn keeps its piece default from onCreate. Otherwise those
        // labels stay invisible until a spec is tapped.
        if(!TextUtils.equals(getString(R.string.on),chooseSize.getIsCanTi())){//不可拆提，只按件预售
            specChoiceLayout.setVisibility(View.GONE);

            pieceChecked = true;

            unitPriceView.setVisibility(View.VISIBLE);
            stockView.setVisibility(View.VISIBLE);
            sellUnitView.setVisibility(View.VISIBLE);
            sellUnitNumView.setVisibility(View.VISIBLE);

            unitPriceView.setText("¥" + MoneyFormatter.formatMoney(chooseSize.getPiecePrice()) + "/件");
            stockView.setText(getString(R.string.stock) + chooseSize.getShowStockContent());
            sellUnitView.setText("件");
            sellUnitNumView.setText(String.format(getString(R.string.slice_count_of_price),chooseSize.getSliceNum()));
        }else{
            specChoiceLayout.setVisibility(View.VISIBLE);

            unitPriceView.setVisibility(View.INVISIBLE);
            stockView.setVisibility(View.INVISIBLE);
            sellUnitView.setVisibility(View.INVISIBLE);
            sellUnitNumView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * increase to get the new count
     */
    private void increaseCount(){
        // Without a chosen spec, nothing changes apart from a toast asking for one.
        if(!pieceChecked && !bucketChecked && !sliceChecked){
            ToastUtil.showToast("请选择购买规格");
            return ;
        }

        // An empty field counts as 1, so tapping plus on an empty field gives 2 when the cap
        // allows. Non-empty text must parse as an integer.
        int originalCount = 1;
        String tempString = countEdit.getText().toString().trim();
        if(!TextUtils.isEmpty(tempString)) {
            originalCount = Integer.parseInt(tempString);
        }
        // Caps at the stock for the chosen unit. Piece mode uses getPieceCount and shows no toast;
        // other modes use the slice or bucket count and show the max-count toast. Example: in
        // bucket mode with a bucket count of 4, a field of 4 stays 4 and toasts, while 3 becomes
        // 4. An empty cap string stops the method with no change.
        if(pieceChecked){
            if(TextUtils.isEmpty(chooseSize.getPieceCount())){
                return ;
            }
            if(originalCount >= Integer.parseInt(chooseSize.getPieceCount())){
                countEdit.setText(chooseSize.getPieceCount());
                return;
            }
        }else {
            String maxCount = sliceChecked ? chooseSize.getSliceCount() : chooseSize.getBucketCount();
            if(TextUtils.isEmpty(maxCount)){
                return ;
            }
            if(originalCount >= Integer.parseInt(maxCount)){
                countEdit.setText(maxCount);
                ToastUtil.showToast(getString(R.string.max_count_tip));
                return;
            }
        }

        // Reached only when the count is below the cap, so the field grows by exactly one.
        String finalString = String.valueOf(originalCount + 1);
        countEdit.setText(finalString);
    }

    /**
     * decrease to get the new count
     */
    private void decreaseCount(){
        if(!pieceChecked && !bucketChecked && !sliceChecked){
            ToastUtil.showToast("请选择购买规格");
            return ;
        }

        int originalCount = 1;
        String tempString = countEdit.getText().toString().trim();
        // Unlike increaseCount, an empty field is left as it is.
        if(TextUtils.isEmpty(tempString)){
            return ;
        }
        originalCount = Integer.parseInt(tempString);
        // Enforces a floor of 1. A field of 1, 0 or a negative number becomes the one resource; 5
        // becomes 4.
        if(originalCount <= 1){
            countEdit.setText(getString(R.string.one));
        }else {
            String finalString = String.valueOf(originalCount - 1);
            countEdit.setText(finalString);
        }
    }

    /**
     * set piece data display
     */
    private void selectPiece(){
        // Tapping the already selected unit returns early, so nothing is redrawn and standardEn is
        // unchanged.
        if(pieceChecked){
            return ;
        }
        // The unit code and flags are updated before the styling, so the later reads in
        // submitOrder and onSucceed see piece mode.
        standardEn = getString(R.string.standard_en_piece);
        pieceChecked = true;
        bucketChecked = false;
        sliceChecked = false;

        setSpecBackgrounds(R.drawable.selector_confirm,R.drawable.selector_cancel,R.drawable.selector_cancel);
        setSpecTextColors(R.color.white,R.color.black_x,R.color.black_x);

        unitPriceView.setVisibility(View.VISIBLE);
        stockView.setVisibility(View.VISIBLE);
        sellUnitView.setVisibility(View.VISIBLE);
        sellUnitNumView.setVisibility(View.VISIBLE);

        // Shows the per-piece price, the piece stock and the slice_count_of_price sub-label built
        // from getSliceNum.
        unitPriceView.setText("¥" + MoneyFormatter.formatMoney(chooseSize.getPiecePrice()) + "/件");
        stockView.setText(getString(R.string.stock) + ":" + chooseSize.getShowStockContent());
        sellUnitView.setText("件");
        sellUnitNumView.setText(String.format(getString(R.string.slice_count_of_price),chooseSize.getSliceNum()));
    }

    /**
     * set bucket data display
     */
    private void selectBucket(){
        // Same pattern as selectPiece, but for bucket mode.
        if(bucketChecked){
            return ;
        }

        standardEn = getString(R.string.standard_en_bucket);
        pieceChecked = false;
        bucketChecked = true;
        sliceChecked = false;

        setSpecBackgrounds(R.drawable.selector_cancel,R.drawable.selector_confirm,R.drawable.selector_cancel);
        setSpecTextColors(R.color.black_x,R.color.white,R.color.black_x);

        unitPriceView.setVisibility(View.VISIBLE);
        stockView.setVisibility(View.VISIBLE);
        sellUnitView.setVisibility(View.VISIBLE);
        sellUnitNumView.setVisibility(View.VISIBLE);

        // Uses the bucket price and bucket stock. The sub-label formats getTiNum with the
        // slice_count_of_ti resource.
        unitPriceView.setText("¥" + MoneyFormatter.formatMoney(chooseSize.getBucketPrice()) + "/提");
        stockView.setText(getString(R.string.stock) + ":" + chooseSize.getShowBucketStockContent());
        sellUnitView.setText("提");
        sellUnitNumView.setText(String.format(getString(R.string.slice_count_of_ti),chooseSize.getTiNum()));
    }

    /**
     * set slice data display
     */
    private void selectSlice(){
        // Same pattern as selectPiece, but for slice mode.
        if(sliceChecked){
            return ;
        }

        standardEn = getString(R.string.standard_en_slice);
        pieceChecked = false;
        bucketChecked = false;
        sliceChecked = true;

        setSpecBackgrounds(R.drawable.selector_cancel,R.drawable.selector_cancel,R.drawable.selector_confirm);
        setSpecTextColors(R.color.black_x,R.color.black_x,R.color.white);

        unitPriceView.setVisibility(View.VISIBLE);
        stockView.setVisibility(View.VISIBLE);
        sellUnitView.setVisibility(View.VISIBLE);
        // The sub-label is made INVISIBLE, so it keeps its layout space, and its previous text is
        // left untouched.
        sellUnitNumView.setVisibility(View.INVISIBLE);

        unitPriceView.setText("¥" + MoneyFormatter.formatMoney(chooseSize.getSlicePrice()) + "/片");
        stockView.setText(getString(R.string.stock) + ":" + chooseSize.getShowSliceStockContent());
        sellUnitView.setText("片");
    }

    /**
     * validate input parameters
     */
    private boolean validateInput(){
        String tempString;
        // Checks run in this order and the first failure shows its toast: empty count, then a
        // count equal to the zero resource. For delivery, a missing address is checked before a
        // missing spec; for any other method, only the spec is checked.
        if(TextUtils.isEmpty(countEdit.getText().toString())){
            tempString = "请输入购买数量";
        }else if(countEdit.getText().toString().equals(getString(R.string.zero))){
            tempString = "购买数量不能为0";
        }else if(TextUtils.equals(saveMethod,getString(R.string.save_method_delivery))){
            if(TextUtils.isEmpty(addressId)){
                tempString = getString(R.string.please_add_address);
            }else if(!(pieceChecked || bucketChecked || sliceChecked)){
                tempString = "请选择购买规格";
            }else {
                return true;
            }
        }else if(!(pieceChecked || bucketChecked || sliceChecked)){
            tempString = "请选择购买规格";
        }else {
            return true;
        }

        ToastUtil.showToast(tempString);
        return false;
    }


    /**
     * 提交预售茶订单信息
     */
    private void submitOrder(){
        // Runs only after validateInput passed and the confirm button was disabled.
        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

        OrderQueryParameters parameters = new OrderQueryParameters();
        parameters.setCommand(getString(R.string.command_preTeaBuyJx));
        parameters.setUserId(application.getUserId());

        String count;
        String teaId;
        // The tea id and count depend on the unit. A bucket count is the field value multiplied by
        // getTiNum, so 3 buckets with a tiNum of 7 sends "21". Piece and slice send the field text
        // as typed.
        if(pieceChecked){
            teaId = chooseSize.getPieceTeaId();
            count = countEdit.getText().toString();
        }else if(bucketChecked){
            teaId = chooseSize.getBucketTeaId();
            int singleCount = 0;
            if(!TextUtils.isEmpty(countEdit.getText().toString())) {
                singleCount = Integer.parseInt(countEdit.getText().toString()) * Integer.parseInt(chooseSize.getTiNum());
            }
            count = singleCount + "";
        }else {
            teaId = chooseSize.getSliceTeaId();
            count = countEdit.getText().toString();
        }
        parameters.setCount(count);
        parameters.setTeaId(teaId);
        parameters.setType(saveMethod);

        String addrId ;
        // Depot orders send month "0" and the zero resource as the address id. Other methods send
        // the zero resource as the month and the stored addressId.
        if(TextUtils.equals(saveMethod,getString(R.string.save_method_depot))){
            parameters.setMonth("0");
            addrId = getString(R.string.zero);
        }else {
            parameters.setMonth(getString(R.string.zero));
            addrId = addressId;
        }
        parameters.setAddressId(addrId);

        request.add(getString(R.string.command),parameters.getCommand());
        request.add(getString(R.string.platform),parameters.getPlatform());
        request.add(getString(R.string.data),new Gson().toJson(parameters));
        request.setCancelSign(toString());

        // Request code 2 routes the reply to the order branch of onSucceed.
        RequestHelper.getInstance().addRequest(this,request,this,2,true,true,true);
    }

    /**
     *
     * @param v the clicked view
     */
    @Override
    public void onClick(View v) {
        // Each case maps a view id registered in bindListeners to its handler.
        switch (v.getId()){
            case R.id.tv_pre_by_piece://按件预售
                selectPiece();
                break;
            case R.id.tv_pre_by_ti://拆提预售，按提预售
                selectBucket();
                break;
            case R.id.tv_pre_by_slice://拆片预售，按片预售
                selectSlice();
                break;

            case R.id.tv_new_tea_order_add://增加
                increaseCount();
                break;
            case R.id.tv_new_tea_order_minus://减少
                decreaseCount();
                break;

            // Opens the depot rules page in WebDetailActivity with the depot title.
            case R.id.tv_look_depot_regulation://查看仓储规则
                Intent intent = new Intent(this, WebDetailActivity.class);
                intent.putExtra("extra_web_address", AddressSettings.getInstance().getDepotIntroductionAddress());
                intent.putExtra("extra_title",getString(R.string.depot_indication));
                startActivity(intent);
                break;
            case R.id.btn_new_tea_order_confirm://确定按钮
                // The network is checked first, and a validation failure leaves the button
                // enabled. Once the button is disabled, further taps are ignored until onSucceed
                // answers the order request and re-enables it.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    if(!validateInput()){
                        return ;
                    }

                    confirmButton.setEnabled(false);
                    submitOrder();
                }else {
                    ToastUtil.showToast(getString(R.string.network_error));
                }
                break;
            case R.id.rl_add_address://增加地址
                // Opens the address editor with a freshly constructed view model's data. Request
                // code 37 makes onActivityResult reload the tea info when the editor returns OK.
                DeliveryAddrViewModel deliveryAddrViewModel = new DeliveryAddrViewModel();
                Intent intentAdd = new Intent(this, EditAddrActivity.class);
                intentAdd.putExtra("extra_delivery_model", Parcels.wrap(deliveryAddrViewModel.getModel()));
                startActivityForResult(intentAdd, 37);
                break;
            case R.id.layout_address://选择或者修改收货地址
                // Opens the address list with extra_flag set and request code 36. onActivityResult
                // reads the picked address back from the choose_address extra.
                Intent intentChose = new Intent(this, DeliveryAddrActivity.class);
                intentChose.putExtra("extra_flag",true);
                startActivityForResult(intentChose, 36);
                break;
        }
    }

    /**
     * 初始化布局、控件、控件点击事件和全局变量，并请求数据
     * @param savedInstanceState instance
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The defaults must be set before requestPreTeaInfo, because its reply reads saveMethod to
        // decide whether to show the address.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_amount,getString(R.string.choose_amount));

        //处理一些全局变量，方法参数
        saveMethod = getString(R.string.save_method_depot);
        standardEn = getString(R.string.standard_en_piece);

        initViews();
        bindListeners();
        requestPreTeaInfo();
    }


    /**
     * 请求调用成功
     * @param what what
     * @param response response
     */
    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        // Code 1 is the tea-info reply and code 2 the order reply. A null bean is ignored.
        BasicBean bean = response.get();

        if(bean != null){
            if(bean.isSuccess()){
                switch (what){
                    case 1:
                        // Replaces chooseSize and refills the tea views. The address section
                        // follows the current saveMethod, so a reload after returning from an
                        // address screen keeps the user's storage choice.
                        chooseSize = bean.parseData(PreTeaChooseSize.class);
                        depotList = chooseSize.getDepotList();
                        fillTeaInfo();

                        if(TextUtils.equals(saveMethod,getString(R.string.save_method_delivery))){//如果是物流的
                            showAddressFromTea();
                        }else {//如果是仓储的
                            hideDeliveryViews();
                        }
                        break;
                    case 2:
                        ConfirmOrder confirmOrder = bean.parseData(ConfirmOrder.class);
                        // The button is re-enabled before the null check, so it comes back even
                        // when no order data is parsed.
                        confirmButton.setEnabled(true);
                        if(confirmOrder == null){
                            return ;
                        }

                        Intent intent = new Intent(this, ConfirmOrderActivity.class);

                        intent.putExtra("extra_confirm_order", Parcels.wrap(confirmOrder));
                        intent.putExtra("extra_order_id",confirmOrder.getOrderId());
                        intent.putExtra("extra_tea_name",chooseSize.getTeaName());
                        intent.putExtra("extra_tea_type",chooseSize.getTeaType());
                        // The price matches the chosen unit. Piece price is the fallback when
                        // neither bucket nor slice is set.
                        intent.putExtra("extra_tea_price",bucketChecked?chooseSize.getBucketPrice():sliceChecked?chooseSize.getSlicePrice():
                                chooseSize.getPiecePrice());
                        intent.putExtra("extra_result_type",getString(R.string.pay_pre_tea));
                        // For delivery only, the address details are copied from the visible text
                        // views, which already hold the text formatted by the delivery_people and
                        // addr_telephone resources.
                        if(TextUtils.equals(saveMethod,getString(R.string.save_method_delivery))) {
                            intent.putExtra("extra_addressee",addressUserView.getText().toString());
                            intent.putExtra("extra_telephone",addressPhoneView.getText().toString());
                            intent.putExtra("extra_address",addressDetailView.getText().toString());
                        }
                        // Sends the raw field text, that is the number of chosen units, not the
                        // multiplied bucket count that submitOrder sends.
                        intent.putExtra("extra_count",countEdit.getText().toString());
                        intent.putExtra("extra_standard_en",standardEn);
                        intent.putExtra("extra_save_method",saveMethod);
                        startActivity(intent);
                        break;
                }

            }else {
                // Shows the server message. For a failed order reply the button is re-enabled so
                // the user can try again.
                ToastUtil.showToast(bean.getMsg());
                if(what == 2){
                    confirmButton.setEnabled(true);
                }
            }
        }
    }


    /**
     * An OK result for code 36 with data shows the picked address; an OK result with null data
     * does nothing. An OK result for code 37 reloads the info to pick up the new address. Any
     * cancelled result, whatever its code, also reloads the info, and other result codes are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK)  {
            if(requestCode == 36){
                if(data != null) {
                    DeliveryAddrModel deliveryAddrModel = Parcels.unwrap(data.getParcelableExtra(getString(R.string.choose_address)));
                    DeliveryAddrViewModel deliveryAddrViewModel = new DeliveryAddrViewModel(application,deliveryAddrModel);
                    showDeliveryAddress(deliveryAddrViewModel);
                }
            }else if (requestCode == 37){
                requestPreTeaInfo();
            }
        }else if(resultCode == RESULT_CANCELED) {
            requestPreTeaInfo();
        }
    }

    /**
     * A depot pick hides the address views, and a delivery pick shows the address from the last
     * tea response. The indication row opens the depot page when data equals the depot_indication
     * text; otherwise it opens the logistics page with the delivery title.
     */
    @Override
    public void onSaveChoice(View v, String data) {
        switch (v.getId()){
            case R.id.save_choice_depot:
                saveMethod = saveMethodLayout.getSaveMethod();
                hideDeliveryViews();
                break;
            case R.id.save_choice_delivery:
                saveMethod = saveMethodLayout.getSaveMethod();
                showAddressFromTea();
                break;
            case R.id.rl_save_choice_indication:
                Intent intentWeb = new Intent(this, WebDetailActivity.class);
                int tempRes = R.string.depot_indication;
                if(TextUtils.equals(data,getString(R.string.depot_indication))){
                    intentWeb.putExtra("extra_web_address",AddressSettings.getInstance().getDepotIntroductionAddress());
                }else {
                    intentWeb.putExtra("extra_web_address", AddressSettings.getInstance().getLogisticsIntroductionAddress());
                    tempRes = R.string.delivery_indication;
                }
                intentWeb.putExtra("extra_title",getString(tempRes));
                intentWeb.putExtra("extra_flag","");
                startActivity(intentWeb);
                break;
        }
    }
}
