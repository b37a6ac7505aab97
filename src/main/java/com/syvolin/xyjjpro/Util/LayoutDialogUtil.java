/*
 * Builds, shows and wires the app's dialogs: text prompts, bottom menus, image previews,
 * confirmation and settings panels, pickers for variables, automations, groups, remote devices and
 * locations, and short toast-style messages. Every dialog comes from one of the five factory
 * methods. Each factory inflates a layout, sizes and places the window, optionally makes it an
 * overlay window, and shows it before returning, so callers look up and wire views on a dialog
 * that is already visible. Results go back through the small callback interfaces declared here,
 * through the database helpers, or as EventBus events. Dialogs kept in fields are shared, so
 * opening a dialog that uses the same field first closes the one still showing.
 */
package com.syvolin.xyjjpro.Util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syvolin.intentsdklibrary.SDK.Action.ActionNormalSDK;
import com.syvolin.locationlibrary.SearchLocationBean;
import com.syvolin.xyjjpro.Activity.MainActivity;
import com.syvolin.xyjjpro.Activity.PayVIPActivity;
import com.syvolin.xyjjpro.Activity.SetVibraryActivity;
import com.syvolin.xyjjpro.Activity.SortAutoListActivity;
import com.syvolin.xyjjpro.Adapter.ChoseAutoAdapter;
import com.syvolin.xyjjpro.Adapter.ChoseRemoteDevAdapter;
import com.syvolin.xyjjpro.Adapter.VibraryChoseAdapter;
import com.syvolin.xyjjpro.App.MyApp;
import com.syvolin.xyjjpro.AutoUtils.AutoUtils;
import com.syvolin.xyjjpro.Bean.DelayEndTime;
import com.syvolin.xyjjpro.Bean.DoAutoBean;
import com.syvolin.xyjjpro.Bean.SQL.AutoBean;
import com.syvolin.xyjjpro.Bean.SQL.AutoBeanSqlUtil;
import com.syvolin.xyjjpro.Bean.SQL.GroupBean;
import com.syvolin.xyjjpro.Bean.SQL.GroupBeanSqlUtil;
import com.syvolin.xyjjpro.Bean.SQL.RemoteDevBean;
import com.syvolin.xyjjpro.Bean.SQL.RemoteDevBeanSqlUtil;
import com.syvolin.xyjjpro.Bean.SQL.VibraryBean;
import com.syvolin.xyjjpro.Bean.SQL.VibraryBeanSqlUtil;
import com.syvolin.xyjjpro.FloatView.FloatEnum;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.View.TextConfigNumberPicker;
import com.syvolin.xyjjpro.inteface.OnBasicListener;
import com.youyi.imgsdklibrary.widget.photoview.PhotoView;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.View.MyButtomView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Instance methods keep their state in fields of the single eager instance, so they are reached
 * through getInstance(). Static methods share the static dialog fields instead, so a static dialog
 * and an instance bottom sheet can be open at the same time.
 */
public class LayoutDialogUtil {
    /**
     * Created when the class loads. The constructor is private, so this is the only instance whose
     * fields the instance methods use.
     */
    private static final LayoutDialogUtil ourInstance = new LayoutDialogUtil();
    /**
     * The one bottom sheet used by buttomMenuDialog, buttomImgDialog and buttomMenuListDialog.
     * Each of them closes whatever this holds before replacing it. The menu adapters dismiss
     * through this field when an item is tapped, so it has to point at the sheet that owns the
     * adapter.
     */
    private Dialog mDialogButtom;
    /**
     * Shared by showSureDialog, the hand-click and track dialogs and showAutoList, each of which
     * dismisses a showing one before replacing it. editTrack shows it again after image editing,
     * and DialogAutoAdapter's row taps dismiss it.
     */
    private static Dialog dialog;
    private static Dialog mDialog;
    /**
     * The toast currently on screen. topToast replaces it, and the delayed runnable clears it only
     * while it still refers to that same toast.
     */
    private static Dialog toastDialog;

    public static LayoutDialogUtil getInstance() {
        return ourInstance;
    }

    private LayoutDialogUtil() {
    }

    /**
     * Shows a bottom sheet with one text field and hands non-empty text to method on confirm. It
     * is an overlay window when context is the application object, because an application context
     * has no activity window to attach to. The sheet closes before the text is checked, so empty
     * input ends with a warning toast and no callback. Cancel calls nothing.
     */
    public void edit(
            Context context,
            int inputType,
            String title,
            String hint,
            String defaultString,
            EditMethod method
    ) {
        try {
            Dialog dialog = createBottomDailog(context, R.layout.dialog_buttom_edit, context instanceof MyApp);
            EditText editText = (EditText) dialog.findViewById(R.id.editText);
            MyButtomView myButtomView = (MyButtomView) dialog.findViewById(R.id.id_my_buttomview);
            ImageView imgClear = (ImageView) dialog.findViewById(R.id.id_clear);

            editText.setInputType(inputType);
            myButtomView.setTitle(title + "");
            editText.setHint(hint + "");

            // A non-empty default is pre-filled with the cursor at its end, so typing appends. For
            // example "250" puts the cursor at 3. The clear icon starts visible only in this case.
            if (!TextUtils.isEmpty(defaultString)) {
                editText.setText(defaultString);
                editText.setSelection(defaultString.length());
                imgClear.setVisibility(View.VISIBLE);
            } else {
                imgClear.setVisibility(View.GONE);
            }

            // Focus goes to the field so that the keyboard, which createBottomDailog sets to
            // always visible, types into it.
            editText.setFocusable(true);
            editText.requestFocus();

            imgClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editText.setText("");
                }
            });

            // Keeps the clear icon in step with the text. Any character shows it, and an empty
            // field hides it, including when the icon itself clears the text.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (!TextUtils.isEmpty(charSequence.toString())) {
                        imgClear.setVisibility(View.VISIBLE);
                    } else {
                        imgClear.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            myButtomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
                @Override
                public void onCancelClick(View view) {
                    dialog.dismiss();
                }

                @Override
                public void onSureClick(View view) {
                    // Dismissing first means the sheet closes even on the empty-input path below.
                    // To retry, the caller has to open it again.
                    dialog.dismiss();
                    String s = editText.getText().toString();
                    if (TextUtils.isEmpty(s)) {
                        ToastUtil.warning(context.getString(R.string.nepty));
                        return;
                    }
                    if (method != null) {
                        method.edit(s);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-field variant for a user name and a password, each with its own hint and input type. On
     * confirm both values must be non-empty. Otherwise a warning appears and method is not called,
     * and either way the sheet has already closed. Each default is pre-filled, with the cursor at
     * its end, only when it is non-empty.
     */
    public void editTwo(
            Context context,
            String title,
            String userName_hint,
            String password_hint,

            String defaultUserName,
            String defaultPassword,

            int userNameInputType,
            int passwordInputType,

            EditUserNameMethod method
    ) {
        try {
            Dialog dialog = createBottomDailog(context, R.layout.dialog_edit_username_layout, context instanceof MyApp);
            EditText editText_userName = (EditText) dialog.findViewById(R.id.editText_name);
            EditText editText_password = (EditText) dialog.findViewById(R.id.editText_password);

            MyButtomView myButtomView = (MyButtomView) dialog.findViewById(R.id.id_my_buttomview);

            myButtomView.setTitle(title);

            editText_userName.setHint(userName_hint);
            editText_password.setHint(password_hint);

            editText_userName.setInputType(userNameInputType);
            editText_password.setInputType(passwordInputType);

            if (!TextUtils.isEmpty(defaultUserName)) {
                editText_userName.setText(defaultUserName);
                editText_userName.setSelection(defaultUserName.length());
            }

            if (!TextUtils.isEmpty(defaultPassword)) {
                editText_password.setText(defaultPassword);
                editText_password.setSelection(defaultPassword.length());
            }

            // Opening the keyboard is posted to the field's message queue, so it runs after the
            // current layout pass rather than while the freshly shown dialog is still being set
            // up.
            editText_userName.post(new Runnable() {
                @Override
                public void run() {
                    KeyBordUtils.openKeybord(context, editText_userName);
                }
            });

            // Hides the keyboard however the sheet closes: cancel, confirm, back or an outside
            // tap.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    KeyBordUtils.closeKeybord(editText_userName);
                }
            });

            myButtomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
                @Override
                public void onCancelClick(View view) {
                    dialog.dismiss();
                }

                @Override
                public void onSureClick(View view) {
                    dialog.dismiss();
                    String s_username = editText_userName.getText().toString();
                    String s_password = editText_password.getText().toString();

                    if (TextUtils.isEmpty(s_username) || TextUtils.isEmpty(s_password)) {
                        ToastUtil.warning(context.getString(R.string.nepty));
                        return;
                    }
                    if (method != null) {
                        method.edit(s_username, s_password);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the MenuBean items as a grid bottom sheet held in mDialogButtom. A tap on an item
     * closes the sheet and reports its position through MenuAdapter. The cancel text only closes
     * the sheet and reports nothing, unlike buttomMenuListDialog, which reports -1. red is handed
     * to the adapter.
     */
    public void buttomMenuDialog(Context context, List<MenuBean> list, OnMenuClickListener onMenuClickListener, boolean red) {
        try {
            // Closes a still-open sheet held in the shared field. Only one of these bottom menus
            // is then on screen, and the adapter's dismiss reaches the new one.
            if (mDialogButtom != null && mDialogButtom.isShowing()) {
                mDialogButtom.dismiss();
            }
            mDialogButtom = createBottomDailog(context, R.layout.dialog_chose_method, context instanceof MyApp);

            GridView gridView = (GridView) mDialogButtom.findViewById(R.id.id_gridview);
            TextView cancel = (TextView) mDialogButtom.findViewById(R.id.id_cancel);

            MenuAdapter menuAdapter = new MenuAdapter(context, list, onMenuClickListener, red);

            gridView.setAdapter(menuAdapter);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialogButtom.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Previews the image at path with share and cancel buttons. Sure closes the sheet, hands the
     * file to MyApp.shareImg and reports true. Cancel closes it and reports false. cancelAble
     * decides whether back and outside taps may close it, and that path reports nothing. Unlike
     * the grid menu, this method catches no exceptions.
     */
    public void buttomImgDialog(Context context, boolean isGif, boolean cancelAble, String path, OnImgMenuListener onImgMenuListener) {
        if (mDialogButtom != null && mDialogButtom.isShowing()) {
            mDialogButtom.dismiss();
            mDialogButtom = null;
        }
        // GIFs load through Glide straight from the path. Other images are set by URI on the
        // PhotoView.
        if (isGif) {
            mDialogButtom = createBottomDailog(context, R.layout.dialog_show_gif, context instanceof MyApp);
            mDialogButtom.setCancelable(cancelAble);
            ImageView image = (ImageView) mDialogButtom.findViewById(R.id.id_img);
            Glide.with(context).load(path).into(image);
        } else {
            mDialogButtom = createBottomDailog(context, R.layout.dialog_show_img, context instanceof MyApp);
            mDialogButtom.setCancelable(cancelAble);
            PhotoView imageView = mDialogButtom.findViewById(R.id.id_photo_view);

            // A file URI is the default. From API 24 a content URI from FileProvider is used
            // instead, and getUriForFile throws unless a provider with the authority "<package
            // name>.fileprovider" is declared whose paths cover this file.
            Uri imageUri = Uri.fromFile(new File(path));

            if (android.os.Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(path));
            }
            imageView.setImageURI(imageUri);
        }

        TextView id_tv_cancel = (TextView) mDialogButtom.findViewById(R.id.tv_cancel);
        TextView id_tv_sure = (TextView) mDialogButtom.findViewById(R.id.tv_sure);

        id_tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogButtom.dismiss();
                if (onImgMenuListener != null) {
                    onImgMenuListener.result(false);
                }
            }
        });
        id_tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogButtom.dismiss();
                MyApp.getInstance().shareImg(MyApp.getContext(), path);
                if (onImgMenuListener != null) {
                    onImgMenuListener.result(true);
                }
            }
        });
    }

    /**
     * Vertical-list version of the bottom menu, also held in mDialogButtom. Item taps report their
     * position, and the cancel text reports -1, so listeners must treat a negative position as no
     * choice. cancelAble decides whether back and outside taps may close the sheet, and closing it
     * that way reports nothing.
     */
    public void buttomMenuListDialog(Context context, boolean cancelAble, List<MenuBean> list, OnMenuClickListener onMenuClickListener, boolean red) {
        if (mDialogButtom != null && mDialogButtom.isShowing()) {
            mDialogButtom.dismiss();
        }
        mDialogButtom = createBottomDailog(context, R.layout.dialog_chose_list, context instanceof MyApp);
        mDialogButtom.setCancelable(cancelAble);

        ListView listView = (ListView) mDialogButtom.findViewById(R.id.id_listview);
        TextView cancel = (TextView) mDialogButtom.findViewById(R.id.id_cancel);

        MenuListAdapter menuAdapter = new MenuListAdapter(context, list, onMenuClickListener, red);

        listView.setAdapter(menuAdapter);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogButtom.dismiss();
                if (onMenuClickListener != null) {
                    onMenuClickListener.click(-1);
                }
            }
        });
    }

    /**
     * Kept apart from mDialogButtom, so a help sheet can appear over an open bottom menu without
     * closing it. buttomHelp replaces only an earlier help sheet.
     */
    private Dialog mDialogHelp;

    /**
     * Shows a title and detail text in a bottom sheet whose only button closes it. overlay is
     * passed straight to createBottomDailog as its sys flag rather than being derived from the
     * context type.
     */
    public void buttomHelp(Context context, String title, String detail, boolean overlay) {
        if (mDialogHelp != null && mDialogHelp.isShowing()) {
            mDialogHelp.dismiss();
        }
        mDialogHelp = createBottomDailog(context, R.layout.dialog_show_help, overlay);

        TextView id_title = (TextView) mDialogHelp.findViewById(R.id.tv_title);
        TextView id_tv_detail = (TextView) mDialogHelp.findViewById(R.id.id_text_detail);
        TextView id_tv_cancel = (TextView) mDialogHelp.findViewById(R.id.tv_cancel);

        id_title.setText(title);
        id_tv_detail.setText(detail);

        id_tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogHelp.dismiss();
            }
        });
    }

    /**
     * One menu entry: a drawable resource id, a label and optional detail text. In MenuAdapter an
     * img of 0 hides the icon and an empty detail leaves a blank line that still takes up space.
     * MenuListAdapter shows only the label.
     */
    public static class MenuBean {
        private int img;
        private String name;
        private String detail;

        public MenuBean(int img, String name, String detail) {
            this.img = img;
            this.name = name;
            this.detail = detail;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }

    /**
     * Builds a centred, content-sized dialog with the dialog_bg background and shows it. It is an
     * ordinary application window, so context has to be an activity; for the application context
     * use createSysDailog. Setup errors are printed and the dialog is still returned, possibly
     * unshown or without its layout, in which case callers' findViewById lookups return null.
     */
    public static Dialog createDailog(Context context, @LayoutRes int layout) {
        Dialog dialog = new Dialog(context);
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);

            Window window = dialog.getWindow();
            // Leaves the keyboard as it was when the dialog opens, instead of forcing it shown or
            // hidden.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            window.setBackgroundDrawableResource(R.drawable.dialog_bg);

            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Same centred dialog as createDailog, but always an overlay window, which lets it open from
     * the application context and above other apps. Without the overlay permission it only warns
     * and opens the permission screen, then still tries to show the dialog. Any exception during
     * setup or show is printed and the dialog is returned anyway.
     */
    public static Dialog createSysDailog(Context context, @LayoutRes int layout) {
        Dialog dialog = new Dialog(context);
        if (!YYPerUtils.hasOp()) {
            ToastUtil.warning("请先打开悬浮权限！");
            YYPerUtils.openOp();
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);

            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            window.setBackgroundDrawableResource(R.drawable.dialog_bg);

            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            // Android 8.0 (API 26) and later require TYPE_APPLICATION_OVERLAY for app overlay
            // windows. Older releases use TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Bottom-sheet factory used by most methods here: full width, content height, gravity BOTTOM,
     * ActionSheetDialogStyle theme. sys makes it an overlay window exactly as createSysDailog
     * does, including the permission warning. Callers usually pass context instanceof MyApp, so an
     * activity context gets an ordinary window and the application context gets an overlay.
     */
    public static Dialog createBottomDailog(Context context, @LayoutRes int layout, boolean sys) {
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        if (sys) {
            if (!YYPerUtils.hasOp()) {
                ToastUtil.warning("请先打开悬浮权限！");
                YYPerUtils.openOp();
            }
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);

            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            if (sys) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            window.setAttributes(lp);
            dialog.show();

            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); //允许窗口与输入法交互
            // Replaces the SOFT_INPUT_STATE_UNCHANGED mode set before show, so the keyboard is
            // requested whenever the sheet has focus. tipDailog skips both of these steps.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Same as createBottomDailog, except that the window also fills the full screen height.
     */
    public static Dialog createBottomDailogMatchParent(Context context, @LayoutRes int layout, boolean sys) {
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        if (sys) {
            if (!YYPerUtils.hasOp()) {
                ToastUtil.warning("请先打开悬浮权限！");
                YYPerUtils.openOp();
            }
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);

            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            if (sys) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            dialog.show();

            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); //允许窗口与输入法交互
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Toast-style variant with the ActionSheetDialogToast theme, full width at the bottom. It sets
     * no keyboard flags after showing, so it leaves the current input state alone. topToast always
     * calls it with sys true.
     */
    public static Dialog tipDailog(Context context, @LayoutRes int layout, boolean sys) {
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogToast);
        if (sys) {
            if (!YYPerUtils.hasOp()) {
                ToastUtil.warning("请先打开悬浮权限！");
                YYPerUtils.openOp();
            }
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);

            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            if (sys) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Two-button confirmation shown in the shared static dialog, as an overlay only for the
     * application context. Each button vibrates, closes the sheet and reports false for cancel or
     * true for sure. Closing by back or an outside tap, which is allowed when cancelAble is true,
     * reports nothing. contentRed and contentCenter only restyle the message.
     */
    public static void showSureDialog(
            Context context,
            boolean cancelAble,
            String title,
            String content,
            boolean contentRed,
            boolean contentCenter,
            String cancelText,
            String sureText,
            OnResultClickListener onResultClickListener
    ) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Same choice as passing context instanceof MyApp straight to the factory.
            if (context instanceof MyApp) {
                dialog = createBottomDailog(context, R.layout.dialog_xy_sure, true);
            } else {
                dialog = createBottomDailog(context, R.layout.dialog_xy_sure, false);
            }
            dialog.setCancelable(cancelAble);

            TextView id_title = (TextView) dialog.findViewById(R.id.tv_title);
            TextView id_tv_content = (TextView) dialog.findViewById(R.id.id_content);
            TextView id_tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
            TextView id_tv_sure = (TextView) dialog.findViewById(R.id.tv_sure);

            id_title.setText(title);
            id_tv_content.setText(content);

            if (contentRed) {
                id_tv_content.setTextColor(Color.RED);
            }
            if (contentCenter) {
                id_tv_content.setGravity(Gravity.CENTER);
            }

            id_tv_cancel.setText(cancelText);
            id_tv_sure.setText(sureText);

            id_tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickUtils.onlyVibrate(context);

                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(false);
                    }
                }
            });
            id_tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickUtils.onlyVibrate(context);

                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Centred settings dialog for the hand-click feature, where sys selects the overlay factory.
     * Back and outside taps cannot close it, so one of its three buttons has to. Cancel reports
     * false and sure reports true. Close reports nothing and hides the HandClickNormal float view
     * instead.
     */
    public static void showClickHandDialog(
            Context context,
            String title,
            String content,
            boolean contentRed,
            boolean contentCenter,
            String cancelText,
            String sureText,
            OnResultClickListener onResultClickListener,
            boolean sys
    ) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (sys) {
                dialog = createSysDailog(context, R.layout.dialog_clickhand);
            } else {
                dialog = createDailog(context, R.layout.dialog_clickhand);
            }
            dialog.setCancelable(false);

            TextView id_title = (TextView) dialog.findViewById(R.id.tv_title);
            TextView id_tv_content = (TextView) dialog.findViewById(R.id.id_content);
            TextView id_tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
            TextView id_tv_close = (TextView) dialog.findViewById(R.id.tv_close);
            TextView id_tv_sure = (TextView) dialog.findViewById(R.id.tv_sure);

            EditText editText = (EditText) dialog.findViewById(R.id.editText);

            // The field starts with the stored hand-click time and writes every edit straight
            // back. The value is therefore already saved whichever button then closes the dialog.
            editText.setText(DataUtil.getHandClickTime(MyApp.getContext()) + "");
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        // Each keystroke is parsed with MathUtils.parseInt and stored. What empty
                        // or non-numeric text stores depends on that helper, and an exception is
                        // printed without affecting the dialog.
                        int time = MathUtils.parseInt(charSequence.toString());
                        DataUtil.setHandClickTime(MyApp.getContext(),time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            id_title.setText(title);
            id_tv_content.setText(content);

            if (contentRed) {
                id_tv_content.setTextColor(Color.RED);
            }
            if (contentCenter) {
                id_tv_content.setGravity(Gravity.CENTER);
            }

            id_tv_cancel.setText(cancelText);
            id_tv_sure.setText(sureText);

            id_tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickUtils.onlyVibrate(context);

                    dialog.dismiss();
                    FloatEnum.hide(FloatEnum.HandClickNormal);
                }
            });

            id_tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickUtils.onlyVibrate(context);

                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(false);
                    }
                }
            });
            id_tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickUtils.onlyVibrate(context);

                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same dialog as showClickHandDialog on the plus layout, reading and saving the plus
     * hand-click time. Here the close button changes a stored setting instead of hiding a float
     * view.
     */
    public static void showClickHandDialogPlus(
            Context context,
            String title,
            String content,
            boolean contentRed,
            boolean contentCenter,
            String cancelText,
            String sureText,
            OnResultClickListener onResultClickListener,
            boolean sys
    ) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (sys) {
                dialog = createSysDailog(context, R.layout.dialog_clickhand_plus);
            } else {
                dialog = createDailog(context, R.layout.dialog_clickhand_plus);
            }
            dialog.setCancelable(false);

            TextView id_title = (TextView) dialog.findViewById(R.id.tv_title);
            TextView id_tv_content = (TextView) dialog.findViewById(R.id.id_content);
            TextView id_tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
            TextView id_tv_close = (TextView) dialog.findViewById(R.id.tv_close);
            TextView id_tv_sure = (TextView) dialog.findViewById(R.id.tv_sure);

            EditText editText = (EditText) dialog.findViewById(R.id.editText);

            // As in the non-plus dialog, every edit is stored immediately.
            editText.setText(DataUtil.getHandClickTimePlus(MyApp.getContext()) + "");
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        int time = MathUtils.parseInt(charSequence.toString());
                        DataUtil.setHandClickTimePlus(MyApp.getContext(),time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            id_title.setText(title);
            id_tv_content.setText(content);

            if (contentRed) {
                id_tv_content.setTextColor(Color.RED);
            }
            if (contentCenter) {
                id_tv_content.setGravity(Gravity.CENTER);
            }

            id_tv_cancel.setText(cancelText);
            id_tv_sure.setText(sureText);

            id_tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickUtils.onlyVibrate(context);

                    // Close turns the ShowHandPlus setting off, which also removes the point windows,
                    // and calls no listener.
                    dialog.dismiss();
                    DataUtil.setShowHandPlus(MyApp.getContext(),false);
                }
            });

            id_tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickUtils.onlyVibrate(context);

                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(false);
                    }
                }
            });
            id_tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickUtils.onlyVibrate(context);

                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects topToast's icon and background. info has its own icon but shares the warn
     * background.
     */
    public enum MyToastType {
        err,
        success,
        info,
        warn
    }

    /**
     * Shows text in a toast-style window using the application context, so it can be called from
     * anywhere without an activity. A new call closes and drops the previous toast first, so only
     * the latest one is visible.
     */
    public static void topToast(MyToastType myToastType, String text) {
        try {
            if (toastDialog != null) {
                if (toastDialog.isShowing()) {
                    toastDialog.dismiss();
                }
                toastDialog = null;
            }

            // sys true together with the application context makes this an overlay window, which
            // depends on the overlay permission.
            toastDialog = tipDailog(MyApp.getContext(), R.layout.dialog_toast, true);

            // Not cancelable, so a back press cannot remove the toast before its timer does.
            toastDialog.setCancelable(false);

            ImageView img = toastDialog.findViewById(R.id.id_icon);
            LinearLayout id_tip_layout = toastDialog.findViewById(R.id.id_tip_layout);

            // Covers every MyToastType constant. Icons load through Glide from drawable resources.
            switch (myToastType) {
                case info:
                    Glide.with(MyApp.getContext()).load(R.drawable.toast_normal).into(img);
                    id_tip_layout.setBackgroundResource(R.drawable.toastbg_warn);
                    break;
                case success:
                    Glide.with(MyApp.getContext()).load(R.drawable.toast_success).into(img);
                    id_tip_layout.setBackgroundResource(R.drawable.toastbg_success);
                    break;
                case warn:
                    Glide.with(MyApp.getContext()).load(R.drawable.toast_warn).into(img);
                    id_tip_layout.setBackgroundResource(R.drawable.toastbg_warn);
                    break;
                case err:
                    Glide.with(MyApp.getContext()).load(R.drawable.toast_err).into(img);
                    id_tip_layout.setBackgroundResource(R.drawable.toastbg_err);
                    break;
            }

            TextView id_content = toastDialog.findViewById(R.id.id_text);

            id_content.setText(text);

            // Auto-dismisses after 1 × 1000 = 1000 ms. The runnable closes this toast only, and
            // clears the static field only while it still holds this one.
            final Dialog shownToast = toastDialog;
            img.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (shownToast.isShowing()) {
                        shownToast.dismiss();
                    }
                    if (toastDialog == shownToast) {
                        toastDialog = null;
                    }
                }
            }, 1 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bottom sheet that creates a variable of type int, float, string or boolean and saves it with
     * VibraryBeanSqlUtil. setCheck wires the four type buttons: choosing one sets the value
     * field's keyboard and resets the value to "0", or, for boolean, swaps the field for
     * true/false buttons. Cancel reports (false, "") and a saved variable reports (true, "").
     */
    public void addVibrary(Context context, OnBasicListener onBasicListener) {
        Dialog dialog = createBottomDailog(context, R.layout.dialog_buttom_edit_vibrary, context instanceof MyApp);
        RadioButton bt_int = (RadioButton) dialog.findViewById(R.id.bt_int);
        RadioButton bt_float = (RadioButton) dialog.findViewById(R.id.bt_float);
        RadioButton bt_string = (RadioButton) dialog.findViewById(R.id.bt_string);
        RadioButton bt_boolean = (RadioButton) dialog.findViewById(R.id.bt_boolean);

        EditText editText = (EditText) dialog.findViewById(R.id.edit_text);

        LinearLayout booleanLayout = (LinearLayout) dialog.findViewById(R.id.bt_boolean_value_layout);
        RadioButton bt_true = (RadioButton) dialog.findViewById(R.id.bt_true);
        RadioButton bt_false = (RadioButton) dialog.findViewById(R.id.bt_false);

        EditText editName = (EditText) dialog.findViewById(R.id.edit_name);

        // Checked-change listeners fire only on a change, so the field keeps the layout's initial
        // setup until the user picks a type.
        setCheck(bt_int, editText, booleanLayout, "0", false, InputType.TYPE_CLASS_NUMBER);
        setCheck(bt_float, editText, booleanLayout, "0", false, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setCheck(bt_string, editText, booleanLayout, "0", false, InputType.TYPE_CLASS_TEXT);
        // The boolean button hides the text field, so the input type set here is never seen. The
        // value then comes from bt_true instead.
        setCheck(bt_boolean, editText, booleanLayout, "0", true, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        MyButtomView myButtomView = (MyButtomView) dialog.findViewById(R.id.id_my_buttomview);
        myButtomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
                if (onBasicListener != null) {
                    onBasicListener.result(false, "");
                }
            }

            @Override
            public void onSureClick(View view) {
                // An empty name keeps the sheet open with a warning so it can be corrected. The
                // value itself is not checked and may be empty.
                String name = editName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.warning("名称不能为空！");
                    return;
                }
                String value = editText.getText().toString().trim();
                // Defaults to "int" when no type button is checked. Later checks override earlier
                // ones.
                String type = "int";

                if (bt_int.isChecked()) {
                    type = "int";
                }
                if (bt_float.isChecked()) {
                    type = "float";
                }
                if (bt_string.isChecked()) {
                    type = "string";
                }
                // For boolean the typed value is replaced by "true" or "false" from the true/false
                // buttons. When bt_true is not checked this gives "false".
                if (bt_boolean.isChecked()) {
                    value = bt_true.isChecked() ? "true" : "false";
                    type = "boolean";
                }
                dialog.dismiss();
                // The new row holds null first, then a fresh id from TimeUtils.createID, the name,
                // the type and value as strings, the current time and an empty last field.
                VibraryBean vibraryBean = new VibraryBean(null,
                        TimeUtils.createID(),
                        name,
                        type,
                        value,
                        TimeUtils.getCurrentTime(),
                        ""
                );
                VibraryBeanSqlUtil.getInstance().add(vibraryBean);
                if (onBasicListener != null) {
                    onBasicListener.result(true, "");
                }
            }
        });
    }

    /**
     * Attaches a listener that acts only when radioButton becomes checked. It applies the input
     * type, replaces the text with value and moves the cursor to its end (a null value leaves the
     * text alone), then shows either the text field or the boolean layout. Unchecking does
     * nothing, because the newly checked button's own listener performs the switch.
     */
    private void setCheck(RadioButton radioButton, EditText editText, LinearLayout booleanLayout, String value, boolean isBoolean, int type) {
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    editText.setInputType(type);
                    if (value != null) {
                        editText.setText(value);
                        editText.setSelection(value.length());
                    }
                    editText.setVisibility(isBoolean ? View.GONE : View.VISIBLE);
                    booleanLayout.setVisibility(isBoolean ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Lets the user pick one variable from mVibraryList. The add text closes the sheet and opens
     * SetVibraryActivity instead of returning a result. Sure needs a selection in the adapter and
     * then reloads that variable by ID from the database, so the callback receives the stored row
     * rather than the list item.
     */
    public void choseVibrary(Context context, List<VibraryBean> mVibraryList, OnVibraryListener onVibraryListener) {
        Dialog dialog = createBottomDailog(context, R.layout.dialog_chose_vibrary, context instanceof MyApp);
        ListView listView = (ListView) dialog.findViewById(R.id.id_listivew);
        List<VibraryBean> list = mVibraryList;

        TextView tv_add = (TextView) dialog.findViewById(R.id.id_add);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(MyApp.getContext(), SetVibraryActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.getContext().startActivity(intent);
            }
        });

        VibraryChoseAdapter adapter = new VibraryChoseAdapter(MyApp.getContext(), list);
        listView.setAdapter(adapter);

        MyButtomView myButtomView = (MyButtomView) dialog.findViewById(R.id.id_my_buttomview);
        myButtomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
                if (onVibraryListener != null) {
                    onVibraryListener.result(false, null);
                }
            }

            @Override
            public void onSureClick(View view) {
                String vibraryID = adapter.getChoseID();
                // With nothing selected the sheet stays open and shows a warning.
                if (TextUtils.isEmpty(vibraryID)) {
                    ToastUtil.warning("您还没选择哦！");
                    return;
                }
                dialog.dismiss();
                VibraryBean vibraryBean = VibraryBeanSqlUtil.getInstance().searchByID(vibraryID);
                if (onVibraryListener != null) {
                    onVibraryListener.result(true, vibraryBean);
                }
            }
        });
    }

    /**
     * Called with (false, null) on cancel and (true, row) after a confirmed pick.
     */
    public interface OnVibraryListener {
        public void result(boolean is, VibraryBean vibrary);
    }

    /**
     * Multi-select list of automations under a title. The list defaults to every stored automation
     * and is replaced by mAutoList when that is non-null. select is handed to ChoseAutoAdapter.
     * Cancel only closes the sheet. onAutoListListener is called without a null check, so it must
     * be non-null.
     */
    public void choseAutoList(Context context, String title, List<AutoBean> mAutoList, int select, onAutoListListener onAutoListListener) {
        Dialog dialog = createBottomDailog(context, R.layout.dialog_chose_group_dev, context instanceof MyApp);
        ListView listView = (ListView) dialog.findViewById(R.id.id_listivew);
        List<AutoBean> list = AutoBeanSqlUtil.getInstance().searchAll();
        if (mAutoList != null) {
            list = mAutoList;
        }

        ChoseAutoAdapter adapter = new ChoseAutoAdapter(context, list, select);
        listView.setAdapter(adapter);

        MyButtomView myButtomView = (MyButtomView) dialog.findViewById(R.id.id_my_buttomview);
        myButtomView.setTitle(title);
        myButtomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void onSureClick(View view) {
                // Each selected ID is read back from the database, and the rows are passed in the
                // set's iteration order. An empty selection gives an empty list.
                Set<String> set = adapter.getSet();
                List<AutoBean> choseList = new ArrayList<>();
                for (String s : set) {
                    choseList.add(AutoBeanSqlUtil.getInstance().searchByID(s));
                }
                dialog.dismiss();
                onAutoListListener.result(choseList);
            }
        });
    }

    /**
     * Moves the automations in mAutoList into a group picked from all stored groups. mAutoList
     * must hold at least one entry, because its first element is read. With one automation its
     * current group is preselected. With several, none is, so the user has to tap one.
     */
    public void choseGroup(Context context, List<AutoBean> mAutoList, OnBasicListener onBasicListener) {
        Dialog dialog = createBottomDailog(context, R.layout.dialog_chose_group, context instanceof MyApp);
        ListView listView = (ListView) dialog.findViewById(R.id.id_listivew);
        List<GroupBean> list = GroupBeanSqlUtil.getInstance().searchAll();

        String groupID = mAutoList.get(0).getGroupID();

        // Only the count matters: two automations that are already in the same group still start
        // with no selection.
        if (mAutoList.size() > 1) {
            groupID = "";
        }

        GroupAdapter adapter = new GroupAdapter(context, list, groupID);
        listView.setAdapter(adapter);

        MyButtomView myButtomView = (MyButtomView) dialog.findViewById(R.id.id_my_buttomview);
        myButtomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
                if (onBasicListener != null) {
                    onBasicListener.result(false, "");
                }
            }

            @Override
            public void onSureClick(View view) {
                // With no group chosen the sheet just closes and no callback runs. Otherwise every
                // automation gets the group and is written back with add, and then (true, "") is
                // reported.
                String choseID = adapter.getGroupID();
                if (!TextUtils.isEmpty(choseID)) {
                    for (AutoBean bean : mAutoList) {
                        bean.setGroupID(choseID);
                        AutoBeanSqlUtil.getInstance().add(bean);
                    }

                    if (onBasicListener != null) {
                        onBasicListener.result(true, "");
                    }
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Single-choice list over the groups. mGroupID holds the current choice; it starts as the
     * preselected ID and changes on each tap. An empty ID shows every row unchecked. Rows are
     * inflated anew on every getView call instead of reusing the recycled view.
     */
    private class GroupAdapter extends BaseAdapter {
        private Context mContext;
        private List<GroupBean> mList;
        private String mGroupID;

        public String getGroupID() {
            return mGroupID;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        public GroupAdapter(Context mContext, List<GroupBean> mList, String mGroupID) {
            this.mContext = mContext;
            this.mList = mList;
            this.mGroupID = mGroupID;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = View.inflate(mContext, R.layout.item_chose_group, null);

            TextView id_name = (TextView) view.findViewById(R.id.id_name);
            ImageView id_checked = (ImageView) view.findViewById(R.id.id_checked);
            ImageView id_unchecked = (ImageView) view.findViewById(R.id.id_unchecked);

            final GroupBean groupBean = mList.get(i);

            id_name.setText(groupBean.getGroupName());

            // A row shows as checked only when its group ID equals mGroupID exactly.
            if (TextUtils.isEmpty(mGroupID)) {
                id_checked.setVisibility(View.GONE);
                id_unchecked.setVisibility(View.VISIBLE);
            } else if (mGroupID.equals(groupBean.getGroupID())) {
                id_checked.setVisibility(View.VISIBLE);
                id_unchecked.setVisibility(View.GONE);
            } else {
                id_checked.setVisibility(View.GONE);
                id_unchecked.setVisibility(View.VISIBLE);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selecting this group and redrawing the list moves the check mark from the
                    // old row to this one.
                    mGroupID = groupBean.getGroupID();
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }

    public interface onAutoListListener {
        public void result(List<AutoBean> choseList);
    }

    /**
     * Multi-select picker for remote devices that defaults to all stored devices unless a list is
     * passed. The callback separates three outcomes. It gets null when there is nothing to pick,
     * and then no dialog is shown. It gets an empty list on cancel. On sure it gets the looked-up
     * devices, which is also an empty list when nothing was ticked. onRemoteDevListListener is
     * called without a null check.
     */
    public void choseRemoteDevList(Context context, String title, List<RemoteDevBean> mRemoteDevBeanList, int select, onRemoteDevListListener onRemoteDevListListener) {
        List<RemoteDevBean> list = RemoteDevBeanSqlUtil.getInstance().searchAll();
        if (mRemoteDevBeanList != null) {
            list = mRemoteDevBeanList;
        }
        // A passed list is used as is even when empty, so an empty list gives null even if the
        // database holds devices.
        if (list.size() == 0) {
            onRemoteDevListListener.result(null);
            return;
        }
        Dialog dialog = createBottomDailog(context, R.layout.dialog_chose_remote_dev, context instanceof MyApp);
        ListView listView = (ListView) dialog.findViewById(R.id.id_listivew);

        ChoseRemoteDevAdapter adapter = new ChoseRemoteDevAdapter(context, list, select);
        listView.setAdapter(adapter);

        MyButtomView myButtomView = (MyButtomView) dialog.findViewById(R.id.id_my_buttomview);
        myButtomView.setTitle(title);
        myButtomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
                onRemoteDevListListener.result(new ArrayList<>());
            }

            @Override
            public void onSureClick(View view) {
                Set<String> set = adapter.getSet();
                List<RemoteDevBean> choseList = new ArrayList<>();

                for (String s : set) {
                    choseList.add(RemoteDevBeanSqlUtil.getInstance().searchByID(s));
                }
                dialog.dismiss();
                onRemoteDevListListener.result(choseList);
            }
        });
    }

    public interface onRemoteDevListListener {
        public void result(List<RemoteDevBean> choseList);
    }

    /**
     * The automations the launcher panel offers before any search. It is a field because the
     * search watcher and the view toggle both rebuild the list from it.
     */
    private List<AutoBean> mAutoFilter;
    /**
     * The current search text. DialogAutoAdapter reads it to highlight matches, and both the
     * search watcher and setData write it.
     */
    private String mSearchName;

    /**
     * Opens the automation launcher panel in the shared static dialog. Tapping an item starts it
     * through EventBus, and a long press offers editing or a timed run. The header provides
     * search, a grid/list toggle, sorting and a jump to MainActivity.
     */
    public void showAutoList(Context context, List<String> localList) {
        // localList names automations by ID. Unknown IDs are skipped and the order is kept. An
        // empty localList gives an empty panel; only null falls back to every automation flagged
        // for showing.
        mAutoFilter = new ArrayList<>();
        if (localList != null) {
            for (String id : localList) {
                AutoBean autoBean = AutoBeanSqlUtil.getInstance().searchByID(id);
                if (autoBean != null) {
                    mAutoFilter.add(autoBean);
                }
            }
        } else {
            mAutoFilter = AutoBeanSqlUtil.getInstance().searchAllByShow(true);
        }
        try {

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // Always an overlay, whatever context is passed, so the panel can open above other
            // apps.
            dialog = createBottomDailog(context, R.layout.dialog_show_auto_list, true);
            LinearLayout id_main_layout = (LinearLayout) dialog.findViewById(R.id.id_main_layout);
            View id_top = dialog.findViewById(R.id.id_top);
            TextView id_cancel = (TextView) dialog.findViewById(R.id.id_cancel);
            ImageView id_list = (ImageView) dialog.findViewById(R.id.id_list);
            ImageView id_home = (ImageView) dialog.findViewById(R.id.id_home);
            ImageView id_sort_list = (ImageView) dialog.findViewById(R.id.id_sort_list);

            EditText id_search_edit = (EditText) dialog.findViewById(R.id.id_search_edit);
            ImageView id_search_clear = (ImageView) dialog.findViewById(R.id.id_search_clear);
            GridView gridView = (GridView) dialog.findViewById(R.id.id_gridview);
            // The saved view flag selects either one column, where rows use the ver item layout,
            // or four columns with the grid item layout. DialogAutoAdapter reads the same flag for
            // each row, so the column count and the row layout stay consistent.
            if (DataUtil.getVerView(MyApp.getContext())) {
                id_list.setImageResource(R.drawable.list_listview);
                gridView.setNumColumns(1);
            } else {
                id_list.setImageResource(R.drawable.list_gridview);
                gridView.setNumColumns(4);
            }
            // The top area is shown only in portrait.
            if (ActionNormalSDK.getInstance().isScreenPortrait(MyApp.getContext())) {
                id_top.setVisibility(View.VISIBLE);
            } else {
                id_top.setVisibility(View.GONE);
            }
            // Taps that reach the root layout close the panel.
            id_main_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickUtils.onlyVibrate(context);
                    dialog.dismiss();
                }
            });

            //取消
            id_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickUtils.onlyVibrate(context);
                    dialog.dismiss();
                }
            });

            //排序
            id_sort_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickUtils.onlyVibrate(context);
                    dialog.dismiss();
                    // mIntent is a field shared by the sort and home buttons. Both start their
                    // activity with NEW_TASK because they use the application context.
                    mIntent = new Intent(MyApp.getContext(), SortAutoListActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApp.getContext().startActivity(mIntent);
                }
            });

            mDialogAutoAdapter = new DialogAutoAdapter(context, mAutoFilter);
            gridView.setAdapter(mDialogAutoAdapter);

            // Flips the stored flag and the column count, then attaches a new adapter over the
            // full mAutoFilter. Every row is then inflated again with the layout for the new mode.
            id_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DataUtil.getVerView(MyApp.getContext())) {
                        DataUtil.setVerView(MyApp.getContext(), false);
                        gridView.setNumColumns(4);
                        id_list.setImageResource(R.drawable.list_gridview);
                    } else {
                        DataUtil.setVerView(MyApp.getContext(), true);
                        gridView.setNumColumns(1);
                        id_list.setImageResource(R.drawable.list_listview);
                    }

                    mDialogAutoAdapter = new DialogAutoAdapter(context, mAutoFilter);
                    gridView.setAdapter(mDialogAutoAdapter);
                }
            });

            id_search_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Empty text restores the full list and clears the highlight. Otherwise the
                    // list narrows to names containing the text, a case-sensitive substring match:
                    // "Tap" matches "AutoTap" but not "autotap". When mAutoFilter is empty, the
                    // adapter is left as it is.
                    mSearchName = charSequence.toString();
                    if (TextUtils.isEmpty(mSearchName)) {
                        id_search_clear.setVisibility(View.GONE);
                        if (mDialogAutoAdapter != null) {
                            mDialogAutoAdapter.setData(mAutoFilter, null);
                        }
                    } else {
                        id_search_clear.setVisibility(View.VISIBLE);

                        List<AutoBean> searchList = new ArrayList<>();
                        if (mAutoFilter != null && mAutoFilter.size() > 0) {
                            for (AutoBean autoBean : mAutoFilter) {
                                if (autoBean.getAutoName().contains(mSearchName)) {
                                    searchList.add(autoBean);
                                }
                            }
                            if (mDialogAutoAdapter != null) {
                                mDialogAutoAdapter.setData(searchList, mSearchName);
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Clearing with setText fires the watcher above, which restores the full list.
            id_search_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    id_search_edit.setText("");
                }
            });

            id_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickUtils.onlyVibrate(context);
                    dialog.dismiss();
                    mIntent = new Intent(MyApp.getContext(), MainActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApp.getContext().startActivity(mIntent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The adapter currently attached to the launcher grid. The view toggle replaces it, so the
     * search watcher always updates the adapter on screen.
     */
    private DialogAutoAdapter mDialogAutoAdapter;

    private Intent mIntent;

    /**
     * Rows for the launcher panel. Each row's layout follows the saved view flag. The icon is
     * decoded from the automation's stored string, with a default drawable when that string is
     * empty. The detail line shows the action count and the repeat count.
     */
    private class DialogAutoAdapter extends BaseAdapter {
        private Context mContext;
        private List<AutoBean> mList;

        public DialogAutoAdapter(Context mContext, List<AutoBean> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (DataUtil.getVerView(MyApp.getContext())) {
                view = View.inflate(MyApp.getContext(), R.layout.item_dialog_auto_ver, null);
            } else {
                view = View.inflate(MyApp.getContext(), R.layout.item_dialog_auto, null);
            }
            TextView name = (TextView) view.findViewById(R.id.id_name);
            TextView detail = (TextView) view.findViewById(R.id.id_detail);

            final AutoBean autoBean = mList.get(i);

            RoundedImageView auto_icon = (RoundedImageView) view.findViewById(R.id.auto_icon);

            String img = autoBean.getAutoIcon();
            if (TextUtils.isEmpty(img)) {
                Glide.with(mContext).load(R.drawable.icon_small).into(auto_icon);
            } else {
                Glide.with(mContext).load(ImgUtil.stringToBitMap(img)).into(auto_icon);
            }

            String autoName = autoBean.getAutoName();

            // With search text, every occurrence in the name is wrapped in a red font tag and
            // rendered with Html.fromHtml. For example, the name "Tap Tap" searched with "Tap"
            // shows two red words.
            if (TextUtils.isEmpty(mSearchName)) {
                name.setText(autoName);
            } else {
                String key = mSearchName;
                String htmlString = autoName.replace(key, "<font color='#FF0000'>" + key + "</font>");
                name.setText(Html.fromHtml(htmlString));
            }
            // For example, 3 actions repeated 5 times gives "详情：3动作，5次，".
            detail.setText("详情：" + autoBean.getActionList().size() + "动作，"
                    + autoBean.getRepeatNum() + "次，"
            );
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the launcher, then posts DoAutoBean with code 101 and this
                    // automation. doAutoByTime posts the same event.
                    dialog.dismiss();
                    EventBus.getDefault().post(new DoAutoBean(101, autoBean));
                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Closes the launcher and opens a two-entry grid menu in mDialogButtom from
                    // the application context, so that menu is an overlay. Position 0 opens the
                    // action editor unless AutoUtils.canEdit refuses, and 1 opens doAutoByTime.
                    // Any other position does nothing.
                    dialog.dismiss();
                    List<MenuBean> list = new ArrayList<>();
                    list.add(new MenuBean(R.drawable.edit_time, "编辑自动化", null));
                    list.add(new MenuBean(R.drawable.auto_time, "指定运行时长", null));
                    LayoutDialogUtil.getInstance().buttomMenuDialog(MyApp.getContext(), list, new OnMenuClickListener() {
                        @Override
                        public void click(int i) {
                            switch (i) {
                                case 0:
                                    if(!AutoUtils.canEdit(autoBean)){
                                        ToastUtil.warning("加密脚本不能被编辑哦！");
                                        return;
                                    }
                                    AutoUtils.gotAddActionActivity(mContext, autoBean.getAutoID(), autoBean.getAutoName(), autoBean.getGroupID());
                                    break;
                                case 1:
                                    LayoutDialogUtil.this.doAutoByTime(autoBean);
                                    break;
                            }
                        }
                    }, false);
                    // Returning true consumes the long press, so the click listener does not also
                    // start the automation.
                    return true;
                }
            });
            return view;
        }

        /**
         * Replaces the shown list and the search text together, so the highlight matches the
         * filter. A null searchName shows plain names.
         */
        public void setData(List<AutoBean> list, String searchName) {
            mList = list;
            mSearchName = searchName;
            notifyDataSetChanged();
        }
    }

    /**
     * Asks for an hour, minute and second in an overlay dialog that starts at the current time.
     * Sure posts a DelayEndTime with those values, followed by the same DoAutoBean event that a
     * row tap posts.
     */
    private void doAutoByTime(AutoBean autoBean) {
        try {

            Dialog dialog = createSysDailog(MyApp.getContext(), R.layout.dialog_runtime_layout);

            TextConfigNumberPicker id_picker_hour = (TextConfigNumberPicker) dialog.findViewById(R.id.id_picker_hour);
            TextConfigNumberPicker id_picker_min = (TextConfigNumberPicker) dialog.findViewById(R.id.id_picker_min);
            TextConfigNumberPicker id_picker_second = (TextConfigNumberPicker) dialog.findViewById(R.id.id_picker_second);

            String currentTime = TimeUtils.getCurrentHour();
            // TimeUtils.getCurrentHour is split on ':' into three parts, so "14:05:30" gives "14",
            // "05" and "30". Fewer than three parts throws, which the catch below prints.
            String[] s = currentTime.split(":");
            String hourString = s[0];
            String minString = s[1];
            String secondString = s[2];
            id_picker_hour.showValue(hourString);
            id_picker_min.showValue(minString);
            id_picker_second.showValue(secondString);

            MyButtomView myButtomView = (MyButtomView) dialog.findViewById(R.id.id_my_buttomview);
            myButtomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
                @Override
                public void onCancelClick(View view) {
                    dialog.dismiss();
                }

                @Override
                public void onSureClick(View view) {
                    // Integer.parseInt accepts leading zeros, so "05" becomes 5.
                    int hour = Integer.parseInt(id_picker_hour.getNowValue());
                    int min = Integer.parseInt(id_picker_min.getNowValue());
                    int second = Integer.parseInt(id_picker_second.getNowValue());
                    dialog.dismiss();
                    // DelayEndTime is posted before the run request.
                    EventBus.getDefault().post(new DelayEndTime(hour, min, second));
                    EventBus.getDefault().post(new DoAutoBean(101, autoBean));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overlay list of location search results. LocationAdapter receives the dialog so that a row's
     * choose button can report the place and close it. The cancel text closes the dialog without
     * calling the listener.
     */
    public void choseLocation(Context context, List<SearchLocationBean.DataBean> list, OnLocationChoseListener onLocationChoseListener) {
        Dialog dialog = createSysDailog(context, R.layout.dialog_pick_location);
        ListView listView = (ListView) dialog.findViewById(R.id.id_listview);
        TextView id_cancel = (TextView) dialog.findViewById(R.id.id_cancel);
        LocationAdapter locationAdapter = new LocationAdapter(context, list, dialog, onLocationChoseListener);
        listView.setAdapter(locationAdapter);
        id_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    public interface OnLocationChoseListener {
        public void result(boolean is, SearchLocationBean.DataBean poisBean);
    }

    /**
     * Rows for choseLocation, each showing title, address and distance. The dialog and listener
     * are held so that a row can finish the choice on its own.
     */
    private class LocationAdapter extends BaseAdapter {
        private Context mC;
        private List<SearchLocationBean.DataBean> mList;
        private Dialog mD;
        private OnLocationChoseListener mListen;

        public LocationAdapter(Context c, List<SearchLocationBean.DataBean> list, Dialog d, OnLocationChoseListener listen) {
            mC = c;
            mList = list;
            mD = d;
            mListen = listen;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public LocationAdapter getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = View.inflate(mC, R.layout.item_chose_location, null);
            TextView id_name = (TextView) view.findViewById(R.id.id_name);
            TextView id_detail = (TextView) view.findViewById(R.id.id_detail);
            TextView id_chose = (TextView) view.findViewById(R.id.id_chose);
            TextView id_distance = (TextView) view.findViewById(R.id.id_distance);

            SearchLocationBean.DataBean poisBean = mList.get(i);
            id_name.setText(poisBean.getTitle());
            id_detail.setText(poisBean.getAddress());
            DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
            // The float cast forces decimal division, and the result is shown with two decimals.
            // For example, 1234 becomes 1.234 and shows as "1.23", and 50 shows as "0.05".
            String baoliu = decimalFormat.format((float) poisBean.get_distance() / 1000);//format 返回的是字符串
            id_distance.setText("距离您：" + baoliu + "公里");
            id_chose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs before the dialog closes.
                    if (mListen != null) {
                        mListen.result(true, poisBean);
                    }
                    mD.dismiss();
                }
            });
            return view;
        }
    }

    /**
     * Centred settings dialog for the track-image feature, which back and outside taps cannot
     * close. It shows the image decoded from imgString, a number stored on every edit, and an edit
     * link that opens the image editor. Cancel reports false and sure reports true. Close hides
     * the TrackImgNormal float view and reports nothing.
     */
    public static void showTrackDialog(
            Context context,
            String imgString,
            String title,
            String content,
            boolean contentRed,
            boolean contentCenter,
            String cancelText,
            String sureText,
            OnResultClickListener onResultClickListener,
            boolean sys
    ) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (sys) {
                dialog = createSysDailog(context, R.layout.dialog_trackclick_sure);
            } else {
                dialog = createDailog(context, R.layout.dialog_trackclick_sure);
            }
            dialog.setCancelable(false);

            TextView id_title = (TextView) dialog.findViewById(R.id.tv_title);
            TextView id_tv_content = (TextView) dialog.findViewById(R.id.id_content);
            TextView id_tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
            TextView id_tv_close = (TextView) dialog.findViewById(R.id.tv_close);
            TextView id_tv_sure = (TextView) dialog.findViewById(R.id.tv_sure);

            EditText editText = (EditText) dialog.findViewById(R.id.editText);

            id_tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickUtils.onlyVibrate(context);

                    dialog.dismiss();
                    FloatEnum.hide(FloatEnum.TrackImgNormal);
                }
            });

            editText.setText(DataUtil.getTrackClick(MyApp.getContext()) + "");
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        int time = MathUtils.parseInt(charSequence.toString());
                        // Clamp to 0–100 before storing: "150" stores 100, "-5" stores 0 and "42"
                        // stores 42.
                        if (time >= 100) {
                            time = 100;
                        }
                        if (time <= 0) {
                            time = 0;
                        }
                        DataUtil.setTrackClick(MyApp.getContext(),time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            TextView id_edit = dialog.findViewById(R.id.id_edit);
            ImageView img = dialog.findViewById(R.id.id_img);
            // Memory and disk caching are off, so each load shows the bitmap just decoded from the
            // string rather than a cached image.
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .fitCenter();

            Glide.with(MyApp.getContext())
                    .load(ImgUtil.stringToBitMap(imgString))
                    .apply(options)
                    .into(img);
            id_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is only dismissed. editTrack shows the shared dialog again when
                    // the editor reports back, and saves under the key trackNormal.
                    dialog.dismiss();
                    editTrack(imgString, "trackNormal", img);
                }
            });

            id_title.setText(title);
            id_tv_content.setText(content);

            if (contentRed) {
                id_tv_content.setTextColor(Color.RED);
            }
            if (contentCenter) {
                id_tv_content.setGravity(Gravity.CENTER);
            }

            id_tv_cancel.setText(cancelText);
            id_tv_sure.setText(sureText);

            id_tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickUtils.onlyVibrate(context);

                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(false);
                    }
                }
            });
            id_tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickUtils.onlyVibrate(context);

                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three-slot version of the track dialog. Each slot has an enable checkbox, where a disabled
     * slot is drawn at 30% opacity. Each also has a millisecond delay edited through a nested
     * edit() sheet, a number clamped to 0–100 and stored on every keystroke, and an image with its
     * own edit link. Every value is read from and written to DataUtil immediately. Close hides the
     * TrackImgPlus float view.
     */
    public static void showTrackDialogPlus(
            Context context,
            String imgString01,
            String imgString02,
            String imgString03,
            String title,
            String content,
            boolean contentRed,
            boolean contentCenter,
            String cancelText,
            String sureText,
            OnResultClickListener onResultClickListener,
            boolean sys
    ) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (sys) {
                dialog = createSysDailog(context, R.layout.dialog_trackclick_sure_plus);
            } else {
                dialog = createDailog(context, R.layout.dialog_trackclick_sure_plus);
            }
            dialog.setCancelable(false);

            TextView id_title = (TextView) dialog.findViewById(R.id.tv_title);
            TextView id_tv_content = (TextView) dialog.findViewById(R.id.id_content);
            TextView id_tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
            TextView id_tv_close = (TextView) dialog.findViewById(R.id.tv_close);
            TextView id_tv_sure = (TextView) dialog.findViewById(R.id.tv_sure);

            LinearLayout id_layout01 = (LinearLayout) dialog.findViewById(R.id.id_layout01);
            LinearLayout id_layout02 = (LinearLayout) dialog.findViewById(R.id.id_layout02);
            LinearLayout id_layout03 = (LinearLayout) dialog.findViewById(R.id.id_layout03);

            // Slot 1 uses the unsuffixed view IDs id_edit, id_img and editText, while slots 2 and
            // 3 use numbered IDs.
            TextView id_edit01 = dialog.findViewById(R.id.id_edit);
            ImageView img01 = dialog.findViewById(R.id.id_img);
            EditText editText01 = (EditText) dialog.findViewById(R.id.editText);
            CheckBox checkBox01 = (CheckBox) dialog.findViewById(R.id.id_check_box01);


            LinearLayout id_time_layout01 = (LinearLayout) dialog.findViewById(R.id.id_time_layout01);
            TextView id_time01 = dialog.findViewById(R.id.id_time01);
            // Opacity is recomputed from the stored flag rather than from the checkbox, both at
            // start and on every change, so the dimming always matches what was saved.
            checkBox01.setChecked(DataUtil.getTrackClickPlusBoolean01(MyApp.getContext()));
            id_layout01.setAlpha(DataUtil.getTrackClickPlusBoolean01(MyApp.getContext()) ? 1 : 0.3f);
            id_time01.setAlpha(DataUtil.getTrackClickPlusBoolean01(MyApp.getContext()) ? 1 : 0.3f);

            checkBox01.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    DataUtil.setTrackClickPlusBoolean01(MyApp.getContext(),b);

                    id_layout01.setAlpha(DataUtil.getTrackClickPlusBoolean01(MyApp.getContext()) ? 1 : 0.3f);
                    id_time01.setAlpha(DataUtil.getTrackClickPlusBoolean01(MyApp.getContext()) ? 1 : 0.3f);
                }
            });

            id_time01.setText(DataUtil.getTrackPlusTime01(MyApp.getContext()) + "ms");
            id_time_layout01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Using edit() with the application context makes the delay prompt an overlay
                    // sheet above this dialog. The delay is saved only when confirmed and
                    // non-empty, and the label is then refreshed from storage, so "300" shows
                    // "300ms".
                    getInstance().edit(MyApp.getContext(),
                            InputType.TYPE_CLASS_NUMBER,
                            "请输入延时,单位毫秒",
                            "单位毫秒",
                            DataUtil.getTrackPlusTime01(MyApp.getContext()) + "",
                            new EditMethod() {
                                @Override
                                public void edit(String s) {
                                    DataUtil.setTrackPlusTime01(MyApp.getContext(),MathUtils.parseInt(s));
                                    id_time01.setText(DataUtil.getTrackPlusTime01(MyApp.getContext()) + "ms");
                                }
                            });
                }
            });

            TextView id_edit02 = dialog.findViewById(R.id.id_edit02);
            ImageView img02 = dialog.findViewById(R.id.id_img02);
            EditText editText02 = (EditText) dialog.findViewById(R.id.editText02);
            CheckBox checkBox02 = (CheckBox) dialog.findViewById(R.id.id_check_box02);

            LinearLayout id_time_layout02 = (LinearLayout) dialog.findViewById(R.id.id_time_layout02);
            TextView id_time02 = dialog.findViewById(R.id.id_time02);
            checkBox02.setChecked(DataUtil.getTrackClickPlusBoolean02(MyApp.getContext()));
            id_layout02.setAlpha(DataUtil.getTrackClickPlusBoolean02(MyApp.getContext()) ? 1 : 0.3f);
            id_time02.setAlpha(DataUtil.getTrackClickPlusBoolean02(MyApp.getContext()) ? 1 : 0.3f);

            checkBox02.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    DataUtil.setTrackClickPlusBoolean02(MyApp.getContext(),b);

                    id_layout02.setAlpha(DataUtil.getTrackClickPlusBoolean02(MyApp.getContext()) ? 1 : 0.3f);
                    id_time02.setAlpha(DataUtil.getTrackClickPlusBoolean02(MyApp.getContext()) ? 1 : 0.3f);
                }
            });

            id_time02.setText(DataUtil.getTrackPlusTime02(MyApp.getContext()) + "ms");
            id_time_layout02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getInstance().edit(MyApp.getContext(),
                            InputType.TYPE_CLASS_NUMBER,
                            "请输入延时,单位毫秒",
                            "单位毫秒",
                            DataUtil.getTrackPlusTime02(MyApp.getContext()) + "",
                            new EditMethod() {
                                @Override
                                public void edit(String s) {
                                    DataUtil.setTrackPlusTime02(MyApp.getContext(),MathUtils.parseInt(s));
                                    id_time02.setText(DataUtil.getTrackPlusTime02(MyApp.getContext()) + "ms");
                                }
                            });
                }
            });

            TextView id_edit03 = dialog.findViewById(R.id.id_edit03);
            ImageView img03 = dialog.findViewById(R.id.id_img03);
            EditText editText03 = (EditText) dialog.findViewById(R.id.editText03);
            LinearLayout id_time_layout03 = (LinearLayout) dialog.findViewById(R.id.id_time_layout03);
            TextView id_time03 = dialog.findViewById(R.id.id_time03);
            CheckBox checkBox03 = (CheckBox) dialog.findViewById(R.id.id_check_box03);
            checkBox03.setChecked(DataUtil.getTrackClickPlusBoolean03(MyApp.getContext()));
            id_layout03.setAlpha(DataUtil.getTrackClickPlusBoolean03(MyApp.getContext()) ? 1 : 0.3f);
            id_time03.setAlpha(DataUtil.getTrackClickPlusBoolean03(MyApp.getContext()) ? 1 : 0.3f);

            checkBox03.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    DataUtil.setTrackClickPlusBoolean03(MyApp.getContext(),b);

                    id_layout03.setAlpha(DataUtil.getTrackClickPlusBoolean03(MyApp.getContext()) ? 1 : 0.3f);
                    id_time03.setAlpha(DataUtil.getTrackClickPlusBoolean03(MyApp.getContext()) ? 1 : 0.3f);
                }
            });
            id_time03.setText(DataUtil.getTrackPlusTime03(MyApp.getContext()) + "ms");
            id_time_layout03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getInstance().edit(MyApp.getContext(),
                            InputType.TYPE_CLASS_NUMBER,
                            "请输入延时,单位毫秒",
                            "单位毫秒",
                            DataUtil.getTrackPlusTime03(MyApp.getContext()) + "",
                            new EditMethod() {
                                @Override
                                public void edit(String s) {
                                    DataUtil.setTrackPlusTime03(MyApp.getContext(),MathUtils.parseInt(s));
                                    id_time03.setText(DataUtil.getTrackPlusTime03(MyApp.getContext()) + "ms");
                                }
                            });
                }
            });


            id_tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickUtils.onlyVibrate(context);

                    dialog.dismiss();
                    FloatEnum.hide(FloatEnum.TrackImgPlus);
                }
            });

            // Each slot's number gets the same 0–100 clamp as showTrackDialog and is stored under
            // its own slot.
            editText01.setText(DataUtil.getTrackClickPlus01(MyApp.getContext()) + "");
            editText01.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        int time = MathUtils.parseInt(charSequence.toString());
                        if (time >= 100) {
                            time = 100;
                        }
                        if (time <= 0) {
                            time = 0;
                        }
                        DataUtil.setTrackClickPlus01(MyApp.getContext(),time);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Slot 1 is scaled with fitCenter and slots 2 and 3 with centerCrop. All three skip
            // caching.
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .fitCenter();

            Glide.with(MyApp.getContext())
                    .load(ImgUtil.stringToBitMap(imgString01))
                    .apply(options)
                    .into(img01);

            id_edit01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Each slot passes its own key, trackPlus01 to trackPlus03, so editTrack saves
                    // and reloads the right image.
                    editTrack(imgString01, "trackPlus01", img01);
                }
            });

            editText02.setText(DataUtil.getTrackClickPlus02(MyApp.getContext()) + "");
            editText02.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        int time = MathUtils.parseInt(charSequence.toString());
                        if (time >= 100) {
                            time = 100;
                        }
                        if (time <= 0) {
                            time = 0;
                        }
                        DataUtil.setTrackClickPlus02(MyApp.getContext(),time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            Glide.with(MyApp.getContext())
                    .load(ImgUtil.stringToBitMap(imgString02))
                    .apply(new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .centerCrop()
                    )
                    .into(img02);

            id_edit02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    editTrack(imgString02, "trackPlus02", img02);
                }
            });

            editText03.setText(DataUtil.getTrackClickPlus03(MyApp.getContext()) + "");
            editText03.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        int time = MathUtils.parseInt(charSequence.toString());
                        if (time >= 100) {
                            time = 100;
                        }
                        if (time <= 0) {
                            time = 0;
                        }
                        DataUtil.setTrackClickPlus03(MyApp.getContext(),time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            Glide.with(MyApp.getContext())
                    .load(ImgUtil.stringToBitMap(imgString03))
                    .apply(new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .centerCrop()
                    )
                    .into(img03);

            id_edit03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    editTrack(imgString03, "trackPlus03", img03);
                }
            });

            id_title.setText(title);
            id_tv_content.setText(content);

            if (contentRed) {
                id_tv_content.setTextColor(Color.RED);
            }
            if (contentCenter) {
                id_tv_content.setGravity(Gravity.CENTER);
            }

            id_tv_cancel.setText(cancelText);
            id_tv_sure.setText(sureText);

            id_tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickUtils.onlyVibrate(context);

                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(false);
                    }
                }
            });
            id_tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickUtils.onlyVibrate(context);

                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the image editor on the current image string. When the editor reports back, it shows
     * the shared static dialog again, which is the track dialog dismissed before the call,
     * whatever the outcome. On success it stores the new string under local and reloads img from
     * the stored value, so the dialog shows exactly what was saved.
     */
    private static void editTrack(String oldImgString, String local, ImageView img) {
        EditImgUtils.getInstance().edit(MyApp.getContext(), oldImgString, 0, new OnBasicListener() {
            @Override
            public void result(boolean is, String string) {
                dialog.show();
                if (is) {
                    DataUtil.setTrackImgString(MyApp.getContext(),local, string);
                    RequestOptions options = new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .fitCenter();

                    Glide.with(MyApp.getContext())
                            .load(ImgUtil.stringToBitMap(DataUtil.getTrackImgString(MyApp.getContext(),local)))
                            .apply(options)
                            .into(img);
                }
            }
        });
    }

    /**
     * Bottom sheet that offers the VIP purchase. Its button closes the sheet and calls
     * MyApp.checkLogin. When that returns true nothing more happens; otherwise PayVIPActivity
     * starts and onBasicListener gets (true, ""), with no null check. Closing the sheet any other
     * way reports nothing, and a setup exception shows a warning toast.
     */
    public static void checkVIP(Context context, OnBasicListener onBasicListener) {
        try {
            Dialog tipDialog = createBottomDailog(context, R.layout.dialog_ask_vip, context instanceof MyApp);
            tipDialog.setCancelable(true);

            TextView bt_vip = tipDialog.findViewById(R.id.bt_vip);

            bt_vip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipDialog.dismiss();

                    boolean isLogin = MyApp.getInstance().checkLogin(context);
                    if (isLogin) {
                        return;
                    }

                    Intent intent = new Intent(MyApp.getContext(), PayVIPActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // NEW_TASK lets this start from the application context as well as from an
                    // activity.
                    context.startActivity(intent);
                    onBasicListener.result(true, "");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.warning(MyApp.getContext().getString(R.string.mb12));
        }
    }

    /**
     * Receives the confirmed non-empty text from edit.
     */
    public interface EditMethod {
        public void edit(String editString);
    }

    public interface EditDelayMethod {
        public void edit(int delay, boolean isAfter);
    }

    /**
     * Receives both non-empty values from editTwo.
     */
    public interface EditUserNameMethod {
        public void edit(String userName, String password);
    }

    /**
     * Receives the tapped item's position, or -1 when the list menu is cancelled.
     */
    public interface OnMenuClickListener {
        public void click(int positon);
    }

    /**
     * Gets true after the image was handed to sharing and false on cancel.
     */
    public interface OnImgMenuListener {
        public void result(boolean share);
    }

    /**
     * Gets true for the sure button and false for cancel. Close buttons and outside taps do not
     * call it.
     */
    public interface OnResultClickListener {
        public void result(boolean is);
    }

    /**
     * Grid cells for buttomMenuDialog. A tap vibrates, closes mDialogButtom and reports the
     * position. Each cell is inflated fresh on every call.
     */
    public class MenuAdapter extends BaseAdapter {
        Context mContext;
        List<MenuBean> mList;
        OnMenuClickListener mOnMenuClickListener;
        boolean mIsDetailRed;

        public MenuAdapter(Context mContext, List<MenuBean> mList, OnMenuClickListener onMenuClickListener, boolean mIsDetailRed) {
            this.mContext = mContext;
            this.mList = mList;
            this.mOnMenuClickListener = onMenuClickListener;
            this.mIsDetailRed = mIsDetailRed;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int positon, View view, ViewGroup viewGroup) {
            view = View.inflate(mContext, R.layout.item_bottom_menu, null);
            TextView id_name = (TextView) view.findViewById(R.id.id_name);
            TextView id_detail = (TextView) view.findViewById(R.id.id_detail);
            ImageView id_img = (ImageView) view.findViewById(R.id.id_img);

            MenuBean menuBean = mList.get(positon);
            String s = menuBean.getDetail();
            // INVISIBLE rather than GONE keeps cells with and without detail text the same height.
            if (TextUtils.isEmpty(s)) {
                id_detail.setText("");
                id_detail.setVisibility(View.INVISIBLE);
            } else {
                id_detail.setText(s);
                id_detail.setVisibility(View.VISIBLE);
            }
            id_name.setText(menuBean.getName() + "");
            int img = menuBean.getImg();
            // 0 is treated as no icon, since 0 is never a valid resource ID.
            if (img == 0) {
                id_img.setVisibility(View.GONE);
            } else {
                id_img.setVisibility(View.VISIBLE);
                try {
                    Glide.with(MyApp.getContext()).load(img).into(id_img);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickUtils.onlyVibrate(MyApp.getContext());
                    // Closes the sheet through the shared field rather than through a dialog
                    // reference held by the adapter.
                    mDialogButtom.dismiss();
                    if (mOnMenuClickListener != null) {
                        mOnMenuClickListener.click(positon);
                    }
                }
            });
            return view;
        }
    }

    /**
     * Rows for buttomMenuListDialog, showing the label only. A tap vibrates, closes mDialogButtom
     * and reports the position.
     */
    public class MenuListAdapter extends BaseAdapter {
        Context mContext;
        List<MenuBean> mList;
        OnMenuClickListener mOnMenuClickListener;
        boolean mIsDetailRed;

        public MenuListAdapter(Context mContext, List<MenuBean> mList, OnMenuClickListener onMenuClickListener, boolean mIsDetailRed) {
            this.mContext = mContext;
            this.mList = mList;
            this.mOnMenuClickListener = onMenuClickListener;
            this.mIsDetailRed = mIsDetailRed;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int positon, View view, ViewGroup viewGroup) {
            view = View.inflate(mContext, R.layout.item_bottom_list, null);
            TextView id_name = (TextView) view.findViewById(R.id.id_name);

            MenuBean menuBean = mList.get(positon);

            id_name.setText(menuBean.getName() + "");
            int img = menuBean.getImg();

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickUtils.onlyVibrate(MyApp.getContext());
                    mDialogButtom.dismiss();
                    if (mOnMenuClickListener != null) {
                        mOnMenuClickListener.click(positon);
                    }
                }
            });
            return view;
        }
    }
}
