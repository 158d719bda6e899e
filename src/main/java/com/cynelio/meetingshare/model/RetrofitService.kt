/*
 * Declares the app's HTTP API as a Retrofit service interface. Each method binds one server
 * endpoint, resolved against the base URL of the Retrofit instance that builds the implementation,
 * to a request shape and a decoded response type. Callers pass a prepared okhttp RequestBody, path
 * values or query values, and Retrofit assembles the request. The returned RxJava Observable sends
 * that request only when subscribed, then emits the decoded bean or an error. The interface itself
 * holds no state: base URL, headers, converters and the RxJava call adapter all come from the
 * Retrofit instance, and several endpoints are bound by more than one method, each decoding the
 * same response into a different type.
 */
package com.cynelio.meetingshare.model

import com.cynelio.meetingshare.HomeBean
import com.cynelio.meetingshare.ShowInvitedSponsorModel
import com.cynelio.meetingshare.base.upload.UploadResponseBean
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.ApplyTicketBean
import com.cynelio.meetingshare.discount.bean.CouponDetailBean
import com.cynelio.meetingshare.discount.bean.CouponSendListBean
import com.cynelio.meetingshare.discount.bean.CouponSettingListBean
import com.cynelio.meetingshare.discount.bean.DisableCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.discount.bean.MyCouponBean
import com.cynelio.meetingshare.discount.bean.UserExistBean
import com.cynelio.meetingshare.face.MyFaceInfo
import com.cynelio.meetingshare.home.bean.CurrentChannelBean
import com.cynelio.meetingshare.home.bean.HeadLineAddReadBean
import com.cynelio.meetingshare.home.bean.HomeBinnerBean
import com.cynelio.meetingshare.home.bean.HomeChannelsBean
import com.cynelio.meetingshare.home.bean.HomeHeadLineBean
import com.cynelio.meetingshare.home.bean.HomeHeadLinesBean
import com.cynelio.meetingshare.home.bean.HomeOnlineActBean
import com.cynelio.meetingshare.home.bean.HomeRecommendBean
import com.cynelio.meetingshare.home.bean.HomeWonderfulActBean
import com.cynelio.meetingshare.home.bean.MsgInfoListBean
import com.cynelio.meetingshare.home.bean.MsgInteractBean
import com.cynelio.meetingshare.home.bean.MsgUnreadBean
import com.cynelio.meetingshare.home.bean.SwitchChannelBean
import com.cynelio.meetingshare.home.bean.TagListBean
import com.cynelio.meetingshare.home.city.CityListBean
import com.cynelio.meetingshare.home.groupact.GroupActBean
import com.cynelio.meetingshare.home.search.bean.HotKeyWord
import com.cynelio.meetingshare.login.bindphone.BindPhoneBean
import com.cynelio.meetingshare.login.bindphone.WxBindPhoneResponseBean
import com.cynelio.meetingshare.login.forgetpw.VerifyCodeReponseBean
import com.cynelio.meetingshare.login.verifycode.BindWxBean
import com.cynelio.meetingshare.login.verifycode.LoginUnionBean
import com.cynelio.meetingshare.login.verifycode.SendVerifyResponseBean
import com.cynelio.meetingshare.mine.MineBean
import com.cynelio.meetingshare.mine.PersonInfoBean
import com.cynelio.meetingshare.mine.collect.CollectBean
import com.cynelio.meetingshare.mine.collect.MyCollectBean
import com.cynelio.meetingshare.mine.help.FeedBackSaveBean
import com.cynelio.meetingshare.mine.invitation.invitateUser.InvitateSponSorBean
import com.cynelio.meetingshare.mine.invitation.invitateUser.InvitateUserBean
import com.cynelio.meetingshare.mine.invitation.invitatecareer.InvitationHisBean
import com.cynelio.meetingshare.mine.invitation.invitateshare.UserQrCodeBean
import com.cynelio.meetingshare.mine.invitation.myinvitate.InvitateBean
import com.cynelio.meetingshare.mine.invoice.InvoiceBean
import com.cynelio.meetingshare.mine.invoice.InvoiceItemBean
import com.cynelio.meetingshare.mine.invoice.InvoiceSaveBean
import com.cynelio.meetingshare.mine.join.JoinTicketInfo
import com.cynelio.meetingshare.mine.join.MyJoinBean
import com.cynelio.meetingshare.mine.join.MyticketInfoBean
import com.cynelio.meetingshare.mine.join.UpdateTicketBean
import com.cynelio.meetingshare.mine.person.SetInfoBean
import com.cynelio.meetingshare.mine.person.SettingInfoBean
import com.cynelio.meetingshare.mine.release.CancelAuthBean
import com.cynelio.meetingshare.mine.release.DelMeetingBean
import com.cynelio.meetingshare.mine.release.MyReleaseBean
import com.cynelio.meetingshare.mine.setting.SettingBean
import com.cynelio.meetingshare.mine.setting.UnBindWxBean
import com.cynelio.meetingshare.mine.setting.aboutus.FuncIntroBean
import com.cynelio.meetingshare.mine.setting.changephone.ChangePhoneBean
import com.cynelio.meetingshare.mine.wallet.bankcard.BindBankCardBean
import com.cynelio.meetingshare.mine.wallet.bankcard.BindBankListBean
import com.cynelio.meetingshare.mine.wallet.bean.IncomeDetailBean
import com.cynelio.meetingshare.mine.wallet.bean.MyWalletBean
import com.cynelio.meetingshare.mine.wallet.recharge.RechargeBean
import com.cynelio.meetingshare.mine.wallet.recharge.WithdrawDetailBean
import com.cynelio.meetingshare.mine.wallet.recharge.WithdrawListBean
import com.cynelio.meetingshare.order.orderbean.CompleteBean
import com.cynelio.meetingshare.order.orderbean.GroupItemDetailBean
import com.cynelio.meetingshare.order.orderbean.MyOrderStats
import com.cynelio.meetingshare.order.orderbean.OrderDetailBean
import com.cynelio.meetingshare.order.orderbean.ReceivedBean
import com.cynelio.meetingshare.order.orderbean.TicketDetailBean
import com.cynelio.meetingshare.order.orderbean.TobePaidBean
import com.cynelio.meetingshare.order.orderbean.TobeattendBean
import com.cynelio.meetingshare.release.action.JoinInfoBean
import com.cynelio.meetingshare.release.action.JoinItemBean
import com.cynelio.meetingshare.release.action.MeetingQuestionBean
import com.cynelio.meetingshare.release.action.ReleaseActionBean
import com.cynelio.meetingshare.release.action.ReleaseDetailBean
import com.cynelio.meetingshare.release.action.ReleaseSuccessBean
import com.cynelio.meetingshare.release.action.SpellShareBean
import com.cynelio.meetingshare.release.action.bean.ActionDetailMoreActBean
import com.cynelio.meetingshare.release.action.bean.EditGetReleaseBean
import com.cynelio.meetingshare.release.action.bean.GroupTicketItemBean
import com.cynelio.meetingshare.release.action.bean.GroupTicketSortBean
import com.cynelio.meetingshare.release.action.bean.GroupTicketWaitListBean
import com.cynelio.meetingshare.release.action.bean.SingleTicketBean
import com.cynelio.meetingshare.release.action.bean.SingleTicketItemBean
import com.cynelio.meetingshare.release.action.draft.DraftBean
import com.cynelio.meetingshare.release.action.draft.DraftCountBean
import com.cynelio.meetingshare.release.action.draft.DraftMeetingList
import com.cynelio.meetingshare.release.action.draft.DraftMeetingSaveBean
import com.cynelio.meetingshare.release.action.ticket.add.AddNewTicketResultBean
import com.cynelio.meetingshare.release.chart.StatsBean
import com.cynelio.meetingshare.release.group.GroupDetailBean
import com.cynelio.meetingshare.release.group.UpdateGroupBean
import com.cynelio.meetingshare.release.map.SelectAddressBean
import com.cynelio.meetingshare.release.pay.BuyMsgBean
import com.cynelio.meetingshare.release.postertemplate.PosterTemplateBean
import com.cynelio.meetingshare.release.sponsor.add.SearchAddress
import com.cynelio.meetingshare.release.sponsor.list.MySponsorListBean
import com.cynelio.meetingshare.release.vote.VotebackDisplayBean
import com.cynelio.meetingshare.signup.bean.SignAuthPeopleBean
import com.cynelio.meetingshare.signup.bean.SignAuthorizeBean
import com.cynelio.meetingshare.signup.bean.SignHelpMeetingListBean
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean
import com.cynelio.meetingshare.signup.bean.SignMeetingLatestBean
import com.cynelio.meetingshare.signup.bean.SignMeetingSignedListBean
import com.cynelio.meetingshare.signup.bean.SignMeetingStatsBean
import com.cynelio.meetingshare.signup.bean.SignUserMeetingBean
import com.cynelio.meetingshare.signup.h5.bean.MeetingSucBean
import com.cynelio.meetingshare.signup.h5.bean.PayOrderInfo
import com.cynelio.meetingshare.splash.bean.UpdateBean
import com.cynelio.meetingshare.sponsor.AttetionSuccessBean
import com.cynelio.meetingshare.sponsor.InterstedSponsorBean
import com.cynelio.meetingshare.sponsor.SponsorBean
import com.cynelio.meetingshare.sponsor.SponsorDetailActBean
import com.cynelio.meetingshare.sponsor.SponsorDetailBean
import com.cynelio.meetingshare.sponsor.add.AddNewSponsorBean
import com.cynelio.meetingshare.sponsor.type.SponsorTypeBean
import com.cynelio.meetingshare.tools.ToolsBean
import com.cynelio.meetingshare.tools.ToolsHomeBean
import com.cynelio.meetingshare.tools.crowd.manage.CrowdDataBean
import com.cynelio.meetingshare.tools.crowd.more.ToolsMoreCrowdBean
import com.cynelio.meetingshare.tools.crowd.my.MyCrowdBean
import com.cynelio.meetingshare.tools.exportdata.ActDataBean
import com.cynelio.meetingshare.tools.exportdata.ExportDataBean
import com.cynelio.meetingshare.tools.exportdata.VoteDataEntity
import com.cynelio.meetingshare.tools.exportdata.groupmsg.BatchMessageBean
import com.cynelio.meetingshare.tools.exportdata.groupmsg.CreateConsultBean
import com.cynelio.meetingshare.tools.exportdata.groupmsg.InformationInitBean
import com.cynelio.meetingshare.tools.exportdata.groupmsg.MyMsgBean
import com.cynelio.meetingshare.tools.exportdata.groupmsg.MySysMsgBean
import com.cynelio.meetingshare.tools.exportdata.groupmsg.SysDetailInfoBean
import com.cynelio.meetingshare.tools.exportdata.groupmsg.SystemMsgBean
import com.cynelio.meetingshare.tools.exportdata.groupmsg.UserInfoBean
import com.cynelio.meetingshare.tools.group.manage.bean.InvoiceMsgBean
import com.cynelio.meetingshare.tools.group.manage.bean.SendNotifycationBean
import com.cynelio.meetingshare.tools.group.manage.bean.TemplateBean
import com.cynelio.meetingshare.tools.group.manage.signin.SignBean
import com.cynelio.meetingshare.tools.group.more.ToolsMoreGroupBean
import com.cynelio.meetingshare.tools.group.my.MyGroupBean
import com.cynelio.meetingshare.tools.vote.more.ToolsMoreVoteBean
import com.cynelio.meetingshare.tools.vote.my.MyVoteBean
import com.cynelio.meetingshare.wxapi.wxbean.WxPayBean

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit turns this interface into a dynamic proxy, so each method needs exactly one HTTP method
 * annotation and a return type a registered call adapter accepts. Each method here returns an
 * io.reactivex Observable, so the Retrofit instance must carry an RxJava 2 call adapter. Each
 * subscription to a returned Observable issues a fresh HTTP request, so subscribing twice to the
 * same Observable sends the call twice. Relative paths without a leading slash are appended to the
 * base URL's path.
 */
interface RetrofitService {

    /**
     * The login and verification calls take an opaque RequestBody, so the field names, encoding
     * and content type are decided entirely by the caller. Retrofit sends the body bytes unchanged
     * with the body's own media type and adds no form or JSON wrapping of its own.
     */
    @POST("sendVerifyCode")
    fun setVerifyCode(@Body body: RequestBody): Observable<SendVerifyResponseBean>

    /**
     * Registration, phone login and WeChat login all decode into WxBindPhoneResponseBean. Code
     * handling any of these three results can therefore read the same fields, whichever of
     * user_register, upload_login or wx/login/app produced them.
     */
    @POST("user_register")
    fun registerApp(@Body body: RequestBody): Observable<WxBindPhoneResponseBean>

    @POST("verifyCode")
    fun verifyCodeFromServer(@Body body: RequestBody): Observable<VerifyCodeReponseBean>

    @POST("upload_login")
    fun normalPhoneLogin(@Body body: RequestBody): Observable<WxBindPhoneResponseBean>

    @POST("wx/login/app")
    fun wxBindPhoneLogin(@Body body: RequestBody): Observable<WxBindPhoneResponseBean>

    /**
     * forgetPassword, verifyCode, forgetPwd and vote/voteStop all decode into
     * VerifyCodeReponseBean. A change to that bean's fields affects the parsing of all four
     * responses at once.
     */
    @POST("forgetPassword")
    fun verifyChangeLoginPw(@Body body: RequestBody): Observable<VerifyCodeReponseBean>


    /**
     * isBindPhone and getBindWinxin post to the same wx/app/isBindPhone endpoint and differ only
     * in the bean the response is decoded into. Each call is a separate request. Calling one does
     * not fill the other's result.
     */
    @POST("wx/app/isBindPhone")
    fun isBindPhone(@Body body: RequestBody): Observable<BindPhoneBean>

    @POST("wx/app/isBindPhone")
    fun getBindWinxin(@Body body: RequestBody): Observable<BindWxBean>

    @POST("check/app/info")
    fun checkForUpdate(@Body body: RequestBody): Observable<UpdateBean>

    /**
     * Four methods issue the same GET homepage/activity and decode the one response into HomeBean,
     * MineBean, SponsorBean or ToolsBean. Which fields get filled depends only on which bean the
     * caller chose, since the server sees identical requests from all four.
     */
    @GET("homepage/activity")
    fun getHomeData(): Observable<HomeBean>

    @GET("homepage/activity")
    fun getMineData(): Observable<MineBean>

    @GET("homepage/activity")
    fun getSponsorData(): Observable<SponsorBean>

    @GET("homepage/activity")
    fun getToolsData(): Observable<ToolsBean>

    /**
     * The crowdfunding, group and vote tool home screens read three different endpoints but share
     * ToolsHomeBean as their response type. The three responses must therefore share one field
     * layout for the converter to fill them alike.
     */
    @GET("tool/crowdfunding")
    fun getToolsCrowdData(): Observable<ToolsHomeBean>

    @GET("tool/spellgroup")
    fun getToolsGroupData(): Observable<ToolsHomeBean>

    @GET("tool/vote")
    fun getToolsVoteData(): Observable<ToolsHomeBean>


    @Multipart
    @POST("upload/image/meetingpic")
    fun uploadFiles(
        @Part imgs: MultipartBody.Part
    ): Observable<UploadResponseBean>

    /**
     * The create and update calls for meetings, group buys, small crowdfunding and votes all
     * decode into ReleaseSuccessBean. The success screens can therefore read one result shape
     * regardless of which kind of item was published.
     */
    @POST("meeting/add")
    fun addMeeting(@Body body: RequestBody): Observable<ReleaseSuccessBean>

    @POST("meeting/create")
    fun createMeeting(@Body body: RequestBody): Observable<ReleaseSuccessBean>

    @POST("spellgroup/create")
    fun createSpellMeeting(@Body body: RequestBody): Observable<ReleaseSuccessBean>

    @POST("spellgroup/update")
    fun updateSpell(@Body body: RequestBody): Observable<ReleaseSuccessBean>

    @POST("crowdFunding/createSmallCrowdFunding")
    fun createSmallCrowd(@Body body: RequestBody): Observable<ReleaseSuccessBean>


    @POST("vote/createVote")
    fun createVote(@Body body: RequestBody): Observable<ReleaseSuccessBean>

    @POST("spellgroup/share")
    fun spellGroupShare(@Body body: RequestBody): Observable<SpellShareBean>

    /**
     * meeting/updateSee returns ReleaseActionBean, the same type meetingDraftDetail returns for a
     * draft. Both responses fill an identically shaped object.
     */
    @POST("meeting/updateSee")
    fun getActionBackDisplay(@Body body: RequestBody): Observable<ReleaseActionBean>

    @POST("spellgroup/updateSee")
    fun getUpdateSpellData(@Body body: RequestBody): Observable<UpdateGroupBean>

    /**
     * The pay-password, bank-card, withdrawal and account logOff calls all decode into
     * BindBankCardBean. That bean's fields must cover every one of these responses.
     */
    @POST("setPayPassword")
    fun setPayPwd(@Body body: RequestBody): Observable<BindBankCardBean>

    @POST("verifyPayPassword")
    fun verifyPayPassword(@Body body: RequestBody): Observable<BindBankCardBean>


    @POST("login_union_service")
    fun setLoginUnionService(@Body body: RequestBody): Observable<LoginUnionBean>

    @POST("bankcard/bind")
    fun bankcardBind(@Body body: RequestBody): Observable<BindBankCardBean>

    @POST("weixin_pay")
    fun getWxPay(@Body body: RequestBody): Observable<WxPayBean>

    @POST("myWallet")
    fun getWalletData(@Body body: RequestBody): Observable<MyWalletBean>

    @POST("unBindBankCard")
    fun unBindBankCard(): Observable<BindBankCardBean>

    @POST("order/recharge")
    fun getRechargeOrderNum(@Body body: RequestBody): Observable<RechargeBean>

    @POST("withdraw")
    fun withDraw(@Body body: RequestBody): Observable<BindBankCardBean>

    @POST("bindingBankList")
    fun bindingBankList(): Observable<BindBankListBean>


    @GET("sponsor/recommended")
    fun getInteretedSponsor(@Query("page") page: Int): Observable<SponsorTypeBean>


    @POST("sponsor/search")
    fun searchSponsor(@Body body: RequestBody): Observable<InterstedSponsorBean>

    @POST("sponsor/attention")
    fun attetionSponsor(@Body body: RequestBody): Observable<AttetionSuccessBean>


    @POST("sponsor/latest")
    fun getRecentVisitSponsor(@Body body: RequestBody?): Observable<SponsorTypeBean>

    @POST("sponsor/myattention")
    fun getMyAttetionSponsorList(@Body body: RequestBody): Observable<SponsorTypeBean>

    @POST("sponsor/mylist")
    fun mySponsorList(@Body body: RequestBody): Observable<MySponsorListBean>

    @POST("sponsor/save")
    fun saveSponsor(@Body body: RequestBody): Observable<AddNewSponsorBean>

    @POST("sponsor/update")
    fun updateSponsor(@Body body: RequestBody): Observable<AddNewSponsorBean>

    @POST("sponsor/del")
    fun deleteSponsor(@Body body: RequestBody): Observable<AddNewSponsorBean>

    @POST("sponsor/reAuth")
    fun alreadyAuthSponsorAuth(@Body body: RequestBody): Observable<AddNewSponsorBean>

    @POST("sponsor/detail")
    fun getSponsorDetail(@Body body: RequestBody): Observable<SponsorDetailBean>

    @POST("sponsor/meeting/open")
    fun getSponsorOpenAct(@Body body: RequestBody): Observable<SponsorDetailActBean>

    @POST("meeting/mycollect")
    fun getCollectAct(@Body body: RequestBody): Observable<MyCollectBean>


    /**
     * userWithDrawList posts a filter body to get the list. userWithDrawDetail puts the record id
     * into the path instead. A wid of 15 becomes user/withdraw/15/detail, posted with an empty
     * body.
     */
    @POST("user/withdraw/list")
    fun userWithDrawList(@Body body: RequestBody?): Observable<WithdrawListBean>

    @POST("user/withdraw/{wid}/detail")
    fun userWithDrawDetail(@Path("wid") wid: Int): Observable<WithdrawDetailBean>


    @POST("meeting/del")
    fun delMeeting(@Body body: RequestBody): Observable<DelMeetingBean>

    /**
     * cancelCollectMeeting posts to meeting/collect, the same endpoint a collect action would use.
     * The server decides the effect from the body the caller builds. The meeting, group and
     * crowdfunding collect calls and resetPwd all decode into CollectBean.
     */
    @POST("meeting/collect")
    fun cancelCollectMeeting(@Body body: RequestBody?): Observable<CollectBean>

    @POST("spellgroup/del")
    fun delSpell(@Body body: RequestBody?): Observable<DelMeetingBean>

    @POST("spellgroup/collect")
    fun cancelCollectSpell(@Body body: RequestBody?): Observable<CollectBean>

    @POST("crowdFunding/crowdFundingCollect")
    fun cancelCollectCrowd(@Body body: RequestBody?): Observable<CollectBean>

    @POST("order/buyMsg")
    fun getBuyMsgInfo(@Body body: RequestBody?): Observable<BuyMsgBean>

    @POST("drafts/meeting/saveOrUpdate")
    fun meetingDraftSave(@Body body: RequestBody): Observable<DraftMeetingSaveBean>

    @POST("drafts/meeting/list")
    fun meetingDraftsList(@Body body: RequestBody): Observable<DraftMeetingList>

    @POST("drafts/meeting/del/{draftsId}")
    fun delDraftsId(@Path("draftsId") draftId:String):Observable<DraftBean>

    /**
     * The draft detail is decoded into ReleaseActionBean, the same type getActionBackDisplay
     * returns for a published meeting. Both results can therefore feed code written against that
     * one type.
     */
    @POST("drafts/meeting/detail/{draftsId}")
    fun meetingDraftDetail(@Path("draftsId") draftId:String):Observable<ReleaseActionBean>

    @GET("drafts/count")
    fun getDraftsCount():Observable<DraftCountBean>

    @POST("drafts/meeting/addOrEdit")
    fun meetingAddOrEdit(@Body body:RequestBody):Observable<DraftMeetingSaveBean>


    /**
     * Methods declared as Observable<String> deliver the response body as text with no bean
     * mapping. The Retrofit instance must have a converter able to produce String, and callers
     * parse the content themselves. meetingShare, the collect lists, stopGroup, stopAction,
     * getRandomData, search and the channel add and delete calls follow this pattern.
     */
    @POST("meeting/share")
    fun meetingShare(@Body body: RequestBody): Observable<String>

    @POST("crowdFunding/crowdFundingMyCollect")
    fun getCollectCrowd(@Body body: RequestBody): Observable<String>


    @POST("vote/voteData")
    fun getVoteData(@Body body: RequestBody):Observable<VoteDataEntity>


    @POST("crowdFunding/cfData")
    fun getCrowdData(@Body body: RequestBody?):Observable<CrowdDataBean>

    @POST("spellgroup/stop")
    fun stopGroup(@Body body: RequestBody): Observable<String>

    @POST("meeting/stop")
    fun stopAction(@Body body: RequestBody): Observable<String>

    /**
     * The group and meeting order-data calls hit different endpoints but both decode into
     * ActDataBean. One export screen can display either result.
     */
    @POST("spellgroup/orderData")
    fun getSpellData(@Body body: RequestBody): Observable<ActDataBean>

    @POST("meeting/orderData")
    fun getActData(@Body body: RequestBody): Observable<ActDataBean>

    /**
     * The "my joined" and "my published" lists pair up by item type. Meetings use MyJoinBean and
     * MyReleaseBean. Group buys use MyGroupBean for both, crowdfunding uses MyCrowdBean for both
     * and votes use MyVoteBean for both, so each pair shares one response layout.
     */
    @POST("spellgroup/myjoin")
    fun getMyJoinGroup(@Body body: RequestBody):Observable<MyGroupBean>

    @POST("meeting/myjoin")
    fun getMyJoinData(@Body body: RequestBody): Observable<MyJoinBean>

    @POST("crowdFunding/myJoin")
    fun getMyJoinCrowd(@Body body: RequestBody): Observable<MyCrowdBean>

    @POST("meeting/mypublish")
    fun getMyReleaseData(@Body body: RequestBody): Observable<MyReleaseBean>

    @POST("crowdFunding/myCreate")
    fun getMyReleaseCrows(@Body body: RequestBody): Observable<MyCrowdBean>


    @POST("vote/myCreate")
    fun getMyCreateVote(@Body body: RequestBody): Observable<MyVoteBean>

    @POST("vote/myJoin")
    fun getMyJoinVote(@Body body: RequestBody): Observable<MyVoteBean>

    @POST("spellgroup/mypublish")
    fun getMyReleaseGroup(@Body body: RequestBody): Observable<MyGroupBean>

    @GET("getRandomData")
    fun getRandomData(@Query("type") type:Int):Observable<String>

    /**
     * Query parameters are appended in declaration order. pageSize 20, type 1 and page 3 produce
     * common/img/material?pageSize=20&type=1&page=3.
     */
    @GET("common/img/material")
    fun getPosterTemplatesData(
        @Query("pageSize") pageSize: Int,
        @Query("type") type: Int,
        @Query("page") page: Int
    ): Observable<PosterTemplateBean>


    /**
     * Identity verification, sponsor authorisation, ticket sending and sign-in all decode into
     * SignBean, so one result check covers these four posts.
     */
    @POST("saveIdMsg")
    fun authSelf(@Body body: RequestBody?): Observable<SignBean>

    @POST("sponsor/auth")
    fun authSpsonsor(@Body body: RequestBody): Observable<SignBean>

    @POST("face/save")
    fun saveFaceInfo(@Body body: RequestBody?): Observable<MyFaceInfo>

    @POST("myticket/sendticket")
    fun sendTicket(@Body body: RequestBody): Observable<SignBean>

    @POST("sign_in")
    fun sign(@Body body: RequestBody): Observable<SignBean>

    @POST("vote/myCollection")
    fun getCollectVote(@Body body: RequestBody): Observable<String>

    @POST("vote/voteStop")
    fun stopVote(@Body body: RequestBody):Observable<VerifyCodeReponseBean>

    /**
     * Phone change, binding-list lookup and WeChat bind and unbind each post a caller-built body.
     * bindWx and unBindWx share UnBindWxBean, so one success check covers both directions.
     */
    @POST("changeTel")
    fun changeTel(@Body body: RequestBody): Observable<ChangePhoneBean>

    @POST("set_list")
    fun getBindInfo(@Body body: RequestBody):Observable<SettingBean>

    @POST("binding_weixin_move")
    fun bindWx(@Body body: RequestBody): Observable<UnBindWxBean>

    @POST("unbind_weixin")
    fun unBindWx(@Body body: RequestBody): Observable<UnBindWxBean>

    @POST("logOff")
    fun logOff():Observable<BindBankCardBean>

    @POST("/v2/user/feedback/save")
    fun feedBackSave(@Body body: RequestBody): Observable<FeedBackSaveBean>

    @POST("forgetPwd")
    fun getForgetPwd(@Body body: RequestBody): Observable<VerifyCodeReponseBean>

    @POST("resetPwd")
    fun changePass(
        @Body body: RequestBody?
    ): Observable<CollectBean>

    /**
     * The invite QR code and invite career calls are GETs with no parameters, so they identify the
     * user only through whatever headers or interceptors the Retrofit client adds.
     */
    @GET("invite/userQrcode")
    fun getUserQrcode(): Observable<UserQrCodeBean>

    @GET("invite/inviteCareer")
    fun getInviteCareer():Observable<InvitationHisBean>

    /**
     * settingInfo reads the settings with an empty-bodied POST. upDateSettingInfo posts the new
     * values and decodes into the separate SetInfoBean.
     */
    @POST("user/settingInfo")
    fun settingInfo(): Observable<SettingInfoBean>


    @POST("userMsg")
    fun getPersonInfo(@Body body:RequestBody):Observable<PersonInfoBean>

    @POST("updateUserMsg")
    fun changePersonInfo(@Body body: RequestBody): Observable<PersonInfoBean>

    @POST("user/update/settingInfo")
    fun upDateSettingInfo(@Body body: RequestBody): Observable<SetInfoBean>

    /**
     * The token travels as a URL query parameter and is percent-encoded by Retrofit. A value
     * containing & or = therefore stays one parameter. getSwitchChannels passes it the same way.
     */
    @GET("index/channel")
    fun getChannels(@Query("token") token: String): Observable<HomeChannelsBean>

    @GET("channel/list")
    fun getSwitchChannels(@Query("token") token: String): Observable<SwitchChannelBean>

    @POST("channel/del")
    fun delChannel(@Body body: RequestBody): Observable<String>

    @POST("channel/add")
    fun addChannel(@Body body: RequestBody): Observable<String>

    /**
     * The tag id goes into the path. A tagId of 12 becomes headline/add/read/12 as a GET with no
     * body.
     */
    @GET("headline/add/read/{tagId}")
    fun getHeadlineAddRead(@Path("tagId") tagId: Int): Observable<HeadLineAddReadBean>

    /**
     * channelId, page and city are appended in that order and URL-encoded. Channel 3, page 1 and a
     * city name with non-ASCII characters send index/channel/tab?channelId=3&page=1&city=,
     * followed by the UTF-8 percent-encoded name.
     */
    @GET("index/channel/tab")
    fun getCurrentChannelData(
        @Query("channelId") channelId: Int,
        @Query("page") page: Int,
        @Query("city") city: String
    ): Observable<CurrentChannelBean>

    /**
     * The channel meetings and wonderful activities lists both decode into HomeWonderfulActBean.
     * They differ only in their query parameters: a channel name here, a page size in
     * getWonderfulActs.
     */
    @GET("index/channel/meetings")
    fun getChannelMeetings(
        @Query("page") page: Int,
        @Query("channelName") channelName: String,
        @Query("pro") pro: String,
        @Query("city") city: String
    ): Observable<HomeWonderfulActBean>

    @GET("index/meeting/wonderful")
    fun getWonderfulActs(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("pro") pro: String,
        @Query("city") city: String
    ): Observable<HomeWonderfulActBean>

    @GET("index/online/activity")
    fun getOnlineActivity(
        @Query("page") page: Int
    ): Observable<HomeOnlineActBean>

    @GET("index/carousel")
    fun getBinners(): Observable<HomeBinnerBean>

    @GET("index/recommended")
    fun getRecommends(): Observable<HomeRecommendBean>

    /**
     * index/headline filters by type, while the two methods below it issue the same GET
     * index/headline/list with a page number. Those two decode the one response into
     * HomeHeadLinesBean or HomeHeadLineBean, and each call is its own request.
     */
    @GET("index/headline")
    fun getHeadLines(@Query("type") type: Int): Observable<HomeHeadLinesBean>

    @GET("index/headline/list")
    fun getMoreHeadLines(@Query("page") page: Int): Observable<HomeHeadLinesBean>

    @GET("index/headline/list")
    fun getHeadLineList(@Query("page") page: Int): Observable<HomeHeadLineBean>

    @GET("index/hotkey")
    fun getHotKeyWord(): Observable<HotKeyWord>

    @GET("index/meeting/group")
    fun getHomeMeetingGroup(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<GroupActBean>

    /**
     * The meeting detail, edit, update and question calls all key the meeting through the caller's
     * body rather than through the path. A wrong id in the body cannot be caught by Retrofit.
     */
    @POST("meeting/introduction")
    fun getMeetingDetail(@Body body: RequestBody): Observable<ReleaseDetailBean>

    @POST("meeting/edit")
    fun meetingEdit(@Body body: RequestBody): Observable<EditGetReleaseBean>

    @POST("meeting/update")
    fun updateMeeting(@Body body: RequestBody): Observable<ReleaseSuccessBean>

    @POST("spellgroup/introduction")
    fun getSpellGroupDetail(@Body body: RequestBody): Observable<GroupDetailBean>

    @POST("meeting/question")
    fun getMeetingQuestion(@Body body: RequestBody): Observable<MeetingQuestionBean>


    @POST("spellgroup/mycollect")
    fun getCollectSpell(@Body body: RequestBody): Observable<String>

    /**
     * cancelAuth, cancelOpen and meetingApplyOpen all decode into CancelAuthBean. The first two
     * accept a nullable body that must still be non-null when called.
     */
    @POST("meeting/cancelAuth")
    fun cancelAuth(@Body body: RequestBody?): Observable<CancelAuthBean>


    @POST("meeting/cancelOpen")
    fun cancelOpen(@Body body: RequestBody?): Observable<CancelAuthBean>

    @POST("meeting/applyOpen")
    fun meetingApplyOpen(@Body body: RequestBody):Observable<CancelAuthBean>


    /**
     * Area lookup takes a numeric code as a query, e.g. area/list?code=110000 for a code of
     * 110000. City search sends the city name, percent-encoded, as cname.
     */
    @GET("area/list")
    fun getAddressList(@Query("code") code:Int):Observable<CityListBean>

    @POST("area/info")
    fun getAddressInfo(@Body body: RequestBody?):Observable<SelectAddressBean>


    @GET("area/city/search")
    fun searchAddress(@Query("cname") cname:String):Observable<SearchAddress>


    /**
     * search returns raw text. The caller must pick a parser based on the type value it passed,
     * since no bean fixes the shape here. page, key and type are appended in that order.
     */
    @GET("index/search")
    fun search(@Query("page") page:Int,@Query("key") key: String,@Query("type") type: Int):Observable<String>

    /**
     * The "more" lists for crowdfunding, group buy and vote are paged GETs. Only the group list
     * also filters by city, and each decodes into its own bean.
     */
    @GET("index/cf/wonderful")
    fun getToolsMoreCrowdData(@Query("page") page:Int):Observable<ToolsMoreCrowdBean>

    @GET("index/spellgroup/wonderful")
    fun getToolsMoreGroupData(@Query("page") page:Int,@Query("city") city: String):Observable<ToolsMoreGroupBean>

    @GET("index/vote/wonderful")
    fun getToolsMoreVoteData(@Query("page") page:Int):Observable<ToolsMoreVoteBean>

    @POST("common/versionHistory/list")
    fun versionHistory(
        @Body body: RequestBody
    ): Observable<FuncIntroBean>

    /**
     * updateMyTicket combines a path id with a body. A ticketId of T9 posts to myticket/update/T9.
     * The id is percent-encoded, and the body must be non-null at call time despite its type.
     */
    @POST("myticket/update/{id}")
    fun updateMyTicket(
        @Path("id") ticketId: String,
        @Body body: RequestBody?
    ): Observable<UpdateTicketBean>

    /**
     * Meeting, crowdfunding, vote and invoice exports all decode into ExportDataBean, so a single
     * download handler can process any of them.
     */
    @POST("upload_excelexport")
    fun exportExcels(
        @Body body: RequestBody
    ): Observable<ExportDataBean>

    @POST("crowdFunding/upload_cfDataExcel")
    fun exportCrowdExcels(
        @Body body: RequestBody
    ): Observable<ExportDataBean>


    @GET("tag/list")
    fun getTagList():Observable<TagListBean>

    @POST("information/initConsult")
    fun getInitConsult(@Body body: RequestBody?):Observable<InformationInitBean>

    @GET("sponsor/window")
    fun isShowInviteSponsorDialog():Observable<ShowInvitedSponsorModel>

    @POST("invite/myinvite")
    fun getInviteDataInfo(@Body body: RequestBody?):Observable<InvitateBean>

    @POST("invite/invitedUsers")
    fun getInviteUsersData(@Body body: RequestBody?):Observable<InvitateUserBean>

    @POST("invite/invitedSponsors")
    fun getInviteSponSorsData(@Body body: RequestBody?):Observable<InvitateSponSorBean>

    @POST("meeting/successMsg")
    fun meetingSuccessMsg(@Body body: RequestBody?):Observable<MeetingSucBean>

    @POST("meeting/stats")
    fun meetingStats(@Body body: RequestBody):Observable<StatsBean>


    /**
     * The join list and join info calls identify the meeting through the body. meetingQuestionEdit
     * takes it from the path, so a mid of 42 posts to meeting/42/question/edit.
     */
    @POST("meeting/join/list")
    fun getMeetingJoinList(@Body body: RequestBody):Observable<JoinItemBean>

    @POST("meeting/join")
    fun getMeetingJoin(@Body body: RequestBody):Observable<JoinInfoBean>

    @POST("meeting/{mid}/question/edit")
    fun meetingQuestionEdit(@Path("mid") mid: Int,@Body body:RequestBody):Observable<GroupTicketSortBean>

    /**
     * The order tab lists each post a paging body to their own endpoint. The received-ticket tab
     * is served from myticket/receivedTicket/list rather than under order/myorder. myOrderStats
     * takes no body at all.
     */
    @POST("order/myorder/completed/list")
    fun myOrderCompleted(@Body body: RequestBody):Observable<CompleteBean>

    @POST("order/myorder/stats")
    fun myOrderStats():Observable<MyOrderStats>

    @POST("order/myorder/tobePaid/list")
    fun myOrderTobePaid(@Body body: RequestBody):Observable<TobePaidBean>

    @POST("myticket/receivedTicket/list")
    fun myOrderReceivedTicket(@Body body: RequestBody):Observable<ReceivedBean>

    @POST("order/myorder/tobeAttended/list")
    fun myOrderTobeattend(@Body body: RequestBody):Observable<TobeattendBean>

    @POST("meeting/meetingticket/sort")
    fun meetingTicketSort(@Body body: RequestBody):Observable<GroupTicketSortBean>

    /**
     * getMeetingTicketSingle and getSingleMeetingTicket issue the identical GET
     * meeting/meetingticket/single?mid=... and differ only in the bean they decode into:
     * SingleTicketItemBean or SingleTicketBean.
     */
    @GET("meeting/meetingticket/single")
    fun getMeetingTicketSingle(@Query("mid") mid:Int):Observable<SingleTicketItemBean>

    @GET("order/detail/{orderno}")
    fun orderDetail(@Path("orderno") orderno: String): Observable<OrderDetailBean>


    /**
     * postSignAuthorize grants a sign-in authorisation and signAuthorizeCancel revokes one. Both
     * decode into SignAuthorizeBean, and the target is identified only by the body.
     */
    @POST("sign/authorize")
    fun postSignAuthorize(@Body body: RequestBody?):Observable<SignAuthorizeBean>

    @GET("sign/helper/meeting/list")
    fun signHelperMeetingList(@Query("page") page: Int): Observable<SignHelpMeetingListBean>

    /**
     * signMeetingStats takes the meeting id as a String, while the signed, unsigned and search
     * lists take it as an Int. Both forms become the same path text, e.g. 7 and "7" both give
     * sign/meeting/7/....
     */
    @GET("sign/meeting/{mid}/stats")
    fun signMeetingStats(@Path("mid") mid: String): Observable<SignMeetingStatsBean>

    /**
     * The unsigned, signed and search lists share SignMeetingSignedListBean. Only the endpoint
     * and, for search, the extra key query decide which rows come back.
     */
    @GET("sign/meeting/{mid}/unsigned/list")
    fun signMeetingUnsignedList(@Path("mid") mid: Int, @Query("page") page: Int): Observable<SignMeetingSignedListBean>


    @GET("sign/meeting/{mid}/signed/list")
    fun signMeetingSignedList(@Path("mid") mid: Int, @Query("page")page: Int): Observable<SignMeetingSignedListBean>

    @GET("sign/meeting/{mid}/search")
    fun signMeetingSearch(@Path("mid") mid: Int, @Query("page")page: Int,@Query("key")key:String): Observable<SignMeetingSignedListBean>


    @GET("sign/helper/meeting/latest")
    fun signHelperMeetingLatest(): Observable<SignMeetingLatestBean>


    /**
     * Two path placeholders are filled independently. uid u5, mid 9 and page 2 give
     * sign/user/u5/meeting/9/check/list?page=2.
     */
    @GET("sign/user/{uid}/meeting/{mid}/check/list")
    fun userMeetingCheckList(@Path("uid") uid: String, @Path("mid") mid: String, @Query("page") page: Int): Observable<SignUserMeetingBean>

    @GET("sign/helper/meeting/count")
    fun signHelperCount(): Observable<SignHelperCountBean>

    @GET("sign/{mid}/authorized/list")
    fun getSignAuthorizedList(@Path("mid") mid: String): Observable<SignAuthPeopleBean>

    @POST("user/exists")
    fun userExists(@Body body: RequestBody): Observable<UserExistBean>

    /**
     * notification/send and notification/sendNote both decode into SendNotifycationBean. The
     * template list is fetched separately through notification/templateList.
     */
    @POST("notification/send")
    fun sendNotifycation(@Body body: RequestBody): Observable<SendNotifycationBean>

    @POST("notification/sendNote")
    fun sendMsg(@Body body: RequestBody): Observable<SendNotifycationBean>

    @POST("notification/templateList")
    fun getMsgTemplate(@Body body: RequestBody): Observable<TemplateBean>

    @POST("vote/backDisplay")
    fun voteBackDisplay(@Body body: RequestBody): Observable<VotebackDisplayBean>

    @GET("meeting/meetingticket/single")
    fun getSingleMeetingTicket(@Query("mid") mid: Int): Observable<SingleTicketBean>

    @GET("meeting/meetingticket/group")
    fun getMeetingTicketGroup(@Query("mid") mid: Int): Observable<GroupTicketItemBean>

    /**
     * Delete, availability, visibility, add and edit for meeting tickets all decode into
     * AddNewTicketResultBean. All except add take the ticket id from the path, so a tid of 8 with
     * the delete call posts to meeting/meetingticket/8/del.
     */
    @POST("meeting/meetingticket/{tid}/del")
    fun delectTicket(@Path("tid") tid: Int): Observable<AddNewTicketResultBean>

    @POST("meeting/meetingticket/{tid}/available")
    fun meetingTicketAvailable(@Path("tid") tid: Int): Observable<AddNewTicketResultBean>

    @POST("meeting/meetingticket/{tid}/visibilable")
    fun meetingTicketVisibilable(@Path("tid") tid: Int): Observable<AddNewTicketResultBean>

    @POST("meeting/meetingticket/add")
    fun AddMeetingTicket(@Body body: RequestBody): Observable<AddNewTicketResultBean>

    @POST("meeting/meetingticket/{tid}/edit")
    fun editTicket(@Path("tid") tid: Int,@Body body: RequestBody): Observable<AddNewTicketResultBean>

    /**
     * Both path values are inserted percent-encoded. tid 8 and group ticket number G-1 give
     * meeting/meetingticket/8/groupticket/G-1/available.
     */
    @POST("meeting/meetingticket/{tid}/groupticket/{groupTicketNo}/available")
    fun meetingGroupTicketAvailable(@Path("tid") tid: Int,@Path("groupTicketNo") groupTicketNo: String): Observable<AddNewTicketResultBean>

    @GET("meeting/meetingticket/{tid}/groupticket/wait/list")
    fun getGroupTicketWaitList(@Path("tid") tid: Int, @Query("page")page: Int): Observable<GroupTicketWaitListBean>

    /**
     * Two methods GET myticket/detail/{id}: one takes a String id and decodes MyticketInfoBean,
     * the other an Int id and decodes TicketDetailBean. The server receives the same request shape
     * from both.
     */
    @GET("myticket/detail/{id}")
    fun getMyticketDetail(@Path("id") ticketId: String): Observable<MyticketInfoBean>

    @GET("myticket/detail/{id}")
    fun myTicketDetail(@Path("id") id: Int): Observable<TicketDetailBean>

    @POST("upload_vote/voteDataExcel")
    fun exportVoteDataExcel(@Body body: RequestBody): Observable<ExportDataBean>

    @POST("order/incomeDetailAll")
    fun getIncomeDetailAll(@Body body: RequestBody): Observable<IncomeDetailBean>

    @POST("order/myorder/withoutGroup/list")
    fun getGroupOrderList(@Body body: RequestBody): Observable<GroupItemDetailBean>


    @POST("sign/authorize/cancel")
    fun signAuthorizeCancel(@Body body: RequestBody?): Observable<SignAuthorizeBean>


    /**
     * Coupon creation, editing, deleting, sending, receiving and disabling all decode into
     * AddCouponBean. Edit, delete and disable carry the coupon id in the path instead of the body.
     */
    @POST("coupon/add")
    fun addCoupon(@Body body: RequestBody): Observable<AddCouponBean>

    @POST("information/consult/create")
    fun createInfoConsult(@Body body: RequestBody?): Observable<CreateConsultBean>

    @POST("information/batch/userinfos")
    fun getInfoUserList(@Body body: RequestBody?): Observable<UserInfoBean>

    @POST("information/batch/consult/create")
    fun sendBatchConsult(@Body body: RequestBody?): Observable<BatchMessageBean>

    /**
     * getInformationUnRead and getSysAndTeam post empty bodies. Which user's messages come back
     * depends on client headers rather than on any argument.
     */
    @POST("information/unread")
    fun getInformationUnRead(): Observable<MsgUnreadBean>

    /**
     * getInteractInfoList and getMsgList post to the same information/list endpoint and decode
     * into MsgInteractBean or MyMsgBean. The caller's body selects which messages the server
     * returns.
     */
    @POST("information/list")
    fun getInteractInfoList(@Body body: RequestBody?): Observable<MsgInteractBean>

    @POST("information/list")
    fun getMsgList(@Body body: RequestBody?): Observable<MyMsgBean>

    /**
     * The detail list endpoint is bound twice, once with an Int id decoding MsgInfoListBean and
     * once with a String id decoding SystemMsgBean. Both fill the same path segment.
     */
    @POST("information/{informationId}/detail/list")
    fun getInformatonList(@Path("informationId") infoId: Int, @Body body: RequestBody?): Observable<MsgInfoListBean>

    @POST("information/{informationId}/detail/list")
    fun getSystemDetailList(@Path("informationId") informationId: String, @Body body: RequestBody?): Observable<SystemMsgBean>

    @POST("information/sysAndTeam")
    fun getSysAndTeam(): Observable<MySysMsgBean>

    @POST("information/detail/{informationDetailId}")
    fun getSysDetail(@Path("informationDetailId") informationId: String): Observable<SysDetailInfoBean>

    /**
     * Delete and pin for a message take the id only from the path and send an empty body, e.g.
     * information/top/31 for an id of "31".
     */
    @POST("information/del/{informationId}")
    fun setMsgDelete(@Path("informationId") infoId: String): Observable<BatchMessageBean>

    @POST("information/top/{informationId}")
    fun setMsgTop(@Path("informationId") infoId: String): Observable<BatchMessageBean>


    /**
     * The order number goes into a query here, while orderDetail places it in the path. The same
     * order number therefore yields user/order/info?orderno=N or order/detail/N.
     */
    @GET("user/order/info")
    fun getOrderInfo(@Query("orderno") orderno: String): Observable<PayOrderInfo>


    @POST("meeting/myjoin/detail")
    fun getTicketDetail(@Body body: RequestBody):Observable<JoinTicketInfo>


    /**
     * getInvoiceList and getInvoiceData both post to invoicesList and decode into InvoiceItemBean
     * or InvoiceBean respectively.
     */
    @POST("invoicesList")
    fun getInvoiceList(@Body body: RequestBody):Observable<InvoiceItemBean>

    @POST("invoicesMsg")
    fun getInvoiceMsg(@Body body: RequestBody):Observable<InvoiceMsgBean>


    @POST("uploadExcelexportInvoicesMsg")
    fun  exportBill(@Body body: RequestBody):Observable<ExportDataBean>


    @POST("invoicesList")
    fun getInvoiceData(@Body body: RequestBody):Observable<InvoiceBean>

    @POST("invoicesSave")
    fun invoiceSave(@Body body: RequestBody):Observable<InvoiceSaveBean>

    /**
     * couponEdit combines the coupon id in the path with the new values in the body. A couponId of
     * 5 posts to coupon/5/edit.
     */
    @POST("coupon/{couponId}/edit")
    fun couponEdit(@Path("couponId") couponId:Int,@Body body: RequestBody):Observable<AddCouponBean>


    @POST("coupon/{couponId}/delete")
    fun couponDelete(@Path("couponId") couponId:Int):Observable<AddCouponBean>

    @POST("coupon/{couponId}/detail")
    fun couponDetail(@Path("couponId") couponId:Int):Observable<CouponDetailBean>

    @POST("coupon/myCoupon/list")
    fun myCouponlist(@Body body: RequestBody):Observable<MyCouponBean>

    @POST("coupon/meeting/setting/list")
    fun couponMeetingSettingList(@Body body: RequestBody):Observable<CouponSettingListBean>

    @POST("coupon/send")
    fun couponSend(@Body body: RequestBody):Observable<AddCouponBean>

    /**
     * The meeting id picks the path, coupon/{mid}/send/list, and the body carries the paging
     * fields. The meeting and sponsor coupon lists below take only a path id and share
     * MeetingDetailCouponBean.
     */
    @POST("coupon/{mid}/send/list")
    fun sendCouponList(@Path("mid") mid:Int,@Body body: RequestBody):Observable<CouponSendListBean>

    @POST("coupon/meeting/meetingticket/list")
    fun couponMeetingTicketList(@Body body: RequestBody):Observable<ApplyTicketBean>

    @POST("coupon/meetingDetail/{mid}/list")
    fun meetingDetailReceiveCoupon(@Path("mid") mid:Int):Observable<MeetingDetailCouponBean>

    @POST("coupon/receive")
    fun couponReceive(@Body body: RequestBody):Observable<AddCouponBean>

    @POST("coupon/buyList/disable")
    fun getDisableCoupon(@Body body: RequestBody):Observable<DisableCouponBean>

    @POST("coupon/{couponId}/disable")
    fun couponDisable(@Path("couponId") couponId:Int):Observable<AddCouponBean>

    @POST("coupon/sponsorDetail/{sponsorId}/list")
    fun sponsorDetailCoupon(@Path("sponsorId") sponsorId:Int):Observable<MeetingDetailCouponBean>


    /**
     * Path and queries combine. mid 12, page 1 and pageSize 10 give
     * meeting/12/moreRelated?page=1&pageSize=10.
     */
    @GET("meeting/{mid}/moreRelated")
    fun meetingMoreRelated(@Path("mid") mid: Int,@Query("page") page: Int,@Query("pageSize") pageSize: Int):Observable<ActionDetailMoreActBean>


}
