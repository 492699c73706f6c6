/*
 * Resolves an integer screen id to the Fragment class to show and the string resource of its
 * title. The ids are int constants, and the ContainerType annotation groups them so lint can flag
 * other values at call sites. getContainerById writes the chosen class and title into one static
 * Container and returns it. A title of 0 means no title, which hasTitle reports as false.
 */
package com.evnenex.quanminyungou.bean;

import android.support.annotation.IntDef;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import com.evnenex.quanminyungou.ui.fragment.AddressManagerFragment;
import com.evnenex.quanminyungou.ui.fragment.AddressShowFragment;
import com.evnenex.quanminyungou.ui.fragment.AgreementFragment;
import com.evnenex.quanminyungou.ui.fragment.AnnouncementListFragment;
import com.evnenex.quanminyungou.ui.fragment.CheckoutFragment;
import com.evnenex.quanminyungou.ui.fragment.CommonProblemFragment;
import com.evnenex.quanminyungou.ui.fragment.ComputationalDetailFragment;
import com.evnenex.quanminyungou.ui.fragment.ConnectUsFragment;
import com.evnenex.quanminyungou.ui.fragment.DeliveryInfoFragment;
import com.evnenex.quanminyungou.ui.fragment.EditMineInfoFragment;
import com.evnenex.quanminyungou.ui.fragment.ForgetPwdFragment;
import com.evnenex.quanminyungou.ui.fragment.FreeZoneFragment;
import com.evnenex.quanminyungou.ui.fragment.IndianaFragment;
import com.evnenex.quanminyungou.ui.fragment.IntegralDetailFragment;
import com.evnenex.quanminyungou.ui.fragment.InviteFriendFragment;
import com.evnenex.quanminyungou.ui.fragment.LoginFragment;
import com.evnenex.quanminyungou.ui.fragment.LuckyCodeFragment;
import com.evnenex.quanminyungou.ui.fragment.MyShareFragment;
import com.evnenex.quanminyungou.ui.fragment.NewProductFragment;
import com.evnenex.quanminyungou.ui.fragment.ParticipationFragment;
import com.evnenex.quanminyungou.ui.fragment.PastPhaseFragment;
import com.evnenex.quanminyungou.ui.fragment.PersonalInfoFragment;
import com.evnenex.quanminyungou.ui.fragment.PlaceOrderFragment;
import com.evnenex.quanminyungou.ui.fragment.ProductDescFragment;
import com.evnenex.quanminyungou.ui.fragment.ProductDetailFragment;
import com.evnenex.quanminyungou.ui.fragment.RechargeFragment;
import com.evnenex.quanminyungou.ui.fragment.RecordFragment;
import com.evnenex.quanminyungou.ui.fragment.RegisterFragment;
import com.evnenex.quanminyungou.ui.fragment.SearchFragment;
import com.evnenex.quanminyungou.ui.fragment.SearchResultFragment;
import com.evnenex.quanminyungou.ui.fragment.SelectFragment;
import com.evnenex.quanminyungou.ui.fragment.SettingFragment;
import com.evnenex.quanminyungou.ui.fragment.ShareDetailFragment;
import com.evnenex.quanminyungou.ui.fragment.ShareFragment;
import com.evnenex.quanminyungou.ui.fragment.ShareOrderEditFragment;
import com.evnenex.quanminyungou.ui.fragment.ShoppingCartFragment;
import com.evnenex.quanminyungou.ui.fragment.UserFragment;
import com.evnenex.quanminyungou.ui.fragment.WebViewFragment;
import com.evnenex.quanminyungou.ui.fragment.WinningRecordFragment;
import com.evnenex.rmbwinner.R;

/**
 * 根据id给出要显示的Fragment和标题，
 * 同时用注解，限制传值
 */
public class Container {
    /**
     * Used once, for the shared static instance that getContainerById fills in; its fields start
     * as null and 0.
     */
    private Container() {
    }

    private Container(Class<? extends Fragment> clazz, @StringRes int title) {
        this.clazz = clazz;
        this.title = title;
    }

    /**
     * A string resource id, or 0 for a screen without a title; Android resource ids are never 0,
     * so 0 cannot clash with a real title.
     */
    @StringRes
    private int title;
    private Class<? extends Fragment> clazz;

    /**
     * Returns the raw id, 0 when the chosen screen has no title; looking up 0 as a string resource
     * throws Resources.NotFoundException, which hasTitle lets a caller avoid.
     */
    public int getTitle() {
        return title;
    }

    public boolean hasTitle() {
        // False for LOGIN, REGISTER, FORGET_PWD, PRODUCT_DETAIL and WEB_VIEW, the five ids mapped
        // to title 0, and for an id without a case on the very first lookup.
        return title != 0;
    }

    /**
     * Null only when the first lookup used an id without a case; otherwise the fragment class from
     * the last matched id.
     */
    public Class<? extends Fragment> getClazz() {
        return clazz;
    }

    /**
     * Screen ids. Values run from 1 to 44, with 3, 5, 13, 14 and 16 not assigned. Each must stay
     * distinct, since two equal values would make two case labels in the switch equal and stop
     * compilation.
     */
    public static final int INDIANA = 2;
    public static final int SHOPPING_CART = 4;
    public static final int LOGIN = 1;
    public static final int NEW_PRODUCT = 6;
    public static final int ANNOUNCEMENT = 7;
    public static final int PLACE_ORDER = 8;
    public static final int PERSONAL = 9;
    public static final int WINNING_RECORD = 10;
    public static final int USER = 11;
    public static final int PARTICIPATION = 12;
    public static final int SETTING = 15;
    public static final int INVITE_FRIEND = 17;
    public static final int INTEGRAL_DETAIL = 18;
    public static final int RECHARGE = 19;
    public static final int COMMON_PROBLEM = 20;
    public static final int SHARE_ORDER_EDIT = 21;
    public static final int SHARE = 22;
    public static final int SHARE_DETAIL = 23;
    public static final int SEARCH = 24;
    public static final int ADDRESS_MANAGER = 25;
    public static final int DELIVERY_INFO = 26;
    public static final int CHECKOUT = 27;
    public static final int RECORD = 28;
    public static final int REGISTER = 29;
    public static final int FORGET_PWD = 30;
    public static final int EDIT_MINE_INFO = 31;
    public static final int PRODUCT_DETAIL = 32;
    public static final int ADDRESS_SHOW = 33;
    public static final int CONNECT_US = 34;
    public static final int MY_SHARE = 35;
    public static final int PAST_PHASE = 36;
    public static final int SEARCH_RESULT = 37;
    public static final int COMPUTATION_DETAIL = 38;
    public static final int PRODUCT_DESC = 39;
    public static final int WEB_VIEW = 40;
    public static final int LUCKY_CODE = 41;
    public static final int FREE_ZONE = 42;
    public static final int SELECT = 43;
    public static final int SERVICE_AGREEMENT = 44;

    /**
     * IntDef is checked by lint only; at runtime any int can still reach getContainerById. A new
     * id has to be added both here and to the switch.
     */
    @IntDef({INDIANA, SHOPPING_CART, LOGIN, NEW_PRODUCT, ANNOUNCEMENT, PLACE_ORDER, PERSONAL, WINNING_RECORD, USER, PARTICIPATION, SETTING, INVITE_FRIEND, INTEGRAL_DETAIL, RECHARGE, COMMON_PROBLEM, SHARE_ORDER_EDIT, SHARE, SHARE_DETAIL, SEARCH, ADDRESS_MANAGER, DELIVERY_INFO, CHECKOUT, RECORD, REGISTER, FORGET_PWD, EDIT_MINE_INFO, PRODUCT_DETAIL, ADDRESS_SHOW, CONNECT_US, MY_SHARE, PAST_PHASE, SEARCH_RESULT, COMPUTATION_DETAIL, PRODUCT_DESC, WEB_VIEW, LUCKY_CODE, FREE_ZONE, SELECT, SERVICE_AGREEMENT})
    public @interface ContainerType {
    }

    /**
     * The single instance returned by every lookup, so each call overwrites the class and title
     * that an earlier result still points to.
     */
    private static Container container = new Container();

    /**
     * Fills the shared instance from the switch and returns it; a caller that keeps the result
     * sees its values change on the next lookup.
     */
    public static Container getContainerById(@ContainerType int id) {
        // There is no default branch: an id without a case leaves the previous class and title in
        // place. For example, INDIANA followed by 5 still returns IndianaFragment with
        // title_indiana, and 5 as the very first call returns a null class and title 0.
        switch (id) {
            case INDIANA:
                container.clazz = IndianaFragment.class;
                container.title = R.string.title_indiana;
                break;
            case PLACE_ORDER:
                container.clazz = PlaceOrderFragment.class;
                container.title = R.string.title_place_order;
                break;
            case NEW_PRODUCT:
                container.clazz = NewProductFragment.class;
                container.title = R.string.title_new_product;
                break;
            // LOGIN, REGISTER and FORGET_PWD set the title to 0, so hasTitle is false for these
            // screens.
            case LOGIN:
                container.clazz = LoginFragment.class;
                container.title = 0;
                break;
            case REGISTER:
                container.clazz = RegisterFragment.class;
                container.title = 0;
                break;
            case FORGET_PWD:
                container.clazz = ForgetPwdFragment.class;
                container.title = 0;
                break;
            case WINNING_RECORD:
                container.clazz = WinningRecordFragment.class;
                container.title = R.string.title_winning_record;
                break;
            // PERSONAL and USER map to different fragments but share the title_personal_info
            // string.
            case PERSONAL:
                container.clazz = PersonalInfoFragment.class;
                container.title = R.string.title_personal_info;
                break;
            case PARTICIPATION:
                container.clazz = ParticipationFragment.class;
                container.title = R.string.title_participation;
                break;
            // Case order does not follow the numeric ids; a switch matches by value, so reordering
            // cases changes nothing.
            case SHOPPING_CART:
                container.clazz = ShoppingCartFragment.class;
                container.title = R.string.title_shopping_cart;
                break;
            case ANNOUNCEMENT:
                container.clazz = AnnouncementListFragment.class;
                container.title = R.string.title_announcement;
                break;
            case INVITE_FRIEND:
                container.clazz = InviteFriendFragment.class;
                container.title = R.string.title_invite_friend;
                break;
            case INTEGRAL_DETAIL:
                container.clazz = IntegralDetailFragment.class;
                container.title = R.string.title_integral_detail;
                break;
            case RECHARGE:
                container.clazz = RechargeFragment.class;
                container.title = R.string.title_recharge;
                break;
            case COMMON_PROBLEM:
                container.clazz = CommonProblemFragment.class;
                container.title = R.string.title_common_problem;
                break;
            // SHARE_ORDER_EDIT uses title_share, a different string from the title_share_list used
            // by SHARE.
            case SHARE_ORDER_EDIT:
                container.clazz = ShareOrderEditFragment.class;
                container.title = R.string.title_share;
                break;
            case SHARE_DETAIL:
                container.clazz = ShareDetailFragment.class;
                container.title = R.string.title_share_detail;
                break;
            case SEARCH:
                container.clazz = SearchFragment.class;
                container.title = R.string.title_search;
                break;
            case ADDRESS_MANAGER:
                container.clazz = AddressManagerFragment.class;
                container.title = R.string.title_address_management;
                break;
            case DELIVERY_INFO:
                container.clazz = DeliveryInfoFragment.class;
                container.title = R.string.title_deliver_detail;
                break;
            case CHECKOUT:
                container.clazz = CheckoutFragment.class;
                container.title = R.string.title_checkout;
                break;
            case RECORD:
                container.clazz = RecordFragment.class;
                container.title = R.string.title_record;
                break;
            case USER:
                container.clazz = UserFragment.class;
                container.title = R.string.title_personal_info;
                break;
            case EDIT_MINE_INFO:
                container.clazz = EditMineInfoFragment.class;
                container.title = R.string.title_edit_mine_info;
                break;
            case SHARE:
                container.clazz = ShareFragment.class;
                container.title = R.string.title_share_list;
                break;
            // PRODUCT_DETAIL sets the title to 0 like the login screens, so hasTitle reports
            // false.
            case PRODUCT_DETAIL:
                container.clazz = ProductDetailFragment.class;
                container.title = 0;
                break;
            case ADDRESS_SHOW:
                container.clazz = AddressShowFragment.class;
                container.title = R.string.title_address_show;
                break;
            case CONNECT_US:
                container.clazz = ConnectUsFragment.class;
                container.title = R.string.title_connect_us;
                break;
            case SETTING:
                container.clazz = SettingFragment.class;
                container.title = R.string.title_setting;
                break;
            case MY_SHARE:
                container.clazz = MyShareFragment.class;
                container.title = R.string.title_my_share;
                break;
            case PAST_PHASE:
                container.clazz = PastPhaseFragment.class;
                container.title = R.string.title_past_phase;
                break;
            case SEARCH_RESULT:
                container.clazz = SearchResultFragment.class;
                container.title = R.string.title_search_result;
                break;
            case COMPUTATION_DETAIL:
                container.clazz = ComputationalDetailFragment.class;
                container.title = R.string.title_computation_detail;
                break;
            case PRODUCT_DESC:
                container.clazz = ProductDescFragment.class;
                container.title = R.string.title_product_desc;
                break;
            // WEB_VIEW also maps to title 0.
            case WEB_VIEW:
                container.clazz = WebViewFragment.class;
                container.title = 0;
                break;
            // Each of the 39 ids listed in ContainerType has exactly one case in this switch; the
            // last four cover ids 41 to 44.
            case LUCKY_CODE:
                container.clazz=LuckyCodeFragment.class;
                container.title=R.string.title_lucky_code;
                break;
            case FREE_ZONE:
                container.clazz=FreeZoneFragment.class;
                container.title=R.string.title_free_zone;
                break;
            case SELECT:
                container.clazz=SelectFragment.class;
                container.title=R.string.title_free_Select;
                break;
            case SERVICE_AGREEMENT:
                container.clazz=AgreementFragment.class;
                container.title=R.string.title_service_agreement;
                break;
        }
        // The same static object is returned whether or not a case matched.
        return container;
    }
}
