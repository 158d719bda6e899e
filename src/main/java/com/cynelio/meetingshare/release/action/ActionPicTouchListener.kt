/*
 * Callbacks for a list's drag and swipe gestures: selection, moving an item between positions,
 * removal, and the end of an operation.
 */
package com.cynelio.meetingshare.release.action

interface ActionPicTouchListener {
    /**
     * item被选中时调用。
     */
    fun onItemSelected();

    /**
     * 移动item时调用。
     */
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean;

    /**
     * 移除item时调用。
     */
    fun onItemRemove(position: Int): Boolean

    /**
     * item操作结束时调用。
     */
    fun onItemFinish();
}
