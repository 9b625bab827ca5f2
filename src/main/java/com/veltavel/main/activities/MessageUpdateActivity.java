/*
 * Lets the user tick messages handed in through the "message_update" extra and return the choice
 * to the caller for deletion or update. Tick state lives in MessageListAdapter's static checked
 * map, keyed by list position, and is read back by position when a button is pressed. The delete
 * and update handlers return a result intent with the chosen ids, positions and an option letter,
 * then finish. The finish text closes the screen without setting a result.
 */
package com.veltavel.main.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.MessageListAdapter;
import com.veltavel.commen.callback.ClickCallback;
import com.veltavel.commen.callback.OnSelectAllListener;
import com.veltavel.commen.entities.MessageDelete;
import com.veltavel.commen.entities.MessageListEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 消息批量修改
 */
@ContentView(R.layout.activity_message_update)
public class MessageUpdateActivity extends BaseActivity implements ClickCallback,OnSelectAllListener {
    /**
     * 全选
     */
    private TextView selectAllText;
    /**
     * 完成
     */
    private TextView finishText;

    @ViewInject(R.id.message_update_list)
    private ListView messageListView;
    @ViewInject(R.id.message_update_delete)
    private Button deleteButton;
    @ViewInject(R.id.message_update_update)
    private Button updateButton;

    /**
     * Number of ticked rows shown on the delete button; starts at 0, so the first label reads
     * "删除(0)".
     */
    private int selectedCount;

    /**
     * 消息适配器
     */
    private MessageListAdapter messageAdapter;
    /**
     * Same list instance that the adapter shows; positions in the checked map index into it.
     */
    private List<MessageListEntity> messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("批量修改");
        titleBar.backButton.setVisibility(View.GONE);
        titleBar.leftLayout.setVisibility(View.VISIBLE);
        // Both title texts are given this activity as their callback; onClick and onRefresh hold
        // the actions for finish and select-all.
        finishText= (TextView) LayoutInflater.from(this).inflate(R.layout.base_right_layout,null);
        finishText.setText("完成");
        setRightView(finishText, this);

        selectAllText= (TextView) LayoutInflater.from(this).inflate(R.layout.base_right_layout,null);
        selectAllText.setText("全选");
        selectAllText.setPadding(15,0,0,0);
        setLeftView(selectAllText,this);

        deleteButton.setText("删除(" + selectedCount + ")");

        // The extra must hold a serialized ArrayList of MessageListEntity, or the cast fails.
        messages = (ArrayList<MessageListEntity>) getIntent().getSerializableExtra("message_update");
        LogUtil.d(messages.toString()+"接收到的消息");
        messageAdapter = new MessageListAdapter(MessageUpdateActivity.this, messages,false);
        messageAdapter.setHideBadge(true);
        messageListView.setAdapter(messageAdapter);
        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's tag holds the holder made by the adapter, so the row's checkbox can be
                // toggled without a lookup.
                MessageListAdapter.UpdateViewHolder viewHolder = (MessageListAdapter.UpdateViewHolder) view.getTag();
                viewHolder.checkBox.toggle();
                // Writes the new state under the row's position, where the delete and update
                // handlers read it.
                MessageListAdapter.getCheckedMap().put(position, viewHolder.checkBox.isChecked());
                for (int i = 0; i < MessageListAdapter.getCheckedMap().size(); i++) {
                    LogUtil.d(MessageListAdapter.getCheckedMap().get(i)+"集合");
                }
                if (viewHolder.checkBox.isChecked()){
                    // selectedCount is kept in step by hand with each toggle; onRefresh
                    // overwrites it with the full size or 0.
                    selectedCount++;
                }else {
                    selectedCount--;
                }
                for (int i1 = 0; i1 < messages.size(); i1++) {
                    if (MessageListAdapter.getCheckedMap().get(i1)){
                        selectAllText.setText("全不选");
                    }else {
                        selectAllText.setText("全选");
                    }
                }
                deleteButton.setText("删除(" + selectedCount + ")");
            }
        });

    }

    @Event(value = R.id.message_update_delete)
    private void DeleteMessage(View view) {
        MessageDelete del = new MessageDelete();
        StringBuffer indexIDStr = new StringBuffer();
        StringBuffer indexStr = new StringBuffer();
        for (int i = 0; i < messages.size(); i++) {

            if (MessageListAdapter.getCheckedMap().get(i)) {

                indexIDStr.append(messages.get(i).getId() + ",");

                indexStr.append(i + ":");
            }

        }

        // When nothing is ticked no result is set and the screen stays open.
        if (indexIDStr.length() > 0) {
            Intent intent = new Intent(MessageUpdateActivity.this, MessagesActivity.class);
            intent.putExtra("IDStr", indexIDStr.toString());
            intent.putExtra("IndexStr", indexStr.toString());
            intent.putExtra("Option", "D");
            // The caller gets RESULT_OK with the ids, positions and "D"; the class named in the
            // intent does not matter for a result.
            setResult(RESULT_OK,intent);
            finish();
            messages.clear();
        }
    }

    @Event(value = R.id.message_update_update)
    private void UpdateMessage(View view) {
        MessageDelete del = new MessageDelete();
        StringBuffer indexIDStr = new StringBuffer();
        StringBuffer indexStr = new StringBuffer();
        for (int i = 0; i < messages.size(); i++) {

            if (MessageListAdapter.getCheckedMap().get(i)) {

                indexIDStr.append(messages.get(i).getId() + ",");

                indexStr.append(i + ":");
            }

        }

        if (indexIDStr.length() > 0) {
            Intent intent = new Intent(MessageUpdateActivity.this, MessagesActivity.class);
            intent.putExtra("IDStr", indexIDStr.toString());
            intent.putExtra("IndexStr", indexStr.toString());
            // Same as the delete handler except that the option letter is "U".
            intent.putExtra("Option", "U");
            setResult(RESULT_OK,intent);
            finish();
            messages.clear();
        }
    }

    /**
     * 完成
     */
    @Override
    public void onClick() {
        // Closes without setting a result.
        messages.clear();//清空所有消息
        finish();
    }

    /**
     * 全选   取消全选
     */
    @Override
    public void onRefresh() {
        // Chooses the branch by the current label text, so the label is the source of truth for
        // select-all versus clear-all.
        if (selectAllText.getText().toString().equals("全选")){
            for (int i = 0; i < messages.size(); i++) {
                if (!MessageListAdapter.getCheckedMap().get(i)){
                    MessageListAdapter.getCheckedMap().put(i,true);
                }
            }
            // Redraws rows so the checkboxes match the map after the bulk change.
            messageAdapter.notifyDataSetChanged();
            // Overwrites the hand-kept count with the full size, so earlier toggles no longer
            // matter.
            selectedCount=messages.size();
            deleteButton.setText("删除(" + messages.size() + ")");
            selectAllText.setText("全不选");
        }else{
            for (int i = 0; i < messages.size(); i++) {
                if (MessageListAdapter.getCheckedMap().get(i)){
                    MessageListAdapter.getCheckedMap().put(i,false);
                }
            }
            messageAdapter.notifyDataSetChanged();
            selectedCount=0;
            deleteButton.setText("删除(0"+")");
            selectAllText.setText("全选");
        }

    }
}
