package com.obtatec.account.sdk.core.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.itf.vo.Md;

/**
 * The profile list: 0 portrait, 1 nickname, 2 masked phone number, 3 birthday, 4 gender, 5 area,
 * 6 job.
 */
public class PersonalDataListviewAdapter extends BaseAdapter {
    private final Context mContext;
    private final Object[] mContents = new Object[7];

    public PersonalDataListviewAdapter(Context context) {
        mContext = context;
    }

    public void updateContent(int index, Object value) {
        // index must be 0 to 6, or the array access throws.
        mContents[index] = value;
        notifyDataSetChanged();
    }

    public void updateMd(Md md) {
        // The portrait (0) and phone number (2) are left as they were.
        mContents[1] = md.getNim();
        mContents[3] = md.getBid();
        // 1 is male and 2 is female. Any other value empties the gender row.
        mContents[4] = md.getGnd() == 1 ? mContext.getString(ResourceUtil.getStringId("gn_account_male"))
                : md.getGnd() == 2 ? mContext.getString(ResourceUtil.getStringId("gn_account_female")) : null;
        mContents[5] = md.getLoc();
        mContents[6] = md.getJob();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mContents.length;
    }

    @Override
    public Object getItem(int position) {
        return mContents[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(android.R.layout.activity_list_item, parent, false);
        Object content = mContents[position];
        ((ImageView) row.findViewById(android.R.id.icon)).setImageBitmap(content instanceof Bitmap ? (Bitmap) content : null);
        ((TextView) row.findViewById(android.R.id.text1)).setText(content instanceof String ? (String) content : "");
        return row;
    }
}
