/*
 * Binds the pay view to BasePresenterImpl, adding no behavior of its own.
 */
package com.cynelio.meetingshare.release.pay

import com.cynelio.baselib.baseImpl.BasePresenterImpl

class PayPresenter(view: PayContact.view) : BasePresenterImpl<PayContact.view>(view), PayContact.presenter
