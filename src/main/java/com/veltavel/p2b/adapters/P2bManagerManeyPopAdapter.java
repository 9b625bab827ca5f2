/*
 * Lists strings as radio buttons and checks only the one whose position equals id, which is set
 * through getId; the starting value -1 leaves every button unchecked.
 */
package com.veltavel.p2b.adapters;

import android.content.Context;
import android.widget.RadioButton;

import com.lidroid.xutils.util.LogUtils;
import com.veltavel.R;
import com.veltavel.commen.adapters.CommonAdapter;
import com.veltavel.commen.entities.ViewHolder;

import java.util.List;

/** 理财弹出框界面多选内容adapter**/
public class P2bManagerManeyPopAdapter extends CommonAdapter<String>
{
    int id=-1;

    public P2bManagerManeyPopAdapter(Context context, List<String> mDatas,int itemLayoutId)
    {
        super( context, mDatas,itemLayoutId );
    }
    public void getId(int id){
        this.id=id;
    }


    @Override
    public void convert(ViewHolder helper, String item)
    {
        final RadioButton btn=helper.getView( R.id.center_item );
        btn.setText(item);
        LogUtils.d(id+"--"+helper.getPosition());
        if (id==helper.getPosition()){
            btn.setChecked( true );
        }else  {
            // Clearing the check matters because row views may be reused; without it a reused
            // button could stay checked.
            btn.setChecked( false );
        }

    }

}
