/*
 * Static navigation helpers. Most methods put their arguments in a Bundle under the target
 * fragment's own keys and pass them to getContainerIntent, which adds the Container id.
 * showContainer starts that intent from a Context, while showContainerForResult starts it from a
 * Fragment with a request code so the reply returns to that fragment. The main and first-start
 * screens open their activities directly, and the picture and crop helpers hand off to system
 * intents.
 */
package com.evnenex.quanminyungou.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.evnenex.quanminyungou.bean.AddressInfo;
import com.evnenex.quanminyungou.bean.BuyNowProduct;
import com.evnenex.quanminyungou.bean.Cart;
import com.evnenex.quanminyungou.bean.Container;
import com.evnenex.quanminyungou.bean.IndianaRecord;
import com.evnenex.quanminyungou.bean.Share;
import com.evnenex.quanminyungou.bean.UserInfo;
import com.evnenex.quanminyungou.ui.activity.ContainerActivity;
import com.evnenex.quanminyungou.ui.activity.FirstStartActivity;
import com.evnenex.quanminyungou.ui.activity.MainActivity;
import com.evnenex.quanminyungou.ui.fragment.AddressManagerFragment;
import com.evnenex.quanminyungou.ui.fragment.AddressShowFragment;
import com.evnenex.quanminyungou.ui.fragment.CheckoutFragment;
import com.evnenex.quanminyungou.ui.fragment.ComputationalDetailFragment;
import com.evnenex.quanminyungou.ui.fragment.DeliveryInfoFragment;
import com.evnenex.quanminyungou.ui.fragment.LuckyCodeFragment;
import com.evnenex.quanminyungou.ui.fragment.MyShareFragment;
import com.evnenex.quanminyungou.ui.fragment.ParticipationFragment;
import com.evnenex.quanminyungou.ui.fragment.PastPhaseFragment;
import com.evnenex.quanminyungou.ui.fragment.PlaceOrderFragment;
import com.evnenex.quanminyungou.ui.fragment.ProductDescFragment;
import com.evnenex.quanminyungou.ui.fragment.ProductDetailFragment;
import com.evnenex.quanminyungou.ui.fragment.RecordFragment;
import com.evnenex.quanminyungou.ui.fragment.SearchResultFragment;
import com.evnenex.quanminyungou.ui.fragment.ShareDetailFragment;
import com.evnenex.quanminyungou.ui.fragment.ShareFragment;
import com.evnenex.quanminyungou.ui.fragment.ShareOrderEditFragment;
import com.evnenex.quanminyungou.ui.fragment.UserFragment;
import com.evnenex.quanminyungou.ui.fragment.WebViewFragment;
import com.evnenex.quanminyungou.ui.fragment.WinningRecordFragment;

import java.util.ArrayList;

/**
 * 界面跳转：除主界面和欢迎页外，每个界面都由ContainerActivity按Container id显示，
 * 参数放在Intent的extras里，ContainerActivity把它们交给Fragment作arguments。
 */
public class UIHelper {

    /**
     * Only static methods, so no instances.
     */
    private UIHelper() {
    }

    private static Intent getContainerIntent(Context context, @Container.ContainerType int id, Bundle args) {
        Intent intent = new Intent(context, ContainerActivity.class);
        // Null args are allowed; the intent then carries only the container id.
        if (args != null) {
            intent.putExtras(args);
        }
        // The id is put after the args, so a same-named key in args is overwritten and the
        // container id always holds.
        intent.putExtra(ContainerActivity.BUNDLE_KEY_CONTAINER_ID, id);
        return intent;
    }

    private static void showContainer(Context context, @Container.ContainerType int id, Bundle args) {
        context.startActivity(getContainerIntent(context, id, args));
    }

    /**
     * Started from the fragment, so the result comes back to its onActivityResult.
     */
    private static void showContainerForResult(Fragment fragment, @Container.ContainerType int id, Bundle args, int requestCode) {
        // The fragment must be attached, because its activity is the context that builds the
        // intent.
        fragment.startActivityForResult(getContainerIntent(fragment.getActivity(), id, args), requestCode);
    }

    public static void showMain(Context context) {
        // Plain explicit intent with no flags, so the activity is simply pushed onto the current
        // task.
        context.startActivity(new Intent(context, MainActivity.class));
    }

    public static void showFirstStart(Context context) {
        context.startActivity(new Intent(context, FirstStartActivity.class));
    }

    public static void showLogin(Context context) {
        showContainer(context, Container.LOGIN, null);
    }

    public static void showRegister(Context context) {
        showContainer(context, Container.REGISTER, null);
    }

    public static void showForgetPwd(Context context) {
        showContainer(context, Container.FORGET_PWD, null);
    }

    public static void showSearch(Context context) {
        showContainer(context, Container.SEARCH, null);
    }

    public static void showSearchResult(Context context, String text) {
        Bundle args = new Bundle();
        // The query text goes in under the result fragment's key unchanged; a null or empty string
        // is passed as it is.
        args.putString(SearchResultFragment.BUNDLE_KEY_SEARCH_RESULT, text);
        showContainer(context, Container.SEARCH_RESULT, args);
    }

    public static void showNewProduct(Context context) {
        showContainer(context, Container.NEW_PRODUCT, null);
    }

    public static void showAllShare(Context context) {
        Bundle args = new Bundle();
        // The same SHARE container serves both lists; the type value selects all shares here.
        args.putInt(ShareFragment.BUNDLE_KEY_TYPE, ShareFragment.TYPE_ALL_SHARE);
        showContainer(context, Container.SHARE, args);
    }

    public static void showProductShare(Context context, String productId) {
        Bundle args = new Bundle();
        // The goods type also needs the goods id, which is sent only by this variant.
        args.putInt(ShareFragment.BUNDLE_KEY_TYPE, ShareFragment.TYPE_GOODS_SHARE);
        args.putString(ShareFragment.BUNDLE_KEY_GOODSID, productId);
        showContainer(context, Container.SHARE, args);
    }

    public static void showFreeZone(Context context) {
        showContainer(context, Container.FREE_ZONE, null);
    }

    public static void showCommonProblem(Context context) {
        showContainer(context, Container.COMMON_PROBLEM, null);
    }

    public static void showConnectUs(Context context) {
        showContainer(context, Container.CONNECT_US, null);
    }

    public static void showPersonal(Context context) {
        showContainer(context, Container.PERSONAL, null);
    }

    public static void showSetting(Context context) {
        showContainer(context, Container.SETTING, null);
    }

    public static void showRecharge(Context context) {
        showContainer(context, Container.RECHARGE, null);
    }

    public static void showInviteFriend(Context context) {
        showContainer(context, Container.INVITE_FRIEND, null);
    }

    public static void showIntegralDetail(Context context) {
        showContainer(context, Container.INTEGRAL_DETAIL, null);
    }

    public static void showAgreement(Context context) {
        showContainer(context, Container.SERVICE_AGREEMENT, null);
    }

    public static void showAddressShow(Context context) {
        showContainer(context, Container.ADDRESS_SHOW, null);
    }

    public static void showRecord(Context context, String userId) {
        Bundle args = new Bundle();
        args.putString(RecordFragment.BUNDLE_KEY_USER_ID, userId);
        showContainer(context, Container.RECORD, args);
    }

    public static void showWinningRecord(Context context, String userId) {
        Bundle args = new Bundle();
        args.putString(WinningRecordFragment.BUNDLE_KEY_USER_ID, userId);
        showContainer(context, Container.WINNING_RECORD, args);
    }

    public static void showMyShare(Context context, UserInfo userInfo) {
        Bundle args = new Bundle();
        // UserInfo goes in through putSerializable, so the opened screen works on its own
        // deserialized copy. Changes made there do not reach the caller's object.
        args.putSerializable(MyShareFragment.BUNDLE_KEY_USER_INFO, userInfo);
        showContainer(context, Container.MY_SHARE, args);
    }

    public static void showShareDetail(Context context, Share share) {
        Bundle args = new Bundle();
        // The list row's Share is passed whole, so the detail screen starts with the fields the
        // list already has.
        args.putSerializable(ShareDetailFragment.BUNDLE_KEY_SHARE, share);
        showContainer(context, Container.SHARE_DETAIL, args);
    }

    public static void showShareOrderEdit(Context context, Share share) {
        Bundle args = new Bundle();
        args.putSerializable(ShareOrderEditFragment.BUNDLE_KEY_SHARE_EDIT, share);
        showContainer(context, Container.SHARE_ORDER_EDIT, args);
    }

    public static void showUser(Context context, UserInfo userInfo) {
        Bundle args = new Bundle();
        args.putSerializable(UserFragment.BUNDLE_KEY_USER, userInfo);
        showContainer(context, Container.USER, args);
    }

    public static void showProductDetail(Context context, String productId, String times) {
        // Delegates with isFree false, so both entry points send the same set of keys.
        showProductDetailFromFree(context, productId, times, false);
    }

    public static void showProductDetailFromFree(Context context, String productId, String times, boolean isFree) {
        Bundle args = new Bundle();
        args.putString(ProductDetailFragment.BUNDLE_KEY_PRODUCT_ID, productId);
        args.putString(ProductDetailFragment.BUNDLE_KEY_TIME, times);
        // The flag is always written, false when opened from a normal list, so the fragment never
        // sees it missing.
        args.putBoolean(ProductDetailFragment.BUNDLE_IS_FROM_FREE, isFree);
        showContainer(context, Container.PRODUCT_DETAIL, args);
    }

    public static void showProductDesc(Context context, String productId) {
        Bundle args = new Bundle();
        args.putString(ProductDescFragment.BUNDLE_KEY_PRODUCT_ID, productId);
        showContainer(context, Container.PRODUCT_DESC, args);
    }

    public static void showPastPhase(Context context, String productId) {
        Bundle args = new Bundle();
        args.putString(PastPhaseFragment.BUNDLE_KEY_PRODUCT_ID, productId);
        showContainer(context, Container.PAST_PHASE, args);
    }

    public static void showParticipation(Context context, String productId, String times) {
        Bundle args = new Bundle();
        args.putString(ParticipationFragment.BUNDLE_KEY_PRODUCT_ID, productId);
        args.putString(ParticipationFragment.BUNDLE_KEY_TIME, times);
        showContainer(context, Container.PARTICIPATION, args);
    }

    public static void showComputationDetail(Context context, String productId, String times) {
        Bundle args = new Bundle();
        args.putString(ComputationalDetailFragment.BUNDLE_KEY_PRODUCT_ID, productId);
        args.putString(ComputationalDetailFragment.BUNDLE_KEY_TIME, times);
        showContainer(context, Container.COMPUTATION_DETAIL, args);
    }

    public static void showLuckyCode(Context context, String userId, String productId, String times) {
        // The user, goods and phase keys are all required to identify one person's codes in one
        // phase.
        Bundle args = new Bundle();
        args.putString(LuckyCodeFragment.BUNDLE_KEY_USER_ID, userId);
        args.putString(LuckyCodeFragment.BUNDLE_KEY_PRODUCT_ID, productId);
        args.putString(LuckyCodeFragment.BUNDLE_KEY_TIME, times);
        showContainer(context, Container.LUCKY_CODE, args);
    }

    public static void showPlaceOrder(Context context, BuyNowProduct product) {
        // As with product detail, the plain entry is the free-zone entry with the flag false.
        showPlaceOrderFromFree(context, product, false);
    }

    public static void showPlaceOrderFromFree(Context context, BuyNowProduct product, boolean isFree) {
        Bundle args = new Bundle();
        // BuyNowProduct travels serialized, together with its CheckoutGoods fields.
        args.putSerializable(PlaceOrderFragment.BUNDLE_KEY_PRODUCT, product);
        args.putBoolean(PlaceOrderFragment.BUNDLE_IS_FROM_FREE, isFree);
        showContainer(context, Container.PLACE_ORDER, args);
    }

    public static void showDeliveryInfo(Context context, IndianaRecord record) {
        Bundle args = new Bundle();
        args.putSerializable(DeliveryInfoFragment.BUNDLE_KEY_DELIVERY, record);
        showContainer(context, Container.DELIVERY_INFO, args);
    }

    public static void showWebView(Context context, String url) {
        Bundle args = new Bundle();
        args.putString(WebViewFragment.BUNDLE_KEY_URL, url);
        showContainer(context, Container.WEB_VIEW, args);
    }

    public static void showCheckoutForResult(Fragment fragment, int requestCode, ArrayList<Cart> carts) {
        Bundle args = new Bundle();
        // putParcelableArrayList requires an ArrayList of Parcelables, hence the concrete
        // parameter type.
        args.putParcelableArrayList(CheckoutFragment.BUNDLE_KEY_CHECKOUT, carts);
        showContainerForResult(fragment, Container.CHECKOUT, args, requestCode);
    }

    public static void showAddressShowForResult(Fragment fragment, int requestCode) {
        Bundle args = new Bundle();
        // The same ADDRESS_SHOW container as showAddressShow; only this true flag differs from
        // that plain entry, which passes no args.
        args.putBoolean(AddressShowFragment.BUNDLE_KEY_ISCHANGE, true);
        showContainerForResult(fragment, Container.ADDRESS_SHOW, args, requestCode);
    }

    public static void showAddressAddForResult(Fragment fragment, int requestCode) {
        Bundle args = new Bundle();
        // The type string chooses between add and edit in the shared ADDRESS_MANAGER container.
        args.putString(AddressManagerFragment.BUNDLE_KEY_TYPE, AddressManagerFragment.TYPE_ADD);
        showContainerForResult(fragment, Container.ADDRESS_MANAGER, args, requestCode);
    }

    /**
     * TYPE_ADD_FOR_DELIVERY is the key of a boolean here, the way AddressManagerFragment reads it.
     */
    public static void showAddressAddForResultForDelivery(Fragment fragment, int requestCode) {
        Bundle args = new Bundle();
        args.putString(AddressManagerFragment.BUNDLE_KEY_TYPE, AddressManagerFragment.TYPE_ADD);
        // Otherwise identical to showAddressAddForResult; only this extra boolean differs.
        args.putBoolean(AddressManagerFragment.TYPE_ADD_FOR_DELIVERY, true);
        showContainerForResult(fragment, Container.ADDRESS_MANAGER, args, requestCode);
    }

    public static void showAddressEditForResult(Fragment fragment, AddressInfo addressInfo, int requestCode) {
        Bundle args = new Bundle();
        args.putString(AddressManagerFragment.BUNDLE_KEY_TYPE, AddressManagerFragment.TYPE_EDIT);
        // Edit mode also needs the address to change, so it travels serialized together with
        // TYPE_EDIT.
        args.putSerializable(AddressManagerFragment.BUNDLE_KEY_ADDRESS, addressInfo);
        showContainerForResult(fragment, Container.ADDRESS_MANAGER, args, requestCode);
    }

    public static void showSelectForResult(Fragment fragment, int requestCode) {
        // Opens the selection screen with no arguments; the choice comes back through the request
        // code.
        showContainerForResult(fragment, Container.SELECT, null, requestCode);
    }

    /**
     * 从相册选图，结果的data.getData()是图片的Uri
     */
    public static void showPictureForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 裁剪成正方形头像，结果extras的"data"是裁剪后的Bitmap
     */
    public static void showCropForResult(Fragment fragment, Uri uri, int requestCode) {
        // If no installed app handles this crop action, startActivityForResult throws
        // ActivityNotFoundException.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect ratio combined with a 200 by 200 output gives a square avatar.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        // The bitmap comes back inside the result intent rather than as a file. At 200 by 200
        // pixels and 4 bytes each it is about 160 KB, which keeps the reply small.
        intent.putExtra("return-data", true);
        fragment.startActivityForResult(intent, requestCode);
    }
}
