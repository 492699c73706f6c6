/*
 * Lets the user write a share for a won item, with a title, content and up to three images, and
 * publish it through CloudApi. initData reads the Share from the arguments, and initView fills in
 * the win summary and builds a three-column image grid. The grid list and mImageNum change
 * together: the first mImageNum entries are picked image paths, followed by one empty-string add
 * slot while fewer than MAX_PIC_NUM images are chosen. The publish menu action checks login, the
 * share and the text lengths, then uploads the picked files and shows a message based on the
 * result code.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evnenex.quanminyungou.adapter.PublishShareImgAdapter;
import com.evnenex.quanminyungou.app.AppContext;
import com.evnenex.quanminyungou.app.AppManager;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.bean.Share;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.quanminyungou.util.AKSystem;
import com.evnenex.rmbwinner.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareOrderEditFragment extends BaseFragment {
    public final static String BUNDLE_KEY_SHARE_EDIT = "BUNDLE_KEY_SHARE_EDIT";
    /**
     * The same code is checked in onActivityResult to recognise the gallery pick result.
     */
    private final int PIC_REQUEST_CODE = 1;
    @Bind(R.id.et_share_edit_title)
    EditText mEtTitle;
    @Bind(R.id.et_share_edit_content)
    EditText mEtContent;
    @Bind(R.id.rv_share_edit_grid)
    RecyclerView mRvImgGrid;
    @Bind(R.id.tv_share_edit_winning)
    TextView mTvWinningTitle;
    @Bind(R.id.tv_share_edit_joining)
    TextView mTvJoiningNum;
    @Bind(R.id.tv_share_edit_lucky)
    TextView mTvLuckyCode;
    @Bind(R.id.tv_share_edit_time)
    TextView mTvTime;
    @Bind(R.id.tv_share_edit_times_text)
    TextView mTvTimes;
    private PublishShareImgAdapter mAdapter;
    private Share mShareInfo;
    /**
     * Count of picked images, from 0 up to MAX_PIC_NUM; it is also the index of the add slot when
     * one is present.
     */
    private int mImageNum = 0;
    private final int MAX_PIC_NUM = 3;

    @Override
    public int getContentResource() {
        return R.layout.fragment_share_order_edit;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle args = getArguments();
        if (null == args) {
            throw new IllegalArgumentException("Argument is null in ShareOrderEditFragment");
        }
        // This stays null if the key is missing; initView and the publish action both check for
        // that.
        mShareInfo = (Share) args.getSerializable(BUNDLE_KEY_SHARE_EDIT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the publish item appears.
        setHasOptionsMenu(true);
    }

    @Override
    protected void initView(View root) {
        //初始化图片网格
        initImgGrid();

        if (mShareInfo != null) {
            mTvWinningTitle.setText(mShareInfo.getProductName());
            mTvTimes.setText("期号：" + mShareInfo.getTimes());
            mTvJoiningNum.setText(mShareInfo.getCount());
            mTvLuckyCode.setText(mShareInfo.getCode());
            mTvTime.setText(mShareInfo.getCreateAt());
        }
    }

    private void initImgGrid() {
        mRvImgGrid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        List<String> imgs = new ArrayList<>();
        // The single empty string is the add slot that the adapter shows before any image is
        // picked.
        imgs.add("");
        mAdapter = new PublishShareImgAdapter(getContext(), imgs);
        mRvImgGrid.setAdapter(mAdapter);
        mAdapter.setImgsClickListener(new PublishShareImgAdapter.OnImageClickListener() {
            @Override
            public void onAdd() {
                //选择图片
                //调用系统图片选择器
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The chosen image comes back in onActivityResult under PIC_REQUEST_CODE.
                startActivityForResult(intent, PIC_REQUEST_CODE);
            }

            @Override
            public void onDel(int position) {
                mAdapter.remove(position);
                // The add slot comes back only when the count drops from full to MAX_PIC_NUM - 1.
                // Deleting from [a, b, c] leaves count 2 and appends "" to give [a, c, ""], for
                // example; deleting again from 2 to 1 adds nothing, because a slot is already
                // there.
                mImageNum--;
                if (mImageNum == MAX_PIC_NUM - 1)
                    mAdapter.add("");
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_share_order_edit, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_share_edit_publish) {
            String uid = AppContext.getInstance().getUid();
            // A null uid means no login, so the user sees a prompt and nothing is sent.
            if (null == uid) {
                showToast("请先登录");

                return true;
            }

            // Without the won share there is no product to publish for.
            if (mShareInfo == null) {
                showToast("参数错误");

                return true;
            }

            String content = mEtContent.getText().toString();
            String title = mEtTitle.getText().toString();

            // length() counts characters, so a four-character Chinese title is rejected just like
            // a four-letter one.
            if (title.length() < 6) {
                showToast("主题不少于6个字");

                return true;
            }

            if (content.length() < 6) {
                showToast("内容不少于6个字");

                return true;
            }

            // With no images, files stays null and null is passed to publishShare.
            List<File> files = null;
            if (mImageNum > 0)
                files = new ArrayList<>();
            for (int i = 0; i < mImageNum; i++) {
                // This relies on the picked paths filling indexes 0 to mImageNum - 1, ahead of the
                // add slot.
                files.add(new File(mAdapter.getItem(i)));
            }

            //发布
            CloudApi.publishShare(uid, mShareInfo.getProductId(), content, title,
                    mShareInfo.getTimes(), files, new OKCallback<ResultData<String>>(getActivity()) {
                @Override
                public void onResponse(ResultData<String> response) {
                    int code = response.getCode();
                    // Code 1 means success, 0 failure, 2 already published and -1 bad parameters;
                    // any other code shows nothing.
                    if (code == 1) {
                        showToast("发布成功");
                        // On success the hosting activity is closed.
                        AppManager.getInstance().finishActivity(getActivity());
                    } else if (code == 0) {
                        showToast("发布失败");
                    } else if (code == 2) {
                        showToast("已发布过咯");
                    } else if (code == -1) {
                        showToast("参数错误");
                    }
                }
            });
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.ll_share_order_edit)
    void onLayoutClick(View root) {
        AKSystem.hideKeyboard(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other requests, or a cancelled pick, skip all of this, including the super
        // call.
        if (PIC_REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            super.onActivityResult(requestCode, resultCode, data);

            Uri uri = data.getData();
            String imagePath = AKSystem.getRealFilePath(getActivity(), uri);
            // Only paths whose text ends in jpg or png are accepted, and the comparison is
            // case-sensitive.
            if (imagePath.endsWith("jpg") || imagePath.endsWith("png")) {
                //将路径显示到列表中
                mAdapter.set(mImageNum, imagePath);
                // A new add slot is appended only while room remains. The first pick turns [""]
                // into [p1, ""] with count 1; the third pick fills the last slot, so no new one is
                // added and the list becomes [p1, p2, p3] with count 3.
                if (mImageNum < MAX_PIC_NUM - 1) {
                    mAdapter.add("");
                }
                mImageNum++;
            } else {
                showToast("选择图片格式不支持上传");
            }
        }
    }
}
