/*
 * Builds an AlertDialog for changing a product quantity, with an EditText between add and subtract
 * images. The current quantity and stock limit live in static fields shared by every dialog built
 * here, so each getNewInstance call resets them and only the latest dialog's state is kept. Typing
 * and both images update nowNumber, and the text watcher keeps the typed value within 1..limit.
 * The confirm button reports nowNumber to the listener.
 */
package com.evnenex.quanminyungou.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.evnenex.rmbwinner.R;

@SuppressLint("InflateParams")
public abstract class ModifyProductDialog {

    /**
     * Read and written by the watcher, the click handlers and the confirm button.
     */
    private static int nowNumber;// 传入参数
    private static int limitNumber;// 传入参数


    /**
     * 获取修改商品数量dialog
     *
     * @param context
     * @param number    现在的数量
     * @param limit     库存数量
     * @param listener
     * @return
     */
    public static AlertDialog getNewInstance(Context context, int number, int limit, final onModifyProductListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Set before initView so the EditText starts with this number.
        nowNumber = number;
        limitNumber = limit;
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_modify_product_number, null);
        ImageView addView = (ImageView) view
                .findViewById(R.id.iv_modify_product_add);
        ImageView subView = (ImageView) view
                .findViewById(R.id.iv_modify_product_sub);
        final EditText numberEditText = (EditText) view
                .findViewById(R.id.et_modify_product_num);
        initView(numberEditText, addView, subView);

        return builder.setView(view).setTitle("修改商品数量")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reports the last parsed number, which can differ from the visible text.
                        // Example: a cleared field sets nowNumber to 1, so confirm reports 1 while
                        // the field is empty.
                        listener.onClick(false, nowNumber);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel reports -1 as the number, with isCancle true.
                        listener.onClick(true, -1);
                    }
                }).create();
    }

    // onclick
    private static void initAddAndSubView(ImageView addView, ImageView subView) {
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(nowNumber < limitNumber) {
                    nowNumber++;
                }
            }
        });
    }

    /**
     * 自定义回调函数
     *
     */
    public interface onModifyProductListener {
        /**
         * 回调
         * @param isCancle 是否取消
         * @param number 商品数量
         */
        void onClick(boolean isCancle, int number);
    }

    // 初始化
    private static void initView(final EditText numberEditText, ImageView addView, ImageView subView) {
        // The text is set before the watcher is added, so the starting number is not checked
        // against the limit. Example: number 8 with limit 5 shows 8, and confirm reports 8 unless
        // the user edits it.
        numberEditText.setText("" + nowNumber);
        numberEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                try {
                    // Empty text, or text that is not an integer such as a number too large for
                    // int, lands in the catch.
                    nowNumber = Integer.valueOf(s.toString());
                } catch (NumberFormatException e) {
                    nowNumber = 1;
                }
                // Rewriting the text re-enters this watcher. Example: limit 5, typing 9 sets "5",
                // and nowNumber becomes 5 on the nested call. Zero or negative text becomes "1",
                // unless the limit is below 1: then the limit's text stays.
                if (nowNumber > limitNumber) {
                    numberEditText.setText("" + limitNumber);

                } else if (nowNumber <= 0 && limitNumber > 0) {
                    numberEditText.setText("1");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText re-enters the watcher, which parses the same number back into nowNumber.
                if (nowNumber < limitNumber) {
                    nowNumber++;
                    numberEditText.setText("" + nowNumber);
                }
            }
        });
        subView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subtract image stops at 1; zero or negative typed text is handled by the
                // watcher instead.
                if (nowNumber > 1) {
                    nowNumber--;
                    numberEditText.setText("" + nowNumber);
                }
            }
        });


    }



    /**
     * Only static members are used; the private constructor keeps the class from being
     * instantiated.
     */
    private ModifyProductDialog() {
    }

}
