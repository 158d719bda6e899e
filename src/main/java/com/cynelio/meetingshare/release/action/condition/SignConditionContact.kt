/*
 * Holds the view and presenter contracts for the sign-condition screen: the presenter loads data
 * and edits a meeting question, and the view receives the result.
 */
package com.cynelio.meetingshare.release.action.condition

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.release.action.bean.GroupTicketSortBean

class SignConditionContact {

   interface view : BaseView{

      fun setMeetingQuestion( bean: GroupTicketSortBean)
   }

   interface presenter : BasePresenter{
      fun getDataFromServer()
      fun meetingQuestionEdit(mid:Int,params:String)
   }
}
