/*
 * Binds one investment item per row: the rate with a percent sign, the title, the term in days and
 * the amount in yuan. It also shows a time text that CommonMethods.getInterval builds from the
 * Integer stored in map under the row's position. When that text equals the expired text, the time
 * view is hidden, the toubiao image is shown and the item's state is set to "1". Otherwise the
 * state becomes "0".
 */
package com.veltavel.p2b.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.adapters.CommonAdapter;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.commen.helper.CommonMethods;
import com.veltavel.p2b.entities.ManagerMoneyListJRResult;

import java.util.List;
import java.util.Map;

/**理财界面主体间adapter**/
public class P2bManagerManeyListAdapter extends CommonAdapter<ManagerMoneyListJRResult> {
    /**
     * Keyed by row position, matching the indexes used with mDatas in convert.
     */
    Map<Integer,Integer> map;

    public P2bManagerManeyListAdapter(Context context, List<ManagerMoneyListJRResult> mDatas,int itemLayoutId,Map<Integer,Integer> map) {
        super(context, mDatas,itemLayoutId);
        this.map=map;
    }

    @Override
    public void convert(ViewHolder helper, ManagerMoneyListJRResult item) {

        String strTime=CommonMethods.getInterval(map.get(helper.getPosition()));
        TextView tv = helper.getView( R.id.tv_manager_money_times );
        tv.setText(strTime);
        helper.setText(R.id.tv_manager_money_lilv,"" + mDatas.get(helper.getPosition()).getMoney_rate()+"%");
        helper.setText(R.id.tv_manager_money_citys,mDatas.get(helper.getPosition()).getTitle());
        helper.setText( R.id.tv_manager_money_days,mDatas.get(helper.getPosition()).getTime_limit()+"天" );
        helper.setText( R.id.tv_manager_money_maney,mDatas.get(helper.getPosition()).getAmount()+"元" );
        if ((strTime.equals("已过期"))){
            tv.setVisibility( View.GONE);
            helper.setImageByResource( R.id.toubiaoimg,R.drawable.toubiao );
            // Binding writes the state back into the shared data item, replacing whatever state it
            // held, so the value reflects the last time that row was bound.
            mDatas.get(helper.getPosition()).setState("1");
        }else {

            tv.setVisibility( View.VISIBLE);
            helper.setImageByResource(R.id.toubiaoimg,R.drawable.untoubiao);
            mDatas.get(helper.getPosition()).setState("0");
        }

    }
}
