/*
 * Shows a city list with group header rows and supports a section index. Rows whose code is
 * "GroupTag" are drawn as header rows and are disabled. Other rows show the city name, hiding
 * their short divider before a header and on the last row. Sections come from sectionLetters: the
 * first two slots are labelled "当前" and "热门", and the rest are A to Z. getPositionForSection maps
 * a letter to the first city whose pinyin initial matches it.
 */
package com.veltavel.commen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.util.PrefixMatcher;
import com.veltavel.commen.entities.CityEntity;

import java.util.List;

/**
 * 城市列表Adapter
 */
public class CityListAdapter  extends BaseAdapter implements SectionIndexer {
    private List<CityEntity> cities;
    /**
     * Indices 0 and 1 are placeholders for the two labelled sections, so section 2 is A and
     * section 27 is Z, 28 entries in all.
     */
    private String sectionLetters="##ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private LayoutInflater inflater;
    public CityListAdapter(Context context, List<CityEntity> cities) {
        this.cities = cities;
        try {
            inflater = LayoutInflater.from(context);
        } catch (Exception ex) {
            inflater = null;
        }
    }

    public int getCount() {
        return cities.size();
    }

    public Object getItem(int position) {
        return cities.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public int getPositionForSection(int section) {
            // Walks from the requested letter down to A and returns the first city whose pinyin
            // initial passes PrefixMatcher.isSubsequence against the letter. A letter with no
            // cities falls back to the nearest earlier letter that has one; for example, no C
            // cities but some B cities gives the first B city. Sections below 2, or no match at
            // all, give 0.
            for (int i = section; i >=2 ; i--) {
                for (int j = 0; j < getCount(); j++) {
                    if (i == 0) {
                        for (int k = 0; k <= 9; k++) {
                            if (!cities.get(j).getPinYin().equals("")) {
                                char first = cities.get(j).getPinYin().charAt(0);
                                if (PrefixMatcher.isSubsequence(String.valueOf(first), String.valueOf(k)))
                                return j;
                        }
                    }
            } else {
                        // Cities with an empty pinyin are skipped, which also keeps charAt(0) in
                        // range.
                        if (!cities.get(j).getPinYin().equals("")) {
                            char first = cities.get(j).getPinYin().charAt(0);
                            if (PrefixMatcher.isSubsequence(String.valueOf(first), String.valueOf(sectionLetters.charAt(i))))
                                return j;
                        }
                    }
                    }
                }
        return 0;
    }
    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0.
        return 0;
    }

    @Override
    public Object[] getSections() {
		String []sections= new String[this.sectionLetters.length()];
    	for(int i=0;i< this.sectionLetters.length();i++){
			if (i == 0) {
				sections[i] = String.valueOf("当前");
			} else if (i == 1) {
				sections[i] = String.valueOf("热门");
			} else {
				sections[i] = String.valueOf(sectionLetters.charAt(i));
			}
    	}
		return sections;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        CityListAdapter.CityViewHolder cityHolder;
        CityEntity city = cities.get(position);
        
        // A new holder and view are made on every call and convertView is not reused, so each row
        // is inflated afresh with the layout its type needs.
        cityHolder = new CityViewHolder();
        if (city.getCode().equals("GroupTag")) {
            view = inflater.inflate(R.layout.item_group_city_header, null);
            cityHolder.nameView = (TextView) view.findViewById(R.id.tv_city_list_group_head);
            cityHolder.line = (ImageView) view.findViewById(R.id.iv_long_line);
        } else {
             view = inflater.inflate(R.layout.item_city_listview, null);
            cityHolder.nameView = (TextView) view.findViewById(R.id.tv_city_list_item);
            cityHolder.line = (ImageView) view.findViewById(R.id.iv_short_line);
            // The short divider is hidden when the next row is a header or when this is the last
            // row.
            if(position<getCount()-1){
                //判断后一个是否为组Tag
                if(getCount()-1>position && ((CityEntity)getItem(position+1)).getCode().equals("GroupTag")){
                    cityHolder.line.setVisibility(View.GONE);
                }
            }
            else {
                cityHolder.line.setVisibility(View.GONE);
            }
        }
        cityHolder.nameView.setText(city.getName());
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows return false, so the list treats them as not clickable.
        if (((CityEntity) getItem(position)).getCode().equals("GroupTag")) {
            return false;

        }

        return super.isEnabled(position);
    }

    class CityViewHolder {
        TextView nameView;
        ImageView line;
    }
}
