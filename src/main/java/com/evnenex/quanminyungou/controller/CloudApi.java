/*
 * Wraps the app's server endpoints as static calls. Most public methods put their arguments into a
 * string map of form fields and pass it, with the caller's callback, to one of three private
 * senders. post builds a URL-encoded form body, or a bodyless request when there is no map.
 * postShare and uploadUserAvatar build multipart bodies that carry image files. Every request
 * built here gets the shared TAG and goes to the OkHttpHelper singleton, so cancelConnection can
 * reach all of them; results come back only through the callbacks, whose type parameter differs
 * per endpoint.
 */
package com.evnenex.quanminyungou.controller;

import android.support.annotation.Nullable;
import android.support.v4.util.SimpleArrayMap;
import android.util.Log;

import com.evnenex.quanminyungou.app.AppConfig;
import com.evnenex.quanminyungou.bean.AddressInfo;
import com.evnenex.quanminyungou.bean.AnnouncementProduct;
import com.evnenex.quanminyungou.bean.Banner;
import com.evnenex.quanminyungou.bean.Cart;
import com.evnenex.quanminyungou.bean.Category;
import com.evnenex.quanminyungou.bean.CommentProblem;
import com.evnenex.quanminyungou.bean.ComputationalDetails;
import com.evnenex.quanminyungou.bean.DeliveryInfo;
import com.evnenex.quanminyungou.bean.Friend;
import com.evnenex.quanminyungou.bean.HotSearchLabel;
import com.evnenex.quanminyungou.bean.IndianaRecord;
import com.evnenex.quanminyungou.bean.Integration;
import com.evnenex.quanminyungou.bean.LoginResult;
import com.evnenex.quanminyungou.bean.LuckyCode;
import com.evnenex.quanminyungou.bean.ParticipationRecord;
import com.evnenex.quanminyungou.bean.Product;
import com.evnenex.quanminyungou.bean.ProductDescription;
import com.evnenex.quanminyungou.bean.ProductDetail;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.bean.Share;
import com.evnenex.quanminyungou.bean.ShareDetail;
import com.evnenex.quanminyungou.bean.Times;
import com.evnenex.quanminyungou.bean.UserInfo;
import com.evnenex.quanminyungou.bean.Wxpay;
import com.evnenex.quanminyungou.network.OkHttpHelper;
import com.evnenex.quanminyungou.network.ResultCallback;
import com.evnenex.quanminyungou.util.AKLog;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static constants and static methods, with no per-call state shared between requests.
 */
public class CloudApi {
    /**
     * Base for most endpoints. The literal goes through AppConfig.url before use, and endpoint
     * names are joined to it by plain string concatenation, so the literal's trailing slash is
     * what separates base from endpoint.
     */
    private static final String URL_BASE = AppConfig.url("http://203.0.113.10/index.php/phone/");
    /**
     * Second base path, used by the buy, record, product-list and user-info calls among others;
     * moving an endpoint between the two bases only means changing the prefix in its method.
     */
    private static final String URL_BASE_BY_NEW = AppConfig.url("http://203.0.113.10/index.php/Api/");
    /**
     * Serves both as the log tag and as the OkHttp request tag; cancelConnection relies on every
     * request built in this class carrying this same value.
     */
    private static final String TAG = "CloudApi";

    /**
     * A private constructor blocks instantiation, so all access goes through the static methods.
     */
    private CloudApi(){}

    /**
     * Sends a single form field, showid, and expects a ShareDetail wrapped in ResultData.
     */
    public static void getShareDetail(String showId,ResultCallback<ResultData<ShareDetail>> callback){
        SimpleArrayMap<String,String> params=new SimpleArrayMap<>();
        params.put("showid", showId);

        post(URL_BASE + "Getshowcontent", params, callback);
    }
    /**
     * Identifies one item by the four fields userid, rcode, goodsid and times. getDeliveryInfo
     * sends the same four fields, so a caller can reuse one set of values for both calls.
     */
    public static void confirmGoods(String uid,String rcode,String goodsid,String times,ResultCallback<ResultData<String>> callback){
        SimpleArrayMap<String,String> params=new SimpleArrayMap<>();
        params.put("userid", uid);
        params.put("rcode", rcode);
        params.put("goodsid",goodsid);
        params.put("times",times);

        post(URL_BASE + "Confirmgood",params,callback);
    }

    /**
     * Sends the same four identifying fields as confirmGoods, but to the logistics endpoint, and
     * expects DeliveryInfo instead of a string.
     */
    public static void getDeliveryInfo(String uid,String rcode,String goodsid,String times,ResultCallback<ResultData<DeliveryInfo>> callback){
        SimpleArrayMap<String,String> params=new SimpleArrayMap<>();
        params.put("userid", uid);
        params.put("rcode",rcode);
        params.put("goodsid",goodsid);
        params.put("times",times);

        post(URL_BASE + "Getlogistics",params,callback);
    }
    /**
     * Builds the multipart form directly instead of going through post, because the avatar bytes
     * must travel as a file part. The bytes are labelled image/png and named userfile.png whatever
     * format they actually hold.
     */
    public static void uploadUserAvatar(String uid,byte[] avatar,ResultCallback<ResultData<String>> callback){
        String url = URL_BASE + "Upuserimg";
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        MultipartBuilder BodyBuilder = new MultipartBuilder();
        BodyBuilder.type(MultipartBuilder.FORM);
        BodyBuilder.addFormDataPart("userid",uid);
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, avatar);
        // The userid text part is added before the file part, so the form carries the id first and
        // then the image under the field name userfile.
        BodyBuilder.addFormDataPart("userfile","userfile.png",fileBody);
        RequestBody requestBody = BodyBuilder.build();
        // Tagging with TAG lets cancelConnection stop this upload along with the form requests.
        Request request = new Request.Builder().url(url).tag(TAG).post(requestBody).build();
        OkHttpHelper.getInstance().enqueue(request,callback);
        AKLog.d(TAG, "request url: " + url);
        AKLog.d(TAG, "request params: " + requestBody.toString());
    }
    /**
     * Only the user id is sent; the answer is a plain string wrapped in ResultData.
     */
    public static void getInvitationUrl(String uid,ResultCallback<ResultData<String>> callback){
        SimpleArrayMap<String,String> params=new SimpleArrayMap<>();
        params.put("userid",uid);
        post(URL_BASE + "GetGlobals/getFriendsUrl",params,callback);
    }
    /**
     * Looks up the description by goodsid against the first base. getGgoodsdescr sends the same
     * field to the second base and expects the same result type.
     */
    public static void getProductDesc(String productId,ResultCallback<ResultData<ProductDescription>> callback){
        SimpleArrayMap<String,String> params=new SimpleArrayMap<>();
        params.put("goodsid",productId);

        post(URL_BASE + "Getgoodsdescr",params,callback);
    }
    /**
     * Sends only userid and expects a list of Share items.
     */
    public static void getUnshareList(String uid,ResultCallback<ResultData<List<Share>>> callback){
        SimpleArrayMap<String,String> params=new SimpleArrayMap<>();
        params.put("userid",uid);

        post(URL_BASE + "Hadnotshow",params,callback);
    }
    /**
     * Sends only userid and expects a list of Friend items.
     */
    public static void getFriendList(String uid,ResultCallback<ResultData<List<Friend>>> callback){
        SimpleArrayMap<String,String> params=new SimpleArrayMap<>();
        params.put("userid",uid);

        post(URL_BASE+"Gethadinvite",params,callback);
    }
    /**
     * Image-carrying overload of publishShare. It sends the same text fields as the text-only
     * overload, plus an imglength count, through the multipart sender.
     */
    public static void publishShare(String uid,String goodsId,String content,String title,String times,List<File> imgList,ResultCallback<ResultData<String>> callback){
        SimpleArrayMap<String,String> params=new SimpleArrayMap<>();
        params.put("userid",uid);
        params.put("content",content);
        params.put("goodsid",goodsId);
        params.put("title",title);
        params.put("times",times);
        // imglength counts every file in the list before postShare filters them by extension. A
        // null list and an empty list both give "0", and a list of three files gives "3".
        params.put("imglength",imgList==null||imgList.size()==0?"0":imgList.size()+"");

        // Goes through postShare because the images need file parts; the text fields become plain
        // form-data parts there.
        postShare(URL_BASE + "Ishowcontent",params,imgList,callback);
    }

    /**
     * Sends the goodsid and times pair to the second base and expects a ComputationalDetails
     * payload.
     */
    public static void getComputationalDetail(String productId,String times,ResultCallback<ResultData<ComputationalDetails>> callback){
        SimpleArrayMap<String,String> params=new SimpleArrayMap<>();
        params.put("goodsid",productId);
        params.put("times",times);

        post(URL_BASE_BY_NEW + "Gtohclist",params,callback);
    }

    /**
     * Uses the map-less overload of post, so no form body is attached.
     */
    public static void getCommentProblem(ResultCallback<ResultData<List<CommentProblem>>> callback){

        post(URL_BASE + "GetGlobals/getAQuestion",callback);
        }

    /**
     * The three Buygoods calls share one endpoint and differ only in their fields. This one sends
     * type alipay with balance 0. The wx variant adds an optional ip, and buyGoods sends balance 1
     * with no type field. The callback here takes a raw String rather than ResultData.
     */
    public static void buyGoodsByAlipay(String uid, String goods, ResultCallback<String> callback){
        SimpleArrayMap<String,String> params=new SimpleArrayMap<>();
        params.put("userid", uid);
        params.put("goods", goods);
        params.put("type","alipay");
        params.put("balance","0");

        post(URL_BASE_BY_NEW+"Buygoods",params,callback);
    }

    /**
     * When ip is null the field is left out of the form rather than sent empty. The result is
     * typed as Wxpay directly, not wrapped in ResultData.
     */
    public static void buyGoodsByWxpay(String uid, String goods,String ip, ResultCallback<Wxpay> callback){
        SimpleArrayMap<String,String> params=new SimpleArrayMap<>();
        params.put("userid",uid);
        params.put("goods", goods);
        params.put("type","wx");
        params.put("balance","0");
        if(ip!=null){
            params.put("ip",ip);
        }
        post(URL_BASE_BY_NEW+"Buygoods",params,callback);
    }

    /**
     * Sends balance "1" and no type field, which sets it apart from the two payment variants that
     * send balance "0".
     */
    public static void buyGoods(String uid, String goods, ResultCallback<ResultData<String>> callback){
        SimpleArrayMap<String,String> params=new SimpleArrayMap<>();
        params.put("userid", uid);
        params.put("balance","1");
        params.put("goods",goods);
        post(URL_BASE_BY_NEW+"Buygoods",params,callback);
    }

    /**
     * Calling Brate with only userid reads the current Integration state; exchangeIntegration
     * calls the same endpoint with more fields.
     */
    public static void getIntegration(String userid,ResultCallback<ResultData<Integration>> callback){
        SimpleArrayMap<String,String> params=new SimpleArrayMap<>();
        params.put("userid", userid);

        post(URL_BASE+"Brate",params,callback);
    }

    /**
     * exchangeNum is sent as decimal text, so 50 becomes "50". click is fixed at "1", and the
     * result has the same Integration type that getIntegration receives.
     */
    public static void exchangeIntegration(String userid,int exchangeNum,ResultCallback<ResultData<Integration>> callback){
        SimpleArrayMap<String,String> params=new SimpleArrayMap<>();
        params.put("userid", userid);
        params.put("exchange", exchangeNum+"");
        params.put("click","1");

        post(URL_BASE+"Brate",params,callback);
    }

    /**
     * Paging rule used by all list methods: page and size are sent as decimal strings, so page 2
     * and size 20 become page=2 and num=20. Nothing here checks or adjusts them, so zero or
     * negative values pass through unchanged.
     */
    public static void getRecommendProductList(int page,int size,ResultCallback<ResultData<List<Product>>> callback){
        SimpleArrayMap<String,String> params=new SimpleArrayMap<>();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(size));

        post(URL_BASE_BY_NEW+"Getnewgoods",params,callback);
    }

    /**
     * Takes no parameters, so the bodyless post overload is used.
     */
    public static void getBanner(ResultCallback<ResultData<List<Banner>>> callback){
        post(URL_BASE+"Getsliderpicture",callback);
    }

    /**
     * Sends the userid, goodsid and times triple to the second base and expects a LuckyCode
     * payload.
     */
    public static void getLuckyCode(String uid,String productId,String times,ResultCallback<ResultData<LuckyCode>> callback){
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>();
        params.put("userid", uid);
        params.put("goodsid", productId);
        params.put("times", times);

        post(URL_BASE_BY_NEW+"Getluckcode", params, callback);
    }

    /**
     * Sends every address field at once, keyed by addressid. isDefault is encoded as "1" or "0",
     * the same encoding addAddress uses.
     */
    public static void modifyAddress(String uid,String addressId,String content,String city,String province,boolean isDefault,String name,String tel,ResultCallback<ResultData<String>> callback){
        SimpleArrayMap<String,String> params=new SimpleArrayMap<>();
        params.put("userid", uid);
        params.put("addressid", addressId);
        params.put("content", content);
        params.put("city",city);
        params.put("province",province);
        params.put("isdefault",isDefault?"1":"0");
        params.put("name",name);
        params.put("tel",tel);

        post(URL_BASE+"Modifyaddress",params,callback);
    }

    /**
     * The search text goes in as given; FormEncodingBuilder URL-encodes it when the body is built.
     * Paging follows the same num convention as the other lists.
     */
    public static void search(String search,int page,int size,ResultCallback<ResultData<List<Product>>> callback){
        SimpleArrayMap<String,String> params=new SimpleArrayMap<>();
        params.put("search",search);
        params.put("page",String.valueOf(page));
        params.put("num",String.valueOf(size));

        post(URL_BASE_BY_NEW+"Gethotsearch",params,callback);
    }

    /**
     * Takes no parameters and uses the bodyless post.
     */
    public static void getHotSearchLabel(ResultCallback<ResultData<List<HotSearchLabel>>> callback){
        post(URL_BASE+"Gethotlabel",callback);
    }

    /**
     * Sends only paging fields, with no user or goods filter.
     */
    public static  void getAllShare(int page,int size,ResultCallback<ResultData<List<Share>>> callback){
        SimpleArrayMap<String,String> params=new SimpleArrayMap<>();
        params.put("page",String.valueOf(page));
        params.put("num", String.valueOf(size));

        post(URL_BASE + "Getallshowlist",params,callback);
    }

    /**
     * Sends only the two ids; this method neither reads nor resets any other address.
     */
    public static void setDefaultAddress(String uid,String addressId,ResultCallback<ResultData<String>> callback){
        SimpleArrayMap<String,String> params=new SimpleArrayMap<>();
        params.put("userid", uid);
        params.put("addressid", addressId);

        post(URL_BASE+"Setdefaultaddress",params,callback);
    }

    /**
     * The quantity is sent as text, so 3 becomes "3". It is not range-checked here.
     */
    public static void addProduct2Cart(String uid,String productId,int num,ResultCallback<ResultData<String>> callback){
        SimpleArrayMap<String,String> params=new SimpleArrayMap<>();
        params.put("userid", uid);
        params.put("goodsid",productId);
        params.put("num",num+"");

        post(URL_BASE+"Addgintotrolley",params,callback);
    }

    /**
     * Sends userid plus paging to the first base and expects IndianaRecord items.
     */
    public static void getWinningRecordList(String uid,int page,int size,ResultCallback<ResultData<List<IndianaRecord>>> callback){
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>();
        params.put("userid", uid);
        params.put("page",String.valueOf(page));
        params.put("num",String.valueOf(size));

        post(URL_BASE+"Getmwinrecord",params,callback);
    }

    /**
     * type is sent under the field name winn as decimal text; the meaning of each value is set by
     * the callers. The list type matches getWinningRecordList, but the endpoint is on the second
     * base.
     */
    public static void getIndianaRecordList(String uid, int type, int page, int size, ResultCallback<ResultData<List<IndianaRecord>>> callback) {
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>();
        params.put("userid", uid);
        params.put("winn", type+"");
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(size));

        post(URL_BASE_BY_NEW+"Getmjrecord", params, callback);
    }

    /**
     * Filters shares by goodsid and adds the standard paging fields.
     */
    public static void getProductShareList(String productId,int page,int size,ResultCallback<ResultData<List<Share>>> callback){
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>();
        params.put("goodsid",productId);
        params.put("page",String.valueOf(page));
        params.put("num",String.valueOf(size));

        post(URL_BASE+"Getshowlist",params,callback);
    }

    /**
     * Sends only paging, to the second base. getAnnouncedProductList has the same shape but calls
     * a different endpoint.
     */
    public static void getAnnouncingProductList(int page,int size,ResultCallback<ResultData<List<AnnouncementProduct>>> callback){
        SimpleArrayMap<String,String> params=new SimpleArrayMap<>();
        params.put("page",String.valueOf(page));
        params.put("num",String.valueOf(size));

        post(URL_BASE_BY_NEW + "Latestannounce", params, callback);
    }

    /**
     * Same fields and result type as getAnnouncingProductList, sent to the Hadannounce endpoint.
     */
    public static void getAnnouncedProductList(int page,int size,ResultCallback<ResultData<List<AnnouncementProduct>>> callback){
        SimpleArrayMap<String,String> params=new SimpleArrayMap<>();
        params.put("page",String.valueOf(page));
        params.put("num",String.valueOf(size));

        post(URL_BASE_BY_NEW+"Hadannounce",params,callback);
    }

    /**
     * Sends goodsid with paging and expects a list of Times entries.
     */
    public static void getProductTimesList(String productId,int page,int size,ResultCallback<ResultData<List<Times>>> callback){
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>();
        params.put("goodsid",productId);
        params.put("page",String.valueOf(page));
        params.put("num",String.valueOf(size));

        post(URL_BASE + "Countogtimes", params, callback);
    }

    /**
     * Sends userid with paging to the Ushowlist endpoint.
     */
    public static void getMyShareList(String uid, int page, int size, ResultCallback<ResultData<List<Share>>> callback) {
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>();
        params.put("userid",uid);
        params.put("page",String.valueOf(page));
        params.put("num",String.valueOf(size));

        post(URL_BASE + "Ushowlist", params, callback);
    }

    /**
     * The parameter order differs from the other list methods: page and size come before the ids
     * here. The form field names are the same as elsewhere.
     */
    public static void getParticipationRecord(int page,int size,String productId, String time, ResultCallback<ResultData<List<ParticipationRecord>>> callback){
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>();
        params.put("goodsid",productId);
        params.put("times",time);
        params.put("page",String.valueOf(page));
        params.put("num",String.valueOf(size));

        post(URL_BASE + "Getjoinrecord", params, callback);
    }

    /**
     * userId is optional. When it is null the userid field is left out entirely, so the same call
     * also works without a logged-in user.
     */
    public static void getProductDetail(String userId,String productId, String time,ResultCallback<ResultData<ProductDetail>> callback) {
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>();
        params.put("goodsid", productId);
        params.put("times",time);
        if (userId != null) {
            params.put("userid", userId);
        }
        post(URL_BASE_BY_NEW+"Getgdbtimes", params, callback);
    }

    /**
     * categoryId is sent under the name typeid. getFreeProductList uses this same Gglist endpoint
     * with fixed values instead.
     */
    public static void getProductByCategory(String categoryId,int page,int size, ResultCallback<ResultData<List<Product>>> callback) {
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>();
        params.put("typeid", categoryId);
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(size));

        post(URL_BASE_BY_NEW+"Gglist", params, callback);
    }


    /**
     * The map holds a single field named "1" with an empty value, so the map-based post sends a
     * form body even though nothing varies between calls.
     */
    public static void getCategoryList(ResultCallback<ResultData<List<Category>>> callback){
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>();
        params.put("1", "");

        post(URL_BASE + "Gtypelist", params, callback);
    }

    /**
     * Sends userid to the second base and expects a UserInfo payload.
     */
    public static void getUserInfo(String uid,ResultCallback<ResultData<UserInfo>> callback){
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>();
        params.put("userid", uid);

        post(URL_BASE_BY_NEW + "Getuserinfo", params, callback);
    }

    /**
     * The new password goes in the npw field, while register and login use pw. The code is the one
     * requested through getForgetPwdVerifyCode.
     */
    public static void forgetPassword(String tel, String pwd, String verifyCode, ResultCallback<ResultData<String>> callback) {
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>();
        params.put("tel", tel);
        params.put("npw", pwd);
        params.put("code", verifyCode);

        post(URL_BASE+"Forgotpasswd", params, callback);
    }

    /**
     * Requests the code that forgetPassword later sends back; sign-up uses getVerifyCode and its
     * own endpoint instead.
     */
    public static void getForgetPwdVerifyCode(String tel, ResultCallback<ResultData<String>> callback) {
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>();
        params.put("tel", tel);

        post(URL_BASE + "Forgotpasswd/getCode", params, callback);
    }

    /**
     * The result is parsed as LoginResult directly, the same type login uses, not wrapped in
     * ResultData.
     */
    public static void register(String tel, String pwd, String verifyCode, ResultCallback<LoginResult> callback) {
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>();
        params.put("tel", tel);
        params.put("pw", pwd);
        params.put("code", verifyCode);

        post(URL_BASE_BY_NEW+"Signin", params, callback);
    }

    /**
     * Requests the code that register sends in its code field.
     */
    public static void getVerifyCode(String tel, ResultCallback<ResultData<String>> callback) {
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>();
        params.put("tel", tel);

        post(URL_BASE+"Signin/getCode", params, callback);
    }

    /**
     * Sends the phone number and password in the same tel and pw fields as register, to the first
     * base rather than the second.
     */
    public static void login(String tel, String pwd, ResultCallback<LoginResult> callback) {
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>();
        params.put("tel", tel);
        params.put("pw", pwd);

        post(URL_BASE + "Login", params, callback);
    }

    /**
     * Sends userid and expects a list of Cart rows.
     */
    public static void getCartList(String userid, ResultCallback<ResultData<List<Cart>>> callback) {
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>();
        params.put("userid", userid);

        post(URL_BASE + "Gtrolleylist", params, callback);
    }

    /**
     * Identifies the cart row by both goodsid and trolleyid. The quantity is sent as text with no
     * range check.
     */
    public static void modifyCartNum(String userid, String goodsId, String cartId, int quantity, ResultCallback<ResultData<String>> callback) {
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>();
        params.put("userid", userid);
        params.put("goodsid", goodsId);
        params.put("trolleyid", cartId);
        params.put("num", quantity + "");

        post(URL_BASE + "Modifygnftrolley", params, callback);
    }

    /**
     * Uses the same identifying fields as modifyCartNum, without num.
     */
    public static void deleteCart(String userid, String goodsId, String cartId, ResultCallback<ResultData<String>> callback) {
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>();
        params.put("userid", userid);
        params.put("goodsid", goodsId);
        params.put("trolleyid", cartId);

        post(URL_BASE + "Deletegftrolley", params, callback);
    }

    /**
     * Partial update: each nullable field is sent only when it is non-null. Passing only a mail
     * value, for example, produces a form holding just userid and mail.
     */
    public static void modifyMineInfo(String userid, @Nullable String mail,
                                      @Nullable String tel, @Nullable String name, ResultCallback<ResultData<String>> callback) {
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>();
        params.put("userid", userid);
        if (mail != null) {
            params.put("mail", mail);
        }
        if (tel != null) {
            params.put("tel", tel);
        }
        if (name != null) {
            params.put("name", name);
        }

        post(URL_BASE + "Modifyuinfo", params, callback);
    }

    /**
     * money is passed through as the caller's text, and the callback takes a raw String.
     */
    public static void rechargeByAlipay(String userid, String money, ResultCallback<String> callback) {
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>();
        params.put("userid", userid);
        params.put("money", money);

        post(URL_BASE + "Topup", params, callback);
    }

    /**
     * ipAddress is optional in the same way as in buyGoodsByWxpay, and the result is typed as
     * Wxpay.
     */
    public static void rechargeByWxpay(String userid, String ipAddress, String money, ResultCallback<Wxpay> callback) {
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>();
        params.put("userid", userid);
        params.put("money", money);
        if (ipAddress != null) {
            params.put("ip", ipAddress);
        }

        post(URL_BASE + "Topup/WxinPay", params, callback);
    }

    /**
     * page and num are optional, and each is sent only when it is non-null. With both null the
     * form carries only userid.
     */
    public static void getAddressList(String userid, @Nullable Integer page, @Nullable Integer num,
                                      ResultCallback<ResultData<List<AddressInfo>>> callback) {
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>();
        params.put("userid", userid);
        if (page != null) {
            params.put("page", page + "");
        }
        if (num != null) {
            params.put("num", num + "");
        }

        post(URL_BASE + "Uaddress", params, callback);
    }

    /**
     * Convenience overload that passes null for both paging values.
     */
    public static void getAddressList(String userid,ResultCallback<ResultData<List<AddressInfo>>> callback){
        getAddressList(userid,null,null,callback);
    }

    /**
     * Sends the user and address ids to the Deleteaddress endpoint.
     */
    public static void deleteAddress(String userid, String addressid, ResultCallback<ResultData<String>> callback) {
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>();
        params.put("userid", userid);
        params.put("addressid", addressid);

        post(URL_BASE + "Deleteaddress", params, callback);
    }

    /**
     * Sends the same fields as modifyAddress minus addressid, with the same "1"/"0" encoding for
     * isDefault.
     */
    public static void addAddress(String userid, String content, String city, String province, boolean isDefault, String name, String tel, ResultCallback<ResultData<String>> callback) {
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>();
        params.put("userid", userid);
        params.put("content", content);
        params.put("city", city);
        params.put("province", province);
        params.put("isdefault", isDefault ? "1" : "0");
        params.put("name", name);
        params.put("tel", tel);

        post(URL_BASE + "Addaddress", params, callback);
    }

    /**
     * Text-only overload of publishShare. It sends no imglength field and goes through post as a
     * URL-encoded form, not multipart.
     */
    public static void publishShare(String userid, String content, String goodsid, String title, String times, ResultCallback<ResultData<String>> callback) {
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>();
        params.put("userid", userid);
        params.put("content", content);
        params.put("goodsid", goodsid);
        params.put("title", title);
        params.put("times", times);

        post(URL_BASE + "Ishowcontent", params, callback);
    }

    /**
     * Sends no userid; the request is identified only by addressid, goodsid and times.
     */
    public static void confirmAddress(String addressid, String goodsid, String times, ResultCallback<ResultData<String>> callback) {
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>();
        params.put("addressid", addressid);
        params.put("goodsid", goodsid);
        params.put("times", times);

        post(URL_BASE + "Confirmaddress", params, callback);
    }

    /**
     * Sends the same userid and goods fields as the buy calls, to the Creditbuygoods endpoint,
     * with no type or balance field.
     */
    public static void buyGoodsByIntegral(String uid, String goods, ResultCallback<ResultData<String>> callback){
        SimpleArrayMap<String,String> params=new SimpleArrayMap<>();
        params.put("userid", uid);
        params.put("goods",goods);

        post(URL_BASE_BY_NEW+"Creditbuygoods",params,callback);
    }

    /**
     * Fixed awayfree and typeid values pick the list on the same Gglist endpoint that
     * getProductByCategory uses; only the paging varies.
     */
    public static void getFreeProductList(int page, int size, ResultCallback<ResultData<List<Product>>> callback){
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>();
        params.put("awayfree","1");
        params.put("typeid","13");
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(size));

        post(URL_BASE_BY_NEW + "Gglist", params, callback);
    }

    /**
     * The payload type is Void, so the callback gets no typed data beyond the ResultData wrapper.
     */
    public static void signUp(String uId, ResultCallback<ResultData<Void>> callback){
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>();
        params.put("userid",uId);

        post(URL_BASE_BY_NEW+"Clock",params,callback);
    }
    /**
     * Sends goodsid to the second base and expects the same ProductDescription type as
     * getProductDesc.
     */
    public static void getGgoodsdescr(String productId,ResultCallback<ResultData<ProductDescription>> callback){
        SimpleArrayMap<String,String> params=new SimpleArrayMap<>();
        params.put("goodsid",productId);

        post(URL_BASE_BY_NEW+"Ggoodsdescr",params,callback);
    }

    /**
     * The payment type is chosen by the URL path, not by a type field, and no balance field is
     * sent.
     */
    public static void buyGoodsByAlipayNew(String uid, String goods, ResultCallback<String> callback){
        SimpleArrayMap<String,String> params=new SimpleArrayMap<>();
        params.put("userid", uid);
        params.put("goods", goods);

        post(URL_BASE_BY_NEW+"Buygoods/alipay",params,callback);
    }

    /**
     * Routes by URL path like buyGoodsByAlipayNew. The ip field is added only when it is non-null.
     */
    public static void buyGoodsByWxpayNew(String uid, String goods,String ip, ResultCallback<Wxpay> callback){
        SimpleArrayMap<String,String> params=new SimpleArrayMap<>();
        params.put("userid",uid);
        params.put("goods", goods);
        if(ip!=null){
            params.put("ip",ip);
        }
        post(URL_BASE_BY_NEW+"Buygoods/WxinPay",params,callback);
    }


    /**
     * Builds the request without calling post(), so OkHttp sends it as a GET with no body even
     * though the method is named post. Only the URL is logged.
     */
    private static <T> void post(String url, ResultCallback<T> callback) {
        Request request = new Request.Builder().tag(TAG).url(url).build();
        OkHttpHelper.getInstance().enqueue(request, callback);
        AKLog.d(TAG, "request url: " + url);
    }

    /**
     * Copies every map entry into a URL-encoded form in the map's index order. SimpleArrayMap
     * orders entries by key hash, not by insertion, so field order in the body can differ from the
     * order of the put calls. Each key appears only once because put replaces an earlier value.
     */
    private static <T> void post(String url, SimpleArrayMap<String, String> params, ResultCallback<T> callback) {

        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        for (int i = 0; i < params.size(); i++) {
            String key = params.keyAt(i);
            String value = params.valueAt(i);
            formEncodingBuilder.add(key, value);
        }
        RequestBody body = formEncodingBuilder.build();
        // The shared TAG goes on here too, so form requests are cancelled together with the
        // multipart ones.
        Request request = new Request.Builder().tag(TAG).url(url).post(body).build();
        OkHttpHelper.getInstance().enqueue(request, callback);
        // Params are not logged: they can hold passwords and verification codes.
        Log.d("CloudDebug", "request url: " + url);
    }

    /**
     * Multipart version of post. The text fields are added first as form-data parts, and then each
     * file whose name ends in a known image extension becomes a file part with the matching media
     * type.
     */
    private static <T> void postShare(String url, SimpleArrayMap<String, String> params,List<File> fileList, ResultCallback<T> callback){
        final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        final MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");
        final MediaType MEDIA_TYPE_BMP = MediaType.parse("image/bmp");

        MultipartBuilder BodyBuilder = new MultipartBuilder();
        BodyBuilder.type(MultipartBuilder.FORM);

        for(int i=0;i<params.size();i++){
            String key=params.keyAt(i);
            String value=params.valueAt(i);

            BodyBuilder.addFormDataPart(key,value);
        }
        if(fileList!=null) {
            // Files with an unknown image extension, in any letter case, are skipped.
            for (int i = 0; i < fileList.size(); i++) {
                // Stays null when no extension matches, and that null is what makes the part get
                // skipped below.
                RequestBody fileBody=null;
                // Lower-casing with Locale.ROOT makes the match independent of the device locale,
                // so PHOTO.JPG matches jpg.
                String name = fileList.get(i).getName().toLowerCase(Locale.ROOT);
                if(name.endsWith("png")){
                    fileBody = RequestBody.create(MEDIA_TYPE_PNG, fileList.get(i));
                }else if(name.endsWith("jpeg")||name.endsWith("jpg")){
                    fileBody = RequestBody.create(MEDIA_TYPE_JPEG, fileList.get(i));
                }else if(name.endsWith("bmp")){
                    fileBody = RequestBody.create(MEDIA_TYPE_BMP, fileList.get(i));
                }
                // Part names follow list position, not the count of parts added. For [a.png,
                // b.gif, c.jpg] the parts are img1 and img3. The filename sent is the original
                // name, not the lower-cased copy.
                if(fileBody!=null)
                    BodyBuilder.addFormDataPart("img"+(i+1),fileList.get(i).getName(), fileBody);
            }
        }
        RequestBody requestBody=BodyBuilder.build();
        // Tagged with TAG like every other request here, so cancelConnection also covers share
        // uploads.
        Request request = new Request.Builder().url(url).tag(TAG).post(requestBody).build();
        OkHttpHelper.getInstance().enqueue(request, callback);
        Log.e("CloudDebugE","request url: "+url);
        Log.e("CloudDebugE","request params: "+requestBody.toString());
    }

    /**
     * Cancels through the shared TAG, which every request built in this class carries, including
     * the avatar upload and share posts.
     */
    public static void cancelConnection(){
        OkHttpHelper.getInstance().cancel(TAG);
    }
}
