// Stand-in for the maker's view library (not served): the choice callback of its menus.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
