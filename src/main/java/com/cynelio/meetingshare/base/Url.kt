/*
 * Builds every server and web-page address the app opens. All helpers glue a path onto one of two
 * shared bases: BASE_URL for server calls and H5UrlBase for web pages. Both start as test
 * addresses, and the companion init replaces them for the preview or production environment.
 */
package com.cynelio.meetingshare.base

class Url {

    companion object {
        /**
         * Property initializers run in order before init, so VERSION is already set when BASE_URL
         * is built; changing VERSION later does not rebuild BASE_URL.
         */
        private var VERSION = "v2/"
        var BASE_URL = "http://test.school.example:8080/app/$VERSION"
        /**
         * Stays empty unless a preview or production environment is selected.
         */
        var NOTIFY_URL = ""
        var H5UrlBase = "http://192.168.24.57/" //会议在h5 ， 此为 h5链接
        /** Where the update dialogs download the new version's APK from. */
        var APK_URL = "https://downloads.example/apk/app-release.apk"
        /** WeChat's OAuth web API, where WXEntryActivity trades the auth code for the user's profile. */
        var WX_API_URL = "https://api.weixin.qq.com"

        init {
            VERSION = "v2/"
            // Any environment other than these two keeps the test defaults above.
            when (AppEnviroment.ENVIRONMENT){
                AppEnviroment.Environment.ENVIRONMENT_PREVIEW -> {
                    BASE_URL = "https://www1.meetings.example/"+ VERSION
                    NOTIFY_URL = BASE_URL+"getPayNotify"
                    H5UrlBase = "https://m1.meetings.example/"
                }
                AppEnviroment.Environment.ENVIRONMENT_PRODUCE -> {
                    BASE_URL = "https://www.meetings.example/"+ VERSION
                    NOTIFY_URL = BASE_URL+"getPayNotify"
                    H5UrlBase = "https://m.meetings.example/"
                }
                else -> {}
            }
        }

        fun getMeetingDetailUrl(mid:Int):String{
            return H5UrlBase+"meeting/$mid"
        }

        fun getMeetingDetailShareUrl(mid: Int):String{
            return H5UrlBase+"new/activity/$mid"
        }

        fun getMeetingGroupShareUrl(mid: Int, groupNo:String): String {
            return H5UrlBase+"new/activity/$mid?groupNo=$groupNo"
        }

        /**
         * 拼团详情
         */
        fun getSpellDetailUrl(mid:Int):String{
            return H5UrlBase+"groupDetail/$mid"
        }


        /**
         * 投票详情
         */
        fun getVoteDetailUrl(mid:Int):String{
            return H5UrlBase+"vote/$mid"
        }

        /**
         * 众筹详情
         */
        fun getCrowdDetailUrl(meetingType: Int, mid: Int):String{
            // Type 3 picks cfDetail, and every other type falls back to rewardCfDetail, so mid 7
            // with type 3 ends in "cfDetail/7".
            return H5UrlBase + if (meetingType == 3) {
                "cfDetail/$mid"
            } else {
                "rewardCfDetail/$mid"
            }
        }

        fun authSponsorEdit(sponsorId: String): String {
            // Uses H5UrlBase, so the environment choice decides the host of this address;
            // attestSponsor below does the same.
            return H5UrlBase + "sponsor/identification/$sponsorId/reAuth"
        }

        fun attestSponsor(sponsorId: String): String {
            return H5UrlBase + "sponsor/identification/$sponsorId/new"
        }

        fun sponsorDetail(sponsorId: Int): String {
            return H5UrlBase + "sponsor/detail/$sponsorId"
        }

        fun getSuccessRegistrationUrl(groupId: Int): String {
            return H5UrlBase + "groupMessage?groupId=$groupId"
        }

        /**
         * 活动 卷码列表
         */
        fun getJoinDetailUrl(ticketId:Int,sendCode: String):String{
            // The values are inserted as given, with no URL encoding, so sendCode must already be
            // safe to use in a query.
            return H5UrlBase+"mine/groupTicket/maskMail?ticketId=$ticketId&sendCode=$sendCode"
        }

        /**
         * 票卷 详情
         */
        fun getActJoinDetailUrl(orderno: String):String{
            return H5UrlBase+"mine/showTicket?orderno=$orderno"
        }

        /**
         * 众筹 -- 我的参与 -- 二维码
         */
        fun getCrowdJoinDetailUrl(id: Int): String{
            return H5UrlBase + "mine/crowdFundingMyJoin/$id"
        }



        fun setPayPasswordUrl(): String {
            return H5UrlBase + "mine/password"
        }
        fun changePayPasswordUrl(): String {
            return H5UrlBase + "mine/passwordedior"
        }
        fun bindBinkCardUrl(): String {
            return H5UrlBase + "mine/wallet/bindBankcard"
        }

        fun authPersonalUrl(): String {
            return H5UrlBase + "mine/wallet/bind/personal"
        }
        fun authInstitutionsUrl(): String {
            return H5UrlBase + "mechanism"
        }
        fun bankCardInfoUrl(): String {
            return H5UrlBase + "mine/wallet/unBindBankcard"
        }
        fun unbindBankCardUrl(): String {
            return H5UrlBase + "mine/wallet/unBindBankcardNext"
        }
        fun withdrawHistoryList(): String {
            return H5UrlBase + "mine/orderInvoiceList"
        }
        fun getCashUrl(): String {
            return H5UrlBase + "mine/wallet/withdrawHome"
        }




        fun getQrCodeUrl(type:Int,mid:Int, orderno: String):String{
            // Goes to the server base, not the web base. An empty orderno leaves out the orderno
            // parameter entirely, while any other value is added as "&orderno=…".
            return BASE_URL+"qrcode/download?type=$type&mid=$mid"+ if (orderno.isEmpty()) {
                ""
            } else {
                "&orderno=$orderno"
            }
        }

        fun toUserAgreement(): String {
            return H5UrlBase + "static/agreement.html"
        }
        fun toMoneyAgreement(): String {
            return H5UrlBase + "mine/wallet/accountAuthAgreement"
        }
        fun explainWithdraws(): String {
            return H5UrlBase + "mine/wallet/withdrawExplanation"
        }

        fun getInvoiceUrl(invoiceId: Int): String? {
            // Declared nullable, yet the concatenation always returns a string.
            return H5UrlBase + "mine/invoice/" + invoiceId
        }

        fun getCouponShareUrl(couponId: Int): String {
            // /new/getSharedCoupon/券id
            return H5UrlBase + "new/getSharedCoupon/$couponId"
        }
    }


}
