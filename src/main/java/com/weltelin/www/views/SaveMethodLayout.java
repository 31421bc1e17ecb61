/*
 * A choice between depot and delivery, with an indication row whose text follows the chosen
 * option. Its children come from item_save_choice, which onFinishInflate adds and binds, so the
 * view fields are null until the layout has been inflated from XML. A tap on an option restyles
 * both options, stores that option's string as saveMethod, updates the indication text and
 * notifies the listener with an empty string. A tap on the row sends the current indication text
 * instead.
 */
package com.weltelin.www.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltelin.www.R;

public class SaveMethodLayout extends LinearLayout implements View.OnClickListener {

    private Context context;

    private TextView depotView;

    private TextView deliveryView;

    private RelativeLayout indicationLayout;
    private TextView indicationText;
    /**
     * Holds one of the two option strings; both constructors start it at the depot string before
     * any tap.
     */
    private String saveMethod;

    private SaveChoiceListener listener;

    public SaveMethodLayout(Context context) {
        super(context);
        this.context = context;
        saveMethod = context.getString(R.string.save_method_depot);
    }

    public SaveMethodLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        saveMethod = context.getString(R.string.save_method_depot);
    }

    private void addChoiceView(){// 添加布局
        // Inflated with attachToRoot false and then added, so the layout's root becomes a single
        // child of this view.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_save_choice,this,false);
        addView(v);
        bindViews(v);
    }

    private void bindViews(View rootView){
        depotView = rootView.findViewById(R.id.save_choice_depot);
        deliveryView = rootView.findViewById(R.id.save_choice_delivery);
        indicationLayout = rootView.findViewById(R.id.rl_save_choice_indication);
        indicationText = rootView.findViewById(R.id.tv_save_choice_indication);
        // All three clickable views share onClick, which tells them apart by id.
        depotView.setOnClickListener(this);
        deliveryView.setOnClickListener(this);
        indicationLayout.setOnClickListener(this);
    }

    private void setBackgrounds(int depotBgResId, int deliveryBgResId){
        depotView.setBackgroundResource(depotBgResId);
        deliveryView.setBackgroundResource(deliveryBgResId);
    }

    /**
     * The ids are resolved to color values through ContextCompat.getColor, because passing a
     * resource id straight to setTextColor would treat it as a raw color.
     */
    private void setTextColors(int depotColorResId, int deliveryColorResId){
        //noinspection ResourceType
        depotView.setTextColor(ContextCompat.getColor(context, depotColorResId));
        //noinspection ResourceType
        deliveryView.setTextColor(ContextCompat.getColor(context, deliveryColorResId));
    }

    private void setSaveMethod(String saveMethod) {
        // Any string other than the depot string selects the delivery indication.
        if (TextUtils.equals(saveMethod, context.getString(R.string.save_method_depot))) {
            indicationText.setText(context.getString(R.string.depot_indication));
        } else {
            indicationText.setText(context.getString(R.string.delivery_indication));
        }
        this.saveMethod = saveMethod;
    }

    public RelativeLayout getRlIndication() {
        return indicationLayout;
    }

    public String getSaveMethod() {
        return saveMethod;
    }

    /**
     * The listener receives the tapped view, so it can tell option taps from row taps by its id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_choice_depot:
                setBackgrounds(R.drawable.selector_confirm, R.drawable.selector_cancel);
                setTextColors(R.color.white, R.color.black_x);
                setSaveMethod(context.getString(R.string.save_method_depot));
                if (listener != null) listener.onSaveChoice(view, "");
                break;
            case R.id.save_choice_delivery:
                setBackgrounds(R.drawable.selector_cancel, R.drawable.selector_confirm);
                setTextColors(R.color.black_x, R.color.white);
                setSaveMethod(context.getString(R.string.save_method_delivery));
                if (listener != null) listener.onSaveChoice(view, "");
                break;
            case R.id.rl_save_choice_indication:
                String indicationStr = "";
                // Example: after a delivery tap the row holds the delivery indication, so that
                // string is sent; with no listener the string stays empty and nothing is called.
                if (TextUtils.equals(indicationText.getText().toString(), context.getString(R.string.depot_indication))) {
                    if (listener != null) indicationStr = context.getString(R.string.depot_indication);
                } else {
                    if (listener != null) indicationStr = context.getString(R.string.delivery_indication);
                }
                if (listener != null) listener.onSaveChoice(view, indicationStr);
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only after XML inflation, so the choice layout comes after any children declared in
        // XML.
        addChoiceView();
    }

    /**
     * Taps made before a listener is set still change the selection, without notifying anyone.
     */
    public void setListener(SaveChoiceListener listener) {
        this.listener = listener;
    }

    public interface SaveChoiceListener {
        void onSaveChoice(View view, String indicationAddress);
    }
}
