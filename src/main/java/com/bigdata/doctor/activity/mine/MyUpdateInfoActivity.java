/*
 * Edits a single profile field whose title, hint and kind ("status") come from the launching
 * intent. A text watcher caps the input length according to the kind. Saving sends the status and
 * text to MySelfInfoHelper.updateMyInfo. On success it also sets the IM nickname when status is
 * "2", returns the text to the caller with result 200, and closes.
 */
package com.bigdata.doctor.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.bigdata.doctor.R;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.face.MyInfoFace;
import com.bigdata.doctor.helper.room.MySelfInfoHelper;
import com.tencent.TIMFriendshipManager;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyUpdateInfoActivity extends BaseActivity {

    @ViewInject(R.id.edit_tv)
    private EditText edit_tv;

    @Override
    public int getView() {
        return R.layout.activity_update_info_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String hint = intent.getStringExtra("hint");
        // status selects both the length cap and the IM nickname sync. It is final because the
        // watcher and the save listener capture it.
        final String status = intent.getStringExtra("status");
        setTitle(title);
        edit_tv.setHint(hint);
        edit_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Over-long text is cut back to the cap: status "2" allows 8 characters and "4"
                // allows 15, so a 10-character nickname becomes its first 8. setText fires this
                // watcher again, but the shortened text is within the limit, so the recursion
                // stops there.
                if (editable != null) {
                    String string = editable.toString();
                    if (status.equals("2")) {
                        if (string.length() > 8) {
                            edit_tv.setText(string.substring(0, 8));
                            // Places the cursor at the end of the shortened text after it is
                            // replaced.
                            edit_tv.setSelection(edit_tv.getText().toString().length(), edit_tv.getText().toString().length());
                        }
                    } else if (status.equals("4")) {
                        if (string.length() > 15) {
                            edit_tv.setText(string.substring(0, 15));
                            edit_tv.setSelection(edit_tv.getText().toString().length(), edit_tv.getText().toString().length());
                        }
                    }
                }
            }
        });
        setLeftBack();
        setRightText("保存", getResources().getColor(R.color.base_color), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String content = edit_tv.getText().toString();
                // Saves whatever is in the field, including empty text, and the caller receives
                // the saved text under "content".
                MySelfInfoHelper.getInstance(MyUpdateInfoActivity.this).updateMyInfo(status, content, new MyInfoFace.updateInfo() {
                    @Override
                    public void onResult(int code) {
                        if (code == 1) {
                            if (status.equals("2")) {
                                // Only nickname edits (status "2") are mirrored to the TIM
                                // profile. No callback is passed, so the outcome of that call is
                                // not observed.
                                TIMFriendshipManager.getInstance().setNickName(content,null);
                            }
                            ShowToast("修改成功");
                            Intent intent = new Intent(MyUpdateInfoActivity.this, MyUserInfoActivity.class);
                            intent.putExtra("content", content);
                            setResult(200, intent);
                            finish();
                        } else {
                            ShowToast("修改失败");
                        }
                    }
                });
            }
        });
    }
}
