/*
 * Shows flight contacts in a list, each row with a tick image, and keeps two selections in step
 * with a list of order passengers. On construction and on each notifyDataSetChanged, contacts that
 * match an order passenger by card number, name, mobile and card type are ticked, and a duplicate
 * of an already ticked contact is left unticked. Tapping a tick toggles the row's position in
 * selectedPositions. The same tap adds or removes that contact's passenger in selectedPassengers,
 * so that list holds the passengers whose rows are unticked. A refresh rebuilds the ticks but
 * leaves those passengers unticked; callers read the results through getSelectedContacts and
 * getSelectedPassengers.
 */
package com.veltavel.flight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.flight.entities.FlightContactEntity;
import com.veltavel.flight.entities.OrderPassengerParamEntity;

import java.util.ArrayList;
import java.util.List;

public class PassengerSelectAdapter2 extends BaseAdapter {
    //乘机人列表
    private List<FlightContactEntity> contacts;
    //选中的位置
    private List<Integer> selectedPositions;
    /**
     * Left null if LayoutInflater.from throws in the constructor.
     */
    private LayoutInflater inflater;

    //过滤后的乘机人
    private List<FlightContactEntity> filteredContacts=new ArrayList<FlightContactEntity>();
    //选中的乘机人
    private List<OrderPassengerParamEntity> passengers;
    /**
     * Filled by selectPassenger and emptied by unselectPassenger; getSelectedPassengers hands out
     * this same list object.
     */
    private List<OrderPassengerParamEntity> selectedPassengers=new ArrayList<OrderPassengerParamEntity>();
    //根据name过滤乘机人
    private String filterKeyword="";
    //显示模式
    private String displayMode;
    
    
    public PassengerSelectAdapter2(Context context,List<FlightContactEntity> contacts,
			  List<OrderPassengerParamEntity> passengers,String displayMode){
        try
        {
            this.inflater = LayoutInflater.from(context);
        }catch (Exception ex)
        {
            this.inflater=null;
        }               
        // A null contact list becomes empty, so getCount returns 0 and getSelectedContacts returns
        // an empty list.
        this.contacts = contacts==null?new ArrayList<FlightContactEntity>():contacts;
        this.passengers=passengers;
        this.selectedPositions = new ArrayList<Integer>();
        int len = this.contacts.size();
        // Each index is visited once on a fresh list, so the selectedPositions check always passes
        // here; it matters only as a guard.
        for (int i = 0; i < len; i++) {
            if (!selectedPositions.contains(i) && matchesUnselectedPassenger(contacts.get(i))
            		&& !isAlreadySelected(contacts.get(i))) {
                //按Name过滤
            	if(!StringUtils2.isEmpty(filterKeyword)){
            		if(contacts.get(i).getName().contains(filterKeyword)){
            			
            		}
            	}
                filteredContacts.add(contacts.get(i));
                selectedPositions.add(i);
            }
        }
        this.displayMode=displayMode;
    }
    //判断UnselectedPassenger中是否包含该乘机人
    private boolean matchesUnselectedPassenger(FlightContactEntity contact){
    	// Finds the first passenger that equals the contact on card number, name and mobile
    	// (ignoring case) and on card type label; only that first match decides the result.
    	for(OrderPassengerParamEntity item:passengers){
    		if(contact.getCardno()!=null&&contact.getCardno().equalsIgnoreCase(item.getCrednumber())
    				&&contact.getName().equalsIgnoreCase(item.getName())
    				&&contact.getMobilephone().equalsIgnoreCase(item.getMoblie())
    				&&cardTypeName(contact.getCardtype()).equals(cardTypeName(item.getCredtype()))   				
					){
    			//当前的乘机人是否已经包含在筛选之后的集合里
    			boolean contains=false;
    			for(FlightContactEntity item2:filteredContacts){
    				if(contact.getCardno()!=null&&contact.getCardno().equalsIgnoreCase(item2.getCardno())
        				&&contact.getName().equalsIgnoreCase(item2.getName())
        				&&contact.getMobilephone().equalsIgnoreCase(item2.getMobilephone())
        				&&cardTypeName(contact.getCardtype()).equals(cardTypeName(item2.getCardtype()))   				
    					){
        				contains=true;
        				break;
        			}
    			}
    			// For example, two contacts with the same card number, name, phone and type that
    			// both match a passenger: the first is ticked and added to filteredContacts, so
    			// the second finds it there and stays unticked.
    			return contains?false:true;	
    		}
    	}
    	// No passenger matched, so the contact starts unticked.
    	return false;
    }
    /**
     * Compares only card number and name, ignoring case; selectPassenger uses it to keep
     * selectedPassengers free of repeats.
     */
    private boolean isSelected(OrderPassengerParamEntity passenger){
    	 for(OrderPassengerParamEntity item:selectedPassengers){
    		 if(passenger.getCrednumber().equalsIgnoreCase(item.getCrednumber())
    				 &&passenger.getName().equalsIgnoreCase(item.getName())
    				 ){
    			 return true;
    		 }
    	 }
    	 return false;    	
    }
    /**
     * Types are compared by this label, so any unknown code gets the same label as "1" and
     * compares equal to it.
     */
    private String cardTypeName(String cardType){    	    		
    	if(cardType.equals("1"))return "身份证";
        else if(cardType.equals("2"))return "护照";
        else if(cardType.equals("3"))return "回乡证";
        else if(cardType.equals("4"))return "台胞证";
        else if(cardType.equals("5"))return "军人证";
        else if(cardType.equals("6"))return "警官证";
        else if(cardType.equals("7"))return "港澳通行证";
        else if(cardType.equals("8"))return "其他证件";
        else return "身份证";
    }
    /**
     * During a rebuild, a contact whose passenger is in selectedPassengers stays unticked, so rows
     * the user unticked survive notifyDataSetChanged.
     */
    private boolean isAlreadySelected(FlightContactEntity contact){
    	 for(OrderPassengerParamEntity item:selectedPassengers){
    		 if(contact.getCardno().equalsIgnoreCase(item.getCrednumber())
    				 &&contact.getName().equalsIgnoreCase(item.getName())
    				 ){
    			 return true;
    		 }
    	 }
    	 return false;
    }
    private void selectPassenger(FlightContactEntity contact){

    	// Only the first passenger with a matching card number and name is recorded; the break
    	// stops further matches.
    	for(OrderPassengerParamEntity item:this.passengers){
    		if(contact.getCardno()!=null&&contact.getCardno().equalsIgnoreCase(item.getCrednumber())&&
        			contact.getName()!=null&&contact.getName().equalsIgnoreCase(item.getName())){
        		if(!isSelected(item))	
        		selectedPassengers.add(item);
        		break;
        	}
    	}
    	
    }
    /**
     * Removes the passengers that selectPassenger recorded for the contact, by the same card
     * number and name.
     */
    private void unselectPassenger(FlightContactEntity contact){
    	// Walking backwards keeps remove(i) from shifting entries not yet visited, so every
    	// matching entry is removed, not just the first.
    	for(int i=selectedPassengers.size()-1;i>=0;i--){
    		OrderPassengerParamEntity item=selectedPassengers.get(i);
    		if(contact.getCardno()!=null&&contact.getCardno().equalsIgnoreCase(item.getCrednumber())&&
        			contact.getName()!=null&&contact.getName().equalsIgnoreCase(item.getName())){
    			selectedPassengers.remove(i);
    		}
    	}
    }
    public List<FlightContactEntity> getSelectedContacts() {
        // Collects contacts in list order whose positions are ticked; the order in which ticks
        // were made does not matter.
        List<FlightContactEntity> selectedContacts=new ArrayList<FlightContactEntity>();
        for (int i = 0, count = contacts.size(); i < count; i++) {
            if (this.selectedPositions.contains(i)) {
                selectedContacts.add(contacts.get(i));
            }
        }
        return selectedContacts;
    }
    public void setFilterKeyword(String keyword){
    	filterKeyword=keyword;
    }
    //获取选中的乘机人
    public List<OrderPassengerParamEntity> getSelectedPassengers() {
    	return selectedPassengers;
    }
    
    @Override
    public int getCount() {
        // Counts all contacts, ticked or not, so positions line up with indexes into contacts.
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        View rowView = convertView;
        // A new row gets its views looked up once and stored as the tag; a recycled row reuses the
        // stored holder.
        if (rowView == null) {
            holder = new ViewHolder2();           
            
            rowView = inflater.inflate(R.layout.item_select_passenger, null);
            //电话号码
            holder.phoneText = (TextView)rowView.findViewById(R.id.dianhuahaoma);
            //旅客类型
            holder.roleText = (TextView)rowView.findViewById(R.id.yuangongleixing);
            //名字
            holder.nameText = (TextView)rowView.findViewById(R.id.xingming);
            //性别
            holder.genderText = (TextView)rowView.findViewById(R.id.xiebie);
            //证件类型
            holder.idTypeText = (TextView)rowView.findViewById(R.id.id_tv_idcard_title);
            //证件号码
            holder.idNumberText = (TextView)rowView.findViewById(R.id.id_tv_idcard);
            //有效期、国籍名称、国籍代码
            holder.countryInfoText = (TextView)rowView.findViewById(R.id.id_tv_idcard_country_info);
            
            
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder2) rowView.getTag();
        }
        
        final FlightContactEntity   contact = (FlightContactEntity)getItem(position);
        holder.phoneText.setText(contact.getMobilephone());
        holder.roleText.setText(contact.getRolename());
        holder.nameText.setText(contact.getName());
        // In mode "2" this text is not set, so a recycled row keeps whatever it showed before.
        if(!displayMode.equals("2")){
        	holder.genderText.setText("("+CommonUtils.getGenderName(contact.getGender())+")"+contact.getBirthday()+"   ");
        }
        holder.idTypeText.setText(this.cardTypeName(contact.getCardtype()));
        holder.idNumberText.setText(contact.getCardno());
        if(displayMode.equals("3")){
        	holder.countryInfoText.setVisibility(View.VISIBLE);
        	holder.countryInfoText.setText(contact.getValiddateend()+"   "
        			+contact.getCountryname()+"   "+contact.getCountrycode());
        }else{
        	holder.countryInfoText.setVisibility(View.GONE);
        }
        
        final ImageView addImage = (ImageView) rowView.findViewById(R.id.id_iv_add);

        // Set on every bind because a recycled row may still show the previous position's tick.
        addImage.setImageResource(selectedPositions.contains(position) ? R.drawable.ddtx_baoxian_choose
                : R.drawable.ddtx_baoxian);

        RelativeLayout addLayout = (RelativeLayout) rowView.findViewById(R.id.id_lv_add);
        // A new listener is attached on each bind and captures this bind's position and contact.
        addLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectedPositions.contains(position)) {
                    addImage.setImageResource(R.drawable.ddtx_baoxian);
                    // The Integer cast removes by value: with selectedPositions [0, 3, 5],
                    // remove((Integer)3) leaves [0, 5], whereas remove(3) would try index 3.
                    selectedPositions.remove((Integer)position);
                    // Deselecting a row records its contact's passenger in selectedPassengers, the
                    // passengers to delete; ticking the row again takes it out of that list.
                    selectPassenger(contact);
                } else {
                    addImage.setImageResource(R.drawable.ddtx_baoxian_choose);
                    selectedPositions.add(position);
                    unselectPassenger(contact);
                }
            }
        });
        // Repeats the row's toggle, so tapping the image or the rest of the row gives the same
        // result.
        addImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectedPositions.contains(position)) {
                    addImage.setImageResource(R.drawable.ddtx_baoxian);
                    selectedPositions.remove((Integer)position);
                    selectPassenger(contact);
                } else {
                    addImage.setImageResource(R.drawable.ddtx_baoxian_choose);
                    selectedPositions.add(position);
                    unselectPassenger(contact);
                }
            }
        });

        return rowView;
       
    }
   
    @Override
    public void notifyDataSetChanged() {
        // With no passengers the ticks are left as they are and only the views refresh.
        if(this.passengers!=null&&this.passengers.size()>0){

        	// Clearing first drops ticks the user added on contacts with no matching passenger and
        	// restarts duplicate detection from an empty filteredContacts.
        	selectedPositions.clear();
            filteredContacts.clear();
        	
        	 for (int i = 0; i < contacts.size(); i++) {
                 if (!selectedPositions.contains(i) && matchesUnselectedPassenger(contacts.get(i))
                 		&& !isAlreadySelected(contacts.get(i))) {
                     //按Name过滤
                 	if(!StringUtils2.isEmpty(filterKeyword)){
                 		if(contacts.get(i).getName().contains(filterKeyword)){
                 			
                 		}
                 	}
                     filteredContacts.add(contacts.get(i));
                     selectedPositions.add(i);
                 }
             }
        }
        // Redraws the rows, which read their tick state from the rebuilt selectedPositions.
        super.notifyDataSetChanged();
    }
    /**
     * Holds one row's text views so getView doesn't look them up again on recycled rows.
     */
    class ViewHolder2 {
        //电话号码
    	TextView phoneText;
    	//旅客类型
        TextView roleText;
        //名字
        TextView nameText;
        //性别
        TextView genderText;
        //证件类型
        TextView idTypeText;
        //证件号码
        TextView idNumberText;
        //有效期、国籍名称、国籍代码
        TextView countryInfoText;
       
    }
    
}
