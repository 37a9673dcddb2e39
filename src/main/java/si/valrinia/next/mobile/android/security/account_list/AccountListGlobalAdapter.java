/*
 * A BaseAdapter over a list that it holds by reference, not by copy. Count, item and id are all
 * read straight from list positions. getView binds the company name, tax number and username of
 * the account at each position to a row.
 */
package si.valrinia.next.mobile.android.security.account_list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import si.valrinia.next.mobile.R;

/**
 * Renders each account as a fresh row showing company name, tax number and Valrinia username.
 */
public class AccountListGlobalAdapter extends BaseAdapter {
    List<SAccountCredentialsGlobal> items;
    Context ctx;

    public AccountListGlobalAdapter(List<SAccountCredentialsGlobal> items, Context ctx) {
        this.items = items;
        this.ctx = ctx;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever items are inserted or removed before a
        // row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and no parent is given, so each call inflates a new row.
        View v = View.inflate(ctx, R.layout.account_listview_item_global, null);
        final SAccountCredentialsGlobal credentials = items.get(position);
        TextView tfCompanyName = v.findViewById(R.id.tfCompanyName);
        tfCompanyName.setText(credentials.getCompany_name());
        TextView tfTaxNumber = v.findViewById(R.id.tfTaxNumber);
        // For the placeholder row added by AAccountList, the sentinel label shows here in the tax
        // column, and the name and username are empty.
        tfTaxNumber.setText(credentials.getCompany_tax());
        TextView tfValriniaUsername = v.findViewById(R.id.tfValriniaUsername);
        tfValriniaUsername.setText(credentials.getValrinia_username());
        return v;
    }
}
