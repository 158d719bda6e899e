/*
 * The inner list of the old home page: a plain RecyclerView that lives inside a ParentRecyclerView
 * row (CategoryView extends it; MultiTypeAdapter hands the current one out).
 */
package com.cynelio.meetingshare.home

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

open class ChildRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr)
