/*
 * Lists cart entries in a RecyclerView. Each row has plus and minus buttons and an editable
 * quantity field, plus a check box that marks the row for deletion. Each holder gets its listeners
 * once in onCreateViewHolder and reads its layout position when an event fires, so a recycled
 * holder acts on its current entry. Selection is a shared list of positions, used by the check box
 * listener, onBindViewHolder, select, selectAll and deleteSelectItem. Entries that are removed
 * build up in a delete list until the caller clears it, and quantity changes go out through
 * onCartItemNumberChangeListener.
 */
package com.evnenex.quanminyungou.adapter;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnenex.quanminyungou.bean.Cart;
import com.evnenex.quanminyungou.bean.RecyclerHolder;
import com.evnenex.quanminyungou.interf.impl.SimpleTextWatcher;
import com.evnenex.quanminyungou.network.ImageLoader;
import com.evnenex.quanminyungou.util.AKSystem;
import com.evnenex.quanminyungou.util.AKView;
import com.evnenex.rmbwinner.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShoppingCartAdapter extends BaseRecyclerAdapter<Cart> {

    /**
     * Holds the positions of checked rows, not the entries themselves. A contains check before
     * each add keeps duplicates out. The positions are only correct while the list order stays the
     * same, so deleteSelectItem clears them after it removes entries.
     */
    private ArrayList<Integer> mSelectedList = new ArrayList<>();
    /**
     * Collects the entries removed by deleteSelectItem, across calls, until clearDeleteList
     * empties it.
     */
    private ArrayList<Cart> mDeleteList = new ArrayList<>();
    /**
     * When false, onBindViewHolder hides the check box on every row.
     */
    private boolean mEditable;
    /**
     * While false, the quantity watcher ignores every text change, including the text that
     * onBindViewHolder sets.
     */
    private boolean mWathText;
    /**
     * The quantity field that last gained focus, so the keyboard can be hidden when that row
     * detaches.
     */
    private View mFocusView;
    private onCartItemSelectListener mCartItemSelectListener;
    private onCartItemNumberChangeListener mItemNumberChangeListener;

    public ShoppingCartAdapter(Context context, List<Cart> data) {
        super(context, data);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_shopping_cart;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerHolder holder = super.onCreateViewHolder(parent, viewType);
        holder.getView(R.id.iv_item_shopping_cart_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Cart item = getItem(holder.getLayoutPosition());
                int result = item.getNum() + 1;

                // getLast caps the quantity. For example, with num 4 and last 5 the count becomes
                // 5; at 5, another tap changes nothing and no callback fires.
                if (result <= item.getLast()){
                    item.setNum(result);
                    set(holder.getLayoutPosition(), item);
                    if (mItemNumberChangeListener != null){
                        mItemNumberChangeListener.addNumberFromItemPosition(holder.getLayoutPosition());
                    }
                }
            }
        });

        holder.getView(R.id.iv_item_shopping_cart_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Cart item = getItem(holder.getLayoutPosition());
                int result = item.getNum() - 1;

                // This button never takes the quantity below 1. At 1 the result would be 0, so it
                // is rejected.
                if (result > 0){
                    item.setNum(result);
                    set(holder.getLayoutPosition(), item);
                    if (mItemNumberChangeListener != null){
                        mItemNumberChangeListener.subNumberFromItemPosition(holder.getLayoutPosition());
                    }
                }
            }
        });

        CheckBox selectBox = (CheckBox) holder.getView(R.id.cb_item_shopping_cart);
        selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressWarnings({"RedundantIfStatement", "SuspiciousMethodCalls"})
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Kept boxed so that the remove call below resolves to remove(Object), which drops
                // the stored position value rather than the element at that index.
                Integer index = holder.getLayoutPosition();
                if (isChecked) {
                    if (!mSelectedList.contains(index))
                        mSelectedList.add(index);
                } else {
                    if (mSelectedList.contains(index))
                        mSelectedList.remove(index);
                }

                if (mCartItemSelectListener != null){
                    mCartItemSelectListener.selectStatusChange(holder.getLayoutPosition(),isChecked);
                    // The all-checked state is judged by count. For example, with 3 rows, 3 stored
                    // positions calls isAllCheck and 2 calls isNonAllCheck.
                    if (mSelectedList.size() < getItemCount()){
                        mCartItemSelectListener.isNonAllCheck();
                    }else {
                        mCartItemSelectListener.isAllCheck();
                    }
                }
            }
        });

        final EditText numberText = (EditText) holder.getView(R.id.et_place_order_num);
        numberText.addTextChangedListener(new SimpleTextWatcher() {
            // The entry's quantity before this edit. afterTextChanged compares the new value
            // against it.
            int numBefore;
            static final int MIN_VALUE = 1;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                if (mWathText){
                    Cart cart = getItem(holder.getLayoutPosition());
                    numBefore = cart.getNum();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mWathText){
                    Cart cart = getItem(holder.getLayoutPosition());
                    // The typed value must lie between 1 and getLast. For example, with last 10,
                    // typing 25 writes "10" back and returns, and the watcher run that follows
                    // stores 10.
                    int max = cart.getLast();
                    int num;
                    try {
                        // Empty or non-numeric text falls back to 1, which is written back into
                        // the field. A text written back runs this watcher again, and that run
                        // records and sends the quantity, so this one stops.
                        num = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        num = MIN_VALUE;
                        numberText.setText(String.valueOf(num));
                        return;
                    }

                    if (num > max) {
                        num = max;
                        numberText.setText(String.valueOf(num));
                        return;
                    } else if (num < MIN_VALUE) {
                        num = MIN_VALUE;
                        numberText.setText(String.valueOf(num));
                        return;
                    }
                    cart.setNum(num);
                    // Only a real change is flagged, and the flag is cleared once it is sent, so
                    // the editor action below does not resend an unchanged quantity.
                    cart.setNumberChange(num == numBefore ? false: true);

                    if (mItemNumberChangeListener != null && cart.isNumberChange()){
                        mItemNumberChangeListener.modifyNumber(holder.getLayoutPosition(), cart.getNum());
                        cart.setNumberChange(false);
                    }
                }
            }
        });

        numberText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The field is remembered so onViewDetachedFromWindow can hide the keyboard for
                // it.
                if (hasFocus) {
                    mFocusView = numberText;
                }else {
                    if (mWathText) {
                        try {
                            Cart cart = getItem(holder.getLayoutPosition());

                        } catch (Exception e) {

                        }
                    }
                }

            }
        });

        numberText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A Send or Done action, or an Enter key press, commits the quantity.
                if(actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || (event!=null && KeyEvent.KEYCODE_ENTER==event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)){
                    Cart cart = getItem(holder.getLayoutPosition());
                    // The quantity is sent only if the change flag is still set, which happens
                    // when afterTextChanged did not send it, for example because no listener was
                    // set then.
                    if (mItemNumberChangeListener != null && cart.isNumberChange()){
                        mItemNumberChangeListener.modifyNumber(holder.getLayoutPosition(), cart.getNum());
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        return holder;
    }

    /**
     * Turns quantity-field handling on or off. It must be on for both text callbacks, so that
     * numBefore matches the edit being checked.
     */
    public void setWathText(boolean watchText){
        mWathText = watchText;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerHolder holder) {
        super.onViewDetachedFromWindow(holder);
        View view = holder.getView(R.id.et_place_order_num);
        // The keyboard is hidden only when the row scrolling away owns the focused field.
        if (mFocusView != null && mFocusView == view){
            AKSystem.hideKeyboard(getContext(),view);
            mFocusView = null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, Cart data) {
        CheckBox selectBox = (CheckBox) holder.getView(R.id.cb_item_shopping_cart);
        // The check state comes from the position list. Changing it fires the check box listener,
        // which adds or removes this same position, so the list stays consistent.
        if (mSelectedList.contains(holder.getLayoutPosition())){
            selectBox.setChecked(true);
        }else {
            selectBox.setChecked(false);
        }

        holder.getTextView(R.id.tv_item_shopping_cart_product).setText(data.getName());
        TextView editText = (TextView) holder.getView(R.id.et_place_order_num);
        // This setText runs the watcher. While watching is on, the parsed value equals the stored
        // quantity, so nothing is flagged or sent.
        editText.setText(data.getNum()+"");
        holder.getTextView(R.id.tv_item_shopping_cart_people_num).setText(data.getValue()+"");
        holder.getTextView(R.id.tv_item_shopping_cart_remain_num).setText(data.getLast()+"");
        AKView.setViewVisible(holder.getView(R.id.cb_item_shopping_cart),mEditable);

        ImageView imageView = holder.getImageView(R.id.iv_item_shopping_cart_product);
        ImageLoader.getInstance(getContext()).load(imageView, data.getImg(), R.mipmap.ic_placeholder, R.mipmap.ic_placeholder);

    }


    public void setEditable(boolean editable){
        mEditable = editable;
        // Rebinds every row so each check box's visibility follows the new mode.
        notifyDataSetChanged();
    }

    public boolean isEditable(){
        return mEditable;
    }

    public void select(int position){
        int len = getItemCount();
        if (position >= 0 && position < len){
            if (!mSelectedList.contains(position))
                mSelectedList.add(position);
            // Positions outside 0 to getItemCount-1 are ignored without a refresh.
            notifyDataSetChanged();
        }
    }

    public void selectAll(){
        int len = getItemCount();
        for (int i = 0; i < len; i++){
            if (!mSelectedList.contains(i))
                mSelectedList.add(i);
        }
        notifyDataSetChanged();
    }

    public int getSelectItemCount(){
        return mSelectedList.isEmpty() ? 0 : mSelectedList.size();
    }

    public void deleteSelectItem() {
        if (!mSelectedList.isEmpty()) {
            int count = 0;
            // Sorting in ascending order keeps the running offset correct. For example, [4, 1]
            // sorts to [1, 4]: position 1 is removed, then 4 - 1 = 3, which is the former position
            // 4.
            Collections.sort(mSelectedList);
            // each removal shifts the following positions down by one
            for (int i : mSelectedList){
                int position = i - count;
                if (position >= 0) {
                    mDeleteList.add(remove(position));
                    count++;
                }
            }
            // Stored positions no longer match rows after removal, so the list is emptied.
            mSelectedList.clear();
            notifyDataSetChanged();
        }
    }


    public void clearDeleteList(){
        mDeleteList.clear();
    }

    public List<Cart> getDeleteList(){
        return mDeleteList;
    }


    public void cancelAllSelected() {
        mSelectedList.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds up the quantities of all entries, and returns 0 for an empty list.
     */
    public int getTotalNumber(){
        int sum = 0, listCount = getItemCount();
        for (int i=0; i<listCount; i++){
            sum += getItem(i).getNum();
        }
        return sum;
    }

    public int getTotalPrince(){
        int sum = 0, listCount = getItemCount();
        // With a unit value of 1, the result is the same as getTotalNumber.
        int itemPrince = 1;
        for (int i=0; i<listCount; i++){
            sum += getItem(i).getNum() * itemPrince;
        }
        return sum;
    }

    /**
     * Called after each check box change, with that row's new state and whether all rows are now
     * checked.
     */
    public interface onCartItemSelectListener{
        void selectStatusChange(int pos, boolean isChecked);
        void isAllCheck();
        void isNonAllCheck();
    }

    /**
     * The add and sub callbacks fire after a button has already stored the new quantity;
     * modifyNumber fires with the value typed in the field.
     */
    public interface onCartItemNumberChangeListener{
        void subNumberFromItemPosition(int pos);
        void addNumberFromItemPosition(int pos);
        void modifyNumber(int pos, int currentNum);
    }

    public void setCartItemSelectListener(onCartItemSelectListener cartItemSelectListener){
        mCartItemSelectListener = cartItemSelectListener;
    }

    public void setItemNumberChangeListener(onCartItemNumberChangeListener itemNumberChangeListener){
        mItemNumberChangeListener = itemNumberChangeListener;
    }

}
