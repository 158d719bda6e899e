/*
 * Fetches a page of poster templates through RequestApi and hands successful responses to the
 * view; a failure is toasted and reported to the view. The request runs on the io scheduler, its disposable is registered with the base presenter
 * through addDisposable, and results are observed on the main thread.
 */
package com.cynelio.meetingshare.release.postertemplate

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PosterTemplatePresenter(view: PosterTemplateContact.view) : BasePresenterImpl<PosterTemplateContact.view>(view), PosterTemplateContact.presenter {

  private var posterView: PosterTemplateContact.view


  init {
    this.posterView = view

  }

  override fun getPosterTemplates(pageSize: Int, type: Int, page: Int) {
    RequestApi.getInstance().getPosterTemplatesData(pageSize, type, page)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe { addDisposable(it) }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ posterTemplate ->
          if (posterTemplate.isSuccess) {
            posterView.setPosterTemplate(posterTemplate)
          } else {
            // A response flagged unsuccessful shows its msg as a toast, while an error thrown by
            // the stream shows throwable.toString() instead.
            ToastUtils.show(posterTemplate.msg)
            posterView.setPosterTemplateFail()
          }
        }, { throwable ->  ToastUtils.show(throwable.toString())
          posterView.setPosterTemplateFail()})
  }

}
