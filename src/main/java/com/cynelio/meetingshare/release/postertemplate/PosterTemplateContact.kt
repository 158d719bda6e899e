/*
 * Defines the poster template contract: the presenter fetches a page of templates by type, and the
 * view receives the result.
 */
package com.cynelio.meetingshare.release.postertemplate

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

class PosterTemplateContact {

  interface presenter: BasePresenter {
    fun getPosterTemplates(pageSize: Int, type: Int, page: Int)
  }

  interface view: BaseView {
    fun setPosterTemplate(posterTemplate: PosterTemplateBean)
    fun setPosterTemplateFail() {}
  }

}
