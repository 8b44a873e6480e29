package com.welnelor.callback;

public interface OnitemClick {
    void onItemClick(int position);
}
