// One button of a list row's slide menu (SlideAndDragListView): its width, background, text and
// the side it belongs to (direction -1 = revealed by sliding the row left, 1 = right).
package com.cynelio.meetingshare.view.sdlv;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class MenuItem {
    public int width;
    public Drawable background;
    public String text = "";
    public int textColor = Color.WHITE;
    public int textSize = 14;
    public int direction = -1;

    public static class Builder {
        private final MenuItem item = new MenuItem();

        public Builder setWidth(int width) {
            item.width = width;
            return this;
        }

        public Builder setBackground(Drawable background) {
            item.background = background;
            return this;
        }

        public Builder setText(String text) {
            item.text = text;
            return this;
        }

        public Builder setTextColor(int color) {
            item.textColor = color;
            return this;
        }

        public Builder setTextSize(int size) {
            item.textSize = size;
            return this;
        }

        public Builder setDirection(int direction) {
            item.direction = direction;
            return this;
        }

        public MenuItem build() {
            return item;
        }
    }
}
