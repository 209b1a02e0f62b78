/*
 * Declares the backend's HTTP endpoints for Retrofit. Each abstract method maps to one request,
 * and the Retrofit instance that creates the proxy turns each call into an unexecuted Call that
 * the caller runs with execute() or enqueue(). Form methods send url-encoded fields. Multipart
 * methods send named RequestBody parts plus unnamed MultipartBody.Part files. GET methods put ids
 * into path segments and the key into the query string. Paths starting with a slash resolve from
 * the host root, while the few without one resolve under the base URL's own path.
 */
package com.app.revision.ApiCalls;

import com.app.revision.Businessrevision.Adapter.PayoutRetailModel;
import com.app.revision.Businessrevision.Common.GenericResponse;
import com.app.revision.Businessrevision.Models.ActiveClientModelClass;
import com.app.revision.Businessrevision.Models.ActiveProductList;
import com.app.revision.Businessrevision.Models.ActiveSponserName;
import com.app.revision.Businessrevision.Models.ActiveWalletBalance;
import com.app.revision.Businessrevision.Models.AddMoney;
import com.app.revision.Businessrevision.Models.AddTicketModel;
import com.app.revision.Businessrevision.Models.AdminTdsCharge;
import com.app.revision.Businessrevision.Models.BankDetailData;
import com.app.revision.Businessrevision.Models.CheckActiveClient;
import com.app.revision.Businessrevision.Models.ClientAddressModel;
import com.app.revision.Businessrevision.Models.DashboardModel;
import com.app.revision.Businessrevision.Models.GetKycDetail;
import com.app.revision.Businessrevision.Models.IfscDetails;
import com.app.revision.Businessrevision.Models.Login;
import com.app.revision.Businessrevision.Models.MyTeamDirectModel;
import com.app.revision.Businessrevision.Models.MyTeamLeftModel;
import com.app.revision.Businessrevision.Models.MyTeamModel;
import com.app.revision.Businessrevision.Models.MyTeamRightModel;
import com.app.revision.Businessrevision.Models.Notification;
import com.app.revision.Businessrevision.Models.OrderHistory;
import com.app.revision.Businessrevision.Models.PayoutDetails;
import com.app.revision.Businessrevision.Models.Payouts;
import com.app.revision.Businessrevision.Models.ProfileData;
import com.app.revision.Businessrevision.Models.ReplyDetailModel;
import com.app.revision.Businessrevision.Models.ResponseData;
import com.app.revision.Businessrevision.Models.SignUpModel;
import com.app.revision.Businessrevision.Models.SponserUsernameData;
import com.app.revision.Businessrevision.Models.SupportData;
import com.app.revision.Businessrevision.Models.TreeData;
import com.app.revision.Businessrevision.Models.UpdateClientSaleAndMemberModel;
import com.app.revision.Businessrevision.Models.WalletData;
import com.app.revision.Businessrevision.Models.WalletDataShoppingModel;
import com.app.revision.Businessrevision.Models.WalletGiftCard;
import com.app.revision.Businessrevision.Models.WalletReportData;
import com.app.revision.Businessrevision.Models.WalletdataTopUpModel;
import com.app.revision.Businessrevision.Models.WithdrawRequest;
import com.app.revision.Businessrevision.Models.WithdrawToWallet;
import com.app.revision.Shopping.models.AddAddress;
import com.app.revision.Shopping.models.AddressModel;
import com.app.revision.Shopping.models.CategoryList;
import com.app.revision.Shopping.models.DomainImages;
import com.app.revision.Shopping.models.ProductDetail;
import com.app.revision.Shopping.models.ProductList;
import com.app.revision.Shopping.models.SaleRecordModel;
import com.app.revision.Shopping.models.UpdateUserProfileModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * No method holds state: each call builds a fresh request from its arguments only, so one proxy
 * can serve any number of calls, and a Call is run once and cloned to retry.
 */
public interface ApiInterface {

    /**
     * Credentials travel in the POST body rather than the URL. Retrofit leaves out any field whose
     * value is null instead of sending it empty.
     */
    @FormUrlEncoded
    @POST("/api/getResponse/login")
    Call<Login> loginUser(@Field("username") String username,
                          @Field("password") String password,
                          @Field("api_key") String apiKey);


    /**
     * This overloads the addAddress below, and Java tells the two apart only by parameter count
     * (eight strings here, thirteen there). Each overload posts to its own endpoint and returns
     * its own model. Here the address is one free-text line plus a landmark.
     */
    @FormUrlEncoded
    @POST("/api/getResponse/client_address")
    Call<ClientAddressModel>  addAddress(
            @Field("address") String address,
            @Field("landmark") String landmark,
            @Field("country") String country,
            @Field("state") String state,
            @Field("city") String city,
            @Field("postal_code") String postal_code,
            @Field("company_id") String company_id,
            @Field("api_key") String apiKey);

    /**
     * The address is split into line1 and line2, with recipient name, phones and a type added. All
     * parameters are String and the order differs from the other overload, so arguments in the
     * wrong position still compile and go out under the wrong field names.
     */
    @FormUrlEncoded
    @POST("/api/getResponse/addAddress")
    Call<AddAddress> addAddress(
            @Field("company_id") String company_id,
            @Field("postal_code") String postal_code,
            @Field("line1") String line1,
            @Field("line2") String line2,
            @Field("city") String city,
            @Field("state") String state,
            @Field("landmark") String landmark,
            @Field("name") String name,
            @Field("phone") String phone,
            @Field("alternate_phone") String alternate_phone,
            @Field("type") String type,
            @Field("country") String country,
            @Field("api_key") String apiKey);

    /**
     * Each RequestBody becomes a form-data part named by its annotation, and parts are written in
     * parameter order. The image is a MultipartBody.Part that already carries its own form-data
     * name, which is why its annotation has no name, as Retrofit requires.
     */
    @Multipart
    @POST("/api/getResponse/add_client")
    Call<SignUpModel> addNewClient(
            @Part("sponser_username") RequestBody sponser_username,
            @Part("username") RequestBody username,
            @Part("step") RequestBody step,
            @Part("password") RequestBody password,
            @Part("first_name") RequestBody first_name,
            @Part("last_name") RequestBody last_name,
            @Part("gender") RequestBody gender,
            @Part("father_name") RequestBody father_name,
            @Part("phone_number") RequestBody phone_number,
            @Part("email") RequestBody email,
            @Part("date_of_birth") RequestBody date_of_birth,
            @Part("pan_card") RequestBody pan_card,
            @Part MultipartBody.Part image,
            @Part("nominee") RequestBody nominee,
            @Part("api_key") RequestBody api_key,
            @Part("adhar_card") RequestBody adhar_card);

    /**
     * Unlike add_client, this sends "position" instead of "step". As there, the trailing
     * adhar_card part is filled from adharNo.
     */
    @Multipart
    @POST("/api/getResponse/sign_up")
    Call<SignUpModel> addNewUser(
            @Part("sponser_username") RequestBody sponser_username,
            @Part("username") RequestBody username,
            @Part("position") RequestBody position,
            @Part("password") RequestBody password,
            @Part("first_name") RequestBody first_name,
            @Part("last_name") RequestBody last_name,
            @Part("gender") RequestBody gender,
            @Part("father_name") RequestBody father_name,
            @Part("phone_number") RequestBody phone_number,
            @Part("email") RequestBody email,
            @Part("date_of_birth") RequestBody date_of_birth,
            @Part("pan_card") RequestBody pan_card,
            @Part MultipartBody.Part image,
            @Part("nominee") RequestBody nominee,
            @Part("api_key") RequestBody api_key,
            @Part("adhar_card") RequestBody adharNo);

    /**
     * sale_items is a single string field, so the caller must serialize the whole item list into
     * one string. Totals are strings too, and nothing in this layer checks that grand_total agrees
     * with the items.
     */
    @FormUrlEncoded
    @POST("/api/getResponse/sale_record")
    Call<SaleRecordModel>  salerecordinsert(
            @Field("customer_id") String customer_id,
            @Field("customer_username") String customer_username,
            @Field("total_items") String total_items,
            @Field("grand_total") String grand_total,
            @Field("address_id") String address_id,
            @Field("sale_items") String sale_items,
            @Field("api_key") String api_key,
            @Field("payment_method") String payment_method
    );


    /**
     * The attachment sits between message and contactid. Its form-data name comes from how the
     * MultipartBody.Part was built, not from this annotation.
     */
    @Multipart
    @POST("/api/getResponse/addTicketReply")
    Call<AddTicketModel> addTicketReply(@Part ("ticketid") RequestBody ticketid,
                                        @Part ("api_key") RequestBody api_key,
                                        @Part ("message") RequestBody message,
                                        @Part MultipartBody.Part image,
                                        @Part("contactid") RequestBody contactid);

    /**
     * Same endpoint and text parts as addTicketReply, with no file part in the request, for
     * replies without an attachment.
     */
    @Multipart
    @POST("/api/getResponse/addTicketReply")
    Call<AddTicketModel> addTicketReplyWithoutImage(@Part ("ticketid") RequestBody ticketid,
                                        @Part ("api_key") RequestBody api_key,
                                        @Part ("message") RequestBody message,
                                        @Part("contactid") RequestBody contactid);

    /**
     * Status and date are supplied by the caller as text parts rather than filled in here, and the
     * attachment is the last part written.
     */
    @Multipart
    @POST("/api/getResponse/addTicket")
    Call<AddTicketModel> createTicket(
            @Part("api_key") RequestBody api_key,
            @Part("userid") RequestBody userid,
            @Part("subject") RequestBody subject,
            @Part("priority") RequestBody priority,
            @Part("department") RequestBody department,
            @Part("status") RequestBody status,
            @Part("date") RequestBody date,
            @Part("message") RequestBody message,
            @Part MultipartBody.Part image);

    /**
     * Attachment-free form of createTicket on the same endpoint, keeping the same order of the
     * eight text parts.
     */
    @Multipart
    @POST("/api/getResponse/addTicket")
    Call<AddTicketModel> createTicketwithOutImamge(
            @Part("api_key") RequestBody api_key,
            @Part("userid") RequestBody userid,
            @Part("subject") RequestBody subject,
            @Part("priority") RequestBody priority,
            @Part("department") RequestBody department,
            @Part("status") RequestBody status,
            @Part("date") RequestBody date,
            @Part("message") RequestBody message);


    /**
     * Three files go up in one request. Because each is an unnamed MultipartBody.Part, the server
     * can tell the PAN image from the Aadhaar front and back only by the names given when the
     * parts were built, not by parameter position.
     */
    @Multipart
    @POST("/api/getResponse/update_kyc")
    Call<GenericResponse> getClientUpdateKyc(@Part ("api_key") RequestBody api_key,
                                             @Part ("client_id") RequestBody client_id,
                                             @Part MultipartBody.Part panimg,
                                             @Part MultipartBody.Part adharfront,
                                             @Part MultipartBody.Part adharback);


    /**
     * Paged, searchable listing with page and search sent as strings. The left, right, direct and
     * whole-team queries share exactly these four fields and differ only in path and result model.
     */
    @FormUrlEncoded
    @POST("/api/getResponse/leftTeam")
    Call<MyTeamLeftModel> getLeftTeam(@Field("api_key") String apiKey,
                                      @Field("company_id") String company_id,
                                      @Field("page") String page,
                                      @Field("search") String search);


    /**
     * Right-side counterpart of getLeftTeam, with identical fields in the same order.
     */
    @FormUrlEncoded
    @POST("/api/getResponse/rightTeam")
    Call<MyTeamRightModel> getRightTeam(@Field("api_key") String apiKey,
                                        @Field("company_id") String company_id,
                                        @Field("page") String page,
                                        @Field("search") String search);


    /**
     * Direct-team listing, sending the same four fields as the left and right queries.
     */
    @FormUrlEncoded
    @POST("/api/getResponse/directTeam")
    Call<MyTeamDirectModel> getDirectTeam(@Field("api_key") String apiKey,
                                          @Field("company_id") String company_id,
                                          @Field("page") String page,
                                          @Field("search") String search);

    /**
     * Whole-team listing, paged and searched the same way as the side-specific lists.
     */
    @FormUrlEncoded
    @POST("/api/getResponse/team")
    Call<MyTeamModel> getMyTeam(@Field("api_key") String apiKey,
                                  @Field("company_id") String company_id,
                                  @Field("page") String page,
                                  @Field("search") String search);



    /**
     * For id 42 the request is /api/getResponse/dashboard/42 with the key appended as ?api_key=.
     * Retrofit percent-encodes the path value, so an id containing a slash stays one segment, and
     * a null id throws instead of building a request.
     */
    @GET("/api/getResponse/dashboard/{company_id}")
    Call<DashboardModel> getDashboard(@Path("company_id") String company_id,
                                      @Query("api_key") String apiKey
    );

    /**
     * The path used is ticketDetail, keyed by company id, and the body is parsed into SupportData.
     */
    @GET("/api/getResponse/ticketDetail/{company_id}")
    Call<SupportData> getSupportList(@Path("company_id") String company_id,
                                     @Query("api_key") String apiKey
    );

    /**
     * Sends no id in the path or query, only the key.
     */
    @GET("/api/getResponse/notification")
    Call<Notification> getNotification(@Query("api_key") String apiKey
    );

    /**
     * Same path-plus-key pattern as the dashboard, for the order history of one company id.
     */
    @GET("/api/getResponse/order_history/{company_id}")
    Call<OrderHistory> getOrderHistory(@Path("company_id") String company_id,
                                       @Query("api_key") String apiKey
    );

    /**
     * Tree data for the given company id; any structure of the response is left to TreeData.
     */
    @GET("/api/getResponse/treeView/{company_id}")
    Call<TreeData> getTreeViewData(@Path("company_id") String company_id,
                                   @Query("api_key") String apiKey);

    /**
     * Payout details for the company id, read the same way as the other company-keyed GETs.
     */
    @GET("/api/getResponse/payout/{company_id}")
    Call<PayoutDetails> getPayoutDetails(@Path("company_id") String company_id,
                                         @Query("api_key") String apiKey
    );


    /**
     * Keyed by a payout id in the path rather than a company id.
     */
    @GET("/api/getResponse/payoutList/{payout_id}")
    Call<Payouts> getPayoutList(@Path("payout_id")String payout_id,
                                @Query("api_key") String apiKey
    );

    /**
     * Payout wallet on the slash-led /api path, like the other company-keyed reads.
     */
    @GET("/api/getResponse/wallet/{company_id}")
    Call<WalletData> getPayoutWallet(@Path("company_id")String company_id,
                                     @Query("api_key") String apiKey
    );

    /**
     * No leading slash, so Retrofit resolves this against the base URL's path. With a base ending
     * in /x/ it becomes /x/getResponse/wallet_topup/{id}, whereas slash-led paths replace the base
     * path entirely. Changing the base path therefore moves this call but not the slash-led ones.
     */
    @GET("getResponse/wallet_topup/{company_id}")
    Call<WalletdataTopUpModel> getTopUpWallet(@Path("company_id")String company_id,
                                     @Query("api_key") String apiKey
    );
    /**
     * Relative path resolved under the base URL's path, exactly as in getTopUpWallet.
     */
    @GET("getResponse/wallet_shopping/{company_id}")
    Call<WalletDataShoppingModel> getShoppingWallet(@Path("company_id")String company_id,
                                     @Query("api_key") String apiKey
    );

    /**
     * The Java parameter type is sent under the query name type_id, so type 2 adds type_id=2 after
     * the key. A null type is left out of the URL entirely.
     */
    @GET("/api/getResponse/walletReport/{company_id}")
    Call<WalletReportData> getWalletReport(@Path("company_id")String company_id,
                                           @Query("api_key") String apiKey,
                                           @Query("type_id") String type
    );

    /**
     * The product id, not a company id, fills the path segment.
     */
    @GET("/api/getResponse/product_detail/{product_id}")
    Call<ProductDetail> getProductDetail(@Path("product_id") String product_id,
                                         @Query("api_key") String apiKey
    );

    /**
     * Profile for the company id, returned as ProfileData.
     */
    @GET("/api/getResponse/profile/{company_id}")
    Call<ProfileData> getUserProfile(@Path("company_id") String company_id,
                                     @Query("api_key") String apiKey
    );


    /**
     * Fetches the whole category list, sending only the key.
     */
    @GET("/api/getResponse/category_list")
    Call<CategoryList> getCategoryList(@Query("api_key") String apiKey
    );

    /**
     * Overloaded with the later getProductList on the same endpoint. This four-field form
     * (category, key, page, search) returns ProductList. The three-field form sends type and
     * is_joining instead and returns ActiveProductList.
     */
    @FormUrlEncoded
    @POST("/api/getResponse/product_list")
    Call<ProductList> getProductList(@Field("category_id") String category_id,
                                     @Field("api_key") String api_key,
                                     @Field("page") String page,
                                     @Field("search") String search);




    /**
     * Bank details for the company id, parsed into BankDetailData.
     */
    @GET("/api/getResponse/bankDetail/{company_id}")
    Call<BankDetailData> getBankDetail(@Path("company_id") String company_id,
                                       @Query("api_key") String apiKey
    );

    /**
     * The entire relative URL is the IFSC code, so the request goes to the base URL of whichever
     * Retrofit instance created this proxy, followed by that code. Unlike the other methods it
     * sends no key. The code is percent-encoded as a single path segment.
     */
    @GET("{ifsc}")
    Call<IfscDetails> getIfscDetails(
            @Path("ifsc") String ifsc
    );


    /**
     * Sponsor lookup by username through query parameters. The key comes second here, the reverse
     * of getSponserName.
     */
    @GET("/api/getResponse/getSponserName")
    Call<SponserUsernameData> getSponserUsername(
            @Query("username") String username,
            @Query("api_key") String apiKey
    );


    /**
     * type is passed through as a form field unchanged, and the result class comes from the
     * Adapter package rather than Models.
     */
    @FormUrlEncoded
    @POST("/api/getResponse/payoutRetail")
    Call<PayoutRetailModel> getPayoutRetail(@Field("company_id") String company_id,
                                            @Field("type") String type,
                                            @Field("api_key") String apiKey);

    /**
     * Requests the image set with only the key as a query parameter.
     */
    @GET("/api/getResponse/getImages")
    Call<DomainImages> getImages(
            @Query("api_key") String api_key);

    /**
     * Company id goes in the path and the key in the query, and no type parameter is added.
     */
    @GET("/api/getResponse/adminTdsCharge/{company_id}")
    Call<AdminTdsCharge> getAdminTdsCharge(@Path("company_id") String company_id,
                                           @Query("api_key") String apiKey
    );

    /**
     * The admin-charge rows of the same report (AdminCharge); without type it gives the TDS rows.
     */
    @GET("/api/getResponse/adminTdsCharge/{company_id}?type=admin")
    Call<AdminTdsCharge> getAdminCharge(@Path("company_id") String company_id,
                                        @Query("api_key") String apiKey
    );


    /**
     * Withdrawal requests for the company id, fetched with the usual path-plus-key pattern.
     */
    @GET("/api/getResponse/withdraw_request/{company_id}")
    Call<WithdrawRequest> getWithdrawRequest(
            @Path("company_id") String company_id,
            @Query("api_key") String apiKey);


    /**
     * Posts company id, key, target username and amount. The amount travels as text, so no numeric
     * or range check happens in this layer.
     */
    @FormUrlEncoded
    @POST("/api/getResponse/transfer_to_payout_wallet")
    Call<WithdrawToWallet> transferToWallet(
            @Field("company_id") String company_id,
            @Field("api_key") String api_key,
            @Field("username") String username,
            @Field("amount") String amount);


    /**
     * withdraw_to names the destination and withdraw_amount the sum, both as unchecked strings.
     * The result model is the same WithdrawToWallet that transferToWallet returns.
     */
    @FormUrlEncoded
    @POST("/api/getResponse/withdraw_to_payout_wallet")
    Call<WithdrawToWallet> withdrawToWallet(
            @Field("company_id") String company_id,
            @Field("api_key") String api_key,
            @Field("withdraw_to") String withdrawTo,
            @Field("withdraw_amount") String withdrawAmount);


    /**
     * The caller supplies the card's value and type along with its number, and this layer does not
     * cross-check them against the card.
     */
    @FormUrlEncoded
    @POST("/api/getResponse/add_money_from_gift_card")
    Call<AddMoney> addMoney(
            @Field("company_id") String company_id,
            @Field("api_key") String api_key,
            @Field("username") String username,
            @Field("gift_card_no") String gift_card_no,
            @Field("card_value") String card_value,
            @Field("card_type") String card_type);


    /**
     * Three account fields only. updateClientBankDetails posts to a different endpoint and adds
     * bank, branch and address fields.
     */
    @FormUrlEncoded
    @POST("/api/getResponse/updateBank")
    Call<ResponseData> updateBankDetails(@Field("company_id") String company_id,
                                         @Field("api_key") String api_key,
                                         @Field("account_holder_name") String account_holder_name,
                                         @Field("account_number") String account_number,
                                         @Field("ifsc_code") String ifsc_code);

    /**
     * Extends the three account fields with bank, branch, branch_code, address, city and state,
     * all sent as plain strings.
     */
    @FormUrlEncoded
    @POST("/api/getResponse/client_bankDetail")
    Call<ResponseData> updateClientBankDetails(@Field("company_id") String company_id,
                                         @Field("api_key") String api_key,
                                         @Field("account_holder_name") String account_holder_name,
                                         @Field("account_number") String account_number,
                                         @Field("ifsc_code") String ifsc_code,
                                         @Field("bank") String bank,
                                         @Field("branch") String branch,
                                         @Field("branch_code") String branch_code,
                                         @Field("address") String address,
                                         @Field("city") String city,
                                         @Field("state") String state);

    /**
     * Only company id and key are posted, and the balance comes back parsed into
     * ActiveWalletBalance.
     */
    @FormUrlEncoded
    @POST("/api/getResponse/checkWalletBalance")
    Call<ActiveWalletBalance> getActiveWalletBalance(
            @Field("company_id") String company_id,
            @Field("api_key") String api_key);

    /**
     * Saved addresses for the company id, returned as AddressModel.
     */
    @GET("/api/getResponse/getClientAddress/{company_id}")
    Call<AddressModel> getClientAdress(@Path("company_id") String company_id,
                                       @Query("api_key") String apiKey
    );

    /**
     * Checks a card number with no company id attached: only key and number are posted.
     */
    @FormUrlEncoded
    @POST("/api/getResponse/checkWalletGiftCard")
    Call<WalletGiftCard> checkGiftCard(@Field("api_key") String api_key,
                                       @Field("gift_card_no") String gift_card_no);


    /**
     * Its fields overlap getActivateClientSale, since both carry package_id. This one takes a
     * username and package_type, while the other takes client_id, wallet_type and package_amt.
     */
    @FormUrlEncoded
    @POST("/api/getResponse/checkActivateSale")
    Call<CheckActiveClient> getCheckActivateClient(
            @Field("api_key") String api_key,
            @Field("company_id") String company_id,
            @Field("username") String username,
            @Field("package_id") String package_id,
            @Field("package_type") String package_type
    );

    /**
     * Same query names as getSponserUsername but a different path and result model, and here the
     * key is the first argument.
     */
    @GET("/api/getResponse/getSponserNameActive")
    Call<ActiveSponserName> getSponserName(
            @Query("api_key") String apiKey,
            @Query("username") String username
    );

    /**
     * Field order is key, company, client, package, wallet type, amount. All are strings, so
     * arguments swapped by position still compile.
     */
    @FormUrlEncoded
    @POST("/api/getResponse/activate_client_sale")
    Call<ActiveClientModelClass> getActivateClientSale(
            @Field("api_key") String api_key,
            @Field("company_id") String company_id,
            @Field("client_id") String client_id,
            @Field("package_id") String package_id,
            @Field("wallet_type") String wallet_type,
            @Field("package_amt") String package_amt
    );

    /**
     * Second product_list overload, told apart from the four-field one by its count of three, with
     * the body parsed as ActiveProductList.
     */
    @FormUrlEncoded
    @POST("/api/getResponse/product_list")
    Call<ActiveProductList> getProductList(@Field("type") String type,
                                     @Field("api_key") String api_key,
                                     @Field("is_joining") String is_joining);

    /**
     * Another relative path resolved under the base URL's path. Both values go into the query
     * string, so company_id is not a path segment here.
     */
    @GET("getResponse/updateClientSaleAndMember")
    Call<UpdateClientSaleAndMemberModel> updateClientSaleAndMember(@Query("api_key") String apiKey,
                                                               @Query("company_id") String company_id);


    /**
     * The path segment is named userid rather than company_id and is filled from the caller's
     * argument as given.
     */
    @GET("/api/getResponse/replyDetail/{userid}")
    Call<ReplyDetailModel> getreplyDetail(@Path("userid") String userid,
                                          @Query("api_key") String apiKey
    );


    /**
     * KYC details for the company id, returned as GetKycDetail.
     */
    @GET("/api/getResponse/kycDetail/{company_id}")
    Call<GetKycDetail> getkycDetail(@Path("company_id") String company_id,
                                    @Query("api_key") String apiKey
    );


    /**
     * Multipart so a new avatar can travel with the text fields, written as the last part.
     * new_password is an ordinary form-data part here, so one call carries both profile fields and
     * a password change.
     */
    @Multipart
    @POST("/api/getResponse/updateProfile")
    Call<UpdateUserProfileModel> updateUserProfile(@Part ("company_id")RequestBody company_id,
                                                   @Part ("api_key")RequestBody api_key,
                                                   @Part ("gender")RequestBody gender,
                                                   @Part ("email")RequestBody email,
                                                   @Part ("first_name")RequestBody first_name,
                                                   @Part ("last_name")RequestBody last_name,
                                                   @Part ("date_of_birth")RequestBody date_of_birth,
                                                   @Part ("address")RequestBody address,
                                                   @Part ("city")RequestBody city,
                                                   @Part ("country")RequestBody country,
                                                   @Part ("state")RequestBody state,
                                                   @Part ("nominee")RequestBody nominee,
                                                   @Part ("landmark")RequestBody landmark,
                                                   @Part ("father_name")RequestBody father_name,
                                                   @Part ("pan_card")RequestBody pan_card,
                                                   @Part ("new_password")RequestBody new_password,
                                                   @Part ("postal_code")RequestBody postal_code,
                                                   @Part MultipartBody.Part profileimg
    );


}
