/*
 * Feeds a city list where each CityEntity whose code is "GroupTag" becomes a header row that
 * cannot be clicked, and every other entity becomes a city row. A fast-scroll index can jump to
 * the first city whose pinyin starts with a chosen letter. Rows are inflated fresh on each getView
 * call. The labels from getSections line up index for index with the characters in mSections that
 * getPositionForSection searches.
 */
package com.veltavel.commen.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.entities.CityEntity;
import com.veltavel.commen.helper.StringMatcher;

import java.util.List;

/**
 * @ClassName: AreaCityAdapter
 * @Description: 城市列表适配器。
 */
@SuppressWarnings("rawtypes")
public class AreaCityAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Held as passed in by the caller. Header and city rows share this one list, so positions
     * count headers too.
     */
    private List<CityEntity> objects;
    private LayoutInflater inflater;
    /**
     * The index into this string is the section number. Slots 0 and 1 are placeholders that
     * getSections relabels, and the letters A to Z sit at indexes 2 to 27.
     */
    private String mSections = "##ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public AreaCityAdapter(Context context, List<CityEntity> items) {
        super();
        objects = items;

        try {
            inflater = LayoutInflater.from(context);
        } catch (Exception e) {
            inflater = null;
        }

    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Header rows report disabled so the list does not treat them as clickable items. All other
     * rows defer to BaseAdapter.
     */
    @Override
    public boolean isEnabled(int position) {
        CityEntity entity = (CityEntity) getItem(position);
        boolean isTag = entity.getCode().equals("GroupTag");
        if (isTag) {
            return false;
        }
        return super.isEnabled(position);
    }

    @SuppressLint("InflateParams")
    @SuppressWarnings("unused")
    public View getView(int position, View convertView, ViewGroup parent) {

        CityEntity entity = objects.get(position);
        ListViewHolder holder = new ListViewHolder();

        // Headers and cities use different layouts and divider views, so the row is inflated from
        // scratch each time rather than taken from convertView.
        View rowView = null;
        if (entity.getCode().equals("GroupTag")) {
            rowView = inflater.inflate(R.layout.item_group_city_header, null);
            holder.tv_list_item = (TextView) rowView
                    .findViewById(R.id.tv_city_list_group_head);
            holder.iv_line = (ImageView) rowView.findViewById(R.id.iv_long_line);
        } else {
            rowView = inflater.inflate(R.layout.item_city_listview, null);
            holder.tv_list_item = (TextView) rowView
                    .findViewById(R.id.tv_city_list_item);
            holder.iv_line = (ImageView) rowView.findViewById(R.id.iv_short_line);
            // The short divider under a city is hidden on the final row and on any row directly
            // followed by a header. For example, with items [header A, city, city, header B],
            // position 2 hides its line while position 1 keeps it.
            if (position >= getCount() - 1) {
                holder.iv_line.setVisibility(View.GONE);
            } else if (position < getCount() - 1) {
                CityEntity _entity = (CityEntity) getItem(position + 1);
                boolean _isTag = _entity.getCode().equals("GroupTag");
                if (_isTag) {
                    holder.iv_line.setVisibility(View.GONE);
                }
            }
        }

        holder.tv_list_item.setText(entity.getName());

        return rowView;
    }

    /**
     * Starts at the requested section and walks back one letter at a time until some city's pinyin
     * begins with that letter, returning the first such position. For example, section 4 is 'C';
     * if no city starts with C it tries B (3), then A (2). Cities with empty pinyin are skipped.
     * Sections 0 and 1, and any letter with no match at or before it, yield position 0.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public int getPositionForSection(int arg0) {
        for (int index = arg0; index >= 2; index--) {
            for (int i = 0; i < getCount(); i++) {
                if (index == 0) {
                    // 为# 是特殊处理
                    for (int c = 0; c <= 9; c++) {
                        if (!objects.get(i).getPinYin().equals("")) {
                            if (StringMatcher.match(String.valueOf(objects.get(i)
                                    .getPinYin().charAt(0)), String.valueOf(c))) {
                                return i;
                            }
                        }
                    }
                } else {
                    if (!objects.get(i).getPinYin().equals("")) {
                        if (StringMatcher.match(
                                String.valueOf(objects.get(i).getPinYin().charAt(0)),
                                String.valueOf(mSections.charAt(index)))) {
                            return i;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Reports section 0 whatever position is passed.
     */
    @Override
    public int getSectionForPosition(int arg0) {
        return 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    public Object[] getSections() {
        // One label per character of mSections, so the array is 28 long and each index matches the
        // section number that getPositionForSection receives.
        String[] sections = new String[mSections.length()];
        for (int i = 0; i < mSections.length(); i++) {
            /**
             * 修改添加当前和热门拼音
             */
            if (i == 0) {
                sections[i] = String.valueOf("当前");
            } else if (i == 1) {
                sections[i] = String.valueOf("热门");
            } else {
                sections[i] = String.valueOf(mSections.charAt(i));
            }
        }
        return sections;
    }

    /**
     * Groups the text and divider views found in one row while getView fills it; it is not stored
     * on the row.
     */
    class ListViewHolder {
        TextView tv_list_item;
        ImageView iv_line;
    }
}
