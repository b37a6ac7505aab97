/*
 * Turns off the shifting mode of a BottomNavigationView through reflection. It sets the menu
 * view's private mShiftingMode field to false, then turns off shifting on each item and reapplies
 * each item's checked state so the items redraw.
 */
package com.syvolin.xyjjpro.Activity;

import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;

import java.lang.reflect.Field;

public class MainActivityHelper {

    /**
     * 去掉BottomNavigationView默认的动画效果
     */
    public static void disableShiftMode(BottomNavigationView navigationView) {
        // Expects the navigation view's first child to be its menu view; the cast throws if it is
        // not.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
        // If the mShiftingMode field is missing or cannot be accessed, the empty catch blocks end
        // the method before the item loop, and the items keep shifting.
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShiftingMode(false);
                //set once again checked value, so view will be updated
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {

        } catch (IllegalAccessException e) {

        }
    }
}
