/*
 * Shows company employees as selectable passengers, with a check icon on each row, and tracks
 * which rows are checked. Checked state lives in selectedIndexes as positions in employees. The
 * constructor and notifyDataSetChanged pre-check employees who match a passenger already on the
 * order, comparing card number, name, card type name, mobile and role. Row clicks toggle that
 * state and, through selectPassenger and unselectPassenger, keep selectedPassengers in step with
 * the order passengers matched by card number and name. getSelectedEmployees and
 * getSelectedPassengers hand the result to callers.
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
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.flight.entities.EmployeeEntity;
import com.veltavel.flight.entities.OrderPassengerParamEntity;

import java.util.ArrayList;
import java.util.List;

public class PassengerSelectAdapter3 extends BaseAdapter {

    private LayoutInflater inflater; // 用于将XML布局转换为View对象
    private List<EmployeeEntity> employees; // 所有乘客
    private List<OrderPassengerParamEntity> orderPassengers; // 订单已选乘客
    /**
     * Holds entries taken from orderPassengers, never new objects; isEmployeeSelected checks it,
     * so pre-checking skips any employee listed here.
     */
    private List<OrderPassengerParamEntity> selectedPassengers = new ArrayList<OrderPassengerParamEntity>(); // 用戶点选择乘客
    /**
     * Only read by isNotYetAdded, to stop the same person from being pre-checked twice;
     * getSelectedEmployees does not use it.
     */
    private List<EmployeeEntity> selectedEmployees = new ArrayList<EmployeeEntity>(); // 用户选择的乘客
    /**
     * Positions into employees; a position's presence here is what draws the row's check icon.
     */
    private List<Integer> selectedIndexes; // 用于存储用户选择的条目Id
    private String entityType;

    /**
     * @param context   上下文
     * @param items     所有乘客
     * @param passenger 已经选择的乘客
     */
    public PassengerSelectAdapter3(Context context, List<EmployeeEntity> items, List<OrderPassengerParamEntity> passenger, String entType) {
        try {
            inflater = LayoutInflater.from(context);
        } catch (Exception e) {
            inflater = null;
        }
        // A null list becomes an empty one, so getCount and the loops below see zero items.
        employees = items == null ? new ArrayList<>() : items;
        orderPassengers = passenger;
        selectedIndexes = new ArrayList<Integer>();
        // 过滤已选
        for (int index = 0; index < employees.size(); index++) {
            // Pre-checks every employee who matches an order passenger. selectedPassengers is
            // still empty at this point, so the isEmployeeSelected test excludes no one in this
            // loop.
            if (!selectedIndexes.contains(index) && isNotYetAdded(employees.get(index))
                    && !isEmployeeSelected(employees.get(index))) {
                selectedEmployees.add(employees.get(index));
                selectedIndexes.add(index);
            }
        }
        entityType = entType;
    }

    /**
     * Maps card type codes "1" to "8" to names; any other code maps to "身份证", so comparisons by
     * name treat it the same as code "1".
     */
    private String cardTypeName(String d) { // 证件类型
        if (d.equals("1"))
            return "身份证";
        else if (d.equals("2"))
            return "护照";
        else if (d.equals("3"))
            return "回乡证";
        else if (d.equals("4"))
            return "台胞证";
        else if (d.equals("5"))
            return "军人证";
        else if (d.equals("6"))
            return "警官证";
        else if (d.equals("7"))
            return "港澳通行证";
        else if (d.equals("8"))
            return "其他证件";
        else
            return "身份证";
    }

    /**
     * 判断乘机人是否已添加
     */
    private boolean isNotYetAdded(EmployeeEntity employee) {
        // Returns true only when the employee matches an order passenger on all five fields and no
        // entry in selectedEmployees matches on the same five. Role name must equal entName
        // exactly, while the other text fields ignore case.
        boolean yes = false;
        for (OrderPassengerParamEntity per : orderPassengers) {
            if (employee.getCardno().equalsIgnoreCase(per.getCrednumber())
                    && employee.getName().equalsIgnoreCase(per.getName())
                    && cardTypeName(employee.getCardtype())
                    .equals(cardTypeName(per.getCredtype()))
                    && employee.getMobilephone().equalsIgnoreCase(
                    per.getMoblie())
                    && employee.getRolename().equals(per.getEntName())) {
                yes = true;
                break;
            }
        }
        if (yes) {// 已添加
            for (EmployeeEntity emp : selectedEmployees) {
                if (employee.getCardno().equalsIgnoreCase(emp.getCardno())
                        && employee.getName().equalsIgnoreCase(emp.getName())
                        && cardTypeName(employee.getCardtype()).equals(
                        cardTypeName(emp.getCardtype()))
                        && employee.getMobilephone().equalsIgnoreCase(
                        emp.getMobilephone())
                        && employee.getRolename().equals(emp.getRolename())) {
                    yes = false; // 已被选取
                    break;
                }
            }
        }
        return yes;
    }

    /**
     * 查找用户是否已选择某个乘客
     */
    private boolean isPassengerSelected(OrderPassengerParamEntity passenger) {
        // Card number and name, ignoring case, identify a passenger here; the card type is not
        // compared.
        for (OrderPassengerParamEntity opp : selectedPassengers) {
            if (passenger.getCrednumber().equalsIgnoreCase(
                    opp.getCrednumber())
                    && passenger.getName().equalsIgnoreCase(opp.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 查找用户是否选择了某个乘客
     */
    private boolean isEmployeeSelected(EmployeeEntity employee) {
        for (OrderPassengerParamEntity opp : selectedPassengers) {
            if (employee.getCardno().equalsIgnoreCase(opp.getCrednumber())
                    && employee.getName().equalsIgnoreCase(opp.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 用户选择一个乘机人的操作
     */
    private void selectPassenger(EmployeeEntity employee) {
        // Only the first order passenger with a matching card number and name is added, and not if
        // an equal one is already recorded, so repeated calls leave a single entry.
        for (OrderPassengerParamEntity opp : orderPassengers) {
            if (employee.getCardno()
                    .equalsIgnoreCase(opp.getCrednumber())
                    && employee.getName().equalsIgnoreCase(opp.getName())) {

                if (!isPassengerSelected(opp)) {
                    selectedPassengers.add(opp);
                }

                break;
            }
        }
    }

    /**
     * Removes the passengers that selectPassenger recorded for the employee, by the same card
     * number and name.
     */
    private void unselectPassenger(EmployeeEntity employee) {
        // Walking backwards lets remove(i) drop several matches without skipping the element that
        // shifts into slot i.
        for (int i = selectedPassengers.size() - 1; i >= 0; i--) {
            OrderPassengerParamEntity opp = selectedPassengers.get(i);
            if (employee.getCardno().equalsIgnoreCase(opp.getCrednumber())
                    && employee.getName().equalsIgnoreCase(opp.getName())) {
                selectedPassengers.remove(i);
            }
        }
    }

    /**
     * 获得用户勾选的乘客
     */
    public List<EmployeeEntity> getSelectedEmployees() {
        // The result follows the order of employees, not the order of clicks, and is a fresh list
        // on each call.
        List<EmployeeEntity> selected = new ArrayList<EmployeeEntity>();
        int size = employees.size();
        for (int index = 0; index < size; index++) {
            if (selectedIndexes.contains(index)) {
                selected.add(employees.get(index));
            }
        }
        return selected;
    }

    /**
     * 获得用户选择的乘客
     */
    public List<OrderPassengerParamEntity> getSelectedPassengers() {
        // Returns the field itself, so later clicks change the list the caller holds.
        return selectedPassengers;
    }

    @Override
    public int getCount() {
        return this.employees.size();
    }

    @Override
    public Object getItem(int position) {
        return employees.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        PassengerViewHolder holder;
        View view;
        // Row views are reused; the holder fetched from the tag supplies the text views, and all
        // of them are rewritten below.
        if (convertView == null) { // 构建数据显示视图
            holder = new PassengerViewHolder();
            view = inflater.inflate(R.layout.item_select_passenger, null);

            holder.phoneView = (TextView) view.findViewById(R.id.dianhuahaoma);
            holder.typeView = (TextView) view.findViewById(R.id.yuangongleixing);
            holder.nameView = (TextView) view.findViewById(R.id.xingming);
            holder.genderView = (TextView) view.findViewById(R.id.xiebie);
            holder.idTitleView = (TextView) view.findViewById(R.id.id_tv_idcard_title);
            holder.idCardView = (TextView) view.findViewById(R.id.id_tv_idcard);
            holder.countryView = (TextView) view.findViewById(R.id.id_tv_idcard_country_info);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (PassengerViewHolder) view.getTag();
        }

        final EmployeeEntity employee = (EmployeeEntity) this.getItem(position); // 获取当前行数据
        // 根据取得的数据设置各个控件值
        holder.phoneView.setText(employee.getMobilephone());
        holder.typeView.setText(employee.getRolename());
        holder.nameView.setText(employee.getName());
        holder.genderView.setText("(" + CommonUtils.getGenderName(employee.getGender()) + ")"+ employee.getBirthday()+"   ");
        holder.idTitleView.setText(cardTypeName(employee.getCardtype()));
        holder.idCardView.setText(employee.getCardno());

        // The icon and the click area are looked up on each bind rather than cached in the holder.
        final ImageView addImage = (ImageView) view.findViewById(R.id.id_iv_add);
        if (selectedIndexes.contains(position)) { // 设置勾选图标
            addImage.setImageResource(R.drawable.ddtx_baoxian_choose);
        } else {
            addImage.setImageResource(R.drawable.ddtx_baoxian);
        }

        RelativeLayout addedLayout = (RelativeLayout) view.findViewById(R.id.id_lv_add);
        // Listeners are set again on every bind, so a recycled row acts on its current position
        // and employee, not the ones it was first built for.
        addedLayout.setOnClickListener(new View.OnClickListener() { // 点击图标
            @Override
            public void onClick(View v) {
                // Unchecking also records the matching order passenger through selectPassenger;
                // checking stores the position and takes that passenger out again.
                if (selectedIndexes.contains(position)) { // 处理取消的功能
                    addImage.setImageResource(R.drawable.ddtx_baoxian);
                    // The Integer cast makes this remove(Object), which removes the value
                    // position; without it, remove(int) would delete whatever entry sits at that
                    // index.
                    selectedIndexes.remove((Integer) position); // 删除乘客id
                    selectPassenger(employee);
                } else { // 勾选
                    addImage.setImageResource(R.drawable.ddtx_baoxian_choose);
                    selectedIndexes.add(position);
                    unselectPassenger(employee);
                }
            }
        });
        // The icon gets the same toggle as the layout around it, so tapping either one flips the
        // row.
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedIndexes.contains(position)) {
                    addImage.setImageResource(R.drawable.ddtx_baoxian);
                    selectedIndexes.remove((Integer) position);
                    selectPassenger(employee);
                } else { // 勾选
                    addImage.setImageResource(R.drawable.ddtx_baoxian_choose);
                    selectedIndexes.add(position);
                    unselectPassenger(employee);
                }
            }
        });
        return view;
    }

    /**
     * Re-runs the constructor's pre-check before the redraw, so newly matching employees appear
     * checked. Employees whose order passenger is in selectedPassengers stay unchecked. The pass
     * is skipped when orderPassengers is null or empty.
     */
    @Override
    public void notifyDataSetChanged() {
        // 修改已添加的乘客
        if (orderPassengers != null && orderPassengers.size() > 0) {
            for (int index = 0; index < employees.size(); index++) {
                if (!selectedIndexes.contains(index)
                        && isNotYetAdded(employees.get(index))
                        && !isEmployeeSelected(employees.get(index))) {
                    selectedEmployees.add(employees.get(index));
                    selectedIndexes.add(index);
                }
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * Caches the text views that getView fills, looked up once when a row is inflated.
     */
    class PassengerViewHolder {
        TextView phoneView; // 电话
        TextView typeView;  // 用户类型
        TextView nameView;  // 名称
        TextView genderView;
        TextView idTitleView; // 证件类型名称
        TextView idCardView;
        TextView countryView;
    }
}
