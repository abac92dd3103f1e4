/*
 * Shows the consent dialogs and the permission-explanation dialog with AnyLayer, and builds the
 * clickable agreement and privacy links inside them. showPolicyDialog is the consent entry point:
 * agreeing dismisses it and reports onAgree, while refusing dismisses it and opens
 * showAgreementDialog, whose three buttons are forwarded unchanged to the caller's callback. Both
 * consent dialogs fill tvContent with text whose link pieces come from buildLinkText, and each
 * piece carries a LinkSpan that opens the matching page. requestPermissionWithTip stores a boolean
 * flag under sp_key through SpUtils, so that once the user has answered its explanation dialog,
 * later calls with that key skip the dialog.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.activity.SplashActivity;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.nwykv.m59v.esn.R;

import app.common.AppInfo;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class AgreementDialogs {

    /**
     * 创建链接文本（隐私政策/用户协议）
     */
    public static SpannableString createLinkText(Context context, String text, int type) {
        // Gives the same result as buildLinkText and is the entry point that showPolicyDialog
        // uses.
        return buildLinkText(context, text, type);
    }

    /**
     * 拒绝后的再次确认弹窗：需同意用户协议和隐私政策才能继续
     */
    public static void showAgreementDialog(Context context, AgreementCallback agreementCallback) {
        // Neither outside taps nor the back key close this dialog, so it stays until a button
        // handler acts. Only the tvKnow handler dismisses it; the tvRefuse and tv_only_watch
        // handlers leave it on screen and hand control to the callback.
        AnyLayer.with(context)
                .contentView(R.layout.dialog_notice_two)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.white30))
                .onClick(R.id.tvKnow, new LayerManager.OnLayerClickListener() {
                            @Override
                            public void onClick(AnyLayer layer, View v) {
                                layer.dismiss();
                                agreementCallback.onAgree();
                            }
                        }
                )
                .onClick(R.id.tvRefuse, new LayerManager.OnLayerClickListener() {
                            @Override
                            public void onClick(AnyLayer layer, View v) {
                                agreementCallback.onRefuse();
                            }
                        }
                )
                .onClick(R.id.tv_only_watch, new LayerManager.OnLayerClickListener() {
                            @Override
                            public void onClick(AnyLayer layer, View v) {
                                agreementCallback.onBrowseOnly();
                            }
                        }
                )
                .bindData(layer -> {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append("需同意");
                    // Type 1 builds the user-agreement link and 2 the privacy link. LinkSpan opens
                    // the user agreement only for 1 and the privacy page for any other value.
                    spannableStringBuilder.append(buildLinkText(context, "《用户协议》", 1));
                    spannableStringBuilder.append("和");
                    spannableStringBuilder.append(buildLinkText(context, "《隐私政策》", 2));
                    spannableStringBuilder.append("后我们才能继续为您提供服务");
                    TextView tvContent = layer.getView(R.id.tvContent);
                    // Without LinkMovementMethod the TextView does not pass touches to the
                    // ClickableSpans, so the links would draw but not respond. The transparent
                    // highlight hides the colour the TextView shows while a link is pressed.
                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    tvContent.setHighlightColor(Color.TRANSPARENT);
                    tvContent.setText(spannableStringBuilder);
                }).show();
    }

    /**
     * 隐私政策弹窗：同意后回调，拒绝后弹出再次确认弹窗
     */
    public static void showPolicyDialog(Context context, AgreementCallback agreementCallback) {
        // The first consent dialog, with the same non-cancelable setup as showAgreementDialog, so
        // only its two buttons can close it.
        AnyLayer.with(context)
                .contentView(R.layout.dialog_notice)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.white30))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .onClick(R.id.tvKnow, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View v) {
                        layer.dismiss();
                        agreementCallback.onAgree();
                    }
                })
                .onClick(R.id.tvRefuse, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View v) {
                        // Dismissed before the follow-up dialog opens, so only one consent layer
                        // is on screen. The wrapper callback passes each of the three choices
                        // straight through to the caller's callback.
                        layer.dismiss();
                        showAgreementDialog(context,new AgreementCallback() {
                            @Override
                            public void onAgree() {
                                agreementCallback.onAgree();
                            }

                            @Override
                            public void onRefuse() {
                                agreementCallback.onRefuse();
                            }

                            @Override
                            public void onBrowseOnly() {
                                agreementCallback.onBrowseOnly();
                            }
                        });
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer layer) {
                        // The app name from AppInfo is placed into the greeting ahead of the two
                        // links.
                        String appName = AppInfo.getAppName();
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                        spannableStringBuilder.append("感谢您使用").append(appName).append("!" + "\n" + "为了更好的保护您的个人信息安全，希望您仔细阅读");
                        spannableStringBuilder.append(createLinkText(context, "《用户协议》", 1));
                        spannableStringBuilder.append("和");
                        spannableStringBuilder.append(createLinkText(context, "《隐私政策》", 2));
                        spannableStringBuilder.append("。如您同意隐私政策和用户服务协议，请点击\"同意并继续\"并开始使用我们的产品及服务。" +
                                "若点击\"不同意\"，则相关服务不可用。");
                        TextView tv = layer.getView(R.id.tvContent);
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                        tv.setHighlightColor(Color.TRANSPARENT);
                        tv.setText(spannableStringBuilder);
                        // When the App flag showTips is false, the three extra tip rows of the
                        // layout are hidden; otherwise they appear as laid out.
                        if (!App.getInstance().showTips){
                            layer.getView(R.id.tv_tips_1).setVisibility(View.GONE);
                            layer.getView(R.id.tv_tips_2).setVisibility(View.GONE);
                            layer.getView(R.id.tv_tips_3).setVisibility(View.GONE);
                        }
                    }
                })
                .show();
    }

    /**
     * Wraps the whole text in one LinkSpan coloured with R.color.title. SPAN_EXCLUSIVE_EXCLUSIVE
     * keeps neighbouring appended text, such as "和", outside the span, so only the bracketed title
     * is clickable.
     */
    @NonNull
    public static SpannableString buildLinkText(Context context, String text, int type) {
        SpannableString spannableString = new SpannableString(text);
        LinkSpan clickableSpan = new LinkSpan(context, ContextCompat.getColor(context, R.color.title), type);
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 带引导的权限请求框
     */
    public static void requestPermissionWithTip(Context context, String sp_key, int requestCode, String tip, String[] permissions, final PermissionCallback permissionsCallback) {
        // Outcomes are checked in order. If every permission is already granted, the caller gets
        // onResult(true) and no dialog. Otherwise, a stored true flag for sp_key gives
        // onResult(false) then onDenied without asking again. The tip dialog appears only when
        // both checks fail.
        if (hasPermissions(context, permissions)) {
            permissionsCallback.onResult(true);
            return;
        }
        if (SpUtils.getBoolean2(sp_key, false)) {
            permissionsCallback.onResult(false);
            permissionsCallback.onDenied();
            return;
        }
        AnyLayer.with(context)
                .contentView(R.layout.dialog_permission_tip)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.cl_90000))
                .onClick(R.id.tvAllow, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View v) {
                        // The context must be an Activity for the request and a BaseActivity for
                        // the listener assignment; otherwise these casts throw ClassCastException.
                        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
                        ((BaseActivity) context)
                                .permissionsListener = (code, requestedPermissions, grantResults) -> {
                            // Results for other request codes are ignored. The listener re-checks
                            // the permissions itself rather than reading grantResults, so a
                            // partial grant counts as denial: with two permissions and only one
                            // granted, the caller gets onResult(false) and then onDenied.
                            if (code == requestCode) {
                                if (hasPermissions(context, permissions)) {
                                    permissionsCallback.onResult(true);
                                } else {
                                    permissionsCallback.onResult(false);
                                    permissionsCallback.onDenied();
                                }
                            }
                        };
                        // The flag is set whichever button is pressed. The next call with this key
                        // therefore skips the dialog and reports denial, unless the permissions
                        // were granted in the meantime.
                        SpUtils.setBoolean(sp_key, true);
                        layer.dismiss();
                    }
                })
                .onClick(R.id.tvDeny, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View v) {
                        // Uses the same order as every other denial path: onResult(false) first,
                        // then onDenied.
                        permissionsCallback.onResult(false);
                        permissionsCallback.onDenied();
                        SpUtils.setBoolean(sp_key, true);
                        layer.dismiss();
                    }
                })
                .bindData(layer -> {
                    TextView tvContent = layer.getView(R.id.tvContent);
                    // The caller's tip string is shown verbatim; no links or formatting are added.
                    tvContent.setText(tip);
                }).show();
    }

    // =================== 权限辅助 ===================


    public static boolean hasPermissions(final Context context, final String[] permissions) {
        // Returns true for an empty array. Otherwise it stops at the first permission not granted,
        // so {CAMERA, RECORD_AUDIO} with only CAMERA granted returns false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Every denial path in requestPermissionWithTip calls onResult(false) followed by onDenied;
     * success calls only onResult(true).
     */
    public interface PermissionCallback {
        void onResult(boolean granted);

        void onDenied();
    }

    /**
     * color is applied when the link is drawn, and type picks which page a click opens.
     */
    public static class LinkSpan extends ClickableSpan {
        public Context context;
        public int color;
        public int type;

        public LinkSpan(Context context, int color, int type) {
            this.context = context;
            this.color = color;
            this.type = type;
        }

        //防快速点击
        public long lastClickTime = 0L;

        @Override
        public void onClick(@NonNull View widget) {
            // Clicks within 500 ms of the last accepted click are dropped. lastClickTime changes
            // only on accepted clicks: at 1000 ms a click is accepted, at 1300 it is ignored (300
            // < 500), and at 1600 it is accepted (600).
            if (System.currentTimeMillis() - lastClickTime < 500) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            // Only HomeActivity and SplashActivity contexts open a page; for any other context the
            // click only updates lastClickTime.
            if (context instanceof HomeActivity) {
                if (type == 1) {
                    BFYMethod.openUrl((HomeActivity) context, UrlType.UrlTypeUserAgreement);
                } else {
                    BFYMethod.openUrl((HomeActivity) context, UrlType.UrlTypePrivacy);
                }
            }
            if (context instanceof SplashActivity) {
                if (type == 1) {
                    BFYMethod.openUrl((SplashActivity) context, UrlType.UrlTypeUserAgreement);
                } else {
                    BFYMethod.openUrl((SplashActivity) context, UrlType.UrlTypePrivacy);
                }
            }

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super applies the default link colour and underline; the colour is then replaced
            // with the span's own, the underline kept, and any shadow removed.
            super.updateDrawState(ds);
            ds.setColor(color);
            ds.setUnderlineText(true);
            ds.clearShadowLayer();
        }
    }
}
