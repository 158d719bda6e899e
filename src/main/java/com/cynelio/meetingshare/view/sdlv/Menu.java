// The slide menu of the rows of one view type in a SlideAndDragListView: its buttons in order.
package com.cynelio.meetingshare.view.sdlv;

import java.util.ArrayList;
import java.util.List;

public class Menu {
    final boolean wannaTransparentWhenOpen;
    final boolean wannaOver;
    final int viewType;
    final List<MenuItem> items = new ArrayList<>();

    public Menu(boolean wannaTransparentWhenOpen, boolean wannaOver, int viewType) {
        this.wannaTransparentWhenOpen = wannaTransparentWhenOpen;
        this.wannaOver = wannaOver;
        this.viewType = viewType;
    }

    public void addItem(MenuItem item) {
        items.add(item);
    }
}
