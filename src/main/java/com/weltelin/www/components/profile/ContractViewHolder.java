/*
 * Holds the single text view of a contract row, found by id once when the holder is created.
 */
package com.weltelin.www.components.profile;

import android.view.View;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

public class ContractViewHolder extends CommonViewHolder{
    public final TextView contractText;

    public ContractViewHolder(View itemView) {
        super(itemView);
        contractText = (TextView) getView(R.id.tv_contract);
    }
}
